// Stand-in for the gesture detectors library's MoveGestureDetector (Crop uses it unimported, so it stands in
// Crop's package). Crop makes one but never hands it a touch, so it only has what Crop calls.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.graphics.PointF;

public class MoveGestureDetector {
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final PointF delta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
    }

    public PointF getFocusDelta() {
        return delta;
    }
}
