package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.model;

/**
 * A frame of a grid; drawable is the id its tap hands on.
 */
public class frameslist {
    public final int drawable;

    public frameslist(int id, String category, int drawable, int position) {
        this.drawable = drawable;
    }
}
