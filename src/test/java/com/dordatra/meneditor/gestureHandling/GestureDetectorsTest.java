/*
 * Robolectric tests that feed the rotate, move and shove detectors hand-built MotionEvents and
 * check what each reports to its listener. The event helper gives each (x, y) pair its own finger
 * with a fixed pointer id. Each test records, in a holder the listener writes to, either the last
 * value the detector offered or how many times the callback ran.
 */
package com.dordatra.meneditor.gestureHandling;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides the Android classes on the JVM, so MotionEvent.obtain and the application
 * Context work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** An event with one pointer per (x, y) pair; index is the pointer a POINTER_DOWN/UP is about. */
    private static MotionEvent event(int action, int index, float... xy) {
        // Integer division drops an odd trailing value, so five floats make two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer i always gets id i, so the same finger keeps its id from one event to the
            // next.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index is shifted into the action's pointer-index bits, so POINTER_DOWN with
        // index 1 marks the second finger as the new one; with index 0, DOWN and MOVE are left as
        // they are. The trailing arguments are meta state, button state, x and y precision, device
        // id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n,
                props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerTurnReportsDegreesSinceLastEvent() {
        // A one-element array, so the anonymous listener can write to it.
        final float[] last = new float[1];
        RotateGestureDetector detector = new RotateGestureDetector(context,
                new RotateGestureDetector.SimpleOnRotateGestureListener() {
                    @Override
                    public boolean onRotate(RotateGestureDetector d) {
                        last[0] = d.getRotationDegreesDelta();
                        return true;
                    }
                });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The line from the first finger to the second starts out pointing along +x.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 0, 100, 0));
        // Second finger from the right of the first to above it: a quarter turn counter-clockwise.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 0, -100));
        // Screen y points down, so (0, -100) is above the first finger; the test expects +90 for
        // this turn, so counter-clockwise on screen counts as positive.
        assertEquals(90f, last[0], 0.01f);
        // And back the other way.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 100, 0));
        assertEquals(-90f, last[0], 0.01f);
        // Crossing the ±180° line is a small turn, not almost a full one.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, -100, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, -100, -10));
        // Both points are 100 across and 10 off the axis, so each is atan(10/100) ≈ 5.71° from it,
        // giving 11.42° in all; moving from just below the left side to just above it is
        // clockwise, so the value is negative.
        assertEquals(-11.42f, last[0], 0.01f);
    }

    @Test
    public void focusDeltaFollowsTheFingersButNotAFingerBeingAdded() {
        final PointF last = new PointF();
        MoveGestureDetector detector = new MoveGestureDetector(context,
                new MoveGestureDetector.SimpleOnMoveGestureListener() {
                    @Override
                    public boolean onMove(MoveGestureDetector d) {
                        // Copies the coordinates into the holder.
                        last.set(d.getFocusDelta());
                        return true;
                    }
                });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 15, 30));
        // (10, 10) to (15, 30) gives (5, 20).
        assertEquals(new PointF(5, 20), last);
        // Adding a finger moves the focus from (15, 30) to the midpoint (57.5, 65).
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 15, 30, 100, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 17, 34, 102, 104));
        // Both fingers moved by (2, 4), so the midpoint goes from (57.5, 65) to (59.5, 69); had
        // the added finger counted, the delta would be (44.5, 39).
        assertEquals(new PointF(2, 4), last);
    }

    @Test
    public void shoveIsTwoFingersMovingUpOrDownTogether() {
        final int[] shoves = new int[1];
        ShoveGestureDetector detector = new ShoveGestureDetector(context,
                new ShoveGestureDetector.SimpleOnShoveGestureListener() {
                    @Override
                    public boolean onShove(ShoveGestureDetector d) {
                        shoves[0]++;
                        return true;
                    }
                });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 100, 100, 100));
        // The fingers start level at y 100 and both move up, by 20 and by 10.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 80, 100, 90));
        assertEquals(1, shoves[0]);
        // Apart (pinch) or sideways: no shove.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 60, 100, 110));
        // Each finger moves 30 across but only 5 down.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 30, 65, 130, 115));
        assertEquals(1, shoves[0]);
    }
}
