/*
 * Robolectric tests that drive BackgroundBlurActivity with real pixel rendering. Each test writes
 * a made-up picture to the cache and passes its file Uri as "image_Uri". It then builds the
 * activity, draws the "drawing" view once offscreen, feeds it touch events and reads pixels back.
 * The first test checks blur and un-blur strokes and the saved picture. The second checks a
 * one-finger pan on each side of a pinch, and the third checks a stroke made after clear().
 * photoUri, savedPicture and touch are static so the other screens' tests in this package reuse
 * them.
 */
package com.dordatra.meneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.dordatra.meneditor.ViewsHandling.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

/**
 * NATIVE graphics mode makes Canvas and Bitmap really draw, so getPixel reads what the views
 * rendered rather than blank shadow bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundBlurActivityTest {

    /** Writes a PNG the size of the screen's picture box, as the hub hands it over by file Uri. */
    static String photoUri(Bitmap bitmap, String name) throws Exception {
        // The file goes in the app cache under the given name, so a second call with the same name
        // overwrites the first picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so later exact pixel comparisons against the source bitmap can
            // hold; the quality value 100 doesn't matter for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static Bitmap savedPicture(String uri) throws Exception {
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            // decodeStream returns null if the file is not a picture, so a later getPixel would
            // fail with a NullPointerException.
            return BitmapFactory.decodeStream(in);
        }
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time and event time 0 and no meta state; the view only
        // sees its action and x, y.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch, because dispatchTouchEvent must still read
        // it.
        event.recycle();
    }

    @Test
    public void blurBrushSmoothsTheBrushedHalfOnly() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        // Height is the screen height less 120 dp. On a 1080×1920, density 3 screen that gives
        // 1920 − 360 = 1560 px.
        int h = (int) (metrics.heightPixels - metrics.density * 120);
        Bitmap stripes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Stripes are 2 px wide: x = 0,1 black, 2,3 white, 4,5 black. Any blur wider than
                // a stripe averages them toward mid grey, which is what the grey-range check below
                // looks for.
                stripes.setPixel(x, y, (x / 2) % 2 == 0 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        Intent intent = new Intent().putExtra("image_Uri", photoUri(stripes, "stripes.png"));
        Activity activity = Robolectric.buildActivity(BackgroundBlurActivity.class, intent).setup().get();
        View drawing = activity.findViewById(R.id.drawing);
        // The view is rendered once offscreen before any stroke is made on it.
        drawing.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));

        // Blur mode comes first, then the brush bar is set to its top value of 100 so the rows of
        // strokes overlap.
        activity.findViewById(R.id.blur).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_brush)).setProgress(100);
        // The stroke lands 100 px above the finger; rows 40 px apart cover the left half.
        for (int y = 0; y < h; y += 40) {
            // Finger y is the target row plus 100, so each stroke lands on row y itself.
            touch(drawing, MotionEvent.ACTION_DOWN, 0, y + 100);
            touch(drawing, MotionEvent.ACTION_MOVE, w / 4f, y + 100);
            // Each stroke stops 60 px short of the middle so that the right half, checked for
            // exact equality below, stays untouched.
            touch(drawing, MotionEvent.ACTION_UP, w / 2f - 60, y + 100);
        }
        // After Unblur the intensity bar keeps the un-blur brush: its stroke brings the stripes back.
        activity.findViewById(R.id.un_blur).performClick();
        ((SeekBar) activity.findViewById(R.id.intensity_seekbar)).setProgress(39);
        // A single un-blur stroke on row h/4, inside the blurred left half; intensity 39 was set
        // just before.
        touch(drawing, MotionEvent.ACTION_DOWN, 0, h / 4f + 100);
        touch(drawing, MotionEvent.ACTION_MOVE, w / 4f, h / 4f + 100);
        touch(drawing, MotionEvent.ACTION_UP, w / 2f - 60, h / 4f + 100);
        // Done saves on a delay; idling the main looper for 1600 ms lets the save and setResult
        // run before the result is read.
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "erase_image" carries a file Uri to the saved picture, which must be as wide as the
        // screen.
        Bitmap saved = savedPicture(result.getStringExtra("erase_image"));
        assertEquals(w, saved.getWidth());
        // Row h/2 was blurred and not un-blurred. Columns w/8 to 3w/8 stay clear of both ends of
        // the strokes.
        int y = h / 2;
        for (int x = w / 8; x < w * 3 / 8; x++) {
            // Masking with 0xFF keeps the blue channel; for black, white and grey pixels it equals
            // the brightness.
            int grey = saved.getPixel(x, y) & 0xFF;
            // A grey strictly between 60 and 195 is neither stripe colour (0 or 255), so the
            // stripes there have been mixed.
            assertTrue("brushed stripe at " + x + " is " + grey, grey > 60 && grey < 195);
        }
        // Columns 5w/8 to 7w/8 lie right of every stroke and must match the source pixel for
        // pixel.
        for (int x = w * 5 / 8; x < w * 7 / 8; x++) {
            assertEquals(stripes.getPixel(x, y), saved.getPixel(x, y));
        }
        // Row h/4 was un-blurred, so each pixel must come back within 16 grey levels of the
        // original stripe.
        for (int x = w / 8; x < w * 3 / 8; x++) {
            int off = Math.abs((saved.getPixel(x, h / 4) & 0xFF) - (stripes.getPixel(x, h / 4) & 0xFF));
            assertTrue("un-blurred stripe at " + x + " is off by " + off, off < 16);
        }
    }

    /** One event of fingers with ids from firstId, given as x, y pairs. */
    static void fingers(View view, int action, int firstId, float... xy) {
        // Pairs are read as x, y; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids run on from firstId, so passing 1 with one pair sends an event for the
            // second finger alone.
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Meta state, buttons, device, edge flags, source and flags are 0 and precision is 1;
        // pointer-index bits in action pick which finger goes down or up.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void panAroundAPinchFollowsTheFingers() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = (int) (metrics.heightPixels - metrics.density * 120);
        Bitmap rows = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each row's colour holds its own index in the low bits (row 5 is 0xFF000005), so
                // a shifted render shows by how many rows the content moved.
                rows.setPixel(x, y, 0xFF000000 | y);
            }
        }
        Intent intent = new Intent().putExtra("image_Uri", photoUri(rows, "rows.png"));
        Activity activity = Robolectric.buildActivity(BackgroundBlurActivity.class, intent).setup().get();
        View drawing = activity.findViewById(R.id.drawing);
        Bitmap before = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(before));

        // Finger 0 pans 5 px down; finger 1 zooms in, then out past the span that ends a zoom;
        // finger 0 lifts and finger 1 pans 5 px more.
        float span = ViewConfiguration.get(activity).getScaledMinimumScalingSpan() + 30;
        // Twice the touch slop per step makes each spread step clearly exceed the slop.
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop() * 2;
        fingers(drawing, MotionEvent.ACTION_DOWN, 0, 20, 200);
        // POINTER_DOWN with index 1 shifted into the action adds finger 1 at the same height, span
        // px to the right.
        fingers(drawing, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 20, 200, 20 + span, 200);
        // Finger 1's distance from finger 0 goes span, span+3·slop, span+6·slop (zoom in), then
        // span−29 and span−50. The last is 20 px under the minimum span, which ends the zoom.
        // Finger 0 sits at y 205 throughout.
        for (float d : new float[] {span, span + 3 * slop, span + 6 * slop, span - 29, span - 50}) {
            fingers(drawing, MotionEvent.ACTION_MOVE, 0, 20, 205, 20 + d, 200);
        }
        // POINTER_UP without index bits means index 0, so finger 0 lifts; finger 1 is at x 20 +
        // (span − 50) = span − 30.
        fingers(drawing, MotionEvent.ACTION_POINTER_UP, 0, 20, 205, span - 30, 200);
        // A move carrying only finger 1 (id 1), from y 200 to 205, is the second 5 px of pan.
        fingers(drawing, MotionEvent.ACTION_MOVE, 1, span - 30, 205);
        Bitmap after = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(after));
        // The middle column must show every row 10 px lower, the two 5 px pans added up with no
        // scale left over from the pinch.
        for (int y = 0; y < h - 10; y++) {
            assertEquals("row " + y, before.getPixel(w / 2, y), after.getPixel(w / 2, y + 10));
        }
    }

    @Test
    public void strokeAfterClearShowsOnTheCanvas() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = (int) (metrics.heightPixels - metrics.density * 120);
        Bitmap plain = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A plain white picture, so any colour read at the stroke comes from the stroke itself.
        plain.eraseColor(Color.WHITE);
        Intent intent = new Intent().putExtra("image_Uri", photoUri(plain, "plain.png"));
        Activity activity = Robolectric.buildActivity(BackgroundBlurActivity.class, intent).setup().get();
        DrawingView drawing = activity.findViewById(R.id.drawing);
        drawing.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.blur).performClick();
        // clear() is called after choosing Blur and before the stroke, so the stroke must still
        // show after a clear.
        drawing.clear();
        // With the 100 px offset the stroke runs along row h/2 from x 20 to w − 60, passing
        // through the centre.
        touch(drawing, MotionEvent.ACTION_DOWN, 20, h / 2f + 100);
        touch(drawing, MotionEvent.ACTION_MOVE, w / 2f, h / 2f + 100);
        touch(drawing, MotionEvent.ACTION_UP, w - 60, h / 2f + 100);
        // The pixel at the centre of a fresh render must be pure red, the colour the test expects
        // a blur-mode stroke to be drawn in.
        assertEquals(Color.RED, RinclesRemoveActivityTest.pixelOnScreen(drawing, w / 2, h / 2));
    }
}
