/*
 * Detects two fingers moving up or down together by comparing each move with the finger positions
 * saved at the previous event. A second finger coming down arms tracking. Each later move with
 * exactly two pointers checks the step since the last event and then saves the new positions
 * through remember, so each check covers one event's step, not the whole drag. Any other pointer
 * count, a lifting finger, or a gesture start, end or cancel disarms it.
 */
package com.dordatra.meneditor.gestureHandling;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Shove: exactly two fingers moving up or down together (each more vertically than sideways, in
 * the same direction).
 */
public class ShoveGestureDetector {

    /**
     * Called once for each move that qualifies; the detector never reads the return value.
     */
    public interface OnShoveGestureListener {
        boolean onShove(ShoveGestureDetector detector);
    }

    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final OnShoveGestureListener listener;
    private boolean inProgress;
    /**
     * Positions of pointer indices 0 and 1 at the last saved event; they are compared only while
     * inProgress is set.
     */
    private float prevX0, prevY0, prevX1, prevY1;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // On ACTION_POINTER_UP the lifting finger is still counted by getPointerCount, so
                // one is taken off: three fingers with one lifting gives 2, which still does not
                // arm because the action is an up.
                int down = event.getPointerCount()
                        - (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 1 : 0);
                // Measuring starts on the next move, from where the two fingers are then.
                inProgress = false;
                if (down == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    remember(event);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() != 2) {
                    break;
                }
                if (inProgress) {
                    float dx0 = event.getX(0) - prevX0, dy0 = event.getY(0) - prevY0;
                    float dx1 = event.getX(1) - prevX1, dy1 = event.getY(1) - prevY1;
                    // Example: dy0 = 5, dx0 = 2, dy1 = 4, dx1 = -1 fires, while dy1 = -3 does not.
                    // dy0 = 0 is ruled out on its own because two zeros have equal signs.
                    if (dy0 != 0 && Math.signum(dy0) == Math.signum(dy1)
                            && Math.abs(dy0) > Math.abs(dx0) && Math.abs(dy1) > Math.abs(dx1)) {
                        listener.onShove(this);
                    }
                }
                // Saved even when no shove fired, so the next move is measured only from this one.
                remember(event);
                inProgress = true;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    private void remember(MotionEvent event) {
        prevX0 = event.getX(0);
        prevY0 = event.getY(0);
        prevX1 = event.getX(1);
        prevY1 = event.getY(1);
    }
}
