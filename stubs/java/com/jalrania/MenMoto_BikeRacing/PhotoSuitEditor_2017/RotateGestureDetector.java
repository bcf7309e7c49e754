// Stand-in for the gesture detectors library's RotateGestureDetector (Crop uses it unimported, so it stands in
// Crop's package). Crop makes one but never hands it a touch, so it only has what Crop calls.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;

public class RotateGestureDetector {
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final float delta = 0;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
    }

    public float getRotationDegreesDelta() {
        return delta;
    }
}
