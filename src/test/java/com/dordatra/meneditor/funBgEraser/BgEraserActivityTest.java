/*
 * Robolectric tests, with native graphics, of the background-eraser editor. Each test starts it on
 * a 100x100 photo whose left half is red and whose right half is transparent. The tests drive
 * background choice, image and text stickers, the colour picker, the eraser round trip and
 * category loading, then check views or the composite that done saves. Before each test an empty
 * ContentServer is started on a free port, and the static HairStyleLogicalWork URLs are pointed at
 * it; the server is stopped after each test. Helpers advance the main looper, dispatch
 * single-pointer touches and unwrap bitmap drawables.
 */
package com.dordatra.meneditor.funBgEraser;

import static com.dordatra.meneditor.funHairItems.ItemScreens.pack;
import static com.dordatra.meneditor.funHairItems.ItemScreens.packServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.EraserFunActivitiy;
import com.dordatra.meneditor.LogicalWork.ColorSelectionActivity;
import com.dordatra.meneditor.stickerLogics.StickerImageViewNew;

import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.ContentServer;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgEraserActivityTest {
    /**
     * Colour expected from the background behind the R.id.second entry, used both on the
     * background view and in the saved composite.
     */
    private static final int BACKGROUND_2 = 0xFF1565C0;
    private ContentServer server;

    @Rule
    public TemporaryFolder packs = new TemporaryFolder();

    /** An empty content server, so the packs' lists come back empty whatever runs on 8089. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server pick any free port, which getPort then reports for the URLs
        // below.
        server = ContentServer.start(Files.createTempDirectory("packs").toFile(), 0);
        // These are static, so they must be set before an activity starts and requests its lists.
        HairStyleLogicalWork.urlCategory = "http://127.0.0.1:" + server.getPort() + "/category/";
        HairStyleLogicalWork.urlImges = "http://127.0.0.1:" + server.getPort() + "/images/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A 100x100 photo: left half opaque with the given colour, right half transparent. */
    private static String photoUri(String name, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            // Only x from 0 to 49 is painted; the right half keeps the transparent pixels of a
            // fresh ARGB_8888 bitmap.
            for (int x = 0; x < 50; x++) {
                photo.setPixel(x, y, color);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returned as a file URI string, the form the activity reads from its "image_Uri" extra.
        return Uri.fromFile(file).toString();
    }

    private static BgEraserActivity start() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgEraserActivity.class)
                .putExtra("image_Uri", photoUri("photo.png", Color.RED));
        BgEraserActivity activity = Robolectric.buildActivity(BgEraserActivity.class, intent).setup().get();
        // A zero duration runs only main-looper tasks that are already due, so the screen settles
        // without its clock moving.
        idle(0);
        return activity;
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps done, waits for the save and returns the composite it hands back. */
    private static Bitmap done(BgEraserActivity activity) throws IOException {
        activity.OnClickButtons(activity.findViewById(R.id.done));
        // Two seconds of looper time lets the save finish and the result be set before it is read.
        idle(2);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the saved picture's URI as a string under "erase_image".
        Uri saved = Uri.parse(shadow.getResultIntent().getStringExtra("erase_image"));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and the meta state is 0; x and y are in the view's
        // own coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void backgroundGoesBehindThePhotoAndDoneSavesTheComposite() throws IOException {
        BgEraserActivity activity = start();
        activity.OnClickButtons(activity.findViewById(R.id.backgrounds));
        activity.SelectImageFromDrawable(activity.findViewById(R.id.second));
        assertEquals(BACKGROUND_2, bitmapOf(activity.ivBg).getPixel(5, 5));
        // Fade the photo: the bar's 0 gives alpha 125.
        ((SeekBar) activity.findViewById(R.id.fade_seekbar)).setProgress(0);

        Bitmap composite = done(activity);
        int w = composite.getWidth();
        int h = composite.getHeight();
        // The photo (0.6 of the root width) sits in the middle: outside it and over its
        // transparent right half the background shows; its faded red half is blended with it.
        assertEquals(BACKGROUND_2, composite.getPixel(w / 2, 5));
        // With the photo at 0.6 of the width centred, for example w = 1000, it spans 200 to 800,
        // with red at 200 to 499 and transparency from 500. So 600 (w*3/5) is transparent and 400
        // (w*2/5) is red.
        assertEquals(BACKGROUND_2, composite.getPixel(w * 3 / 5, h / 2));
        int blend = composite.getPixel(w * 2 / 5, h / 2);
        // Alpha 125 of 255 is about 0.49, so red is about 255*0.49 + 0x15*0.51 ≈ 136 and blue
        // about 0xC0*0.51 ≈ 98. The bounds bracket these values, and the hex string is the failure
        // message.
        assertTrue(Integer.toHexString(blend), Color.red(blend) > 100 && Color.red(blend) < 200);
        assertTrue(Integer.toHexString(blend), Color.blue(blend) > 60 && Color.blue(blend) < 150);
    }

    @Test
    public void imageStickersAreAddedMovedScaledDeletedAndLimitedToSix() throws IOException {
        BgEraserActivity activity = start();
        activity.OnClickButtons(activity.findViewById(R.id.sticker_category));
        // Seven taps of the same sticker; the seventh must be refused with the toast, leaving six.
        for (int i = 0; i < 7; i++) {
            activity.SelectImageFromDrawable(activity.findViewById(R.id.first));
        }
        assertEquals("Please remove stickers to add new stickers ", ShadowToast.getTextOfLatestToast());
        assertEquals(6, activity.mViews.size());
        // Lets posted layout work run before the sticker is dragged.
        idle(0);

        StickerImageViewNew sticker = (StickerImageViewNew) activity.mViews.get(5);
        // The sticker added last becomes the current one.
        assertSame(sticker, activity.mCurrentView);
        float x = sticker.getX();
        float y = sticker.getY();
        // A drag from (60,60) to (80,90) must move the sticker by the same (20,30).
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(x + 20, sticker.getX(), 0.01);
        assertEquals(y + 30, sticker.getY(), 0.01);

        int width = sticker.getLayoutParams().width;
        int height = sticker.getLayoutParams().height;
        View scale = sticker.findViewWithTag("iv_scale");
        // Dragging the scale handle by (30,40) must grow the layout width and height by exactly
        // those amounts.
        touch(scale, MotionEvent.ACTION_DOWN, 900, 900);
        touch(scale, MotionEvent.ACTION_MOVE, 930, 940);
        assertEquals(width + 30, sticker.getLayoutParams().width);
        assertEquals(height + 40, sticker.getLayoutParams().height);

        // Deleting removes the sticker from both its parent and mViews, which frees a slot for the
        // next add.
        sticker.findViewWithTag("iv_delete").performClick();
        assertEquals(5, activity.mViews.size());
        assertNull(sticker.getParent());
        activity.SelectImageFromDrawable(activity.findViewById(R.id.first));
        assertEquals(6, activity.mViews.size());
    }

    @Test
    public void textStickerTakesEditedTextColourAndFontAndShowsInTheSavedPicture() throws IOException {
        BgEraserActivity activity = start();
        activity.AddTextBox.performClick();
        assertNotNull(activity.mainStkrtextView);
        idle(0);

        // A double tap on the sticker opens the edit dialog.
        touch(activity.mainStkrtextView, MotionEvent.ACTION_DOWN, 200, 200);
        // A second down at the same spot with no up in between counts as the double tap that opens
        // the editor.
        touch(activity.mainStkrtextView, MotionEvent.ACTION_DOWN, 200, 200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.textEdit_update)).setText("MMMM\nMMMM\nMMMM");
        dialog.findViewById(R.id.setText_inStickerView).performClick();

        // Swatch color5 is expected to be orange (#FFA500), and its background colour must match
        // the text colour.
        activity.onClick(activity.findViewById(R.id.color5));
        // Choosing a font stores it in activity.typeface, which the text view must then use.
        activity.settextfont(activity.findViewById(R.id.font3));
        TextView text = (TextView) activity.mainStkrtextView.getMainView();
        assertEquals("MMMM\nMMMM\nMMMM", text.getText().toString());
        assertEquals(Color.parseColor("#FFA500"), text.getCurrentTextColor());
        assertSame(activity.typeface, text.getTypeface());
        assertEquals(((ColorDrawable) activity.findViewById(R.id.color5).getBackground()).getColor(),
                text.getCurrentTextColor());

        Bitmap composite = done(activity);
        int orange = 0;
        for (int y = 0; y < composite.getHeight(); y++) {
            for (int x = 0; x < composite.getWidth(); x++) {
                int p = composite.getPixel(x, y);
                // Orange (255,165,0) passes with red above 220, green between 130 and 190 and blue
                // below 60. Twelve wide Ms must leave more than 30 such pixels in the composite.
                if (Color.red(p) > 220 && Color.green(p) > 130 && Color.green(p) < 190 && Color.blue(p) < 60) {
                    orange++;
                }
            }
        }
        assertTrue("text pixels: " + orange, orange > 30);
    }

    @Test
    public void colourPickerResultPaintsTheBackground() throws IOException {
        BgEraserActivity activity = start();
        activity.OnClickButtons(activity.findViewById(R.id.bg_color));
        // The colour picker is started for a result, with request code 30.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ColorSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(30, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", "ff0000"));
        Bitmap picture = activity.getScreenShot();
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, 3));
    }

    @Test
    public void eraserResultReplacesThePhotoAndStaysOnReturn() throws IOException {
        // The controller is kept so the lifecycle can be driven again after the result arrives.
        ActivityController<BgEraserActivity> screen = Robolectric.buildActivity(BgEraserActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BgEraserActivity.class).putExtra("image_Uri", photoUri("photo.png", Color.RED))).setup();
        BgEraserActivity activity = screen.get();
        idle(0);
        activity.OnClickButtons(activity.findViewById(R.id.eraser));
        // The eraser opens after a delay, so two seconds pass before its intent is looked for.
        idle(2);
        Intent eraser = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserFunActivitiy.class.getName(), eraser.getComponent().getClassName());
        assertEquals("BgEraser", eraser.getStringExtra("isComingFrom"));

        shadowOf(activity).receiveResult(eraser, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", photoUri("erased.png", Color.GREEN)));
        // (10,10) lies in the returned photo's opaque green left half.
        assertEquals(Color.GREEN, bitmapOf(activity.ivErase).getPixel(10, 10));

        // A trip to the colour picker and back keeps the erased photo.
        screen.pause().stop().restart().start().resume();
        idle(0);
        assertEquals(Color.GREEN, bitmapOf(activity.ivErase).getPixel(10, 10));
    }

    @Test
    public void aCategoryTappedWhileAnotherStillLoadsListsOnlyItsOwnPack() throws Exception {
        // Two background items against one sticker item, so a count of 1 shows which pack the grid
        // lists.
        pack(packs.getRoot(), "background", 0xFFFF0000, 0xFF00FF00);
        pack(packs.getRoot(), "sticker", 0xFF0000FF);
        ContentServer served = packServer(packs.getRoot());
        // Holds the loaders' requests, as a slow server would.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask background work is queued on the paused executor and runs only when runAll is
        // called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            BgEraserActivity activity = start();
            activity.OnClickButtons(activity.findViewById(R.id.backgrounds));
            // 700 ms lets the background loader get started before the sticker category is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            activity.OnClickButtons(activity.findViewById(R.id.sticker_category));
            // Both loaders now finish, the older one included; the grid must still list only the
            // sticker pack's single item.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.gridView.getAdapter().getCount());
        } finally {
            served.stop();
        }
    }

    @Test
    public void underlineTogglesAloneAndShowsOnTheButton() throws IOException {
        BgEraserActivity activity = start();
        activity.AddTextBox.performClick();
        idle(0);
        TextView text = (TextView) activity.mainStkrtextView.getMainView();
        ImageView button = activity.findViewById(R.id.underline);
        activity.onClick(button);
        // Underline is switched on while anti-aliasing stays set, so only the underline flag
        // changes.
        assertTrue(text.getPaint().isUnderlineText());
        assertTrue(text.getPaint().isAntiAlias());
        // Touching the sticker reads its underline back onto the button.
        touch(activity.mainStkrtextView, MotionEvent.ACTION_DOWN, 200, 200);
        // After the touch the button is tinted with colourBgAndSelected in SRC_ATOP mode,
        // reflecting the sticker's underline.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.colourBgAndSelected),
                PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
        activity.onClick(button);
        // A second click clears the underline and keeps anti-aliasing.
        assertTrue(!text.getPaint().isUnderlineText() && text.getPaint().isAntiAlias());
    }
}
