/*
 * Face-accessory editor. The photo from "image_Uri" is fitted to the screen and shown under a
 * second, same-sized ImageView that draws the chosen item through an image matrix. A category tap
 * opens its panel, where CheckCatDownloadorNot fills the grid with stored or bundled images. A
 * grid tap on a category that is not downloaded opens the download panel instead. Gesture
 * listeners change the shared scale, rotation and focus fields, and onTouch rebuilds the matrix
 * from them. Apply flattens both views into the photo with getScreenShot; done saves that picture
 * and returns its Uri, and the exit panel returns the original Uri.
 */
package com.dordatra.meneditor.funFaceItems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dordatra.hairStyle.AdmobAdaptiveBanner;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDBHelper;
import com.dordatra.meneditor.LogicalWork.TinyImagedDb;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Face accessories (goggles, caps, earrings) laid over the photo, in the pattern of HairItemsActivity:
 * each category shows four bundled items and, online, its server pack, which can be downloaded into
 * the image stores. A picked item is moved, scaled and rotated by touch, faded, flipped, then applied;
 * done returns the picture as "erase_image".
 */
public class FaceItemsActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Overwritten with the category name on every preference read or write, so it holds the last
     * category used.
     */
    public static String MY_PREFERENCES;
    public String TAG = "FaceItemsActivity";
    /**
     * Created with the activity on the main thread, so the delayed runnables below run there.
     */
    Handler handler = new Handler();

    HairStyleLogicalWork hairStyleLogicalWork_obj;
    SqlDBHelper sqlDbHelper;
    TinyImagedDb tinyImagedDb;
    FaceItemsConvertArrayToBitmap faceItemsConvertArrayToBitmap;
    FaceItemsDownloadImage faceItemsDownloadImage;
    public ShowFaceItemsDownloadedAdapter server_images_adapter;
    public DownloadedFaceItemsAdapter download_after_show_adapter;

    ArrayList<String> arrayListStringImgUrls = new ArrayList<>();
    /**
     * The data of DownloadedFaceItemsAdapter; cleared each time a category is opened.
     */
    ArrayList<Bitmap> bitmapArrayListFromDb = new ArrayList<>();
    ArrayList<String> stringArrayListCategoryName = new ArrayList<>();
    /**
     * "goggles", "caps" or "earrings"; null until the first category tap, and it names the
     * drawables, preference file and stored images used.
     */
    String clickedItem;

    Uri imgUri;
    /**
     * bitmapInputStream is the fitted photo that back restores; bitmapItem is the picked item as
     * picked, the source for every flip.
     */
    Bitmap bitmapInputStream, bitmapItem, bitmapDrawable;
    int widthPx, heightPx, cellWidth, cellHeight;
    float densityPx;
    /**
     * True while the item is shown as picked, false while it is mirrored.
     */
    boolean isFlipping = true;

    /**
     * The focus is where the item's centre sits, in the root's pixels; PlaceItem resets the scale
     * to 0.4.
     */
    public float mFocusX, mFocusY, mScaleFactor = .6f, mRotationDegrees = 0.f;
    /**
     * mImageWidth and mImageHeight are the item bitmap's size, used to find its scaled centre.
     */
    public int mAlpha = 255, mImageWidth, mImageHeight;
    private Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    ImageView ivFace, ivAddItem, ivCatBanner;
    GridView gvImages;
    RelativeLayout relRoot, relCategory, relHeaderBtn, relDownloadAd, relParent, relExit;
    LinearLayout lnrBottomButton, lnrBottomSubButtons, lnrInbuiltImgs;
    ImageButton ibHideBtn, ibDontClick, ibFlip, ibFirst, ibSecond, ibThird, ibFourth, ibCategory;
    Button btnDownloadNow;
    TextView tvCategoryName;
    SeekBar skbrFade;
    NumberProgressBar numberProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls have to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_items);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);
        new AdmobAdaptiveBanner().showAdaptiveBanner(this);
        // Loaded early so done and the exit panel can show it.
        hairStyleLogicalWork_obj.loadFbInsterAd();

        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb = new TinyImagedDb(this);
        server_images_adapter = new ShowFaceItemsDownloadedAdapter(this);
        download_after_show_adapter = new DownloadedFaceItemsAdapter(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        densityPx = dm.density;
        // A quarter of the screen width, e.g. 1080 px gives 270 px cells.
        cellWidth = cellHeight = widthPx / 4;

        ivFace = findViewById(R.id.hairstyle_imageview);
        ivAddItem = findViewById(R.id.imageview_addStyles);
        relRoot = findViewById(R.id.root_relaytive);
        relCategory = findViewById(R.id.Category_layout);
        relHeaderBtn = findViewById(R.id.Header_buttons_layout);
        relDownloadAd = findViewById(R.id.download_and_ad_layout);
        relExit = findViewById(R.id.exit_activity);
        lnrBottomButton = findViewById(R.id.bottom_buttons);
        lnrBottomSubButtons = findViewById(R.id.bottom_sub_buttons);
        lnrInbuiltImgs = findViewById(R.id.inbuilt_images);
        gvImages = findViewById(R.id.gridView);
        ibHideBtn = findViewById(R.id.hide_buttons);
        ibDontClick = findViewById(R.id.dont_click_buttons);
        ibFlip = findViewById(R.id.flip);
        ibFirst = findViewById(R.id.first);
        ibSecond = findViewById(R.id.second);
        ibThird = findViewById(R.id.third);
        ibFourth = findViewById(R.id.fourth);
        ibCategory = findViewById(R.id.category_Image_button);
        ivCatBanner = findViewById(R.id.category_banner_image);
        tvCategoryName = findViewById(R.id.category_pack_name);
        btnDownloadNow = findViewById(R.id.category_download_now);
        numberProgressBar = findViewById(R.id.number_progress_bar);
        skbrFade = findViewById(R.id.fade_seek);

        // The screen starts with only the photo and the category bar showing.
        relExit.setVisibility(View.INVISIBLE);
        relCategory.setVisibility(View.INVISIBLE);
        relDownloadAd.setVisibility(View.INVISIBLE);
        lnrBottomSubButtons.setVisibility(View.INVISIBLE);
        ibHideBtn.setVisibility(View.GONE);
        ibDontClick.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);

        // The caller must pass the photo's Uri as a string under "image_Uri".
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Fitted to the screen less 120dp for the button bars, as on the hair screen.
        bitmapInputStream = hairStyleLogicalWork_obj.resizeImageToNewSize(BitmapFactory.decodeStream(inputStream),
                widthPx, (int) (heightPx - 120 * densityPx));
        // The stream is null when opening failed; the catch covers that as well.
        try { inputStream.close(); } catch (Exception e) { }
        // An unreadable photo ends the screen before any view is set up.
        if (bitmapInputStream == null) {
            super.finish();
            return;
        }
        ivFace.setImageBitmap(bitmapInputStream);
        // The root and both image views take the photo's size, so the item's coordinates, its
        // focus limits and the screenshot all match the photo.
        relRoot.getLayoutParams().width = bitmapInputStream.getWidth();
        relRoot.getLayoutParams().height = bitmapInputStream.getHeight();
        ivFace.getLayoutParams().width = ivAddItem.getLayoutParams().width = bitmapInputStream.getWidth();
        ivFace.getLayoutParams().height = ivAddItem.getLayoutParams().height = bitmapInputStream.getHeight();

        relRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, when the root's size is known: items start at its centre.
                relRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                mFocusX = relRoot.getMeasuredWidth() / 2.0f;
                mFocusY = relRoot.getMeasuredHeight() / 2.0f;
                // Touch handling starts only here, after the detectors that onTouch uses exist.
                ivAddItem.setOnTouchListener(FaceItemsActivity.this);
                mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
                mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
                mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
                return true;
            }
        });

        View.OnClickListener categoryClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any id other than goggles or caps counts as earrings.
                String catName = v.getId() == R.id.goggles ? "goggles" : v.getId() == R.id.caps ? "caps" : "earrings";
                // A second tap on the open category closes its panel.
                if (relCategory.getVisibility() == View.VISIBLE && catName.equals(clickedItem)) {
                    relCategory.setVisibility(View.INVISIBLE);
                    relHeaderBtn.setVisibility(View.VISIBLE);
                    // Clears the highlight only.
                    ResetColour(v, false);
                } else {
                    ResetColour(v, true);
                    clickedItem = catName;
                    relCategory.setVisibility(View.VISIBLE);
                    CheckCatDownloadorNot(clickedItem);
                }
                // Covers the buttons for 600 ms after each category tap.
                Dont_click_buttons();
            }
        };
        findViewById(R.id.goggles).setOnClickListener(categoryClick);
        findViewById(R.id.caps).setOnClickListener(categoryClick);
        findViewById(R.id.earrings).setOnClickListener(categoryClick);

        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A downloaded category's preferences hold its own name, so equality means
                // downloaded.
                if (clickedItem.equals(GetSharedPreference(clickedItem))) {
                    // Positions 0..3 are the bundled drawables, later ones the downloaded items
                    // stored as "<category>0", "<category>1", ...
                    Bitmap bitmap = position < 4 ? bundledItem(position + 1)
                            : convertToBitmap(sqlDbHelper.retreiveImageFromDB1(clickedItem + (position - 4)));
                    // A stored image that does not decode leaves the item as it was.
                    if (bitmap != null)
                        PlaceItem(bitmap);
                } else
                    Download_Layout_Related();
            }
        });

        ibFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to flip until an item is placed.
                if (ivAddItem.getDrawable() == null)
                    return;
                isFlipping = !isFlipping;
                // Type 2 mirrors left to right; the mirror is always made from bitmapItem, so
                // repeated taps alternate between two images instead of piling flips up.
                ivAddItem.setImageBitmap(isFlipping ? bitmapItem : HairStyleLogicalWork.flip(bitmapItem, 2));
                ibFlip.setImageResource(isFlipping ? R.drawable.flip : R.drawable.flip_2);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseItem();
            }
        });
        findViewById(R.id.done_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flattens the item into the photo.
                ivFace.setImageBitmap(getScreenShot());
                CloseItem();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every applied item.
                ivFace.setImageBitmap(bitmapInputStream);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Shows the loaded interstitial if there is one and clears it, so the call after
                // finish below shows an ad only if another has loaded since.
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                // The done button stays highlighted for the 500 ms delay.
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(v, false);
                        // If another app's task is on top when the delay ends, nothing is saved
                        // and the screen stays open.
                        if (hairStyleLogicalWork_obj.isApplicationSentToBackground(FaceItemsActivity.this))
                            return;
                        // A PNG under Pictures/ManEditors with a random number in its name;
                        // saveBitmap gives null when the file cannot be written.
                        Uri file_uri = hairStyleLogicalWork_obj.saveBitmap(getScreenShot(), FaceItemsActivity.this);
                        Intent i = new Intent();
                        i.putExtra("erase_image", file_uri.toString());
                        setResult(Activity.RESULT_OK, i);
                        finish();
                        hairStyleLogicalWork_obj.showFbInsterAd();
                    }
                }, 500);
            }
        });
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the exit panel returns the photo without edits.
                relExit.setVisibility(View.INVISIBLE);
                Intent i = new Intent();
                // The Uri this screen was started with, unedited.
                i.putExtra("erase_image", imgUri.toString());
                setResult(Activity.RESULT_OK, i);
                finish();
                hairStyleLogicalWork_obj.showFbInsterAd();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
            }
        });

        skbrFade.setMax(255);
        skbrFade.setProgress(255);
        skbrFade.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0..255 maps to alpha 125..252, as on the hair screen.
                mAlpha = 125 + progress / 2;
                ivAddItem.setImageAlpha(mAlpha);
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
     * A downloaded category fills the grid from the small-image table; otherwise the four bundled
     * items are shown and, online, the server pack's previews.
     */
    public void CheckCatDownloadorNot(String catName) {
        // The category bar is hidden while a panel is open.
        relHeaderBtn.setVisibility(View.GONE);
        bitmapArrayListFromDb.clear();
        // Clearing first keeps the previous category's bitmaps and adapter from showing.
        gvImages.setAdapter(null);
        if (catName.equals(GetSharedPreference(catName))) {
            gvImages.setBackgroundColor(Color.parseColor("#EEEEEE"));
            lnrInbuiltImgs.setVisibility(View.GONE);
            faceItemsConvertArrayToBitmap = new FaceItemsConvertArrayToBitmap(this);
            // The task is given only the category name.
            faceItemsConvertArrayToBitmap.execute(catName);
        } else {
            ImageButton[] buttons = {ibFirst, ibSecond, ibThird, ibFourth};
            // Bundled items are the drawables "<category>_1" to "<category>_4", each scaled to fit
            // a cell.
            for (int i = 0; i < 4; i++) {
                buttons[i].getLayoutParams().width = cellWidth;
                buttons[i].getLayoutParams().height = cellHeight;
                buttons[i].setImageBitmap(hairStyleLogicalWork_obj.resizeImageToNewSize(bundledItem(i + 1), cellWidth, cellHeight));
            }
            lnrInbuiltImgs.setVisibility(View.VISIBLE);
            gvImages.setBackgroundColor(Color.parseColor("#BDBDBD"));
            // Server previews are fetched only when a network is connected; offline the four
            // bundled items are all that show.
            if (hairStyleLogicalWork_obj.isConnectingToInternet())
                new LoadFaceItemsFrmServer(this).execute();
            else
                Toast.makeText(this, "Connect to internet to get more " + catName + " images ", Toast.LENGTH_SHORT).show();
        }
    }

    public void Download_Layout_Related() {
        relDownloadAd.setVisibility(View.VISIBLE);
        ivCatBanner.setVisibility(View.VISIBLE);
        btnDownloadNow.setVisibility(View.VISIBLE);
        // The native-ad slot stays hidden in this panel.
        findViewById(R.id.category_ads_layout).setVisibility(View.GONE);
        // Images are looked up by name, e.g. "caps_1" and "capsbanner".
        ibCategory.setImageResource(getResources().getIdentifier(clickedItem + "_1", "drawable", getPackageName()));
        tvCategoryName.setText("Download " + clickedItem + " pack now ");
        ivCatBanner.setImageResource(getResources().getIdentifier(clickedItem + "banner", "drawable", getPackageName()));
        findViewById(R.id.category_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relDownloadAd.setVisibility(View.INVISIBLE);
            }
        });
        btnDownloadNow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation));
        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                    // A download still pending or running is cancelled before a new one is
                    // started.
                    if (faceItemsDownloadImage != null
                            && (faceItemsDownloadImage.getStatus() == AsyncTask.Status.RUNNING || faceItemsDownloadImage.getStatus() == AsyncTask.Status.PENDING)) {
                        faceItemsDownloadImage.cancel(true);
                    }
                    faceItemsDownloadImage = new FaceItemsDownloadImage(FaceItemsActivity.this);
                    faceItemsDownloadImage.execute();
                    // The banner is hidden while the download runs.
                    ivCatBanner.setVisibility(View.GONE);
                } else
                    Toast.makeText(FaceItemsActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Click handler of the four bundled items; the view's tag "1".."4" names the drawable. */
    public void SelectImageFromDrawable(View view) {
        // A tag that is not a number throws NumberFormatException.
        PlaceItem(bundledItem(Integer.parseInt(view.getTag().toString())));
    }

    Bitmap bundledItem(int number) {
        int id = getResources().getIdentifier(clickedItem + "_" + number, "drawable", getPackageName());
        // The drawable must be a bitmap drawable, or the cast fails.
        return ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
    }

    /** Lays the item over the photo at scale 0.4 around the current focus, unfaded and unflipped. */
    public void PlaceItem(Bitmap bitmap) {
        bitmapItem = bitmap;
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        // Every new item starts at 0.4 scale and full opacity; rotation and focus carry over from
        // the last item.
        mScaleFactor = .4f;
        mAlpha = 255;
        // Setting the slider also calls onProgressChanged, which sets mAlpha to 252, not 255.
        skbrFade.setProgress(255);
        isFlipping = true;
        ibFlip.setImageResource(R.drawable.flip);
        ivAddItem.setImageBitmap(bitmap);
        // A null event skips the detectors and only rebuilds the matrix, placing the new item at
        // the current focus.
        onTouch(ivAddItem, null);
        relCategory.setVisibility(View.INVISIBLE);
        relHeaderBtn.setVisibility(View.GONE);
        lnrBottomButton.setVisibility(View.INVISIBLE);
        lnrBottomSubButtons.setVisibility(View.VISIBLE);
        // No button is highlighted while an item is being edited.
        ResetColour(null, false);
    }

    /** Removes the item being edited and brings back the category bar. */
    public void CloseItem() {
        // The matrix and gesture fields are kept, so the next item starts where this one was.
        ivAddItem.setImageBitmap(null);
        relHeaderBtn.setVisibility(View.VISIBLE);
        lnrBottomSubButtons.setVisibility(View.INVISIBLE);
        lnrBottomButton.setVisibility(View.VISIBLE);
        isFlipping = true;
        ibFlip.setImageResource(R.drawable.flip);
    }

    public void Dont_click_buttons() {
        // ibDontClick sits over the buttons for 600 ms.
        ibDontClick.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ibDontClick.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }

    /** Highlights the tapped button's RelativeLayout parent, or only clears the highlight. */
    public void ResetColour(View v, boolean isSelectedColor) {
        // The last highlighted parent goes back to the default colour first.
        if (relParent != null)
            relParent.setBackgroundResource(R.color.button_default);
        if (isSelectedColor) {
            // The tapped view's parent has to be a RelativeLayout, or the cast throws.
            relParent = (RelativeLayout) v.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        }
    }

    /** Returns the category name stored by SharedPreferenceFirstTime, or null if not downloaded. */
    public String GetSharedPreference(String catName) {
        MY_PREFERENCES = catName;
        // Each category has its own preferences file named after it.
        return getSharedPreferences(catName, Context.MODE_PRIVATE).getString("cat_name", null);
    }

    /** Marks the clicked category as downloaded, in a preferences file named after it. */
    public void SharedPreferenceFirstTime(int catSize) {
        MY_PREFERENCES = clickedItem;
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt("cat_size", catSize);
        editor.putString("cat_name", clickedItem);
        // commit writes before returning, so an immediate GetSharedPreference sees the category as
        // downloaded.
        editor.commit();
    }

    /** Returns false without writing when an image of that name is already stored. */
    public Boolean insertImgToDb(byte[] imageBytes, String imageName, String catName) {
        sqlDbHelper.open();
        String existedImageName = sqlDbHelper.Exist(imageName);
        sqlDbHelper.close();
        // Exist's result equal to the name counts as already stored, and nothing is written.
        if (existedImageName.equals(imageName))
            return false;
        try {
            sqlDbHelper.open();
            sqlDbHelper.insertImage(imageBytes, imageName, catName);
            sqlDbHelper.close();
            return true;
        } catch (Exception e) {
            // A failed insert is logged and reported as false; the helper is closed on both paths.
            Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
            sqlDbHelper.close();
            return false;
        }
    }

    /** Returns true only when a new small image was inserted. */
    public boolean saveImageInDB_SmallImages(byte[] imageBytes, String name, String catName) {
        boolean saved = false;
        tinyImagedDb.Open();
        // The table is opened once for both the check and the insert, and closed whatever happens;
        // an insert that throws counts as not saved.
        if (!tinyImagedDb.ExistSmallImageName(name).equals(name)) {
            try {
                tinyImagedDb.InsertImages(catName, name, imageBytes);
                saved = true;
            } catch (Exception e) {
            }
        }
        tinyImagedDb.Close();
        return saved;
    }

    public Bitmap convertToBitmap(byte[] bytes) {
        return hairStyleLogicalWork_obj.convertToBitmap(bytes);
    }

    public byte[] downloadUrl(URL url) {
        return hairStyleLogicalWork_obj.downloadUrl(url);
    }

    /** The photo with the item over it, as drawn in the root at its measured size. */
    public Bitmap getScreenShot() {
        // With the root's background cleared, the capture holds only what the two image views
        // draw.
        relRoot.setBackgroundColor(Color.TRANSPARENT);
        // The measured size is the photo's size set in onCreate.
        Bitmap bitmap = Bitmap.createBitmap(relRoot.getMeasuredWidth(), relRoot.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        relRoot.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // An open panel closes first; otherwise the exit panel decides about leaving.
        if (relDownloadAd.getVisibility() == View.VISIBLE || relCategory.getVisibility() == View.VISIBLE) {
            relDownloadAd.setVisibility(View.INVISIBLE);
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            ResetColour(null, false);
        } else
            hairStyleLogicalWork_obj.ShowAdmonBannerBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        new SharedPreferenceStore(this).setTime(0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // PlaceItem passes a null event to rebuild the matrix without feeding the detectors.
        if (event != null) {
            mScaleDetector.onTouchEvent(event);
            mRotateDetector.onTouchEvent(event);
            mMoveDetector.onTouchEvent(event);
        }
        // Scale, then rotate about the scaled centre, then move that centre to the focus.
        final float scaledImageCenterX = mImageWidth * mScaleFactor / 2;
        // E.g. a 200 x 100 item at 0.4 scale is 80 x 40 with centre (40, 20); with the focus at
        // (540, 400) it is moved by (500, 380).
        final float scaledImageCenterY = mImageHeight * mScaleFactor / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        ((ImageView) view).setImageMatrix(mMatrix);
        ((ImageView) view).setImageAlpha(mAlpha);
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale changes multiply, so pinches compound and have no upper or lower limit.
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus stays within the photo.
            PointF d = detector.getFocusDelta();
            // E.g. on a 1080 px wide photo, a focus at 1070 moved by 30 stops at 1080.
            mFocusX = Math.max(0, Math.min(bitmapInputStream.getWidth(), mFocusX + d.x));
            mFocusY = Math.max(0, Math.min(bitmapInputStream.getHeight(), mFocusY + d.y));
            return true;
        }
    }
}
