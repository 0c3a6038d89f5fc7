/*
 * Robolectric tests for the main screen's gallery path. Tapping Gallery must start an
 * ACTION_GET_CONTENT pick. The test answers it with a file Uri to a 200×100 photo, red on the left
 * and blue on the right, which opens the crop panel. Choosing square and Done must then start
 * AllCategoriesActivity with the cropped file under "image_Uri". Back first hides the open panel
 * and only a second Back starts ExitActivity.
 */
package com.dordatra.meneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenActivityTest {

    /** Opens the main screen, taps Gallery and hands back a wide photo: red left half, blue right half. */
    private MainScreenActivity pickGalleryPhoto() throws Exception {
        // Storage write permission is held before the screen starts, so the Gallery tap runs with
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        activity.findViewById(R.id.gallery).performClick();
        // The pick intent has no component, so nextStarted returns it rather than skipping it.
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Columns 0–99 are red and 100–199 blue.
                photo.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
            }
        }
        // The photo is written under the app's external files folder and handed back as a file
        // Uri, as a picker's result would be.
        File file = new File(activity.getExternalFilesDir(null), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the pick result to the activity as if the picker had returned it
        // with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked photo must open the crop panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        return activity;
    }

    /**
     * Returns the next started intent, skipping those whose explicit component is in another
     * package. Intents with no component are returned, and null means nothing more was started.
     */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null
                && !intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void squareCropOfAGalleryPhotoGoesToTheEditorHub() throws Exception {
        MainScreenActivity activity = pickGalleryPhoto();
        // The open crop panel lies over the button card: a tap where Gallery sits doesn't reach it.
        View gallery = activity.findViewById(R.id.gallery);
        // The Gallery button's position in the window lets the tap go through the decor view's
        // normal hit testing instead of performClick.
        int[] at = new int[2];
        gallery.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent tap = MotionEvent.obtain(0, 0, action, at[0] + gallery.getWidth() / 2f, at[1] + gallery.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(tap);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing started means the panel over the card caught the tap.
        assertNull(nextStarted(activity));
        activity.findViewById(R.id.square).performClick();
        activity.findViewById(R.id.done).performClick();
        // 1600 ms of main-looper time lets the delayed crop save run and the next screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent hub = nextStarted(activity);
        assertEquals(AllCategoriesActivity.class.getName(), hub.getComponent().getClassName());
        Bitmap crop;
        try (FileInputStream in = new FileInputStream(Uri.parse(hub.getStringExtra("image_Uri")).getPath())) {
            crop = BitmapFactory.decodeStream(in);
        }
        assertNotNull(crop);
        // The square option must give equal width and height.
        assertEquals(crop.getHeight(), crop.getWidth());
        // The centred square holds both halves of the photo.
        assertEquals(Color.RED, crop.getPixel(2, crop.getHeight() / 2));
        assertEquals(Color.BLUE, crop.getPixel(crop.getWidth() - 3, crop.getHeight() / 2));
    }

    @Test
    public void backClosesTheCropPanelThenAsksToExit() throws Exception {
        MainScreenActivity activity = pickGalleryPhoto();
        activity.onBackPressed();
        // The first Back hides the panel (INVISIBLE, not GONE) and starts no screen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertNull(nextStarted(activity));

        activity.onBackPressed();
        // With the panel closed, Back starts ExitActivity.
        assertEquals(ExitActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
