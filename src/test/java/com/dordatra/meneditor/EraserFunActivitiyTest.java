/*
 * Robolectric tests for EraserFunActivitiy opened with "isComingFrom" set to "BgEraser" and a
 * picture passed by file Uri. The tests take the EraserViewTouch as the first child of rootLayout,
 * render it once and then read its bitmap directly after taps, strokes, undo and redo. Covered are
 * auto-erasing the tapped colour with undo, redo and saving; closing early when the photo can't be
 * read; and a slow manual stroke whose undo is followed by a new stroke that empties redo.
 */
package com.dordatra.meneditor;

import static com.dordatra.meneditor.BackgroundBlurActivityTest.photoUri;
import static com.dordatra.meneditor.BackgroundBlurActivityTest.savedPicture;
import static com.dordatra.meneditor.BackgroundBlurActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dordatra.meneditor.ViewsHandling.EraserViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserFunActivitiyTest {
    /**
     * Two distinct opaque colours: BACKGROUND surrounds the picture and SUBJECT fills its middle,
     * so a colour-based erase can remove one and keep the other.
     */
    static final int BACKGROUND = 0xFF80C080;
    static final int SUBJECT = 0xFF802020;

    @Test
    public void autoEraseClearsTheTappedColourWithUndoAndRedo() throws Exception {
        // Undo snapshots are taken by an AsyncTask: run them as they are started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = (int) (metrics.heightPixels - metrics.density * 120);
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        // SUBJECT covers the middle half in both directions; everything outside it is BACKGROUND.
        for (int x = w / 4; x < w * 3 / 4; x++) {
            for (int y = h / 4; y < h * 3 / 4; y++) {
                photo.setPixel(x, y, SUBJECT);
            }
        }
        Intent intent = new Intent().putExtra("image_Uri", photoUri(photo, "subject.png"))
                .putExtra("isComingFrom", "BgEraser");
        Activity activity = Robolectric.buildActivity(EraserFunActivitiy.class, intent).setup().get();
        // The eraser view is assumed to be the first child of rootLayout; the cast fails if
        // another view is added ahead of it.
        EraserViewTouch eraser = (EraserViewTouch) ((ViewGroup) activity.findViewById(R.id.rootLayout)).getChildAt(0);
        eraser.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.auto_eraser).performClick();
        // The auto eraser samples 100 px above the finger.
        touch(eraser, MotionEvent.ACTION_DOWN, 20, 120);
        touch(eraser, MotionEvent.ACTION_UP, 20, 120);
        // Alpha (top byte) 0 means the tapped background became fully transparent, while the
        // subject's centre keeps its exact colour.
        assertEquals(0, eraser.getBitmap().getPixel(20, 20) >>> 24);
        assertEquals(SUBJECT, eraser.getBitmap().getPixel(w / 2, h / 2));

        activity.findViewById(R.id.undo).performClick();
        // Undo must bring back the exact background colour, not just some alpha.
        assertEquals(BACKGROUND, eraser.getBitmap().getPixel(20, 20));
        activity.findViewById(R.id.redo).performClick();
        // After redo the far corner, also background, is transparent too, so the erase reached
        // background well away from the tapped spot.
        assertEquals(0, eraser.getBitmap().getPixel(w - 5, h - 5) >>> 24);

        activity.findViewById(R.id.done_eraser).performClick();
        // 600 ms of main-looper time lets the delayed save finish before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uri = shadowOf(activity).getResultIntent().getStringExtra("erase_image");
        Bitmap saved = savedPicture(uri);
        // The saved file keeps the transparency and the subject, matching the on-screen bitmap.
        assertEquals(0, saved.getPixel(20, 20) >>> 24);
        assertEquals(SUBJECT, saved.getPixel(w / 2, h / 2));
    }

    @Test
    public void unreadablePhotoClosesTheScreenBeforeAnyViewIsBuilt() {
        // A file Uri to a path that doesn't exist stands for an unreadable photo.
        Intent intent = new Intent().putExtra("image_Uri", "file:///no/such/photo.png")
                .putExtra("isComingFrom", "BgEraser");
        ActivityController<EraserFunActivitiy> controller = Robolectric.buildActivity(EraserFunActivitiy.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        // rootLayout has no children, so no eraser view was added before the screen finished.
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.rootLayout)).getChildCount());
        // The screen is destroyed so its teardown also runs with no view ever built.
        controller.destroy();
    }

    @Test
    public void slowStrokeFollowsTheFingerAndUndoRedoKeepTheirOrder() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = (int) (metrics.heightPixels - metrics.density * 120);
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        Intent intent = new Intent().putExtra("image_Uri", photoUri(photo, "plain.png"))
                .putExtra("isComingFrom", "BgEraser");
        Activity activity = Robolectric.buildActivity(EraserFunActivitiy.class, intent).setup().get();
        EraserViewTouch eraser = (EraserViewTouch) ((ViewGroup) activity.findViewById(R.id.rootLayout)).getChildAt(0);
        eraser.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));

        // An L-shaped drag in 2 px steps; the eraser works 100 px above the finger.
        activity.findViewById(R.id.eraser).performClick();
        // Finger y 140 erases row 40. The drag runs right from x 20 to 120, then down to y 240, in
        // 50 + 50 moves of 2 px.
        touch(eraser, MotionEvent.ACTION_DOWN, 20, 140);
        for (int i = 2; i <= 100; i += 2) {
            touch(eraser, MotionEvent.ACTION_MOVE, 20 + i, 140);
        }
        for (int i = 2; i <= 100; i += 2) {
            touch(eraser, MotionEvent.ACTION_MOVE, 120, 140 + i);
        }
        touch(eraser, MotionEvent.ACTION_UP, 120, 240);
        // (90, 40) is on the horizontal leg; alpha under 128 means it is at least half erased.
        assertTrue(eraser.getBitmap().getPixel(90, 40) >>> 24 < 128);
        // Undo at once, while the stroke's snapshot is still being saved.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(BACKGROUND, eraser.getBitmap().getPixel(90, 40));
        // A new stroke drops the undone one: redo has nothing to bring back.
        touch(eraser, MotionEvent.ACTION_DOWN, 20, 200);
        touch(eraser, MotionEvent.ACTION_MOVE, 60, 200);
        touch(eraser, MotionEvent.ACTION_UP, 100, 200);
        activity.findViewById(R.id.redo).performClick();
        // Redo leaves the undone first stroke's pixel at the background colour.
        assertEquals(BACKGROUND, eraser.getBitmap().getPixel(90, 40));
        // The second stroke's pixel at (60, 100) stays erased, so redo did not undo the newer
        // stroke either.
        assertTrue(eraser.getBitmap().getPixel(60, 100) >>> 24 < 128);
    }
}
