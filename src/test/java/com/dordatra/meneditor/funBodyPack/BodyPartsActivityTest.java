/*
 * Robolectric tests, with native graphics, of the body-parts editor, using ItemScreens helpers for
 * photos, packs and a pack server. One test applies a six pack and opens the pimple eraser, which
 * must receive a new picture with the pack baked in. It then checks that the eraser's result
 * replaces the base photo and becomes the starting picture for the next eraser trip. The other
 * test taps eight pack while the six-pack list is still pending and checks that only the
 * eight-pack list is shown.
 */
package com.dordatra.meneditor.funBodyPack;

import static com.dordatra.meneditor.funHairItems.ItemScreens.pack;
import static com.dordatra.meneditor.funHairItems.ItemScreens.packServer;
import static com.dordatra.meneditor.funHairItems.ItemScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.dordatra.meneditor.RinclesRemoveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyPartsActivityTest {
    @Rule
    public TemporaryFolder packs = new TemporaryFolder();

    /** Taps the pimple eraser and returns the intent that opened the eraser. */
    private static Intent openEraser(BodyPartsActivity activity) {
        activity.findViewById(R.id.pimple_eraser).performClick();
        // 1100 ms covers the delay before the eraser is launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The eraser is started for a result, so it is taken from the for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RinclesRemoveActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pimpleEraserResultReplacesTheBasePhoto() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BodyPartsActivity.class)
                .putExtra("image_Uri", photo("photo", 0xFFCCCCCC));
        BodyPartsActivity activity = Robolectric.buildActivity(BodyPartsActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // A six pack applied first goes to the eraser baked into the photo.
        activity.findViewById(R.id.six_pack).performClick();
        activity.SelectImageFromDrawable(activity.findViewById(R.id.first));
        activity.findViewById(R.id.done_style).performClick();
        Intent eraser = openEraser(activity);
        // A URI different from the starting one shows the baked picture was saved anew.
        assertNotEquals(start.getStringExtra("image_Uri"), eraser.getStringExtra("image_Uri"));

        String erased = photo("erased", 0xFF33AA33);
        // The eraser hands back its picture under "erase_image_blendmish".
        shadowOf(activity).receiveResult(eraser, Activity.RESULT_OK, new Intent().putExtra("erase_image_blendmish", erased));
        Bitmap shown = ((BitmapDrawable) activity.ivHairStyle.getDrawable()).getBitmap();
        // The centre pixel must be the erased photo's green, so it has replaced the earlier base.
        assertEquals(0xFF33AA33, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The next trip starts from the eraser's result, not from the older baked picture.
        assertEquals(erased, openEraser(activity).getStringExtra("image_Uri"));
    }

    @Test
    public void aCategoryTappedWhileAnotherStillLoadsListsOnlyItsOwnPack() throws Exception {
        // Two items against one, so a grid count of 1 identifies the eight-pack list.
        pack(packs.getRoot(), "sixpacks", 0xFFFF0000, 0xFF00FF00);
        pack(packs.getRoot(), "eightpacks", 0xFF0000FF);
        ContentServer server = packServer(packs.getRoot());
        // Holds the loaders' requests, as a slow server would.
        PausedExecutorService background = new PausedExecutorService();
        // Holds AsyncTask background work until runAll, so the six-pack load is still pending when
        // eight pack is tapped.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            BodyPartsActivity activity = Robolectric.buildActivity(BodyPartsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BodyPartsActivity.class).putExtra("image_Uri", photo("photo", 0xFFCCCCCC))).setup().get();
            activity.findViewById(R.id.six_pack).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            activity.findViewById(R.id.eight_pack).performClick();
            // Both loads finish here, the older six-pack one included.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.gridView.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
