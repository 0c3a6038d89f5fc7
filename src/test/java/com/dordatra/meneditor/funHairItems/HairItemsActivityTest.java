/*
 * Tests the hair-items screen: a bundled spike item tinted by a colour swatch and returned over
 * the photo, and downloads of served beard and mustache packs. start builds the activity on a flat
 * photo; download taps the first preview and then the download button. The beard test checks that
 * the pack lands in both the SQL store and the tiny image store. A mustache whose only image
 * vanishes before the download leaves no saved category and shows a failure toast.
 */
package com.dordatra.meneditor.funHairItems;

import static com.dordatra.meneditor.funHairItems.ItemScreens.decode;
import static com.dordatra.meneditor.funHairItems.ItemScreens.pack;
import static com.dordatra.meneditor.funHairItems.ItemScreens.packServer;
import static com.dordatra.meneditor.funHairItems.ItemScreens.photo;
import static com.dordatra.meneditor.funHairItems.ItemScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairItemsActivityTest {
    /**
     * Flat photo colour that the returned corner must keep.
     */
    static final int PHOTO = 0xFFCCCCCC;

    @Rule
    public TemporaryFolder packs = new TemporaryFolder();

    /**
     * Builds and sets up the screen and idles 100 ms, so the photo is loaded before any tap.
     */
    private HairItemsActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairItemsActivity.class)
                .putExtra("image_Uri", photo("photo", PHOTO));
        HairItemsActivity activity = Robolectric.buildActivity(HairItemsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void spikeItemIsPlacedTintedAndReturned() throws Exception {
        HairItemsActivity activity = start();
        activity.ibHairStyle.performClick();
        // Calls the thumbnail handler directly with the first bundled button, as its click would.
        activity.SelectImageFromDrawable(activity.findViewById(R.id.first));
        assertNotNull(activity.ivAddStyle.getDrawable());

        activity.arrayImagesButtons[14].performClick(); // FF4040
        activity.ibDone.performClick();
        // Idles 600 ms so the work posted by done has run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = decode(shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
        // The corner is outside the placed item and keeps the photo colour.
        assertEquals(PHOTO, result.getPixel(5, 5));
        // spike_1 (5D4037) multiplied by the swatch lies at the centre.
        int item = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // Per-channel multiply: red 0x5D*0xFF/0xFF = 0x5D, green 0x40*0x40/0xFF = 4096/255 ≈ 16 =
        // 0x10, blue 0x37*0x40/0xFF = 3520/255 ≈ 13.8, read as 0x0D; the delta of 2 absorbs
        // rounding.
        assertEquals(0x5D, Color.red(item), 2);
        assertEquals(0x10, Color.green(item), 2);
        assertEquals(0x0D, Color.blue(item), 2);
    }

    @Test
    public void beardPackDownloadsIntoBothStoresAndAFailedOneIsNotKept() throws Exception {
        // Three beard images and one mustache image.
        pack(packs.getRoot(), "beard", Color.RED, Color.GREEN, Color.BLUE);
        pack(packs.getRoot(), "mustache", Color.BLACK);
        ContentServer server = packServer(packs.getRoot());
        try {
            HairItemsActivity activity = start();

            // Mustache: listed, but its image is gone when the download asks for it.
            activity.ibMustache.performClick();
            waitFor(() -> activity.gridView.getAdapter() == activity.server_images_adapter);
            // Removes the only mustache file after its list is shown, so listing succeeded but the
            // download request fails.
            new File(packs.getRoot(), "mustache/mustache_0.png").delete();
            download(activity);
            // Polls for the failure toast, since the download runs on another thread.
            waitFor(() -> "Download failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
            // A failed download saves no preference, so the category is not taken as downloaded.
            assertNull(activity.GetSharedPreference("mustache"));

            activity.ibBeard.performClick();
            waitFor(() -> activity.gridView.getAdapter() == activity.server_images_adapter);
            assertEquals(3, activity.gridView.getAdapter().getCount());
            download(activity);
            waitFor(() -> activity.gridView.getAdapter() == activity.download_after_show_adapter);

            assertEquals("beard", activity.GetSharedPreference("beard"));
            // The SQL helper holds the three downloaded names, while the tiny store reports seven
            // for beard, the same count the grid shows below.
            assertEquals(3, activity.sqlDbHelper.getcatnames("beard").size());
            assertEquals(7, activity.tinyImagedDb.GetCatNames("beard").size());
            // The first image is found by its category and by its name and number as by its file name.
            byte[] first = activity.sqlDbHelper.retreiveImageFromDB1("beard0");
            assertNotNull(first);
            assertArrayEquals(first, activity.sqlDbHelper.getAllImageincategory("beard"));
            assertArrayEquals(first, activity.sqlDbHelper.retreiveImageFromDB("beard", 0));
            // The tiny store's name list includes beard4.
            assertTrue(activity.tinyImagedDb.SeasonImagesSize().contains("beard4"));
            assertEquals(7, activity.gridView.getAdapter().getCount());
            // Once a pack is downloaded, the built-in row is hidden.
            assertEquals(View.GONE, activity.lnrInbuiltImgs.getVisibility());
        } finally {
            server.stop();
        }
    }

    /** A tap on a preview of a pack not yet downloaded opens the download panel; its button starts it. */
    private static void download(HairItemsActivity activity) {
        // Position 0 is the first preview of the listed, not yet downloaded pack.
        activity.gridView.performItemClick(activity.gridView.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, activity.relDownloadAd.getVisibility());
        activity.btnDownloadNow.performClick();
    }
}
