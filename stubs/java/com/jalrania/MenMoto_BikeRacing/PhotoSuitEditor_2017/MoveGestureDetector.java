// Stand-in for the gesture detectors library's MoveGestureDetector (Crop uses it unimported, so it
// stands in Crop's package): how far the fingers' focus point moved since the last event.
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector {
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF lastFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int n = event.getPointerCount();
        PointF focus = new PointF();
        for (int i = 0; i < n; i++) focus.offset(event.getX(i) / n, event.getY(i) / n);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && lastFocus != null) {
            focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
            listener.onMove(this);
        }
        // A finger going or coming moves the focus by itself: the next move starts afresh.
        lastFocus = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN ? focus : null;
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
