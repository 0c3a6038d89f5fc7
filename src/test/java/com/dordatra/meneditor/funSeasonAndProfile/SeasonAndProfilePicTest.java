/*
 * Tests the season and profile frame flow from the category hub: a first tap downloads both frame
 * lists from a local content server into the shared SQL store, a later tap opens
 * SeasonAndProfilePic, and a chosen frame drawn over the photo is returned. A second test checks
 * that MainScreenActivity's static busy flag clears when a list is empty or its folder is missing.
 * Frames get a 10-pixel solid border around a clear middle. The static URLs and the busy flag are
 * set before the hub is built, and waitFor drives the main looper while downloads run on other
 * threads.
 */
package com.dordatra.meneditor.funSeasonAndProfile;

import static com.dordatra.meneditor.AllCategoriesActivityTest.hub;
import static com.dordatra.meneditor.AllCategoriesActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.AllCategoriesActivity;
import com.dordatra.meneditor.MainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class SeasonAndProfilePicTest {

    /** A frame: a solid border of the given colour around a clear middle. */
    static void writeFrame(File file, int width, int height, int color) throws Exception {
        // For a 60x80 frame, x 0 to 9 and 50 to 59 and y 0 to 9 and 70 to 79 are border, so (2, 2)
        // is border and (30, 40) is clear.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean border = x < 10 || y < 10 || x >= width - 10 || y >= height - 10;
                frame.setPixel(x, y, border ? color : Color.TRANSPARENT);
            }
        }
        // Creates the season or profile folder the server lists as a category.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper while background tasks work, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms, hence the 10 s limit; idle() runs whatever the background
        // threads posted meanwhile.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last check after the loop reports a timeout as an ordinary assertion failure.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theSeasonButtonPutsThePhotoIntoADownloadedFrame() throws Exception {
        File root = Files.createTempDirectory("frames").toFile();
        writeFrame(new File(root, "season/season_1.png"), 60, 80, Color.RED);
        writeFrame(new File(root, "season/season_2.png"), 60, 80, Color.YELLOW);
        writeFrame(new File(root, "profile/profile_1.png"), 60, 60, Color.CYAN);
        writeFrame(new File(root, "profile/profile_2.png"), 60, 60, Color.MAGENTA);
        ContentServer server = ContentServer.start(root, 0);
        try {
            // Both URLs must point at this server before the hub is built and tapped.
            HairStyleLogicalWork.urlCategory = "http://127.0.0.1:" + server.getPort() + "/category/";
            HairStyleLogicalWork.urlImges = "http://127.0.0.1:" + server.getPort() + "/images/";
            // Cleared so the first tap starts a download instead of seeing a busy state left by
            // another test.
            MainScreenActivity.isReadingAndDownloadingImages = false;
            AllCategoriesActivity hub = hub(photo("photo.png", Color.BLUE));

            // An empty store: the first tap downloads both lists into it.
            hub.onClickCategories(hub.findViewById(R.id.season_frames));
            // The store is read only after the download has finished with it (it opens and closes
            // the shared database for each pair). The busy flag holds until then: the lists are
            // emptied as the download ends.
            waitFor(() -> {
                // Checked on every poll, so the lists never empty while the flag still reads busy.
                assertTrue(MainScreenActivity.isReadingAndDownloadingImages
                        || DownloadSeasonAndProfilePicImages.season_image_urls.isEmpty());
                return !MainScreenActivity.isReadingAndDownloadingImages;
            });
            // Both season frames are stored, and profile_1 can be read back by its name.
            assertEquals(2, AllCategoriesActivity.sqlDataBaseCreation.SeasonImagesSize().size());
            assertNotNull(AllCategoriesActivity.sqlDataBaseCreation.RetrieveProfileImagesFromDB("profile_1"));
            assertEquals("season", AllCategoriesActivity.sqlDataBaseCreation.getName());

            // A complete store: the next tap opens the season screen.
            hub.onClickCategories(hub.findViewById(R.id.season_frames));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // The hub's next started intent targets the season screen with the season extra set to
            // true.
            Intent open = shadowOf(hub).getNextStartedActivity();
            assertEquals(SeasonAndProfilePic.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("season", false));

            // Builds the screen from the hub's own intent, so it reads the same extras.
            SeasonAndProfilePic screen = Robolectric.buildActivity(SeasonAndProfilePic.class, open).setup().get();
            waitFor(() -> SeasonAndProfilePic.gridView.getAdapter() != null);
            assertEquals(2, SeasonAndProfilePic.gridView.getAdapter().getCount());
            // Index 1 holds season_2, still 80 pixels tall as written.
            assertEquals(80, SeasonAndProfilePic.season_Or_profile_bitmaps.get(1).getHeight());

            // Selects the yellow season_2 frame.
            SeasonAndProfilePic.gridView.performItemClick(null, 1, 1);
            screen.findViewById(R.id.done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            String result = shadowOf(screen).getResultIntent().getStringExtra("erase_image");
            Bitmap framed = BitmapFactory.decodeFile(Uri.parse(result).getPath());
            // The result keeps the frame's 60x80 size; (2, 2) lies in the yellow border and (30,
            // 40) in the clear middle, where the blue photo shows.
            assertEquals(60, framed.getWidth());
            assertEquals(80, framed.getHeight());
            assertEquals(Color.YELLOW, framed.getPixel(2, 2));
            assertEquals(Color.BLUE, framed.getPixel(30, 40));
            // A pair is deleted by its season image name.
            assertEquals(1, (int) AllCategoriesActivity.sqlDataBaseCreation.deleteRecordData("season_1"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBusyFlagClearsWhenAListIsEmptyOrMissing() throws Exception {
        File root = Files.createTempDirectory("frames").toFile();
        // Empty folders make both lists come back empty.
        new File(root, "season").mkdirs();
        new File(root, "profile").mkdirs();
        ContentServer server = ContentServer.start(root, 0);
        try {
            HairStyleLogicalWork.urlCategory = "http://127.0.0.1:" + server.getPort() + "/category/";
            MainScreenActivity.isReadingAndDownloadingImages = false;
            AllCategoriesActivity hub = hub(photo("photo.png", Color.BLUE));

            // Both lists come back empty.
            hub.onClickCategories(hub.findViewById(R.id.season_frames));
            waitFor(() -> !MainScreenActivity.isReadingAndDownloadingImages);

            // The season list comes back, the profile list does not.
            writeFrame(new File(root, "season/season_1.png"), 60, 80, Color.RED);
            // delete removes the now-empty profile folder, so its list is missing on the next tap.
            new File(root, "profile").delete();
            hub.onClickCategories(hub.findViewById(R.id.season_frames));
            // The flag must clear again when a list is missing, not only when it is empty.
            waitFor(() -> !MainScreenActivity.isReadingAndDownloadingImages);
        } finally {
            server.stop();
        }
    }
}
