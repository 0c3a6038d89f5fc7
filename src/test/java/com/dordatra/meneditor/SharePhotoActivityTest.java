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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class SharePhotoActivityTest {

    String picture;
    SharePhotoActivity share;

    /** A saved picture where the hub writes it (Pictures/ManEditors), handed over as the hub does. */
    @Before
    public void openShareScreen() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ManEditors");
        dir.mkdirs();
        File file = new File(dir, "ManEditors_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(file).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePhotoActivity.class);
        intent.putExtra("imageToShare-uri", picture);
        share = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void theChooserCarriesThePictureThroughTheFileProvider() throws Exception {
        share.findViewById(R.id.multiple).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(share.getPackageName() + ".fileprovider", stream.getAuthority());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(in).getPixel(15, 15));
        }
    }

    @Test
    public void wallpaperIsSetToThePicture() throws Exception {
        share.findViewById(R.id.wallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.MAGENTA, wallpaper.getPixel(15, 15));
    }

    @Test
    public void thePhotoButtonShowsTheSamePicture() {
        share.findViewById(R.id.btn_showphoto).performClick();
        Intent show = shadowOf(share).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(picture, show.getStringExtra("imageToShare-uri"));

        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, show).setup().get();
        ImageView shown = photo.findViewById(R.id.iv_final);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(15, 15));
    }
}
