package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

/**
 * A background subcategory; grid1 and sticker1 only keep an (empty) list of them.
 */
public class BgSubCatlist {
}
