// Stand-in for the gesture detectors library's ShoveGestureDetector (Crop uses it unimported, so it stands in
// Crop's package). Crop makes one but never hands it a touch, so it only has what Crop calls.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;

public class ShoveGestureDetector {
    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final float delta = 0;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
    }

    public float getShovePixelsDelta() {
        return delta;
    }
}
