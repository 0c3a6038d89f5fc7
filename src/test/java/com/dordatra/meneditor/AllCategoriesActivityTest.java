/*
 * Drives AllCategoriesActivity, the hub that holds the current photo. photo writes a small solid
 * PNG and returns its file Uri, hub starts the screen with that Uri as image_Uri, and shownColour
 * reads the centre pixel of an image view. The tests cover handing the photo to an editor and
 * taking its result back, saving a PNG and opening the share screen, the rating dialog on back,
 * and a save whose file cannot be written.
 */
package com.dordatra.meneditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordatra.meneditor.funFrames.FramesActivity;
import com.dordatra.updates.SharedPrefsData;
import com.dordatra.updates.rating.RateAppEmojiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class AllCategoriesActivityTest {

    /** Writes a solid-colour PNG and returns its file Uri string, as the screens pass pictures on. */
    public static String photo(String name, int color) throws Exception {
        // Solid colour, so any pixel read back, such as the centre one, tells which picture is
        // shown.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * setup runs create, start and resume; the first test reads the shown picture straight after
     * this returns, with no looper idling.
     */
    public static AllCategoriesActivity hub(String imageUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCategoriesActivity.class);
        intent.putExtra("image_Uri", imageUri);
        return Robolectric.buildActivity(AllCategoriesActivity.class, intent).setup().get();
    }

    static int shownColour(ImageView view) {
        // Assumes the view holds a BitmapDrawable; the cast fails otherwise.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void anEditorsResultReplacesThePhoto() throws Exception {
        AllCategoriesActivity hub = hub(photo("start.png", Color.RED));
        ImageView gallery = hub.findViewById(R.id.gallery_image);
        assertEquals(Color.RED, shownColour(gallery));

        // The fabric tile starts FramesActivity; its intent is kept so the result can be matched
        // to it.
        hub.onClickCategories(hub.findViewById(R.id.fabric));
        Intent editor = shadowOf(hub).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), editor.getComponent().getClassName());

        String edited = photo("edited.png", Color.BLUE);
        // Delivers a result as if FramesActivity had finished with RESULT_OK and erase_image
        // holding the edited file's Uri.
        shadowOf(hub).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("erase_image", edited));
        assertEquals(Color.BLUE, shownColour(gallery));
        // The next editor starts from the edited picture.
        hub.onClickCategories(hub.findViewById(R.id.fabric));
        assertEquals(edited, shadowOf(hub).getNextStartedActivity().getStringExtra("image_Uri"));
    }

    @Test
    public void saveWritesAPngAndOpensTheShareScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCategoriesActivity.class);
        intent.putExtra("image_Uri", photo("start.png", Color.GREEN));
        ActivityController<AllCategoriesActivity> screen = Robolectric.buildActivity(AllCategoriesActivity.class, intent).setup();
        AllCategoriesActivity hub = screen.get();
        // Runs any work posted during setup before the save click.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.save).performClick();
        // Advances the main looper 1600 ms so delayed work after the click can run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file as a Uri string in imageToShare-uri.
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes are the PNG signature, so the file really is a PNG; decoding it
        // then confirms a readable image.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

        // Leaving the share screen by its exit brings the hub back, which resets the flag it set.
        Robolectric.buildActivity(SharePhotoActivity.class, share).setup().get().findViewById(R.id.yes).performClick();
        // Takes the hub through a full stop and restart, as when the share screen closes over it.
        screen.pause().stop().restart().start().resume();
        assertEquals("false", hub.GetSharedPreferenceName());
    }

    @Test
    public void backAsksForARatingUntilOneIsGiven() throws Exception {
        AllCategoriesActivity hub = hub(photo("start.png", Color.GREEN));
        View exitPanel = hub.findViewById(R.id.exit_activity);

        // With no recorded rating, back shows the rating dialog and leaves the exit panel hidden.
        hub.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateAppEmojiDialog && dialog.isShowing());
        assertEquals(View.INVISIBLE, exitPanel.getVisibility());

        // Nothing picked: only a request to rate.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please rate first !", ShadowToast.getTextOfLatestToast());
        // Nothing is started, and the dialog, which stays open when no face is picked, is still
        // showing.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // 3: feedback by email to the app's address.
        dialog.findViewById(R.id.face_3).performClick();
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText("More beards");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does; the mail
        // carries the typed feedback.
        Intent mail = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{hub.getString(R.string.account_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More beards", mail.getStringExtra(Intent.EXTRA_TEXT));
        // A rating of 3 is not recorded, so the next back asks again.
        assertFalse(new SharedPrefsData(hub).getRatingDone());

        // 5: the store page, and the rating is recorded.
        hub.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.face_5).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + hub.getPackageName(), store.getDataString());
        assertTrue(new SharedPrefsData(hub).getRatingDone());

        hub.onBackPressed();
        // Once the rating is recorded, back shows no new dialog and opens the exit panel instead.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
    }

    @Test
    public void saveSharesNothingWhenThePictureCantBeWritten() throws Exception {
        AllCategoriesActivity hub = hub(photo("start.png", Color.GREEN));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the ManEditors folder goes: the picture's file can't be opened.
        assertTrue(new File(pictures, "ManEditors").createNewFile());
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The failed write starts no share screen, even after the same 1600 ms wait a working save
        // gets.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
