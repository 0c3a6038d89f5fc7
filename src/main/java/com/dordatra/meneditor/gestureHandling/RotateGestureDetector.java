package com.dordatra.meneditor.gestureHandling;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger turn: reports how far the line between the first two fingers turned since the last
 * event, in degrees. In screen coordinates (y down) a counter-clockwise turn is positive, so the
 * callers subtract it from their angle to turn the picture with the fingers.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        /** Returning false keeps the old start angle, so the next delta includes this one. */
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float prevAngle;
    private float rotationDegreesDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Index of the finger being lifted, or -1 when a finger goes down. The lifted
                // finger still appears in this event, so it has to be left out.
                int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                // Rotation runs only while at least two fingers stay down.
                inProgress = event.getPointerCount() - (skip < 0 ? 0 : 1) >= 2;
                if (inProgress) {
                    // A new baseline whenever the set of fingers changes, so the next move does
                    // not report the jump to a different pair.
                    prevAngle = angle(event, skip);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float angle = angle(event, -1);
                    // Kept in (-180, 180]. For example, prev 170 and now -170 give 340, which is
                    // reported as -20.
                    float delta = prevAngle - angle;
                    while (delta > 180) {
                        delta -= 360;
                    }
                    while (delta <= -180) {
                        delta += 360;
                    }
                    rotationDegreesDelta = delta;
                    if (listener.onRotate(this)) {
                        prevAngle = angle;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    /** Direction of the line from the first to the second finger that stays down. */
    private static float angle(MotionEvent event, int skip) {
        // The first two indices left after skipping: skip 0 gives 1 and 2, skip 1 gives 0 and 2,
        // and no skip gives 0 and 1.
        int first = skip == 0 ? 1 : 0;
        int second = first + 1 == skip ? first + 2 : first + 1;
        return (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first),
                event.getX(second) - event.getX(first)));
    }
}
