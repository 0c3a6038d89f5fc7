/*
 * Robolectric tests, with native graphics, of the cricket studio flow. The first test follows the
 * main screen's cricket button through picking a photo, done, and the eraser into
 * CricketStudioActivity, and checks that the photo's colour arrives. The second starts the studio
 * on a half-transparent photo, downloads a background from a local ContentServer acting as HTTP
 * proxy, applies it, adds stickers up to the cap, saves and checks the layering in the shared
 * picture. The static helpers advance the looper, write PNGs and find started activities.
 */
package com.dordatra.meneditor.funCircket;

import static com.dordatra.meneditor.funDressing.DressingActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordatra.meneditor.EraserFunActivitiy;
import com.dordatra.meneditor.LogicalWork.TendingDataBase;
import com.dordatra.meneditor.MainScreenActivity;
import com.dordatra.meneditor.SharePhotoActivity;
import com.dordatra.meneditor.funHairItems.ItemScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CricketStudioActivityTest {
    /**
     * Blue of the photo's subject; BACKGROUND below is the yellow of the downloaded background.
     */
    static final int PHOTO = 0xFF1565C0;
    static final int BACKGROUND = 0xFFFFEB3B;

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static File png(Bitmap bitmap, File file) throws Exception {
        // Creates missing parents so nested paths such as photoApp/trendybg3.png can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Intent next(Activity activity, Class<?> target) {
        Intent intent;
        // Skips intents without a component or aimed at another class; it returns null once the
        // queue is empty.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(target.getName())));
        return intent;
    }

    @Test
    public void cricketButtonCropsThenErasesThenOpensTheStudio() throws Exception {
        // The storage permission is granted first so the cricket button goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        main.findViewById(R.id.cricket_icon).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = png(photo, new File(main.getExternalFilesDir(null), "cricket.png"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        main.findViewById(R.id.done).performClick();
        // 1600 ms lets the done step finish and launch the eraser.
        idle(1600);

        Intent eraser = next(main, EraserFunActivitiy.class);
        assertEquals("CricketMain", eraser.getStringExtra("isComingFrom"));
        EraserFunActivitiy erase = Robolectric.buildActivity(EraserFunActivitiy.class, eraser).setup().get();
        erase.findViewById(R.id.done_eraser).performClick();
        // 600 ms lets the eraser save and start the studio.
        idle(600);
        Intent studio = next(erase, CricketStudioActivity.class);
        // The studio must receive a picture whose centre still has the photo's colour.
        Bitmap handed = read(studio.getStringExtra("image_Uri"));
        assertEquals(PHOTO, handed.getPixel(handed.getWidth() / 2, handed.getHeight() / 2));
    }

    @Test
    public void downloadedBackgroundAndStickersAreSavedWithThePhoto() throws Exception {
        File root = Files.createTempDirectory("trendy").toFile();
        Bitmap bg = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bg.eraseColor(BACKGROUND);
        png(bg, new File(root, "photoApp/trendybg3.png"));
        ContentServer server = ContentServer.start(root, 0);
        // With these proxy properties, plain HTTP requests go to the local server, which answers
        // from root, where trendybg3.png was written.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // The erased photo: its left half is transparent, its right half is the subject.
            Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
            // Columns 40 to 79 hold the subject; columns 0 to 39 stay transparent.
            for (int x = 40; x < 80; x++) {
                for (int y = 0; y < 80; y++) {
                    photo.setPixel(x, y, PHOTO);
                }
            }
            File file = png(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "erased.png"));
            CricketStudioActivity activity = Robolectric.buildActivity(CricketStudioActivity.class,
                    new Intent().putExtra("image_Uri", Uri.fromFile(file).toString())).setup().get();
            idle(100);

            activity.findViewById(R.id.cricket_bg).performClick();
            assertEquals(View.VISIBLE, activity.relGrid.getVisibility());
            // Child 3 is the fourth cell, the trendybg_3 entry; the first tap starts its download.
            activity.gvLayout.getChildAt(3).findViewById(R.id.imageView1).performClick();
            // The download runs off the main thread, so the status text is polled until it reports
            // success.
            ItemScreens.waitFor(() -> activity.tvDownload.getText().toString().contains("downloaded successfully"));
            TendingDataBase db = new TendingDataBase(activity);
            // A finished download is recorded in the database under the name trendybg_3.
            assertEquals("trendybg_3", db.ExistTrendyName("trendybg_3"));
            assertEquals("trendybg_3", db.getName());
            db.Close();
            idle(100);
            // Once downloaded, the cell's download badge is hidden.
            assertEquals(View.INVISIBLE, activity.gvLayout.getChildAt(3).findViewById(R.id.download_bgs).getVisibility());
            // Tapping the downloaded cell applies it as the background and hides the grid.
            activity.gvLayout.getChildAt(3).findViewById(R.id.imageView1).performClick();
            assertEquals(View.INVISIBLE, activity.relGrid.getVisibility());
            Bitmap shown = ((BitmapDrawable) activity.ivBg.getDrawable()).getBitmap();
            assertEquals(BACKGROUND, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

            // Six sticker taps, each from a freshly opened sticker grid.
            for (int i = 0; i < 6; i++) {
                activity.findViewById(R.id.cricket_stickers).performClick();
                idle(50);
                activity.gvStickers.getChildAt(0).findViewById(R.id.imageView_cricket).performClick();
            }
            ViewGroup stage = activity.findViewById(R.id.rootRelative_Layout);
            int stickers = 0;
            for (int i = 0; i < stage.getChildCount(); i++) {
                stickers += stage.getChildAt(i) instanceof StickerImageViewCricket ? 1 : 0;
            }
            // Only five sticker views end up on the stage, so the sixth tap adds none.
            assertEquals(5, stickers);

            activity.findViewById(R.id.save).performClick();
            Intent share = next(activity, SharePhotoActivity.class);
            Bitmap picture = read(share.getStringExtra("imageToShare-uri"));
            int w = picture.getWidth(), h = picture.getHeight();
            // The expected sticker colour is dhoni_1's pixel at (32,32), which must land at the
            // saved picture's centre, over photo and background.
            int sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dhoni_1).getPixel(32, 32);
            assertEquals(sticker, picture.getPixel(w / 2, h / 2));
            // w/6 falls in the photo's transparent left half, where the background shows; 5w/6
            // falls on the subject; (3,3) is background.
            assertEquals(BACKGROUND, picture.getPixel(w / 6, h / 2));
            assertEquals(PHOTO, picture.getPixel(w * 5 / 6, h / 2));
            assertEquals(BACKGROUND, picture.getPixel(3, 3));
        } finally {
            // Clearing the proxy properties keeps later tests from sending HTTP through the
            // stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }
}
