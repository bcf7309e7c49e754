// Stand-in for the gesture detectors library's ShoveGestureDetector (Crop uses it unimported, so
// it stands in Crop's package): how far two fingers moved up or down together since the last event.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.view.MotionEvent;

public class ShoveGestureDetector {
    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener listener;
    private float delta;
    private Float lastY;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 2 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            lastY = null;
            return true;
        }
        float y = (event.getY(0) + event.getY(1)) / 2;
        if (lastY != null) {
            delta = y - lastY;
            listener.onShove(this);
        }
        lastY = y;
        return true;
    }

    public float getShovePixelsDelta() {
        return delta;
    }
}
