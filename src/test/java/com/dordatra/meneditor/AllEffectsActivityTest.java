/*
 * Checks the filter, shade, effect and adjust rows of AllEffectsActivity on a 320 x 100 photo
 * whose two halves have different colours. Each check reads the middle pixel of each half of what
 * the effect image view shows. Expected colours are worked out from the two starting colours, so
 * every channel change can be traced by hand. It also checks that done returns the edited picture
 * and that yes on the exit panel returns the photo unchanged.
 */
package com.dordatra.meneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

/**
 * Native graphics mode gives bitmaps real pixels, which the colour checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllEffectsActivityTest {
    // The photo: left half LEFT, right half RIGHT.
    private static final int LEFT = Color.rgb(60, 100, 230);
    private static final int RIGHT = Color.rgb(200, 40, 10);

    private String imageUri;
    private AllEffectsActivity activity;

    @Before
    public void startWithTwoColourPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LEFT);
        for (int y = 0; y < 100; y++) {
            for (int x = 160; x < 320; x++) {
                photo.setPixel(x, y, RIGHT);
            }
        }
        // PNG is lossless, so both halves keep their exact colours when the screen loads the
        // photo.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUri = Uri.fromFile(file).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllEffectsActivity.class)
                .putExtra("image_Uri", imageUri);
        activity = Robolectric.buildActivity(AllEffectsActivity.class, intent).setup().get();
    }

    /** The pixel shown in the middle of the left (0) or right (1) half. */
    private int shown(int half) {
        ImageView image = activity.findViewById(R.id.effect_imageview);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Half 0 reads x = width / 4 and half 1 reads x = 3 * width / 4: the centre of each half,
        // whatever size the shown bitmap has.
        return bitmap.getPixel(bitmap.getWidth() * (1 + 2 * half) / 4, bitmap.getHeight() / 2);
    }

    private static void assertRgb(int r, int g, int b, int pixel) {
        assertEquals(Color.rgb(r, g, b), pixel);
    }

    @Test
    public void filterRowAppliesContrastAndBrightnessToThePhoto() {
        assertEquals(LEFT, shown(0));

        activity.applyFilter(activity.findViewById(R.id.filter4));
        // Contrast 1.2 around 128: darks darker, lights lighter.
        assertRgb(46, 94, 250, shown(0));
        // Each channel becomes (c - 128) * 1.2 + 128, truncated and clamped: 230 gives 250.4, so
        // 250, and 10 gives -13.6, so 0.
        assertRgb(214, 22, 0, shown(1));

        // Brightness +30 starts again from the photo, clamped at 255.
        activity.applyFilter(activity.findViewById(R.id.filter5));
        // Blue 230 + 30 = 260 clamps to 255, and the earlier contrast leaves no trace.
        assertRgb(90, 130, 255, shown(0));
        assertRgb(230, 70, 40, shown(1));
    }

    @Test
    public void shadeRowAndsThePhotoWithItsColour() {
        activity.applyFilterSecond(activity.findViewById(R.id.filter2_6));
        // The left half keeps only its green 100; red and blue drop to 0.
        assertRgb(0, 100, 0, shown(0));
        activity.applyFilterSecond(activity.findViewById(R.id.filter2_8));
        // Only blue drops here: the right half's 200 and 40 stay, and 10 becomes 0.
        assertRgb(200, 40, 0, shown(1));
    }

    @Test
    public void effectRowShowsItsEffectAfterTheDelay() {
        activity.applyEffect(activity.findViewById(R.id.effect14));
        // Until the looper advances, the progress layout shows and the photo is unchanged.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(LEFT, shown(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each channel becomes 255 minus itself: 60, 100, 230 turn into 195, 155, 25.
        assertRgb(195, 155, 25, shown(0));
        assertRgb(55, 215, 245, shown(1));
    }

    @Test
    public void adjustSlidersStartNeutral() {
        assertEquals(256, ((SeekBar) activity.findViewById(R.id.saturationseek)).getProgress());
        assertEquals(256, ((SeekBar) activity.findViewById(R.id.saturationseek)).getMax());
        SeekBar brightness = activity.findViewById(R.id.brightseek);
        assertEquals(100, brightness.getProgress());
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.contrastseek)).getProgress());

        // Left of its start the brightness bar darkens; back at its start the photo is unchanged.
        brightness.setProgress(0);
        // Progress 0 takes 50 off each channel: 60, 100, 230 become 10, 50, 180.
        assertRgb(10, 50, 180, shown(0));
        brightness.setProgress(100);
        assertEquals(LEFT, shown(0));
    }

    @Test
    public void doneReturnsTheEditedPictureAsEraseImage() {
        activity.applyEffect(activity.findViewById(R.id.effect14));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.findViewById(R.id.done).performClick();
        // 1500 ms of looper time lets the delayed save and finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = shadowOf(activity).getResultIntent().getStringExtra("erase_image");
        Bitmap picture = BitmapFactory.decodeFile(Uri.parse(saved).getPath());
        assertRgb(195, 155, 25, picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2));
        assertRgb(55, 215, 245, picture.getPixel(picture.getWidth() * 3 / 4, picture.getHeight() / 2));
    }

    @Test
    public void backShowsTheExitPanelAndYesReturnsThePhotoUnchanged() {
        View exit = activity.findViewById(R.id.exit_activity);
        assertEquals(View.INVISIBLE, exit.getVisibility());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());

        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        // Yes hands back the Uri the screen was started with, not a new file.
        assertEquals(imageUri, shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
    }
}
