package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

/** Crop's route for imgsts 3: like Cut, shows the photo it is given in Const.bmp_view. */
public class Erase extends Cut {
}
