package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The offline category grid of grid1 and sticker1: offMainBgadapter with the names as a list.
 */
public class oflinStickerMaincat extends offMainBgadapter {
    public oflinStickerMaincat(Context context, ArrayList<String> names, int[] drawableIds) {
        super(context, drawableIds, names.toArray(new String[0]));
    }
}
