/*
 * Drives the dressing screen under Robolectric with native graphics and checks pixel colours to
 * prove which outfit is shown and which picture comes back. photoUri writes a solid 100x100 PNG
 * into the app cache and hands its file Uri over in "image_Uri". read decodes the Uri the screen
 * returns in "erase_image". colourOf samples a bundled drawable, so the expected colours follow
 * the resources. The tests cover a bundled blazer laid over the photo and returned, the back and
 * exit panel returning the photo untouched, and a category tapped while another pack still loads,
 * served through the hair-items pack helpers.
 */
package com.dordatra.meneditor.funDressing;

import static com.dordatra.meneditor.funHairItems.ItemScreens.pack;
import static com.dordatra.meneditor.funHairItems.ItemScreens.packServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;
import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressingActivityTest {
    /**
     * Opaque colour of the made-up photo; the composite check reads a pixel beside the outfit
     * against it, so it has to differ from the outfit colours sampled.
     */
    static final int PHOTO = 0xFF00BCD4;

    @Rule
    public TemporaryFolder packs = new TemporaryFolder();

    /** A plain photo file, handed over as the hub does. */
    public static String photoUri(int color, String name) throws Exception {
        // PNG is lossless and the bitmap is fully opaque, so each decoded pixel equals the given
        // colour exactly.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // Reusing a name overwrites the earlier file, so each test passes its own name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: Uri string, the form the screen reads from "image_Uri" and the form read parses
        // back.
        return Uri.fromFile(file).toString();
    }

    /** The picture behind a file Uri that a screen hands on. */
    public static Bitmap read(String uri) throws Exception {
        // Only file Uris work here, since the parsed Uri's path is opened as a local file.
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            // decodeStream gives null for an undecodable file, and the callers' getPixel would
            // then throw NullPointerException.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The centre colour of a bundled placeholder. */
    public static int colourOf(int drawable) {
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        // Samples the horizontal centre two pixels above the bottom edge rather than the true
        // centre, the same spot the suit assertions read; for a 100x100 image that is (50, 98).
        return b.getPixel(b.getWidth() / 2, b.getHeight() - 2);
    }

    @Test
    public void bundledBlazerIsLaidOverThePhotoAndDoneReturnsTheComposite() throws Exception {
        String uri = photoUri(PHOTO, "suit_photo.png");
        // setup() runs create, start, resume and makes the window visible, so views and listeners
        // exist before the lookups.
        ActivityController<DressingActivity> screen = Robolectric.buildActivity(DressingActivity.class,
                new Intent().putExtra("image_Uri", uri)).setup();
        DressingActivity activity = screen.get();
        // Runs main-looper work posted within 100 ms of simulated time, so the default suit is
        // drawn before its bitmap is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView suit = activity.findViewById(R.id.imageview_suit);
        Bitmap outfit = ((BitmapDrawable) suit.getDrawable()).getBitmap();
        // Before any choice, the shown suit matches bundled suits_1 at the shared sample spot.
        assertEquals(colourOf(R.drawable.suits_1), outfit.getPixel(outfit.getWidth() / 2, outfit.getHeight() - 2));

        // Opening a category shows Category_layout, and its second button must already carry a
        // thumbnail before its click means anything.
        activity.findViewById(R.id.blazer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Category_layout).getVisibility());
        ImageButton second = activity.findViewById(R.id.second);
        assertNotNull(second.getDrawable());
        second.performClick();
        // Choosing an item hides the category panel again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Category_layout).getVisibility());
        outfit = ((BitmapDrawable) suit.getDrawable()).getBitmap();
        int blazer = colourOf(R.drawable.blazer_2);
        assertEquals(blazer, outfit.getPixel(outfit.getWidth() / 2, outfit.getHeight() - 2));
        // Leaving the app and coming back keeps the chosen outfit.
        screen.pause().stop().restart().start().resume();
        // After resume, idles again so any redraw posted during the restart runs before the blazer
        // is checked once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        outfit = ((BitmapDrawable) suit.getDrawable()).getBitmap();
        assertEquals(blazer, outfit.getPixel(outfit.getWidth() / 2, outfit.getHeight() - 2));

        activity.findViewById(R.id.done).performClick();
        // Idles 1600 ms of simulated time so any delayed work posted by done runs before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The composite comes back as a file Uri string in "erase_image", the same key the exit
        // path uses for the untouched photo.
        Bitmap picture = read(shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
        // Checks use fractions of the returned size, so they hold at any save scale; at 100x100
        // they read (50, 75) inside the outfit and (10, 25) beside it.
        int w = picture.getWidth(), h = picture.getHeight();
        // The outfit (a triangle) covers the bottom middle; the photo shows beside its top.
        assertEquals(blazer, picture.getPixel(w / 2, h * 3 / 4));
        assertEquals(PHOTO, picture.getPixel(w / 10, h / 4));
    }

    @Test
    public void backShowsTheExitPanelWhoseYesReturnsThePhotoUnchanged() throws Exception {
        String uri = photoUri(PHOTO, "suit_photo2.png");
        DressingActivity activity = Robolectric.buildActivity(DressingActivity.class,
                new Intent().putExtra("image_Uri", uri)).setup().get();
        // Opens the jacket panel so the following back press has a panel to close instead of
        // showing the exit panel.
        activity.findViewById(R.id.jacket).performClick();
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Category_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.exit_activity).getVisibility());

        // The on-screen back button brings up the exit panel.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_activity).getVisibility());
        activity.findViewById(R.id.yes).performClick();
        // Yes returns the very Uri string that came in, so the photo goes back unchanged.
        assertEquals(uri, shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aCategoryTappedWhileAnotherStillLoadsListsOnlyItsOwnPack() throws Exception {
        // The blazer pack has two images and the jacket pack one, so a count of 1 can only come
        // from the jacket list.
        pack(packs.getRoot(), "blazer", Color.RED, Color.GREEN);
        pack(packs.getRoot(), "jacket", Color.BLUE);
        ContentServer server = packServer(packs.getRoot());
        // Holds the loaders' requests, as a slow server would.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask background work now queues on the paused executor and runs only at runAll; it
        // is set before the activity starts any loader.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            DressingActivity activity = Robolectric.buildActivity(DressingActivity.class,
                    new Intent().putExtra("image_Uri", photoUri(PHOTO, "suit_photo3.png"))).setup().get();
            activity.findViewById(R.id.blazer).performClick();
            // Lets the blazer load start and queue its request without letting it finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            activity.findViewById(R.id.jacket).performClick();
            // Releases the queued loads of both categories together, so the stale blazer result
            // can arrive alongside the jacket one; the grid must still show only jacket's item.
            background.runAll();
            // Delivers the tasks' main-thread results to the screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.gridView.getAdapter().getCount());
        } finally {
            // Stops the server even when an assertion fails, so its port and thread do not outlive
            // the test.
            server.stop();
        }
    }
}
