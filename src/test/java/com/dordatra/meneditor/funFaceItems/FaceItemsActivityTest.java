/*
 * Checks the face-items screen end to end: a made-up goggles pack of two images is served locally,
 * previewed, downloaded, and its first item is placed on a flat photo and returned. It uses the
 * shared ItemScreens helpers for the photo, the pack, the server and for waiting, since the
 * background tasks run on real threads here.
 */
package com.dordatra.meneditor.funFaceItems;

import static com.dordatra.meneditor.funHairItems.ItemScreens.decode;
import static com.dordatra.meneditor.funHairItems.ItemScreens.pack;
import static com.dordatra.meneditor.funHairItems.ItemScreens.packServer;
import static com.dordatra.meneditor.funHairItems.ItemScreens.photo;
import static com.dordatra.meneditor.funHairItems.ItemScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceItemsActivityTest {
    /**
     * Two distinct opaque colours, so a pixel of the result tells photo from item.
     */
    static final int PHOTO = 0xFFCCCCCC, ITEM = 0xFF2255DD;

    @Rule
    public TemporaryFolder packs = new TemporaryFolder();

    @Test
    public void downloadedGogglesArePlacedAndReturned() throws Exception {
        // Two images, so the server list shows two previews before the download.
        pack(packs.getRoot(), "goggles", ITEM, 0xFF000000);
        ContentServer server = packServer(packs.getRoot());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceItemsActivity.class)
                    .putExtra("image_Uri", photo("photo", PHOTO));
            FaceItemsActivity activity = Robolectric.buildActivity(FaceItemsActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            activity.findViewById(R.id.goggles).performClick();
            // Polls until the grid swaps to the server adapter, since listing runs off the main
            // thread.
            waitFor(() -> activity.gvImages.getAdapter() == activity.server_images_adapter);
            assertEquals(2, activity.gvImages.getAdapter().getCount());
            activity.gvImages.performItemClick(activity.gvImages.getChildAt(0), 0, 0);
            assertEquals(View.VISIBLE, activity.relDownloadAd.getVisibility());
            activity.btnDownloadNow.performClick();
            waitFor(() -> activity.gvImages.getAdapter() == activity.download_after_show_adapter);
            // A finished download records the category under its own name in shared preferences.
            assertEquals("goggles", activity.GetSharedPreference("goggles"));
            // After the download the grid holds four bundled items followed by the two downloaded
            // ones.
            assertEquals(4 + 2, activity.gvImages.getAdapter().getCount());
            // Closes the category dialog before an item is chosen.
            activity.findViewById(R.id.category_dialog_cancel).performClick();

            // The first downloaded item follows the four bundled ones.
            activity.gvImages.performItemClick(activity.gvImages.getChildAt(4), 4, 4);
            activity.findViewById(R.id.done).performClick();
            // Idles 600 ms of simulated time so the work posted by done runs before the result is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Bitmap result = decode(shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
            // Pixel (5, 5) near the corner shows the photo, while the centre shows the placed
            // goggles colour.
            assertEquals(PHOTO, result.getPixel(5, 5));
            assertEquals(ITEM, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
