package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the frame screens, Addphoto and the crop dialog hand each other.
 */
public class Const {
    public static Bitmap frame, resetframe, photo;
    public static Uri imguri;
    /** The grid a frame was chosen from: bgs in Frames5, frametype in Subframes5 (1 or 2). */
    public static int bgs, frametype;
    /** Tap gates of Frames5 and Subframes5: true while a tap may open Addphoto. */
    public static boolean okframes5, oksubframes5;
}
