package com.dordatra.meneditor.funSeasonAndProfile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatra.hairStyle.AdaptiveBannerAD;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDataBaseCreation;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Puts the user's photo into one of the downloaded season frames ("season" extra true) or
 * profile frames (false). The grid shows the stored frames; a tap lays the chosen frame over the
 * photo, and done saves that picture and returns it under "erase_image" like every editor.
 */
public class SeasonAndProfilePic extends AppCompatActivity {

    // Shared with ImageAdapter and ImagesConvertArrayToBitmap, which fill and show the grid.
    public static boolean season = true;
    public static ArrayList<Bitmap> season_Or_profile_bitmaps = new ArrayList<Bitmap>();
    public static ArrayList<String> season_images = new ArrayList<String>();
    public static SqlDataBaseCreation sqlDataBaseCreation;
    public static HairStyleLogicalWork hairStyleLogicalWork_obj;
    public static GridView gridView;
    public static ImageAdapter server_images_adapter;

    int widthPx, heightPx;
    Uri imgUri;
    Bitmap bitmapPhoto, bitmapFramed;
    ImageView ivFramed;
    ImageButton ibBack, ibDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_and_profile_pic);

        SharedPreferenceStore sharedPreferenceStore_obj = new SharedPreferenceStore(this);
        sharedPreferenceStore_obj.setTime(0);
        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);
        new AdaptiveBannerAD().showAdaptiveBanner(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;

        season = getIntent().getBooleanExtra("season", true);
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmapPhoto = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }
        // An unreadable image closes the screen with no result.
        if (bitmapPhoto == null) {
            finish();
            return;
        }
        // Until a frame is chosen, done returns the photo as it came.
        bitmapFramed = bitmapPhoto;
        ivFramed = findViewById(R.id.imageview_framed);
        ivFramed.setImageBitmap(bitmapFramed);

        gridView = findViewById(R.id.gridView);
        sqlDataBaseCreation = new SqlDataBaseCreation(this);
        server_images_adapter = new ImageAdapter(this);
        new ImagesConvertArrayToBitmap().execute();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the shared bitmap list, so that list must stay in the
                // grid's order. Each pick starts from the original photo, never from an earlier
                // framed one.
                bitmapFramed = putPhotoInFrame(bitmapPhoto, season_Or_profile_bitmaps.get(position));
                ivFramed.setImageBitmap(bitmapFramed);
                // The grid is hidden so the framed photo can be seen; back shows it again.
                gridView.setVisibility(View.GONE);
            }
        });

        ibBack = findViewById(R.id.back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ibDone = findViewById(R.id.done);
        ibDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri imagesUri = hairStyleLogicalWork_obj.saveBitmap(bitmapFramed, SeasonAndProfilePic.this);
                // If the save fails, no result is set, so the caller keeps its photo.
                if (imagesUri != null) {
                    Intent in = new Intent();
                    in.putExtra("erase_image", imagesUri.toString());
                    setResult(RESULT_OK, in);
                }
                finish();
            }
        });
    }

    public Bitmap resizeImageToNewSize(Bitmap sourceBitmap, int newWidth, int newHeight) {
        return hairStyleLogicalWork_obj.resizeImageToNewSize(sourceBitmap, newWidth, newHeight);
    }

    /**
     * The photo is scaled to cover the frame and centred under it; each frame pixel is then laid
     * over it by its alpha, so the photo shows through the frame's clear parts.
     */
    Bitmap putPhotoInFrame(Bitmap photo, Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        // The larger ratio makes the photo cover the frame in both directions, the excess then
        // being cropped. For example, a 600x800 frame and a 1200x900 photo give ratios 0.5 and
        // 0.889, so scale 0.889 and a 1067x800 cover.
        float scale = Math.max((float) w / photo.getWidth(), (float) h / photo.getHeight());
        // Rounding can land one pixel short of the frame; the max keeps the cover at least w by h,
        // so the read below stays inside it.
        Bitmap cover = Bitmap.createScaledBitmap(photo, Math.max(w, Math.round(photo.getWidth() * scale)),
                Math.max(h, Math.round(photo.getHeight() * scale)), true);
        int[] photoPx = new int[w * h];
        int[] framePx = new int[w * h];
        // The offsets centre the crop: for the 1067x800 cover and 600x800 frame, x starts at 233
        // and y at 0. The stride is w because the arrays are frame-sized.
        cover.getPixels(photoPx, 0, w, (cover.getWidth() - w) / 2, (cover.getHeight() - h) / 2, w, h);
        frame.getPixels(framePx, 0, w, 0, 0, w, h);
        for (int i = 0; i < framePx.length; i++) {
            int a = Color.alpha(framePx[i]);
            // Alpha 255 gives the frame colour, 0 gives the photo and 128 about half of each.
            // Color.rgb sets alpha to 255, so the result is always opaque.
            photoPx[i] = Color.rgb(
                    (Color.red(framePx[i]) * a + Color.red(photoPx[i]) * (255 - a)) / 255,
                    (Color.green(framePx[i]) * a + Color.green(photoPx[i]) * (255 - a)) / 255,
                    (Color.blue(framePx[i]) * a + Color.blue(photoPx[i]) * (255 - a)) / 255);
        }
        // The result has the frame's size, not the photo's.
        return Bitmap.createBitmap(photoPx, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * With a frame chosen, back shows the grid again; otherwise it leaves without a result, so
     * the hub keeps its photo.
     */
    @Override
    public void onBackPressed() {
        // gridView is static and can still be null here.
        if (gridView != null && gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore sharedPreferenceStore_obj = new SharedPreferenceStore(this);
        sharedPreferenceStore_obj.setTime(0);
    }
}
