// Stand-in for the gesture detectors library's RotateGestureDetector (Crop uses it unimported, so
// it stands in Crop's package): how far the line between two fingers turned since the last event.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private float delta;
    private Float lastAngle;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 2 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            lastAngle = null;
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (lastAngle != null) {
            delta = angle - lastAngle;
            listener.onRotate(this);
        }
        lastAngle = angle;
        return true;
    }

    public float getRotationDegreesDelta() {
        return delta;
    }
}
