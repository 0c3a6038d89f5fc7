/*
 * Robolectric tests of the share screen. Before each test, a solid magenta 30x30 PNG is written to
 * Pictures/ManEditors under external storage, and SharePhotoActivity is started with that file's
 * URI string. One test checks that the share button sends the picture in a chooser through a
 * FileProvider content URI with read permission. Another checks that the wallpaper button passes
 * the same pixels to WallpaperManager, caught by a recording shadow. The third checks that the
 * photo button opens ShowPhotoActivity, which displays the same picture.
 */
package com.dordatra.meneditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.dordatra.updates.ShowPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class SharePhotoActivityTest {

    /**
     * File URI string of the saved picture, set by the setup step and compared with the extra that
     * ShowPhotoActivity receives.
     */
    String picture;
    SharePhotoActivity share;

    /**
     * Robolectric's WallpaperManager shadow can't load on SDK 35 (it names an SDK 36 class), so the
     * wallpaper set is recorded here.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static, so the test can read the bitmap after the click without reaching the shadow
         * instance; it holds the last bitmap passed to setBitmap.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    /** A saved picture where the hub writes it (Pictures/ManEditors), handed over as the hub does. */
    @Before
    public void openShareScreen() throws Exception {
        // As on a device, Pictures lies inside external storage, which the FileProvider exposes.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Making Pictures' parent the external storage root puts the saved file inside the tree
        // the provider can serve.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // A single colour means any probed pixel, such as the centre (15,15), identifies this
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File dir = new File(pictures, "ManEditors");
        dir.mkdirs();
        File file = new File(dir, "ManEditors_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(file).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePhotoActivity.class);
        intent.putExtra("imageToShare-uri", picture);
        // setup() runs create, start and resume, so the buttons exist and are clickable.
        share = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void theChooserCarriesThePictureThroughTheFileProvider() throws Exception {
        share.findViewById(R.id.multiple).performClick();
        // The first started intent is the chooser, which wraps the actual send intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".fileprovider", so the raw file URI is not what
        // gets shared.
        assertEquals(share.getPackageName() + ".fileprovider", stream.getAuthority());
        // Opening the stream through the content resolver proves that the provider maps the URI
        // back to the written PNG.
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(in).getPixel(15, 15));
        }
        // Masking isolates the read-grant bit, so any other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void wallpaperIsSetToThePicture() throws Exception {
        share.findViewById(R.id.wallpaper).performClick();
        // Reads the bitmap that the recording shadow kept when the activity called setBitmap.
        assertEquals(Color.MAGENTA, RecordingWallpaperManager.wallpaper.getPixel(15, 15));
    }

    @Test
    public void thePhotoButtonShowsTheSamePicture() {
        share.findViewById(R.id.btn_showphoto).performClick();
        Intent show = shadowOf(share).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(picture, show.getStringExtra("imageToShare-uri"));

        // Starts the photo screen from the exact intent the button produced, as the system would.
        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, show).setup().get();
        ImageView shown = photo.findViewById(R.id.iv_final);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(15, 15));
    }
}
