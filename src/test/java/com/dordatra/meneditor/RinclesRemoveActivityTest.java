/*
 * Robolectric tests for RinclesRemoveActivity with a flat skin-coloured face holding a 3×3 dark
 * dot at its centre. A tap on the dot must cover it with nearby skin. Back must restore the
 * untouched photo, and Done must save a covered copy under "erase_image_blendmish". Done must end
 * with RESULT_CANCELED when the file can't be written. After the screen is destroyed, its
 * brush-size broadcast must no longer reach the view. pixelOnScreen is also used by
 * BackgroundBlurActivityTest.
 */
package com.dordatra.meneditor;

import static com.dordatra.meneditor.BackgroundBlurActivityTest.photoUri;
import static com.dordatra.meneditor.BackgroundBlurActivityTest.savedPicture;
import static com.dordatra.meneditor.BackgroundBlurActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordatra.meneditor.ViewsHandling.ImageDemo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RinclesRemoveActivityTest {
    /**
     * SKIN is the face colour and DOT the blemish; both are opaque.
     */
    static final int SKIN = 0xFFE0B090;
    static final int DOT = 0xFF301010;

    /**
     * Renders the whole view offscreen at its laid-out size and reads one pixel. The view must
     * already have a nonzero size, or createBitmap throws.
     */
    static int pixelOnScreen(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** Each channel of the dot has come at least 60% of the way from DOT to SKIN. */
    static void assertCovered(int actual) {
        // Shifts 0, 8 and 16 check blue, green and red; alpha is skipped.
        for (int shift = 0; shift < 24; shift += 8) {
            int left = Math.abs(((SKIN >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            int before = Math.abs(((SKIN >> shift) & 0xFF) - ((DOT >> shift) & 0xFF));
            // left ≤ 40% of before. For red, SKIN is 224 and DOT 48, so before is 176 and left may
            // be at most 70, so red must be at least 154.
            assertTrue(Integer.toHexString(actual) + " still shows the dot", left * 10 <= before * 4);
        }
    }

    @Test
    public void tapCoversADarkDotWithTheSkinBesideIt() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        // This screen's picture is the screen height less 100 dp.
        int h = (int) (metrics.heightPixels - metrics.density * 100);
        Bitmap face = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        face.eraseColor(SKIN);
        int cx = w / 2, cy = h / 2;
        // The dot is 3×3 pixels centred on (cx, cy).
        for (int x = cx - 1; x <= cx + 1; x++) {
            for (int y = cy - 1; y <= cy + 1; y++) {
                face.setPixel(x, y, DOT);
            }
        }
        Intent intent = new Intent().putExtra("image_Uri", photoUri(face, "face.png"));
        Activity activity = Robolectric.buildActivity(RinclesRemoveActivity.class, intent).setup().get();
        View help = activity.findViewById(R.id.help);
        help.performClick();
        // Tapping help hides it (INVISIBLE), so it no longer covers the paint layer.
        assertEquals(View.INVISIBLE, help.getVisibility());

        ViewGroup paint = activity.findViewById(R.id.paintlayout);
        // Unlike the blur and eraser screens, the tap here acts right at the finger with no 100 px
        // offset.
        touch(paint.getChildAt(0), MotionEvent.ACTION_DOWN, cx, cy);
        touch(paint.getChildAt(0), MotionEvent.ACTION_UP, cx, cy);
        assertCovered(pixelOnScreen(paint.getChildAt(0), cx, cy));
        // Back starts over from the untouched photo.
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Back, the centre shows exactly DOT again, so the earlier fix was dropped, not
        // kept.
        assertEquals(DOT, pixelOnScreen(paint.getChildAt(0), cx, cy));

        touch(paint.getChildAt(0), MotionEvent.ACTION_DOWN, cx, cy);
        touch(paint.getChildAt(0), MotionEvent.ACTION_UP, cx, cy);
        activity.findViewById(R.id.done).performClick();
        // 600 ms of main-looper time lets the delayed save run and set the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uri = shadowOf(activity).getResultIntent().getStringExtra("erase_image_blendmish");
        Bitmap saved = savedPicture(uri);
        assertCovered(saved.getPixel(cx, cy));
        // A pixel far from the dot stays exactly SKIN in the saved file.
        assertEquals(SKIN, saved.getPixel(20, 20));
    }

    @Test
    public void doneSetsNoResultWhenThePictureCantBeWritten() throws Exception {
        Bitmap face = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(SKIN);
        Intent intent = new Intent().putExtra("image_Uri", photoUri(face, "face.png"));
        Activity activity = Robolectric.buildActivity(RinclesRemoveActivity.class, intent).setup().get();
        // A plain file where the ManEditors/Temp folder goes: the picture's file can't be opened.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ManEditors");
        folder.mkdirs();
        // createNewFile returning true confirms Temp did not already exist as a folder or file.
        assertTrue(new File(folder, "Temp").createNewFile());
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        // No result was set, so the finishing screen reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closedScreenLeavesNoBrushReceiverBehind() throws Exception {
        Bitmap face = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        face.eraseColor(SKIN);
        Intent intent = new Intent().putExtra("image_Uri", photoUri(face, "small.png"));
        ActivityController<RinclesRemoveActivity> screen = Robolectric.buildActivity(RinclesRemoveActivity.class, intent).setup();
        // Back swaps in a new view over the photo.
        screen.get().findViewById(R.id.back).performClick();
        // ivDemo is read after Back, so it is the view Back put in place.
        ImageDemo demo = screen.get().ivDemo;
        // The full lifecycle down to destroy runs before the broadcast is sent.
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("custom-message").putExtra("pos", 33));
        shadowOf(Looper.getMainLooper()).idle();
        Field brushSize = ImageDemo.class.getDeclaredField("brushSize");
        brushSize.setAccessible(true);
        // brushSize is private, so it is read by reflection; it must not have taken the value 33.
        assertNotEquals(33, brushSize.getInt(demo));
    }
}
