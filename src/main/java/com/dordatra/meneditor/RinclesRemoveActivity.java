/*
 * Lets the user paint over a picture passed in by URI and hands back the edited result. onCreate
 * decodes the image from the "image_Uri" extra and scales it to fit the screen minus a 100 dp
 * band. It places the image in an ImageDemo inside the paint layout, which is sized to match the
 * bitmap, and the seek bar feeds brush sizes to that view. Done renders the paint layout into a
 * bitmap, writes it as a PNG in app storage and returns its file URI. Back replaces the drawing
 * view with a fresh one on the same decoded bitmap.
 */
package com.dordatra.meneditor;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.ViewsHandling.ImageDemo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import photoeditor.manmakeup.handsome.R;

public class RinclesRemoveActivity extends AppCompatActivity {

    ImageButton ibBack,ibDone,ibHelp;
    SeekBar seekBarThreshold;
    /**
     * relParent is the container of the most recently highlighted button, kept so ResetColour can
     * return it to the default colour; relPaint hosts the drawing view.
     */
    RelativeLayout relPaint, relParent;
    ImageDemo ivDemo;
    /**
     * Scaled source picture; every ImageDemo, including the one made by back, is built on this
     * bitmap.
     */
    Bitmap bitmapDemo;
    int widthPx, heightPx;
    float densityPx;
    ProgressDialog progressDialog;
    /**
     * Name of the preferences file that records whether the help hint was dismissed.
     */
    String firstTimeOnly = "FirstTimeOnly";


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_removepimple);

        SharedPreferenceStore store = new SharedPreferenceStore(this);
        // Zeroes the time value kept by SharedPreferenceStore; onRestart and onResume do the same,
        // so it is reset each time this screen comes to the front.
        store.setTime(0);

        relPaint = findViewById(R.id.paintlayout);
        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        seekBarThreshold = findViewById(R.id.seek_thresold);
        ibHelp = findViewById(R.id.help);
        TextView tvBack = findViewById(R.id.back_text);
        TextView tvDone = findViewById(R.id.done_text);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        densityPx = getResources().getDisplayMetrics().density;

        // If the URI cannot be opened, is stays null and decodeStream returns null. The close then
        // throws into its empty catch, and resizeImageToNewSize catches its own exception and
        // returns null, so the check below ends the screen.
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image_Uri")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapDemo = BitmapFactory.decodeStream(is);
        try { is.close(); } catch (Exception e) { }
        // The target height keeps 100 dp of the screen for the toolbars: at density 3 on a 2340 px
        // tall screen, the image must fit in 2040 px.
        bitmapDemo = resizeImageToNewSize(bitmapDemo, widthPx, (int) (heightPx - (densityPx * 100)));

        if (bitmapDemo == null) {
            super.finish();
            return;
        }

        ivDemo = new ImageDemo(this, bitmapDemo);
        relPaint.addView(ivDemo);
        // The paint layout is sized to the bitmap, so the later capture of that layout has the
        // picture's exact size.
        relPaint.getLayoutParams().width = bitmapDemo.getWidth();
        relPaint.getLayoutParams().height = bitmapDemo.getHeight();

        handleClicks();
        handleSeekBar();
    }

    void handleClicks()
    {

        // Back discards the drawing view and adds a new one on the same bitmapDemo, so the edit
        // starts over; the button's container is highlighted, then cleared after 300 ms.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                relPaint.removeAllViews();
                ResetColour(v, true);
                ivDemo = new ImageDemo(RinclesRemoveActivity.this, bitmapDemo);
                relPaint.addView(ivDemo);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ResetColour(v, false);
                    }
                }, 300);
            }
        });



        ibDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                progressDialog = ProgressDialog.show(RinclesRemoveActivity.this,"Please Wait","Image is processing");
                ResetColour(v, true);

                // The 500 ms delay lets the progress dialog and the highlight appear before the
                // capture and the file write run on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is saved while another app's activity is on top; the dialog is
                        // still dismissed and the screen stays open.
                        if (!isApplicationSentToBackground(getApplicationContext())) {

                            // getScreenShot returns null on failure, and saveBitmap then returns
                            // null as well.
                            Uri result = saveBitmap(getScreenShot());
                            Intent resultIntent = new Intent();

                            // The caller reads the saved file URI under this key. A failed
                            // save sets no result, so the caller keeps its picture, as after back.
                            resultIntent.putExtra("erase_image_blendmish", String.valueOf(result));


                            if (result != null) setResult(RESULT_OK, resultIntent);
                            finish();

                        }
                        ResetColour(v, false);
                             progressDialog.dismiss();

                    }
                }, 500);
            }
        });

        // GetSharedPreferenceHelp returns null until the hint is dismissed once, so equals throws
        // and the empty catch leaves the help button and text visible.
        final TextView tvHelp = findViewById(R.id.help_text);
        try {
            if(GetSharedPreferenceHelp().equals("yes")){
                ibHelp.setVisibility(View.INVISIBLE);
                tvHelp.setVisibility(View.INVISIBLE);
            }
       }catch (Exception e){}


        // Dismissing the hint stores "yes", which hides it on every later visit.
        ibHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibHelp.setVisibility(View.INVISIBLE);
                tvHelp.setVisibility(View.INVISIBLE);
                SharedPreferenceHelp("yes");
            }
        });
    }

    void handleSeekBar()
    {

        seekBarThreshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarThreshold.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        // The progress is set before the max and before the listener exists, so the starting value
        // 10 never reaches the brush.
        seekBarThreshold.setProgress(10);
        seekBarThreshold.setMax(25);
        seekBarThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Values below 5 are ignored, so the brush keeps its last size and only moves
                // within 5 to 25.
                if (progress >= 5)
                    ivDemo.BrushSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Empties the app's cache folder, removing the folder itself as well; any exception is
     * dropped.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing each child recursively before its parent. The first failed
     * delete stops the walk and returns false, leaving the remaining entries. A null or
     * nonexistent path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns the stored flag, or null when it was never written.
     */
    public String GetSharedPreferenceHelp() {
        SharedPreferences settings;
        String watchedHelp = null;
        settings = getSharedPreferences(firstTimeOnly, MODE_PRIVATE);
        watchedHelp = settings.getString("isWatchedHelpScreen",watchedHelp);

        System.out.println("!!!!!!!!!!!!! checkFirst "+watchedHelp);

        return watchedHelp;
    }


    /**
     * With isSelected true, the previously highlighted container goes back to the default colour.
     * The parent of v, which must be a RelativeLayout, gets the selected gradient and becomes
     * relParent. With false, only the current relParent is reset, and it stays stored.
     */
    public void ResetColour(View v, boolean isSelected)
    {
        if (isSelected)
        {
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);

            relParent = (RelativeLayout) v.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        }
        else
        {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Writes the value under the same file and key that GetSharedPreferenceHelp reads.
     */
    public void SharedPreferenceHelp(String value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = getSharedPreferences(firstTimeOnly, MODE_PRIVATE);
        editor = settings.edit();

        editor.putString("isWatchedHelpScreen",value);

        editor.apply();
        editor.commit();
    }


    /**
     * Draws the paint layout into a new ARGB bitmap of the layout's measured size. The transparent
     * background leaves uncovered pixels transparent in the saved PNG. Any failure, such as a zero
     * measured size, is logged and null is returned.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;

        try {

            RelativeLayout relativeLayout = findViewById(R.id.paintlayout);
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);//transparent background

            int width = relativeLayout.getMeasuredWidth();
            int height = relativeLayout.getMeasuredHeight();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            relativeLayout.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * Looks only at the top activity of the first running task. It returns true when that activity
     * belongs to another package, and false when it is this app's or the list is empty.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled by tapping outside it. Yes finishes without setting a
        // result, so the caller gets RESULT_CANCELED; No only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("    Do you want to exit ? ")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RinclesRemoveActivity.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapDemo != null)
            bitmapDemo = null;

        // When the screen goes away, the views of the blendmish layout are removed and the cache
        // folder is emptied.
        RelativeLayout rl_main = findViewById(R.id.blendmish_layout);
        rl_main.removeAllViewsInLayout();
        deleteCache(RinclesRemoveActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SharedPreferenceStore store = new SharedPreferenceStore(this);
        store.setTime(0);

    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore store = new SharedPreferenceStore(this);
        store.setTime(0);
    }

    /**
     * Scales by one factor, the smaller of the width and height ratios, so the image fits inside
     * the target and keeps its shape; smaller images are enlarged. For example, 2000×1500 into
     * 1080×2040 gives ratios 0.54 and 1.36; 0.54 is used, giving 1080×810. On any exception, such
     * as a null bitmap, the input is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int width, int height) {

        try {
            int currentWidth = bitmap.getWidth();
            int currentHeight = bitmap.getHeight();
            float newheight = height;
            float newwidth = width;

            // scale to fit inside the target size, keeping the aspect ratio
            if (currentHeight != height || currentWidth != width) {
                float ratio = 1;
                if (newwidth / currentWidth < newheight / currentHeight) ratio = newwidth / currentWidth;
                else ratio = newheight / currentHeight;

                newheight = currentHeight * ratio;
                newwidth = currentWidth * ratio;
            }
            // This also runs when the size already matches, then with unchanged dimensions; the
            // int casts drop any fraction.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newwidth, (int) newheight, true);
        } catch (Exception ex) {

        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG to files/ManEditors/Temp/temp_100.png, and the fixed name means
     * each save replaces the last one. Returns the file's URI, or null for a null or recycled
     * bitmap or a failed write.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        Uri uri;
        uri = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = String.valueOf(getFilesDir());
            File tempFolder = new File(path + "/ManEditors/Temp");
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }

            String imageFileName = "temp";
            File imageFile = new File(tempFolder, String.format("%s_%d.png", imageFileName, 100));

            // An existing file is deleted and recreated empty before the stream opens it.
            if (imageFile.exists()) {

                if (imageFile.delete()) {

                    try {
                        imageFile.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            FileOutputStream imageOutStream;

            try {
                imageOutStream = new FileOutputStream(imageFile);
                // A failed open or write returns null, as for a missing bitmap.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream);
                imageOutStream.close();
                if (!written) return null;

            } catch (Exception ex) {
                return null;
            }
            // The media store insert is attempted after the file is written, and any failure is
            // ignored, so the returned URI does not depend on it.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, imageFileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
            // The returned URI is a file URI for app-private storage, not a media store row: the
            // media store refuses a _data path there (Android 11+).
            uri = Uri.fromFile(imageFile.getAbsoluteFile());
            try {
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
            }
            System.out.println("imageFile" + imageFile);
        }
        return uri;
    }
}
