/*
 * Hosts a photo editor screen: the image passed in by URI is decoded, resized and shown over a
 * selectable background, where the user can pan, pinch-scale and rotate it, flip it, add up to
 * five stickers, send a temp copy to EraserFunActivitiy and save the composed layout. Gesture
 * detectors feed listener classes that only update shared fields (scale, rotation, focus point),
 * and onTouch then rebuilds the image matrix from those fields. The layout's measured size, read
 * once in a pre-draw callback, centers the image and creates the detectors before any touch can
 * arrive. Toolbar clicks all go through ClickCricketButtons, and the erased image comes back
 * through onActivityResult.
 */
package com.dordatra.meneditor.funCircket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.icu.util.Calendar;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.EraserFunActivitiy;
import com.dordatra.meneditor.LogicalWork.TendingDataBase;
import com.dordatra.meneditor.SharePhotoActivity;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;
import com.dordatra.meneditor.stickerLogics.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Also acts as the touch listener of the photo view, which RotatePanZoomHair attaches.
 */
public class CricketStudioActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Container for the background, the photo and every sticker; getScreenShot draws it as the
     * saved image and MoveListener clamps the focus to its size.
     */
    public static RelativeLayout rootRelative_Layout;
    /**
     * Stickers in the order they were added; onTop moves a sticker to the end.
     */
    public ArrayList<View> mViews;
    /**
     * The one sticker currently in edit mode, or null before any sticker is added.
     */
    public StickerImageViewCricket mCurrentView;
    public CricketStudioAdapter cricketStudioAdapter_obj;
    public NumberProgressBar numberProgressBar;
    public TextView tvDownload;
    public RelativeLayout relDownloading;
    public RelativeLayout relParent;
    public ImageView ivBg, ivGallery;
    ImageButton ivFlip;
    public TendingDataBase dbForTrendy_obj;
    public Bitmap bitmapConverting;
    public RelativeLayout relGrid;
    public GridView gvLayout;
    public RelativeLayout relGridSticker;
    GridView gvStickers;
    /**
     * Unflipped resized photo; flips are always computed from it, so repeated toggles don't
     * compound.
     */
    Bitmap originalBitmap;
    Bitmap bitmapGallery;
    ImageButton ivCloseDownload;
    RelativeLayout relExit;
    CricketStickersAdapter cricketStickers_Adapter_obj;
    ProgressDialog pbDialog;
    /**
     * widthPx and heightPx hold the display size before layout and the root layout size
     * afterwards; bitmapGalleryWidth and bitmapHeight are the resized photo's size, used to center
     * it.
     */
    int heightPx, widthPx, bitmapGalleryWidth, bitmapHeight;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    LinearLayout lnrButtons;
    /**
     * imgEraseUri is the last source that was decoded; imgUri is the temp copy that the eraser
     * button sends.
     */
    Uri imgEraseUri;
    Uri imgUri = null;
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Image alpha on the 0 to 255 scale applied in onTouch; 255 is fully opaque.
     */
    private int mAlpha = 255;
    /**
     * Point in root layout pixels where the photo's center is placed.
     */
    public float mFocusX = 0.f, mFocusY = 0.f;
    /**
     * Reused for the photo's transform; RotatePanZoomHair posts onto it, and onTouch resets and
     * rebuilds it.
     */
    private Matrix mMatrix = new Matrix();
    public float mRotationDegrees = 0.f;
    /**
     * Running pinch scale, starting at 0.8, so a 1000 px wide photo is first drawn 800 px wide.
     */
    public float mScaleFactor = .8f;
    /**
     * Lower bound applied in RotatePanZoomHair.
     */
    private float minScaleFactor = 0.3f;

    /**
     * Number of stickers on screen; addStickerImage refuses to add more once it exceeds 4.
     */
    int stickerVal = 0;
    /**
     * Matched in onActivityResult to recognise the eraser's result.
     */
    int RequestCode = 221;
    /**
     * True while the photo is shown unflipped.
     */
    boolean isFlip = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cricket_editor);


        // Display size is used until layout is measured. imageUriHandle and adapterHandling size
        // their bitmaps and cells from these values before onPreDraw replaces them.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        widthPx = displayMetrics.widthPixels;
        heightPx = displayMetrics.heightPixels;
        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);

        // Wires the exit confirmation panel that onBackPressed shows.
        exitAndAdHandle();

        dbForTrendy_obj = new TendingDataBase(this);
        rootRelative_Layout = findViewById(R.id.rootRelative_Layout);
        lnrButtons = findViewById(R.id.cricket_button_layout);
        ivBg = findViewById(R.id.bg_imageView);
        ivGallery = findViewById(R.id.gallery_imageView);

        ivFlip = findViewById(com.ads.control.R.id.flip);

        gvLayout = findViewById(R.id.grid_layout);
        gvStickers = findViewById(R.id.grid_layout_stickers);
        relGrid = findViewById(R.id.grid_RelativeLayout);
        relGridSticker = findViewById(R.id.grid_RelativeLayout_stickers);
        relDownloading = findViewById(R.id.downloading_layout);
        tvDownload = findViewById(R.id.download_text);
        ivCloseDownload = findViewById(R.id.close_download_layout);
        numberProgressBar = findViewById(R.id.number_progress_bar);
        relDownloading.setVisibility(View.INVISIBLE);
        // Needs ivGallery and ivBg found above, and uses the display-size widthPx and heightPx.
        imageUriHandle();

        // Once the root layout is measured, center the image in it and set up the gestures
        rootRelative_Layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so this runs only once; a second run would post another scale and
                // translation onto the matrix, which RotatePanZoomHair does not reset.
                rootRelative_Layout.getViewTreeObserver().removeOnPreDrawListener(this);
                heightPx = rootRelative_Layout.getMeasuredHeight();
                widthPx = rootRelative_Layout.getMeasuredWidth();
                System.out.println("###### width " + widthPx + " #### height" + heightPx);
                RotatePanZoomHair(widthPx, heightPx);
                return true;
            }
        });

        // The flip button's parent starts as the highlighted cell, so the first toolbar click has
        // one to reset.
        relParent = (RelativeLayout) ivFlip.getParent();
        relGrid.setVisibility(View.INVISIBLE);
        // Runs after imageUriHandle and before layout, so the grid cells are sized from the
        // display size.
        adapterHandling();
        ivCloseDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relDownloading.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Hides the exit confirmation panel and wires its buttons: yes finishes the activity, no just
     * hides the panel again.
     */
    void exitAndAdHandle(){

        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
            }
        });
    }

    void imageUriHandle() {
        // The caller must pass an image_Uri extra, since Uri.parse throws on null.
        imgEraseUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imgEraseUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A failed open or undecodable data leaves bitmapGallery null, and the activity finishes
        // below; close on a null stream throws, which the empty catch absorbs.
        bitmapGallery = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }
        if (bitmapGallery == null) {
            finish();
            return;
        }

        bitmapGallery = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapGallery, widthPx, heightPx);
        // Kept as the unflipped source for flip toggles.
        originalBitmap = bitmapGallery;

        // This temp copy's URI is what the eraser button passes on.
        imgUri = hairStyleLogicalWork_obj.saveBitmapTemp(originalBitmap, this);
        // Used by RotatePanZoomHair and onTouch to center the scaled photo on the focus point.
        bitmapGalleryWidth = bitmapGallery.getWidth();
        bitmapHeight = bitmapGallery.getHeight();

        ivGallery.setImageBitmap(bitmapGallery);
        ivBg.setImageBitmap(hairStyleLogicalWork_obj.resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.background_1), widthPx, heightPx));
    }

    /**
     * Builds the background grid with cells a third of the width and height and the sticker grid
     * with square cells a quarter of the width; on a 1080 × 1920 display that is 360 × 640 and 270
     * × 270.
     */
    void adapterHandling() {

        cricketStudioAdapter_obj = new CricketStudioAdapter(CricketStudioActivity.this, widthPx/3 , heightPx/3);
        gvLayout.setAdapter(cricketStudioAdapter_obj);

        // Created here, before any sticker can be added.
        mViews = new ArrayList<>();
        relGridSticker.setVisibility(View.INVISIBLE);

        cricketStickers_Adapter_obj = new CricketStickersAdapter(CricketStudioActivity.this, widthPx / 4 , widthPx / 4);
        gvStickers.setAdapter(cricketStickers_Adapter_obj);
        // Replaces the background set in imageUriHandle, since this runs after it in onCreate.
        ivBg.setImageResource(R.drawable.trendybg0);
    }

    /**
     * Moves edit mode to the given sticker and turns it off on the previous one, so only one
     * sticker is in edit mode at a time.
     */
    private void setCurrentEdit(StickerImageViewCricket mCurrentView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        this.mCurrentView = mCurrentView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Handles every toolbar button. Any sticker being edited leaves edit mode, and the tapped
     * button's parent cell is highlighted.
     */
    public void ClickCricketButtons(View view) {

        if (relParent != null)
            relParent.setBackgroundResource(R.color.button_default);

        // The tapped button's parent becomes the highlighted cell; the branches below reset it
        // when their action ends or their grid closes.
        relParent = (RelativeLayout) view.getParent();
        relParent.setBackgroundResource(R.drawable.gradient_selected);

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        switch (view.getId()) {

            // Toggles the background grid and always hides the sticker grid, so at most one grid
            // is open.
            case R.id.cricket_bg:
                relGridSticker.setVisibility(View.INVISIBLE);
                if (relGrid.getVisibility() != View.INVISIBLE){
                    relParent.setBackgroundResource(R.color.button_default);
                    relGrid.setVisibility(View.INVISIBLE);
                }else
                    relGrid.setVisibility(View.VISIBLE);
                break;

            case R.id.cricket_stickers:
                relGrid.setVisibility(View.INVISIBLE);
                if (relGridSticker.getVisibility() != View.INVISIBLE){
                    relParent.setBackgroundResource(R.color.button_default);
                    relGridSticker.setVisibility(View.INVISIBLE);
                }else
                    relGridSticker.setVisibility(View.VISIBLE);
                break;

            case R.id.cricket_eraser:
                // The dialog is dismissed in this same pass, right after the eraser is started.
                pbDialog = ProgressDialog.show(CricketStudioActivity.this, "Please Wait", "Image is processing");
                relGrid.setVisibility(View.INVISIBLE);
                relGridSticker.setVisibility(View.INVISIBLE);

                // The eraser only starts while the app is in the foreground; its result comes back
                // to onActivityResult under RequestCode.
                if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext()) == false) {
                    Intent intent = new Intent(CricketStudioActivity.this,EraserFunActivitiy.class);
                    intent.putExtra("image_Uri", imgUri.toString());
                    intent.putExtra("isComingFrom", "CricketEditor");
                    startActivityForResult(intent, RequestCode);
                }
                relParent.setBackgroundResource(R.color.button_default);
                pbDialog.dismiss();
                break;
            case R.id.save:
                pbDialog = ProgressDialog.show(CricketStudioActivity.this, "Please Wait", "Image is saving");
                // Captures the whole root layout (background, photo and stickers) and hands it to
                // saveBitmap; a null URI shows a failure toast.
                Uri savedImageUri = hairStyleLogicalWork_obj.saveBitmap(getScreenShot(), this);
                if (savedImageUri == null) {
                    Toast.makeText(this, "Failed ", Toast.LENGTH_SHORT).show();
                } else if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext())) {
                    final File file = new File(savedImageUri.getPath());
                    AsyncTask<Void, Void, Void> asyncTask_obj = new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            String path = savedImageUri.getPath();
                            file.delete();
                            if (file.exists()) {
                                file.delete();
                            }
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
                            return null;
                        }
                    };
                    asyncTask_obj.execute();
                } else {
                    Intent intent = new Intent(CricketStudioActivity.this, SharePhotoActivity.class);
                    intent.putExtra("imageToShare-uri", savedImageUri.toString());
                    startActivity(intent);
                }

                relParent.setBackgroundResource(R.color.button_default);
                pbDialog.dismiss();
                break;
            case com.ads.control.R.id.flip:
                relGrid.setVisibility(View.INVISIBLE);
                relGridSticker.setVisibility(View.INVISIBLE);
                // There is nothing to flip while the photo view has no bitmap.
                if (ivGallery.getDrawable() == null || ((BitmapDrawable) ivGallery.getDrawable()).getBitmap() == null) {
                    return;
                }
                System.out.println("^^^^^ val " + isFlip);
                if (isFlip) {
                    isFlip = false;
                    System.out.println("^^^^^ val " + isFlip);
                    // Built from originalBitmap, so toggling alternates between two states instead
                    // of stacking flips.
                    ivGallery.setImageBitmap(HairStyleLogicalWork.flip(originalBitmap, 2));
                    ivFlip.setImageResource(R.drawable.flip_2);
                } else {
                    isFlip = true;
                    System.out.println("^^^^^ val " + isFlip);
                    ivGallery.setImageBitmap(originalBitmap);
                    ivFlip.setImageResource(R.drawable.flip);
                }
                relParent.setBackgroundResource(R.color.button_default);
                break;
        }
    }

    /**
     * Sets the starting matrix: scale by mScaleFactor, then translate so the scaled photo's center
     * sits on the layout center. A 1000 × 800 photo at 0.8 draws 800 × 640; in a 1080 × 1920
     * layout the focus is (540, 960) and the offset is (140, 640). It also attaches the touch
     * listener and creates the detectors, so onTouch never runs before they exist.
     */
    public void RotatePanZoomHair(int widthPx, int heightPx) {
        mFocusX = widthPx / 2.0f;
        mFocusY = heightPx / 2.0f;
        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ivGallery.setOnTouchListener(this);
        float bitmapWidthDraw = bitmapGalleryWidth * mScaleFactor;
        float bitmapHeightDraw = bitmapHeight * mScaleFactor;
        float halfOfBitmapWidth = bitmapWidthDraw / 2;
        float halfOfBitmapHeight = bitmapHeightDraw / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // With the default 0.8 this does not run; at or below 0.3 the factor is set to 0.3 and a
        // second scale is posted on top of the first.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }

        mMatrix.postTranslate(mFocusX - (halfOfBitmapWidth), mFocusY - (halfOfBitmapHeight));
        ivGallery.setImageMatrix(mMatrix);
        System.out.println("MFocus X:" + mFocusX + "MFocus Y:" + mFocusY + "New X:" + (mFocusX - halfOfBitmapWidth) + "New Y:" + (mFocusY - halfOfBitmapHeight));

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener(this));
    }

    /**
     * Stores the bytes under the category name in TendingDataBase and returns true only if open,
     * insert and close all finish without an exception; the database is closed on failure too.
     */
    public boolean SaveSeasonImageInDB(String image_cat_name, byte[] season_image) {

        System.out.println("####### season_image " + season_image);
        System.out.println("####### image_cat_name " + image_cat_name);
        boolean is_insert = false;
        try {
            dbForTrendy_obj.Open();
            dbForTrendy_obj.InsertImages(image_cat_name, season_image);
            dbForTrendy_obj.Close();
            is_insert = true;
        } catch (Exception e) {
            dbForTrendy_obj.Close();
            is_insert = false;
        }
        return is_insert;
    }

    /**
     * Adds a sticker from a drawable resource as a full-size child of the root layout and makes it
     * the one in edit mode. stickerVal is checked before the increment, so counts 0 to 4 pass and
     * at most five stickers exist at once.
     */
    public void addStickerImage(int res) {
        if (stickerVal > 4) {
            Toast.makeText(this, "Please remove stickers to add new stickers ", Toast.LENGTH_SHORT).show();
            return;
        }
        final StickerImageViewCricket iv = new StickerImageViewCricket(getApplicationContext());
        iv.setImageResource(res);
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% sticker adding");
        iv.setOperationListener(new StickerImageViewCricket.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting frees a slot by decrementing the count.
                mViews.remove(iv);
                rootRelative_Layout.removeView(iv);
                stickerVal--;
            }

            @Override
            public void onEdit(StickerImageViewCricket stickerView) {
                // Moves edit mode to the tapped sticker and raises it above the others in the root
                // layout; mCurrentView is already non-null here, because adding a sticker sets it.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                mCurrentView.bringToFront();

                if (relParent != null)
                    relParent.setBackgroundResource(R.color.button_default);
            }

            @Override
            public void onTop(StickerImageViewCricket stickerView) {
                // Moves the sticker to the end of mViews; if it is already last, the list stays as
                // it is.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        rootRelative_Layout.addView(iv, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(iv);
        setCurrentEdit(iv);
        stickerVal++;
    }

    /**
     * Renders the root layout and all its children into a new ARGB_8888 bitmap of its measured
     * size. The background is made transparent first, so only the drawn children appear. Returns
     * null if creating or drawing throws, such as with a zero measured size.
     */
    public Bitmap getScreenShot() {

        Bitmap bitmap = null;
        try {
            RelativeLayout relativeLayout = findViewById(R.id.rootRelative_Layout);
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            relativeLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Runs a single ping to a fixed host and waits for it, returning true only on exit code 0; the
     * calling thread is blocked meanwhile. Elapsed time is logged but only measured on Android 7.0
     * and later, where the android.icu Calendar exists; older versions log 0.
     */
    public boolean isOnlineDataPass() {
        long startTime = 0, endTime = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //use Calender for phones running on Nougat or latest
            Calendar calendar_obj = Calendar.getInstance();
            startTime = calendar_obj.getTimeInMillis();
        }
        try {
            Process process_obj = Runtime.getRuntime().exec("/system/bin/ping -c 1 8.8.8.8");
            int exitValue = process_obj.waitFor();
            boolean reachable = (exitValue == 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //use Calender for phones running on Nougat or latest
                Calendar calendar_obj = Calendar.getInstance();
                endTime = calendar_obj.getTimeInMillis();
            }
            Log.i("NetWork check Time", "" + (endTime - startTime));

            return reachable;
        } catch (IOException e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //use Calender for phones running on Nougat or latest
                Calendar calendar_obj = Calendar.getInstance();
                endTime = calendar_obj.getTimeInMillis();
            }
            Log.i("NetWork check Time", endTime - startTime + "");

        } catch (InterruptedException e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //use Calender for phones running on Nougat or latest
                Calendar calendar_obj = Calendar.getInstance();
                endTime = calendar_obj.getTimeInMillis();
            }
            Log.i("NetWork check Time", endTime - startTime + "");
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //use Calender for phones running on Nougat or latest
                Calendar calendar_obj = Calendar.getInstance();
                endTime = calendar_obj.getTimeInMillis();
            }
            Log.i("NetWork check Time", "" + (endTime - startTime));
            throw e;
        }
        return false;
    }

    /**
     * Takes the erased image from the erase_image extra and makes it the new working photo:
     * resized, measured, stored as originalBitmap and copied to a new temp URI, so a later erase
     * starts from this result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCode && resultCode == RESULT_OK) {
            String eraseImageUri = data.getStringExtra("erase_image");
            imgEraseUri = Uri.parse(eraseImageUri);

            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(imgEraseUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            bitmapGallery = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapGallery, widthPx, heightPx);
            bitmapGalleryWidth = bitmapGallery.getWidth();
            bitmapHeight = bitmapGallery.getHeight();

            originalBitmap = bitmapGallery;
            imgUri = hairStyleLogicalWork_obj.saveBitmapTemp(bitmapGallery, this);
            // Keeps the current flip state. The matrix still uses the old size until the next
            // touch recomputes it from bitmapGalleryWidth and bitmapHeight.
            if(!isFlip)
                ivGallery.setImageBitmap(HairStyleLogicalWork.flip(originalBitmap, 2));
            else
                ivGallery.setImageBitmap(bitmapGallery);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first back press closes any open grid; only when both grids are hidden does it show the
     * exit panel.
     */
    @Override
    public void onBackPressed() {

        if (relGrid.getVisibility() == View.VISIBLE || relGridSticker.getVisibility() == View.VISIBLE) {
            relGrid.setVisibility(View.INVISIBLE);
            relGridSticker.setVisibility(View.INVISIBLE);
        } else
            relExit.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the bitmap references, clears the cache through HairStyleLogicalWork.deleteCache, and
     * asks the runtime to run finalizers and collect garbage.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (bitmapGallery != null) {
            bitmapGallery = null;
        }
        if (originalBitmap != null) {
            originalBitmap = null;
        }

        HairStyleLogicalWork.deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Feeds every event to all four detectors, whose listeners update scale, rotation and focus,
     * then rebuilds the matrix from those fields. It resets, scales, rotates about half the scaled
     * size (the scaled photo's center), then moves that center onto the focus point. A 1200 × 900
     * photo at 0.5 has halves of 300 and 225; with focus (500, 700) it is shifted by (200, 475).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        Log.i("iaminfc", " ontouch  = ");
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);
        // Touching the photo takes the current sticker out of edit mode.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        // The toolbar hides while a finger is down. getAction is unmasked, so secondary-pointer
        // events match neither branch, and the toolbar returns only when the last finger lifts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lnrButtons.setVisibility(View.INVISIBLE);
        }else if (event.getAction() == MotionEvent.ACTION_UP) {
            lnrButtons.setVisibility(View.VISIBLE);
        }

        final float bitmapWidthDraw = bitmapGalleryWidth * mScaleFactor;
        final float bitmapHeightDraw = bitmapHeight * mScaleFactor;
        float halfOfBitmapWidth = bitmapWidthDraw / 2;
        float halfOfBitmapHeight = bitmapHeightDraw / 2;

        // Reset on each event, so the matrix reflects the current fields instead of adding up
        // earlier events.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, halfOfBitmapWidth, halfOfBitmapHeight);
        mMatrix.postTranslate(mFocusX - (halfOfBitmapWidth), mFocusY - (halfOfBitmapHeight));
        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(mMatrix);
        imageView.setAlpha(mAlpha);

        return true;

    }

    /**
     * Consumes shove gestures without changing any state; the activity passed to the constructor
     * is not kept.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        private ShoveListener(CricketStudioActivity activity) {
        }

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies into the running factor with no bound here; 0.8 with a pinch step of 1.25
            // gives 1.0.
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtracts each delta from the total angle that onTouch rotates by.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Shifts the focus by the finger movement; with a 1080 px wide root, an x of 1070
            // moved by 30 reaches 1100 and is clamped to 1080.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // Keep the focus point inside the root layout
            if (mFocusX <= 0) {
                mFocusX = 0;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            }
            if (mFocusX > rootRelative_Layout.getWidth()) {
                mFocusX = rootRelative_Layout.getWidth();
            }
            if (mFocusY > rootRelative_Layout.getHeight()) {
                mFocusY = rootRelative_Layout.getHeight();
            }
            return true;
        }
    }
}
