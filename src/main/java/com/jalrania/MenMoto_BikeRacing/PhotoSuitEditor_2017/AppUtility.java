package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;

/**
 * The app's helper; photodir names the folder under external storage where edited images are saved.
 */
public class AppUtility {
    public static String photodir = "PhotoSuitEditor";

    public AppUtility(Context context) {
    }
}
