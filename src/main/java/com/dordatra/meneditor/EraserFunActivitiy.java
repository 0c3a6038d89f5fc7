/*
 * Loads the picture named by the intent's Uri, scales it to fit the screen, and hosts an
 * EraserViewTouch where the user erases, auto-erases, repairs or zooms, with undo, redo and brush
 * sliders. Tool buttons set the view's four state flags and mode and show the slider panels that
 * tool uses, while two layout fields remember which button's parent is highlighted. On Done the
 * edited bitmap is written as a PNG under the app's files directory and imgUri is switched to that
 * file. The Uri then goes to CricketStudioActivity or back to the caller as a result, depending on
 * the intent's routing key. onCreate builds the view before any listener can fire, since every
 * listener works on it.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.ViewsHandling.EraserViewTouch;
import com.dordatra.meneditor.funCircket.CricketStudioActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import photoeditor.manmakeup.handsome.R;

public class EraserFunActivitiy extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public LinearLayout brush_offset_layout;
    public RelativeLayout threshold_layout;
    public RelativeLayout smoothness_layout;
    public SeekBar seek_brush, seek_offset, seek_threshold, seek_smooth;
    public RelativeLayout mainLayout;
    ImageButton ibAutoEraser, ibEraser, ibRepair, ibZoom, ibBgColor, ibUnDo, ibRedo, ibDoneErase, ibCloseAd;
    /**
     * Parent layout of the tool button now shown as selected; it starts as the zoom button's
     * parent, matching the zoom state the view is put in at startup, and ResetColour moves the
     * highlight from it.
     */
    RelativeLayout relParent;
    /**
     * Which of the two background drawables the main layout shows; flipped on each press of the
     * background button.
     */
    boolean isTransparent = false;
    String comingFrom;
    boolean isAdLoaded;
    /**
     * Highlight holder for momentary buttons (undo, redo, background), kept apart from relParent
     * so their 300 ms flash never clears the selected tool.
     */
    RelativeLayout relResetColorBg;
    ProgressDialog progressDialog;

    boolean isAdmobNativeShow = true;
    EraserViewTouch eraserViewTouch;
    /**
     * Decoded input, resized in onCreate; on Done it is replaced by the edited bitmap from the
     * view before saving.
     */
    Bitmap bitmapInputStream;
    /**
     * Starts as the Uri from the intent; saveBitmap replaces it with the saved file's Uri.
     */
    Uri imgUri = null;
    /**
     * Created with the activity, so posted work runs on the main thread, where the views may be
     * changed.
     */
    Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_eraser);
        // The same store call with 0 runs again in onRestart and onResume.
        new SharedPreferenceStore(this).setTime(0);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        ibAutoEraser = (ImageButton) findViewById(R.id.auto_eraser);
        ibEraser = (ImageButton) findViewById(R.id.eraser);
        ibRepair = (ImageButton) findViewById(R.id.repair);
        ibZoom = (ImageButton) findViewById(com.ads.control.R.id.zoom);
        ibBgColor = (ImageButton) findViewById(R.id.bg_color);

        ImageButton adButton = (ImageButton) findViewById(R.id.ad);

        ibUnDo = (ImageButton) findViewById(R.id.undo);
        ibRedo = (ImageButton) findViewById(R.id.redo);
        ibDoneErase = (ImageButton) findViewById(R.id.done_eraser);


        TextView auto_erase_text = findViewById(R.id.auto_erase_text);
        TextView eraser_text = findViewById(R.id.eraser_text);
        TextView zoom_text = findViewById(R.id.zoom_text);
        TextView repair_text = findViewById(R.id.repair_text);
        TextView bg_color_text = findViewById(R.id.bg_color_text);
        TextView undo_text = findViewById(R.id.undo_text);
        TextView redo_text = findViewById(R.id.redo_text);
        TextView ad_text = findViewById(com.ads.control.R.id.ad_text);
        TextView done_eraser_text = findViewById(R.id.done_eraser_text);



        brush_offset_layout = (LinearLayout) findViewById(R.id.brush_offset_layout);
        threshold_layout = (RelativeLayout) findViewById(R.id.threshold_layout);
        smoothness_layout = (RelativeLayout) findViewById(R.id.smoothness_layout);
        seek_brush = (SeekBar) findViewById(R.id.seek_brush);
        seek_offset = (SeekBar) findViewById(R.id.seek_offset);
        seek_threshold = (SeekBar) findViewById(R.id.seek_threshold);
        seek_smooth = (SeekBar) findViewById(R.id.seek_smoothness);

        // The zoom tool starts selected, so its button's parent gets the highlight and becomes
        // relParent.
        relParent = (RelativeLayout) findViewById(com.ads.control.R.id.zoom).getParent();
        relParent.setBackgroundResource(R.drawable.gradient_selected);

        // Undo's parent starts unhighlighted; this only seeds relResetColorBg so the first flash
        // has a holder to reset.
        relResetColorBg = (RelativeLayout) findViewById(R.id.undo).getParent();
        relResetColorBg.setBackgroundResource(R.color.button_default);

        // The intent carries the source image as a Uri string and a routing key that is read only
        // when Done is pressed.
        String imgPath = getIntent().getStringExtra("image_Uri");
        comingFrom = getIntent().getStringExtra("isComingFrom");

        imgUri = Uri.parse(imgPath);

        // A failed open leaves inputStream null and only prints the trace; the decode result is
        // checked below.
        InputStream inputStream = null;
        try {
          inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapInputStream = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }
        // An unreadable "image_Uri" closes the screen here, before any view is built on it.
        if (bitmapInputStream == null) {
            super.finish();
            return;
        }
        // Fits the bitmap inside the screen width and the screen height less 120 dp. Example: a
        // 1080×2340 screen at density 3 gives a 1080×1980 box, and a 3000×4000 photo scales by
        // min(0.36, 0.495)=0.36 to 1080×1440.
        bitmapInputStream = resizeImageToNewSize(bitmapInputStream, getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - (120 * getResources().getDisplayMetrics().density)));

        eraserViewTouch = new EraserViewTouch(this, bitmapInputStream);
        rootLayout.addView(eraserViewTouch);

        // The view starts in zoom state with no brush, matching the highlighted zoom button; the
        // sliders stay hidden until a brush tool is chosen.
        eraserViewTouch.UpdateCategoryBrush(false, false);
        eraserViewTouch.autoeraserState = false;
        eraserViewTouch.eraserState = false;
        eraserViewTouch.zoomState = true;
        eraserViewTouch.repairState = false;


        // Undo and redo only flash their button for 300 ms; the tool highlight and the view's mode
        // are left as they are.
        ibUnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ResetColourUndoRedoBgColor(view, true);
                eraserViewTouch.undo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view, false);
                    }
                }, 300);

            }
        });

        ibRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColourUndoRedoBgColor(view, true);
                eraserViewTouch.redo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view, false);
                    }
                }, 300);
            }
        });

        ibDoneErase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Log.i("iaminer", " eraser done");
                // The save runs 500 ms later on the main thread, after the dialog and the button
                // highlight have been shown.
                progressDialog = ProgressDialog.show(EraserFunActivitiy.this, "Please Wait now", "Image is processing");
                ResetColour(view, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If another app's activity is on top by then, nothing is saved: the
                        // highlight and dialog are cleared and the screen stays open.
                        if (isApplicationSentToBackground(getApplicationContext())) {

                            ResetColour(view, false);
                            progressDialog.dismiss();
                            Log.i("iaminer", "if eraser isApplicationSentToBackground");

                        } else {
                            Log.i("iaminer", "else eraser isApplicationSentToBackground");
                            // The edited image from the view replaces the field, so the saved file
                            // holds the user's changes.
                            bitmapInputStream = eraserViewTouch.getBitmap();
                            Log.i("iaminer", "eraser " + bitmapInputStream);
                            if (bitmapInputStream != null) {
                                // saveBitmap rewrites imgUri to the saved file, so the Uri passed
                                // onward below points to the erased image, not the one this screen
                                // was opened with; a failed save leaves the one it was opened with.
                                saveBitmap(bitmapInputStream);
                                // comingFrom comes straight from the intent extra and is
                                // dereferenced here, so callers must always pass "isComingFrom".
                                if (comingFrom.equals("CricketMain"))
                                    startActivity(new Intent(EraserFunActivitiy.this, CricketStudioActivity.class).putExtra("image_Uri", imgUri.toString()));
                                else if (comingFrom.equals("CricketEditor"))
                                    setResult(RESULT_OK, new Intent().putExtra("erase_image", imgUri.toString()));
                                else
                                    setResult(RESULT_OK, new Intent().putExtra("erase_image", imgUri.toString()));

                                finish();
                                progressDialog.dismiss();
                                ResetColour(view, true);
                            }
                        }
                    }
                }, 500);


            }
        });

        // Each tool button sets exactly one of the view's four state flags, highlights its own
        // button and shows the panels that tool uses. Auto erase is mode 2 with the auto brush,
        // and shows threshold plus brush/offset.
        ibAutoEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserViewTouch.autoeraserState = true;
                eraserViewTouch.eraserState = false;
                eraserViewTouch.zoomState = false;
                eraserViewTouch.repairState = false;
                eraserViewTouch.setMode(2);

                eraserViewTouch.UpdateCategoryBrush(false, true);
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });

        // Manual erase is mode 0 with the normal brush; it shows brush/offset and smoothness and
        // hides threshold.
        ibEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ResetColour(view, true);

                eraserViewTouch.autoeraserState = false;
                eraserViewTouch.eraserState = true;
                eraserViewTouch.zoomState = false;
                eraserViewTouch.repairState = false;

                eraserViewTouch.setMode(0);
                eraserViewTouch.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);
            }
        });

        // Repair is mode 1 with the normal brush and shows only the brush/offset panel.
        ibRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserViewTouch.autoeraserState = false;
                eraserViewTouch.eraserState = false;
                eraserViewTouch.zoomState = false;
                eraserViewTouch.repairState = true;
                eraserViewTouch.setMode(1);
                eraserViewTouch.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });

        // Zoom sets no mode; it clears the brush and hides all three panels, as at startup.
        ibZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserViewTouch.autoeraserState = false;
                eraserViewTouch.eraserState = false;
                eraserViewTouch.zoomState = true;
                eraserViewTouch.repairState = false;
                eraserViewTouch.UpdateCategoryBrush(false, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });

        // The button flashes for 300 ms, and each press swaps the icon and the main layout's
        // background between the two drawables.
        ibBgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                ResetColourUndoRedoBgColor(view, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view, false);
                    }
                }, 300);
                if (!isTransparent) {
                    ibBgColor.setImageResource(R.drawable.trans_icon1);
                    mainLayout.setBackgroundResource(R.drawable.transparent_2);
                    isTransparent = true;
                } else {
                    ibBgColor.setImageResource(R.drawable.trans_icon2);
                    mainLayout.setBackgroundResource(R.drawable.transparent_1);
                    isTransparent = false;
                }
            }
        });

        // All panels start hidden because the view starts in zoom state.
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        // Each listener is attached after setProgress, so these starting values are not sent to
        // the view at startup; it keeps its own settings until a slider moves. Brush width is
        // progress + 8, so 0–100 maps to 8–108 and the starting 30 would give 38.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);
        seek_brush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserViewTouch.setPaintStrokeWidth(progress + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Offset 0–200 is passed unchanged; the start value 100 sits at the middle.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserViewTouch.OffsetDistance(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Threshold 0–50 is passed unchanged; its panel is shown only in auto-erase mode.
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserViewTouch.sethresoldSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Smoothness is progress + 2, so 0–40 gives 2–42 and the start value 15 would give 17; its
        // panel is shown only for manual erase.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserViewTouch.setSmoothness(progress + 2);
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
     * Removes the app cache directory and everything in it; any exception from the walk is
     * swallowed, so a partial delete goes unreported.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, children before their directory, since a directory must be empty for
     * delete to succeed. It stops and returns false at the first entry that cannot be deleted,
     * leaving the rest; null, or a path that is neither file nor directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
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
     * With true, the old holder goes back to the default colour and the clicked view's parent,
     * which must be a RelativeLayout, becomes the highlighted holder. With false, the current
     * holder is reset but kept, so a later true still clears it.
     */
    public void ResetColour(View view, boolean isSelected) {
        if (isSelected) {
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);

            relParent = (RelativeLayout) view.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);

        } else {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Same scheme as ResetColour but on relResetColorBg, so momentary buttons flash without
     * touching the selected tool's highlight.
     */
    public void ResetColourUndoRedoBgColor(View view, boolean isSelected) {
        if (isSelected) {
            if (relResetColorBg != null)
                relResetColorBg.setBackgroundResource(R.color.button_default);

            relResetColorBg = (RelativeLayout) view.getParent();
            relResetColorBg.setBackgroundResource(R.drawable.gradient_selected);

        } else {
            if (relResetColorBg != null) {
                relResetColorBg.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Looks at the single top task and reports background when its top activity belongs to another
     * package; an empty list counts as foreground. From Android 5.0 the system may return only the
     * caller's own tasks, in which case this reports false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * True as soon as any network from getAllNetworkInfo reports CONNECTED; a missing service or
     * array gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Asks before leaving. Yes finishes without setResult, so a caller waiting for a result gets
     * RESULT_CANCELED; No only closes the non-cancelable dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("    Do you want to exit ? ")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
    }

    /**
     * Drops references and clears the view's undo and redo lists, then empties the cache directory
     * and asks the runtime for finalization and a collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        isAdmobNativeShow = false;
        if (bitmapInputStream != null) {
            bitmapInputStream = null;
        }
        // The views removed are those under rootRelative12, looked up here, not the rootLayout
        // that the eraser view was added to in onCreate.
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative12);
        rootLayout.removeAllViews();

        // eraserViewTouch is null when onCreate ended early on an unreadable image.
        if (eraserViewTouch != null) {
            eraserViewTouch.UndoArray.clear();
            eraserViewTouch.RedoArray.clear();
        }
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        new SharedPreferenceStore(this).setTime(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        new SharedPreferenceStore(this).setTime(0);
    }

    /**
     * Uses the smaller of the two axis ratios, so the result fits inside the box; images smaller
     * than the box are scaled up. Example: 500×500 into 1080×1980 uses min(2.16, 3.96)=2.16 and
     * gives 1080×1080. On any exception the source bitmap is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap src, int newSizeWidth, int newSizeHeight) {
        Bitmap bmp = src;
        try {


            float width = src.getWidth();

            float height = bmp.getHeight();
            float newWidth = newSizeWidth;

            float newHeight = newSizeHeight;

            // One scale for both axes keeps the aspect ratio
            if (height != newHeight || width != newWidth) {
                float scaleWidth = newWidth / width;
                float scaleHeight = newHeight / height;
                float scale = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;


                // The int casts below truncate, so a result like 1439.9 becomes 1439.
                newHeight = height * scale;
                newWidth = width * scale;

            }

            bmp = Bitmap.createScaledBitmap(src, (int) (newWidth), (int) (newHeight), true);


            return bmp;
        } catch (Exception ex) {

        }
        return bmp;
    }

    /**
     * Writes to filesDir/ManEditors/Temp/temp_100.png; the name is fixed, so each save overwrites
     * the previous one. A null or recycled bitmap is ignored and leaves imgUri as it was.
     */
    public void saveBitmap(Bitmap bitmapData) {

        if (bitmapData != null && !bitmapData.isRecycled()) {

            String destinationStr = String.valueOf(this.getFilesDir());

            File myPath = new File(destinationStr + "/ManEditors/Temp");
            myPath.mkdirs();
            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            Log.i("iaminer", "eraser savebitmap");
            String fname = "temp";
            myPath = new File(myPath, String.format("%s_%d.png", fname, 100));

            try {
                // A failed open or write leaves imgUri at the picture this screen was opened with
                // and inserts no MediaStore entry.
                FileOutputStream out = new FileOutputStream(myPath);
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                boolean written = bitmapData.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                if (!written) return;
            } catch (Exception ex) {
                Log.i("iaminer", "eraser save exception " + ex);
                return;
            }


            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, myPath.getAbsolutePath());
            // imgUri changes only after a successful write, and before the insert, whose returned
            // Uri is not used.
            imgUri = Uri.fromFile(myPath.getAbsoluteFile());

            // The media store refuses a _data path in app-private storage (Android 11+); the file
            // Uri is what the caller gets either way.
            try {
                this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
            }
            Log.i("iaminer", "eraser savebitmap end");

        }

    }
}
