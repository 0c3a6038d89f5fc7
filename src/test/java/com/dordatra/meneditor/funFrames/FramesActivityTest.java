/*
 * Tests the frames screen: a start in love-frame mode with its category bar and back behaviour,
 * and a downloaded fashion-frame pack whose frame is drawn over the photo in the returned picture.
 * Frames are made here as 100x100 images with a solid 15-pixel border around a transparent 70x70
 * middle, so corners show the frame and the centre shows the photo. It reuses the dressing test's
 * photo and read helpers and the hair-items pack server. tearDown restores the static flag and the
 * two static URLs the tests change, and stops any server.
 */
package com.dordatra.meneditor.funFrames;

import static com.dordatra.meneditor.funDressing.DressingActivityTest.photoUri;
import static com.dordatra.meneditor.funDressing.DressingActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.funHairItems.ItemScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesActivityTest {
    /**
     * Opaque photo colour that the centre of the returned picture must keep.
     */
    static final int PHOTO = 0xFF2196F3;
    /**
     * Two border colours; the test applies the second, proving the tapped index rather than the
     * first frame is used.
     */
    static final int[] FRAME = {0xFF00C853, 0xFFAA00FF};

    ContentServer server;
    /**
     * Captured when each test instance is built, so tearDown can undo packServer's rewrite of
     * these static URLs for later tests.
     */
    final String urlCategory = HairStyleLogicalWork.urlCategory, urlImges = HairStyleLogicalWork.urlImges;

    @After
    public void tearDown() {
        // framesClick is static and survives between tests, so the false set by the love-frame
        // test is put back here.
        FramesActivity.framesClick = true;
        HairStyleLogicalWork.urlCategory = urlCategory;
        HairStyleLogicalWork.urlImges = urlImges;
        // Only the download test starts a server.
        if (server != null) {
            server.stop();
        }
    }

    static Bitmap shown(Activity activity) {
        // The cast assumes imageview_suit holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_suit)).getDrawable()).getBitmap();
    }

    @Test
    public void fabricButtonOpensTheLoveFramesAndBackKeepsTheCategoryBarHidden() throws Exception {
        // Must be set before the activity is built, because the assertions right after setup
        // already expect love-frame mode.
        FramesActivity.framesClick = false;
        String uri = photoUri(PHOTO, "frame_photo.png");
        FramesActivity activity = Robolectric.buildActivity(FramesActivity.class,
                new Intent().putExtra("image_Uri", uri)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_love).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_buttons).getVisibility());
        Bitmap love = BitmapFactory.decodeResource(activity.getResources(), R.drawable.loveframe_1);
        // The shown bitmap matches the bundled love frame at pixel (1, 1).
        assertEquals(love.getPixel(1, 1), shown(activity).getPixel(1, 1));

        activity.findViewById(R.id.loveframe).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Category_layout).getVisibility());
        // The first back press closes the category panel and leaves the bottom buttons hidden.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Category_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_buttons).getVisibility());
        // With no panel open, back shows the exit panel.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_activity).getVisibility());
    }

    @Test
    public void downloadedFashionPackFillsTheGridAndItsFrameIsApplied() throws Exception {
        File root = Files.createTempDirectory("frames").toFile();
        for (int i = 0; i < 2; i++) {
            Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            frame.eraseColor(FRAME[i]);
            // Clears x and y in 15..84 to 0, which is fully transparent, leaving a 15-pixel border
            // on each side.
            for (int x = 15; x < 85; x++) {
                for (int y = 15; y < 85; y++) {
                    frame.setPixel(x, y, 0);
                }
            }
            // The folder name is the category the screen asks for; files are f0.png and f1.png.
            File file = new File(root, "fashionframe/f" + i + ".png");
            // Creates the fashionframe folder on the first pass; the second finds it already
            // there.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server = ItemScreens.packServer(root);

        FramesActivity activity = Robolectric.buildActivity(FramesActivity.class,
                new Intent().putExtra("image_Uri", photoUri(PHOTO, "frame_photo2.png"))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.fashionframe).performClick();
        // Waits for both the adapter swap and both URLs, so the tap below hits a filled list.
        ItemScreens.waitFor(() -> activity.gvFrames.getAdapter() == activity.server_images_adapter
                && activity.stringArrayImgUrls.size() == 2);

        // A tap before the download asks for it.
        activity.gvFrames.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_and_ad_layout).getVisibility());
        activity.findViewById(R.id.category_download_now).performClick();
        ItemScreens.waitFor(() -> activity.gvFrames.getAdapter() == activity.download_after_show_adapter);
        // Four bundled frames come first, then the two downloaded ones.
        assertEquals(4 + 2, activity.gvFrames.getAdapter().getCount());

        // Position 5 is the second downloaded frame, since position 4 holds f0, so FRAME[1] is
        // expected.
        activity.gvFrames.performItemClick(null, 5, 5);
        assertEquals(FRAME[1], shown(activity).getPixel(2, 2));

        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Bitmap picture = read(shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
        int w = picture.getWidth(), h = picture.getHeight();
        // (2, 2) and (w-3, h-3) fall inside the scaled border; the centre falls in the transparent
        // middle and shows the photo.
        assertEquals(FRAME[1], picture.getPixel(2, 2));
        assertEquals(FRAME[1], picture.getPixel(w - 3, h - 3));
        assertEquals(PHOTO, picture.getPixel(w / 2, h / 2));
    }
}
