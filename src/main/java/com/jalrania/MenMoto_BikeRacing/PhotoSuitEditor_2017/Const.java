package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State the editor's screens share: the background and photo being edited, the crop editor's
 * source and result routing, and the pickers' flags.
 */
public class Const {
    public static Bitmap background_view;
    public static Bitmap bmp_view;
    public static Bitmap bmp_view1;
    public static Bitmap bmp_view2;
    public static Bitmap erase_bmp_view;
    public static Uri imguri;
    public static int bglock;
    public static int catgry;
    public static int cropres;
    public static int getpicsts;
    public static int imgsts;
    public static int msuit;
    public static int nav;
    public static int okval;
    public static int position;
    public static int tabsts;
}
