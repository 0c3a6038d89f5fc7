package com.dordatra.meneditor.gestureHandling;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Pan with any number of fingers: reports how far the focus point (the mean of the fingers)
 * moved since the last event. When a finger is added or lifted the focus jumps, so measuring
 * starts again from there.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        /** Returning false keeps the old start point, so the next delta includes this one. */
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF prevFocus;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Any change in the fingers moves the focus, so measuring restarts here rather
                // than reporting the jump as a move.
                prevFocus = focus(event);
                break;
            case MotionEvent.ACTION_MOVE:
                PointF focus = focus(event);
                // A move with no start point, as after a cancel, reports a zero delta.
                if (prevFocus == null) {
                    prevFocus = focus;
                }
                focusDelta.set(focus.x - prevFocus.x, focus.y - prevFocus.y);
                // The start point moves only when the listener takes the delta.
                if (listener.onMove(this)) {
                    prevFocus = focus;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                prevFocus = null;
                break;
        }
        return true;
    }

    public PointF getFocusDelta() {
        // The same object is reused and is overwritten on the next move.
        return focusDelta;
    }

    /** The mean of the fingers that stay down (a lifting finger is left out). */
    private static PointF focus(MotionEvent event) {
        // A lifting finger is still counted on ACTION_POINTER_UP. With fingers at x=100 and x=300
        // and the second lifting, the focus is 100, not 200.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        return count == 0 ? new PointF() : new PointF(sumX / count, sumY / count);
    }
}
