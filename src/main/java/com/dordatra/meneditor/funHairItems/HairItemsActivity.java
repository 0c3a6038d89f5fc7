/*
 * Loads the photo named by the "image_Uri" extra, scales it to fit the screen above a bottom band,
 * and lets the user place hair, mustache, beard, eyebrow or eye overlays on it. Picking a category
 * reads that category's own preferences file. If the category is marked downloaded, the grid is
 * filled from the database by an async task; otherwise four built-in drawables are shown and a
 * server list is requested. Touches on the overlay feed four gesture detectors whose listeners
 * update the shared scale, rotation and focus fields, and onTouch rebuilds the overlay matrix from
 * those fields. Apply bakes the overlay into the displayed photo, and Done saves a PNG and returns
 * its Uri as the "erase_image" result.
 */
package com.dordatra.meneditor.funHairItems;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

public class HairItemsActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Name of the preferences file that SharedPreferenceName writes its
     * "isCommingfromPreviousActivity" string into.
     */
    public static String preferenceName="OnBackPressed";
    /**
     * Static, so it is shared by every instance. GetSharedPreference and SharedPreferenceFirstTime
     * overwrite it with the last category name they touch.
     */
    public static String MY_PREFERENCES;
    /**
     * Each header-button handler clears the other four item flags, so after any of those clicks at
     * most one item flag is true. isFlipping is true while the unflipped overlay is shown.
     * isHairCategoryOpen starts as null because it is a boxed Boolean with no initial value.
     */
    Boolean isFlipping=true,isHairSelected=false,isMustacheSelected=false,isBeardSelected=false,isEyebrowSelected=false,isEyeSelected=false,isHairCategoryOpen;
    public float mFocusY,mFocusX;
    /**
     * Accumulated gesture state read by onTouch and ResetImageView. Choosing a new item resets the
     * scale to 0.4, but the rotation carries over from item to item.
     */
    public float  mScaleFactor = .6f,mRotationDegrees = 0.f;
    /**
     * Checked only once, in RotatePanZoomHair. Pinch gestures in ScaleListener are not clamped by
     * it.
     */
    private float minScaleFactor = .3f;
    float densityPx;
    Handler handler=new Handler();
    Button btnHairCategory;
    /**
     * bitmapInputStream is the scaled original photo; MoveListener also uses it as the drag
     * bounds, and Back restores it. bitmapAddStyle is the current unflipped overlay.
     * bitmapHairStyle is the last applied snapshot.
     */
    Bitmap bitmapInputStream,bitmapAddStyle,bitmapHairStyle,bitmapDrawable= null;
    Animation animHeartBeat;
    /**
     * A single matrix is reused for every transform. ResetImageView and onTouch reset it before
     * rebuilding it, but RotatePanZoomHair adds to whatever it already holds.
     */
    private Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    AdmobInterstitalAd admobInterstitalAd_obj;
    /**
     * Hex colour strings without the leading '#'. A palette button with tag i reads entry i-1.
     */
    ArrayList<String> colorCodes= new ArrayList<>();
    public String TAG = "HairItemsActivity";
    /**
     * Overlay alpha on the 0–255 scale. The fade seek bar maps its progress into 125–252, and item
     * selection sets it back to 255.
     */
    public int mAlpha=255;
    /**
     * cellWidth is a quarter of the screen width, and cellHeight equals it, so built-in thumbnails
     * are square.
     */
    int widthPx, heightPx,relRootHeight,relRootWidth,cellWidth,cellHeight;
    Uri imgUri;
    ProgressDialog progressDialog;

    ImageButton ibDontClick, ibBack, ibHairStyle, ibMustache, ibBeard, ibEyeBrow, ibEyeBall, ibCancel, ibFlip, ibColor
            , ibStyleDone, ibDone, ibFirst, ibSecond, ibThird, ibFourth, ibCategory, ibCatDgCancel, ibBgShape
            ,ibHide;
    /**
     * Slot 0 is never filled. Slots 1 to colorCodes.size() line up with the button tags and ids.
     */
    ImageButton[] arrayImagesButtons;
    public ShowHairItemsDownloaderAdapter download_after_show_adapter;
    DownloadHairItems downloadHairItems;
    ImageView ivHairStyle,ivAddStyle, ivCatBanner;
    GridView gridView;
    RelativeLayout relRoot, relCategory,relHeaderBtn , relDownloadAd ,relParent,relExit;
    Button btnDownloadNow;
    HorizontalScrollView scvHairColor;
    LinearLayout lnrBottomButton, lnrBottomSubButtons,lnrHairCategory,lnrInbuiltImgs;
    TextView tvCatName;
    SeekBar skbrFade;
    TinyImagedDb tinyImagedDb;
    SqlDBHelper sqlDbHelper;
    HairItemsConvertArrayToBitmap hairItemsConvertArrayToBitmap;
    public LoadHairItemsAdapter server_images_adapter;
    /**
     * Pixel size of the current overlay bitmap. The matrix code uses it to centre the scaled
     * overlay on the focus point, so it must be updated whenever bitmapAddStyle changes.
     */
    public int mImageHeight, mImageWidth;

    ArrayList<String> stringArrayImgUrls = new ArrayList<>();
    ArrayList<Bitmap> bitmapArrayFromDb = new ArrayList<>();
    ArrayList<String> stringArrayCatNames = new ArrayList<>();
    /**
     * Current category name. It is used as the preferences file name, as the drawable prefix
     * ("<name>_1") and as the database key prefix.
     */
    String itemSelected;
    NumberProgressBar numberProgressBar;
    HairStyleLogicalWork hairStyleLogicalWork_obj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hair_styles);

        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(HairItemsActivity.this);
        // Called with 0 here and again in onRestart and onResume, so the stored time is reset each
        // time the screen comes back.
        sharedPreferenceStore.setTime(0);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(HairItemsActivity.this);

        //Show Adaptive Banner
        AdmobAdaptiveBanner admobAdaptiveBanner = new AdmobAdaptiveBanner();
        admobAdaptiveBanner.showAdaptiveBanner(HairItemsActivity.this);

        admobInterstitalAd_obj = new AdmobInterstitalAd(HairItemsActivity.this);

        //Load Facebook Interstitial AD
        hairStyleLogicalWork_obj.loadFbInsterAd();

        // Exit confirmation starts hidden. Its "yes" button returns the untouched input Uri, and
        // "no" only hides it again.
        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
                Intent i = new Intent();
                // Returns the original input Uri unchanged, so the caller gets the photo without
                // any applied styles.
                i.putExtra("erase_image", imgUri.toString());
                setResult(Activity.RESULT_OK, i);

                ResetColour(v,false);
                SharedPreferenceName("true");
                finish();

                //Show Facebook Interstitial Ad
                hairStyleLogicalWork_obj.showFbInsterAd();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
            }
        });

        animHeartBeat= AnimationUtils.loadAnimation(HairItemsActivity.this, R.anim.heartpulseanimation);

        // This overlay is decoded only so the first matrix built in RotatePanZoomHair has an image
        // size to centre. The pre-draw listener clears it from the view afterwards.
        bitmapAddStyle = BitmapFactory.decodeResource(getResources(), R.drawable.spike_1);
        mImageHeight = bitmapAddStyle.getHeight();
        mImageWidth = bitmapAddStyle.getWidth();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;

        densityPx = getResources().getDisplayMetrics().density;
        // Example: on a 1080-pixel-wide screen each built-in cell is 270x270.
        cellWidth =  widthPx/4;
        cellHeight =  cellWidth;

        ivHairStyle = findViewById(R.id.hairstyle_imageview);
        ivAddStyle = findViewById(R.id.imageview_addStyles);

        skbrFade = findViewById(R.id.fade_seek);
        relRoot = findViewById(R.id.root_relaytive);
        scvHairColor = findViewById(R.id.hair_color_scroll);
        relCategory = findViewById(R.id.Category_layout);
        relHeaderBtn = findViewById(R.id.Header_buttons_layout);

        lnrBottomButton = findViewById(R.id.bottom_buttons);
        lnrBottomSubButtons = findViewById(R.id.bottom_sub_buttons);
        gridView = findViewById(R.id.gridView);
        lnrHairCategory = findViewById(R.id.hair_categories);
        ibHide= findViewById(R.id.hide_buttons);
        ibHide.setVisibility(View.GONE);
        lnrHairCategory.setVisibility(View.GONE);
        lnrBottomSubButtons.setVisibility(View.INVISIBLE);
        scvHairColor.setVisibility(View.INVISIBLE);
        relCategory.setVisibility(View.INVISIBLE);

        ibDontClick = findViewById(R.id.dont_click_buttons);
        ibDontClick.setVisibility(View.INVISIBLE);

        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        ibHairStyle = findViewById(R.id.hair_styles);
        ibMustache = findViewById(R.id.mustache);
        ibBeard = findViewById(R.id.beard);
        ibEyeBrow = findViewById(R.id.eye_browse);
        ibEyeBall = findViewById(R.id.eye_ball);
        ibCancel = findViewById(R.id.cancel);
        ibFlip = findViewById(R.id.flip);
        ibColor = findViewById(R.id.colour);
        ibStyleDone = findViewById(R.id.done_style);
        ibFirst = findViewById(R.id.first);
        ibSecond = findViewById(R.id.second);
        ibThird = findViewById(R.id.third);
        ibFourth = findViewById(R.id.fourth);

        numberProgressBar = findViewById(R.id.number_progress_bar);
        relDownloadAd = findViewById(R.id.download_and_ad_layout);

        ibCategory = findViewById(R.id.category_Image_button);
        tvCatName = findViewById(R.id.category_pack_name);
        ibCatDgCancel = findViewById(R.id.category_dialog_cancel);
        ivCatBanner = findViewById(R.id.category_banner_image);
        btnDownloadNow = findViewById(R.id.category_download_now);

        lnrInbuiltImgs = findViewById(R.id.inbuilt_images);


        lnrInbuiltImgs.setVisibility(View.VISIBLE);
        relDownloadAd.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);

        AddColorCodes();  //Store 32 color codes

        //Bind Image with IV

        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        // If the Uri cannot be opened, the stream stays null and the decode yields no bitmap.
        // resizeImageToNewSize then hands that null back through its catch, and the check below
        // finishes the activity.
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapInputStream = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }

        // The target box is the full screen width by the screen height minus 120 dp. Example: a
        // 1080x1920 screen at density 3 gives 1080x1560, and a 3000x4000 photo fits it as
        // 1080x1440.
        bitmapInputStream = resizeImageToNewSize(bitmapInputStream, widthPx, (int) (heightPx-120*densityPx) );
        if (bitmapInputStream == null) {
            // Returning here skips all listener setup, so nothing below runs for an unreadable
            // image.
            super.finish();
            return;
        }

        ivHairStyle.setImageBitmap(bitmapInputStream); //Original Image
        ivAddStyle.setImageBitmap(bitmapAddStyle); //AddStyles

        //Hair Style width & height
        relRoot.getLayoutParams().width = bitmapInputStream.getWidth();
        relRoot.getLayoutParams().height = bitmapInputStream.getHeight();
        System.out.println("###### Original_image width " + bitmapInputStream.getWidth() + " #### Original_image height" + bitmapInputStream.getHeight());

        // Runs once, after the first measure pass, because it removes itself. The measured root
        // size is needed to place the initial focus at the centre.
        relRoot.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        relRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                        relRootHeight = relRoot.getMeasuredHeight();
                        relRootWidth = relRoot.getMeasuredWidth();

                        System.out.println("###### width " + relRootWidth + " #### height" + relRootHeight);

                        ivHairStyle.getLayoutParams().width = bitmapInputStream.getWidth();
                        ivHairStyle.getLayoutParams().height = bitmapInputStream.getHeight();

                        ivAddStyle.getLayoutParams().width = bitmapInputStream.getWidth();
                        ivAddStyle.getLayoutParams().height = bitmapInputStream.getHeight();
                        // Also installs the touch listener and creates the gesture detectors.
                        // Nothing can receive touches correctly before this point.
                        RotatePanZoomHair(relRootWidth, relRootHeight);


                        // Hides the placeholder overlay so nothing is drawn until the user picks
                        // an item. The matrix already built stays on the view.
                        ivAddStyle.setImageResource(0);
                        return true;
                    }
                });

        // Spike is the highlighted hair sub-category at start, matching the category loaded when
        // the hair panel first opens.
        btnHairCategory = findViewById(R.id.spike);
        btnHairCategory.setBackgroundResource(R.drawable.gradient_selected); //gradient_selected

        ibHairStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dont_click_buttons();
                System.out.println("^^^^^^^^^^^^^^^ FF hairB cat " + isHairSelected);
                ResetColour(v, true);
                isHairCategoryOpen =true;
                isMustacheSelected = false;
                isBeardSelected = false;
                isEyebrowSelected = false;
                isEyeSelected = false;

                // Toggles the panel. The first press opens it with spike preselected and loaded;
                // the next press closes it and removes the highlight.
                if (!isHairSelected) {
                    System.out.println("^^^^^^^^^^^^^^^ == false hairB cat " + isHairSelected);
                    lnrHairCategory.setVisibility(View.VISIBLE);
                    relCategory.setVisibility(View.VISIBLE);
                    relHeaderBtn.setVisibility(View.INVISIBLE);
                    if (btnHairCategory != null)
                        btnHairCategory.setBackgroundResource(R.color.button_default);
                    // Moves the highlight back to spike each time the panel opens, after clearing
                    // whichever sub-category button was highlighted before.
                    btnHairCategory = findViewById(R.id.spike);
                    btnHairCategory.setBackgroundResource(R.drawable.gradient_selected);
                    itemSelected = "spike";
                    CheckCatDownloadorNot(itemSelected);
                    isHairSelected = true;
                } else {
                    System.out.println("^^^^^^^^^^^^^^^ hairB == else cat " + isHairSelected);
                    relCategory.setVisibility(View.INVISIBLE);
                    relHeaderBtn.setVisibility(View.VISIBLE);
                    ResetColour(v, false);
                    isHairSelected = false;
                }

            }
        });

        ibMustache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHairCategoryOpen = false;
                isHairSelected = false;
                isBeardSelected = false;
                isEyebrowSelected = false;
                isEyeSelected = false;
                itemSelected = "mustache";
                // ButtonCheckAction opens or closes the panel and returns the new open state,
                // which is stored back into this button's flag.
                isMustacheSelected = ButtonCheckAction(isMustacheSelected,  itemSelected,v);
                lnrHairCategory.setVisibility(View.GONE);
            }
        });
        ibBeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHairCategoryOpen = false;
                isHairSelected = false;
                isMustacheSelected = false;
                isEyebrowSelected = false;
                isEyeSelected = false;
                itemSelected = "beard";
                isBeardSelected = ButtonCheckAction(isBeardSelected,  itemSelected,v);
                lnrHairCategory.setVisibility(View.GONE);
            }
        });
        ibEyeBrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHairCategoryOpen = false;
                isHairSelected = false;
                isMustacheSelected = false;
                isBeardSelected = false;
                isEyeSelected = false;
                itemSelected = "eyebrow";
                isEyebrowSelected = ButtonCheckAction(isEyebrowSelected,  itemSelected,v);
                lnrHairCategory.setVisibility(View.GONE);
            }
        });
        ibEyeBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHairCategoryOpen = false;
                isHairSelected = false;
                isMustacheSelected = false;
                isBeardSelected = false;
                isEyebrowSelected = false;
                itemSelected = "eye";
                isEyeSelected = ButtonCheckAction(isEyeSelected, itemSelected,v);
                lnrHairCategory.setVisibility(View.GONE);
            }
        });

        ibFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no overlay is shown. The flipped copy is only displayed;
                // bitmapAddStyle keeps the unflipped bitmap, so the next press restores it.
                if (ivAddStyle.getDrawable() != null)
                    if (isFlipping) {
                        isFlipping = false;
                        ivAddStyle.setImageBitmap(HairStyleLogicalWork.flip(bitmapAddStyle, 2));
                        ibFlip.setImageResource(R.drawable.flip_2);
                    } else {
                        isFlipping = true;
                        ivAddStyle.setImageBitmap(bitmapAddStyle);
                        ibFlip.setImageResource(R.drawable.flip);
                    }
            }
        });
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws away the current overlay without touching the displayed photo, then
                // resets flip, item flags and fade to their defaults.
                ResetColour(v,false);
                relHeaderBtn.setVisibility(View.VISIBLE);
                lnrBottomSubButtons.setVisibility(View.INVISIBLE);
                scvHairColor.setVisibility(View.INVISIBLE);
                lnrBottomButton.setVisibility(View.VISIBLE);
                ivAddStyle.setImageBitmap(null);
                isFlipping = true;
                ibFlip.setImageResource(R.drawable.flip);
                isHairSelected = false;
                isMustacheSelected = false;
                isBeardSelected = false;
                isEyebrowSelected = false;
                isEyeSelected = false;
                skbrFade.setProgress(255);
            }
        });
        ibStyleDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws the whole root, with the photo plus the overlay at its current matrix,
                // alpha and tint, into a new bitmap and shows it as the photo. bitmapInputStream
                // is not changed, so Back can still restore the original.
                bitmapHairStyle = getScreenShot();
                ivHairStyle.setImageBitmap(bitmapHairStyle);
                ResetColour(v,false);
                relHeaderBtn.setVisibility(View.VISIBLE);
                lnrBottomSubButtons.setVisibility(View.INVISIBLE);
                scvHairColor.setVisibility(View.INVISIBLE);
                lnrBottomButton.setVisibility(View.VISIBLE);
                ivAddStyle.setImageBitmap(null);
                isFlipping = true;
                ibFlip.setImageResource(R.drawable.flip);
                isHairSelected = false;
                isMustacheSelected = false;
                isBeardSelected = false;
                isEyebrowSelected = false;
                isEyeSelected = false;
                skbrFade.setProgress(255);

                //Show Admob Interstitial Ad OnApply Button Clicked
                admobInterstitalAd_obj.onlyShowAdmobAd(true);
            }
        });

        ibColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the palette strip. The button is highlighted only while the palette is
                // visible.
                boolean isColourVisible = false;
                if (scvHairColor.getVisibility() == View.INVISIBLE) {
                    isColourVisible = true;
                    scvHairColor.setVisibility(View.VISIBLE);
                } else {
                    scvHairColor.setVisibility(View.INVISIBLE);
                }
                ResetColour(v, isColourVisible);
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Highlights the button for 300 ms, then shows bitmapInputStream again, discarding
                // every applied style but leaving any overlay in place.
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(v, false);
                    }
                }, 300);

                ivHairStyle.setImageBitmap(bitmapInputStream);
            }
        });
        ibDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The save runs 500 ms later. If the app has gone to the background by then, it
                // only removes the highlight and stays on this screen.
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();

                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        boolean isInBackground = hairStyleLogicalWork_obj.isApplicationSentToBackground(HairItemsActivity.this);
                        if (isInBackground) {
                            ResetColour(v, false);
                        } else {
                            // Saves a snapshot of the root, including any overlay not yet applied,
                            // to a fixed file, and returns that file's Uri to the caller.
                            Uri file_uri = saveBitmap(getScreenShot());
                            Intent i = new Intent();
                            i.putExtra("erase_image", file_uri.toString());
                            setResult(Activity.RESULT_OK, i);

                            ResetColour(v, false);
                            finish();
                            //Show Facebook Interstitial Ad OnDone Button Cliked
                            hairStyleLogicalWork_obj.showFbInsterAd();
                        }
                    }
                }, 500);
            }
        });

        ArrayColourButtons();

        // Kept in public fields so other classes can reach the adapters through this activity.
        server_images_adapter = new LoadHairItemsAdapter(this);
        download_after_show_adapter = new ShowHairItemsDownloaderAdapter(this);

        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb = new TinyImagedDb(this);

        // The grid responds only for categories marked downloaded. Anything else opens the
        // download panel instead.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // A category counts as downloaded only when its own preferences file stores
                // "cat_name" equal to the category name. SharedPreferenceFirstTime writes exactly
                // that.
                if(itemSelected.equals(GetSharedPreference(itemSelected))) {
                    relHeaderBtn.setVisibility(View.GONE);
                    // Example: in category "beard", position 2 loads the drawable "beard_3".
                    if (position < 4) { //First 4 are from inbuilt
                        int item_position = position+1;
                        System.out.println("########## <4 cat_name_ " + itemSelected+"_"+item_position);
                        Resources res = getResources();
                        Drawable drawable = getResources().getDrawable(res.getIdentifier(itemSelected+"_"+item_position,
                                "drawable", getPackageName()));
                        bitmapAddStyle = ((BitmapDrawable) drawable).getBitmap();
                        System.out.println("########## <4 frame_image.getwidth"+bitmapAddStyle.getWidth()+" frame_image "+bitmapAddStyle.getHeight());
                    } else { //Downloaded items are read from the db
                        // Position 4 maps to database key "<category>0", position 5 to
                        // "<category>1", and so on. A failed lookup or decode applies nothing and
                        // leaves the previously shown item in bitmapAddStyle.
                        int item_position = position - 4;
                        System.out.println("########## >4 cat_name_" + item_position);
                        try {
                            Bitmap dbItem = hairStyleLogicalWork_obj.convertToBitmap(sqlDbHelper.retreiveImageFromDB1(itemSelected + item_position));
                            if (dbItem == null)
                                return;
                            bitmapAddStyle = dbItem;
                            System.out.println("########## >4 frame_image.getwidth" + bitmapAddStyle.getWidth() + " frame_image " + bitmapAddStyle.getHeight());
                        } catch (Exception e) {
                        }
                    }

                    System.out.println("@@@@@ frame_image.getwidth"+bitmapAddStyle.getWidth()+" frame_image "+bitmapAddStyle.getHeight());
                    // Same set-up as SelectImageFromDrawable: store the size first, since
                    // ResetImageView uses it to centre the new overlay at scale 0.4.
                    mImageHeight = bitmapAddStyle.getHeight();
                    mImageWidth = bitmapAddStyle.getWidth();
                    ResetImageView(ivAddStyle, .4f);
                    ivAddStyle.setImageBitmap(bitmapAddStyle);
                    relCategory.setVisibility(View.INVISIBLE);
                    lnrBottomSubButtons.setVisibility(View.VISIBLE);
                    lnrBottomButton.setVisibility(View.INVISIBLE);


                    mAlpha=255;
                    ivAddStyle.setAlpha(mAlpha);
                    skbrFade.setProgress(255);
                    // Multiplying by white leaves pixels unchanged, so this clears any palette
                    // tint left over from the previous item.
                    ivAddStyle.setColorFilter(Color.WHITE , PorterDuff.Mode.MULTIPLY);

                    // Removes the highlight from the palette swatch that was selected before.
                    if (ibBgShape != null)
                        ibBgShape.setBackgroundResource(0);

                    ResetColour(view, false);
                    bitmapArrayFromDb.clear();
                }
                else //Show ADs For Categories Downloadable
                    Download_Layout_Related();

            }
        });

        // Full progress at start. Through the listener below this gives alpha 252.
        skbrFade.setMax(255);
        skbrFade.setProgress(255);

        skbrFade.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected),
                PorterDuff.Mode.SRC_IN);
        skbrFade.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected),
                PorterDuff.Mode.SRC_IN);


        skbrFade.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps progress 0 to 125 and 255 to 125+127=252, so the overlay
                // never fades below about half opacity.
                mAlpha = (125 + (progress / 2));
                ivAddStyle.setAlpha(mAlpha);
                System.out.println(".....333......." + progress + " alpha " + mAlpha);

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
     * Appends 32 codes in a fixed order. onCreate calls it once before ArrayColourButtons, which
     * needs the list filled. A second call would append the codes again.
     */
    public void AddColorCodes (){
        String colour= null;
        for (int i = 1; i<33; i++)
        {
            switch (i){
                case 1: colour= "FFFFFF"; colorCodes.add(colour); break;
                case 2: colour= "FF8000"; colorCodes.add(colour); break;
                case 3: colour= "F0E68C"; colorCodes.add(colour); break;
                case 4: colour= "00EEEE"; colorCodes.add(colour); break;
                case 5: colour= "FF83FA"; colorCodes.add(colour); break;
                case 6: colour= "E6CEA8"; colorCodes.add(colour); break;
                case 7: colour= "A56B46"; colorCodes.add(colour); break;
                case 8: colour= "B55239"; colorCodes.add(colour); break;
                case 9: colour= "FFAEB9"; colorCodes.add(colour); break;
                case 10: colour= "8D4A43"; colorCodes.add(colour); break;
                case 11: colour= "EEE9E9"; colorCodes.add(colour); break;
                case 12: colour= "91553D"; colorCodes.add(colour); break;
                case 13: colour= "EEE0E5"; colorCodes.add(colour); break;
                case 14: colour= "FF4040"; colorCodes.add(colour); break;
                case 15: colour= "D02090"; colorCodes.add(colour); break;
                case 16: colour= "8E8E38"; colorCodes.add(colour); break;
                case 17: colour= "71635A"; colorCodes.add(colour); break;
                case 18: colour= "D8BFD8"; colorCodes.add(colour); break;
                case 19: colour= "71C671"; colorCodes.add(colour); break;
                case 20: colour= "977961"; colorCodes.add(colour); break;
                case 21: colour= "7D9EC0"; colorCodes.add(colour); break;
                case 22: colour= "AB82FF"; colorCodes.add(colour); break;
                case 23: colour= "FFB90F"; colorCodes.add(colour); break;
                case 24: colour= "FFF5E1"; colorCodes.add(colour); break;
                case 25: colour= "4876FF"; colorCodes.add(colour); break;
                case 26: colour= "FFA07A"; colorCodes.add(colour); break;
                case 27: colour= "BCD2EE"; colorCodes.add(colour); break;
                case 28: colour= "7171C6"; colorCodes.add(colour); break;
                case 29: colour= "C1FFC1"; colorCodes.add(colour); break;
                case 30: colour= "B7A69E"; colorCodes.add(colour); break;
                case 31: colour= "BCEE68"; colorCodes.add(colour); break;
                case 32: colour= "404040"; colorCodes.add(colour); break;
            }
        }
    }

    /**
     * Builds one tinted swatch button per colour code in a horizontal row and adds the row to the
     * palette scroll view. Tag and id run from 1, so tag i uses colorCodes.get(i-1).
     */
    public void ArrayColourButtons() {

        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One 50 dp square params object is shared by the row container and every swatch button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (50*densityPx),
                (int) (50*densityPx));

        linearLayout.setLayoutParams(layoutParams);

        // The same drawable is used for every swatch. Only the multiply tint set below makes the
        // swatches differ.
        int identifier = getResources().getIdentifier("hair_multiply", "drawable", getPackageName());
        arrayImagesButtons = new ImageButton[colorCodes.size() + 1];
        for (int i = 1; i < colorCodes.size() + 1; i++) {
            arrayImagesButtons[i] = new ImageButton(getApplicationContext());
            arrayImagesButtons[i].setLayoutParams(layoutParams);
            arrayImagesButtons[i].setPadding(4, 4, 4, 4);
            arrayImagesButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            arrayImagesButtons[i].setBackgroundColor(Color.TRANSPARENT);
            arrayImagesButtons[i].setTag(i);
            arrayImagesButtons[i].setId(i);

            arrayImagesButtons[i].setImageResource(identifier);
            arrayImagesButtons[i].setColorFilter(Color.parseColor("#" + colorCodes.get(i - 1)), PorterDuff.Mode.MULTIPLY);
            System.out.println("********************* id  " + identifier);
            arrayImagesButtons[i].setOnClickListener(onClickListener);
            linearLayout.addView(arrayImagesButtons[i]);
        }
        scvHairColor.addView(linearLayout);

    }

    /**
     * Moves the selection highlight to the tapped swatch and tints the overlay with its colour.
     * Example: the swatch with tag 1 applies colorCodes.get(0). Choosing a new item resets the
     * tint to white.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageButton ibView = (ImageButton) v;
            if (ibBgShape != null) {
                ibBgShape.setBackgroundResource(0);
            }
            ibBgShape = ibView;
            ibBgShape.setBackgroundResource(R.drawable.bg_button_shape);

            int position = (int) ibView.getTag();
            ivAddStyle.setColorFilter(Color.parseColor("#" + colorCodes.get(position - 1)), PorterDuff.Mode.MULTIPLY);
        }
    };

    /**
     * Toggle helper for the mustache, beard, eyebrow and eye buttons. Opening sets itemSelected
     * and loads that category; closing restores the header. Either way, taps are briefly blocked.
     */
    public boolean ButtonCheckAction(boolean isItemSelected, String catName, View v){
        if (!isItemSelected){
            ResetColour(v,true);
            relCategory.setVisibility(View.VISIBLE);
            itemSelected=catName;
            CheckCatDownloadorNot(itemSelected);
            isItemSelected=true;
        }
        else {
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            ResetColour(v,false);
            isItemSelected=false;
        }
        Dont_click_buttons();
        return isItemSelected;
    }

    /**
     * Downloaded categories are loaded from the database by an async task into the grid, and the
     * built-in row ends hidden. Other categories get the four built-in thumbnails plus a server
     * request when online, or a toast when offline.
     */
    public void CheckCatDownloadorNot(String catName) {

        System.out.println("##### cat_name "+itemSelected+" GetSharedPreference "+GetSharedPreference(catName));

        relHeaderBtn.setVisibility(View.GONE);
        if (itemSelected.equals(GetSharedPreference(catName))) {
            if (bitmapArrayFromDb != null) {
                bitmapArrayFromDb.clear();
            }
            // Detaches the old adapter before the asynchronous reload, so the grid does not keep
            // showing the previous category's items.
            gridView.setAdapter(null);
            System.out.println("##### Downloded");

            hairItemsConvertArrayToBitmap = new HairItemsConvertArrayToBitmap(HairItemsActivity.this);
            hairItemsConvertArrayToBitmap.execute(catName);
            gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            relCategory.setVisibility(View.VISIBLE);
            lnrInbuiltImgs.setVisibility(View.VISIBLE);
            lnrInbuiltImgs.setVisibility(View.GONE);
        } else {
            // Builds the four built-in thumbnails for the current itemSelected at cell size.
            setImageInbuiltImages(cellWidth, cellHeight);
            lnrInbuiltImgs.setVisibility(View.VISIBLE);

            System.out.println("##### not Downloded");
            gridView.setBackgroundColor(Color.parseColor("#BDBDBD"));
            if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                if (bitmapArrayFromDb != null) {
                    bitmapArrayFromDb.clear();
                }

                gridView.setAdapter(null);
                // Starts an asynchronous fetch for the current category.
                new LoadHairsItemsFrmServer(HairItemsActivity.this, itemSelected).execute();

            } else {
                gridView.setAdapter(null);
                Toast.makeText(HairItemsActivity.this, "Connect to internet to get more " + itemSelected + " images ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a blocking button for 600 ms to swallow taps while panels change. Each call posts its
     * own hide, so with calls at 0 ms and 400 ms the first hide at 600 ms already unblocks.
     */
    public void Dont_click_buttons() {
        ibDontClick.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ibDontClick.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }

    /**
     * Fills the download panel from drawables named "<category>_1" and "<category>banner" and
     * restarts the pulse animation. The click listeners are set again on every call, replacing the
     * previous ones.
     */
    public void Download_Layout_Related() {
        relDownloadAd.setVisibility(View.VISIBLE);
        ivCatBanner.setVisibility(View.VISIBLE);
        btnDownloadNow.setVisibility(View.VISIBLE);
        HairItemsActivity.this.findViewById(R.id.category_ads_layout).setVisibility(View.GONE);

        Resources res = HairItemsActivity.this.getResources();
        ibCategory.setImageResource(res.getIdentifier(itemSelected + "_1",
                "drawable", HairItemsActivity.this.getPackageName()));
        tvCatName.setText("Download " + itemSelected + " pack now ");
        ivCatBanner.setImageResource(res.getIdentifier(itemSelected+"banner",
                "drawable", HairItemsActivity.this.getPackageName()));

        ibCatDgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relDownloadAd.setVisibility(View.INVISIBLE);
            }
        });

        System.out.println("**************** category_download_now.getHeight relRoot " + btnDownloadNow.getHeight());
        animHeartBeat= AnimationUtils.loadAnimation(HairItemsActivity.this, R.anim.heartpulseanimation);
        btnDownloadNow.startAnimation(animHeartBeat);

        System.out.println("**************** category_download_now.getHeight IMGuRI " + btnDownloadNow.getHeight());

        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                    // Every path ends with a fresh DownloadHairItems being executed. A task still
                    // pending or running is cancelled with interruption first.
                    if (downloadHairItems == null) {
                        downloadHairItems = new DownloadHairItems(HairItemsActivity.this);
                        downloadHairItems.execute();
                    } else {
                        if (downloadHairItems != null
                                && (downloadHairItems.getStatus() == AsyncTask.Status.RUNNING || downloadHairItems.getStatus() == AsyncTask.Status.PENDING)) {
                            downloadHairItems.cancel(true);
                            downloadHairItems = new DownloadHairItems(HairItemsActivity.this);
                            downloadHairItems.execute();
                        } else {
                            downloadHairItems = new DownloadHairItems(HairItemsActivity.this);
                            downloadHairItems.execute();
                        }
                    }
                    ivCatBanner.setVisibility(View.GONE);

                    System.out.println("**************** category_download_now.getHeight density " + HairItemsActivity.this.btnDownloadNow.getHeight());

                } else {
                    Toast.makeText(HairItemsActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Each category has its own preferences file named after it. The method returns the stored
     * "cat_name", or null if nothing was ever written there. cat_size is read only for the log
     * line.
     */
    public String GetSharedPreference(String catName) {

        int cat_size;
        String cat_name = null;
        MY_PREFERENCES = catName;
        SharedPreferences prefs = HairItemsActivity.this.getSharedPreferences(catName,
                Context.MODE_PRIVATE);
        cat_size = prefs.getInt("cat_size", 0);
        cat_name = prefs.getString("cat_name", null);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + cat_size + " cat_name " + cat_name);
        return cat_name;
    }

    /**
     * Highlights the parent of v and remembers it in relParent, so only one header button stays
     * highlighted. The parent must be a RelativeLayout or the cast throws. With false, only the
     * last remembered parent is unhighlighted.
     */
    public void ResetColour(View v, boolean isSelectedColor) {
        if (isSelectedColor) {
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);
            relParent = (RelativeLayout) v.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        } else if (relParent != null)
            relParent.setBackgroundResource(R.color.button_default);

    }

    /**
     * Callers must set mImageWidth and mImageHeight before calling this, because they feed the
     * centring offsets.
     */
    public void ResetImageView(ImageView imageView, float scaleFactor) {
        mScaleFactor = scaleFactor;

        // Uses the same scale, rotate, translate order as onTouch, so a freshly chosen item starts
        // centred on the current focus with the given scale; callers set its size first.
        final float scaledImageCenterX = mImageWidth * mScaleFactor / 2;
        final float scaledImageCenterY = mImageHeight * mScaleFactor / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        imageView.setImageMatrix(mMatrix);
        imageView.setAlpha(mAlpha);
    }

    /**
     * Places the focus at the centre of the measured root. Example: a 1080x1440 root gives a focus
     * of (540,720). It then offsets the scaled overlay so its centre sits there.
     */
    public void RotatePanZoomHair(final int width, final int height) {

        mFocusY = height / 2.0f;
        mFocusX = width / 2.0f;

        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ivAddStyle.setOnTouchListener(this);

        final float scaledImageCenterX = mImageWidth * mScaleFactor / 2;
        final float scaledImageCenterY = mImageHeight * mScaleFactor / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // With the default starting scale of 0.6 this branch is skipped.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }

        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        ivAddStyle.setImageMatrix(mMatrix);

        System.out.println("MFocus X:" + mFocusX + "MFocus Y:" + mFocusY + "New X:" + (mFocusX - scaledImageCenterX) + "New Y:" + (mFocusY - scaledImageCenterY));

        // The touch listener was set earlier in this same method on the main thread, so no touch
        // reaches onTouch before these detectors exist.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());

        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener(this));
    }

    /**
     * The view's tag picks the built-in drawable. Example: tag 3 in category "curly" loads
     * "curly_3". It then prepares the overlay and editing controls the same way the grid click
     * does.
     */
    public void SelectImageFromDrawable(View view) {

        if (bitmapAddStyle != null)  {
            bitmapAddStyle = null;
        }
        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  " + itemSelected+"_"+view.getTag());

        Resources res = getResources();
        Drawable drawable = getResources().getDrawable(res.getIdentifier(itemSelected+"_"+view.getTag(),
                "drawable", getPackageName()));
        bitmapAddStyle = ((BitmapDrawable) drawable).getBitmap();

        System.out.println("@@@@@ frame_image.getwidth"+bitmapAddStyle.getWidth()+" frame_image "+bitmapAddStyle.getHeight());
        mImageHeight = bitmapAddStyle.getHeight();
        mImageWidth = bitmapAddStyle.getWidth();
        ResetImageView(ivAddStyle, .4f);
        ivAddStyle.setImageBitmap(bitmapAddStyle);
        relCategory.setVisibility(View.INVISIBLE);
        relHeaderBtn.setVisibility(View.GONE);
        lnrBottomSubButtons.setVisibility(View.VISIBLE);
        lnrBottomButton.setVisibility(View.INVISIBLE);


        mAlpha=255;
        ivAddStyle.setAlpha(mAlpha);
        skbrFade.setProgress(255);
        ivAddStyle.setColorFilter(Color.WHITE , PorterDuff.Mode.MULTIPLY);
        if (ibBgShape != null)
            ibBgShape.setBackgroundResource(0);
        ResetColour(view, false);
        bitmapArrayFromDb.clear();

    }

    //Show Hair Styles items of the clicked category
    public void ShowHairStyles(View v) {
        // Moves the highlight to the tapped sub-category button. The switch maps its id to a
        // category name, which is then loaded; ids not listed only change the highlight.
        if (btnHairCategory != null)
            btnHairCategory.setBackgroundResource(R.color.button_default);
        btnHairCategory = (Button) v;
        btnHairCategory.setBackgroundResource(R.drawable.gradient_selected);

        Dont_click_buttons();

        switch (v.getId()) {
            case R.id.spike:
                itemSelected = "spike";
                CheckCatDownloadorNot(itemSelected);

                break;
            case R.id.color_hair:
                itemSelected = "color";
                CheckCatDownloadorNot(itemSelected);

                break;
            case R.id.classic:
                itemSelected = "classic";
                CheckCatDownloadorNot(itemSelected);

                break;
            case R.id.trendy:
                itemSelected = "trendy";
                CheckCatDownloadorNot(itemSelected);

                break;
            case R.id.side_face_hair:
                itemSelected = "sideface";
                CheckCatDownloadorNot(itemSelected);

                break;
            case R.id.curly:
                itemSelected = "curly";
                CheckCatDownloadorNot(itemSelected);

                break;
        }
    }

    /**
     * Writes cat_size and cat_name into the file named after itemSelected. After this,
     * GetSharedPreference(itemSelected) returns itemSelected, which is the test used to treat a
     * category as downloaded. commit writes synchronously after apply.
     */
    public void SharedPreferenceFirstTime(int catSize) {

        MY_PREFERENCES = itemSelected;
        SharedPreferences.Editor editor = HairItemsActivity.this.getSharedPreferences(MY_PREFERENCES,
                Context.MODE_PRIVATE).edit();
        editor.putInt("cat_size", catSize);
        editor.putString("cat_name", itemSelected);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + catSize + " cat_name " + itemSelected);
        editor.apply();
        editor.commit();
    }


    /**
     * The exit "yes" handler is the only caller shown, and it stores "true".
     */
    public void SharedPreferenceName(String value) {

        SharedPreferences.Editor editor = HairItemsActivity.this.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE).edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }


    /**
     * Returns false when an image with this name already exists, true after a new insert, and
     * false if the insert throws. The helper is opened and closed around each step, so no
     * connection is left open.
     */
    public Boolean insertImgToDb(byte[] imageBytes, String imageName, String catName) {
        sqlDbHelper.open();
        String existedImageName = sqlDbHelper.Exist(imageName);
        sqlDbHelper.close();
        if (existedImageName.equals(imageName)) {
            System.out.println("############## db data exists" + imageName);
            return false;
        } else {
            try {
                sqlDbHelper.open();
                sqlDbHelper.insertImage(imageBytes, imageName, catName);
                sqlDbHelper.close();
                System.out.println("############## db saved image" + imageBytes);
                System.out.println("############## db saved image" + imageName);
                System.out.println("############## db saved image" + catName);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                sqlDbHelper.close();
                return false;
            }
        }
    }


    /**
     * Function to get the current screenshot of view.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout rootView = findViewById(R.id.root_relaytive);
            rootView.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            rootView.draw(c);

            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // While the download or category panel is open, Back only closes it and resets the editing
        // UI and item flags. Otherwise the decision is handed to the helper object; super is never
        // called here.
        if (relDownloadAd.getVisibility() == View.VISIBLE || relCategory.getVisibility()==View.VISIBLE){
            relDownloadAd.setVisibility(View.INVISIBLE);
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            lnrBottomSubButtons.setVisibility(View.INVISIBLE);
            scvHairColor.setVisibility(View.INVISIBLE);
            lnrBottomButton.setVisibility(View.VISIBLE);
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);


            isHairSelected = false;
            isMustacheSelected = false;
            isBeardSelected = false;
            isEyebrowSelected= false;
            isEyeSelected= false;
        }
        else {
            hairStyleLogicalWork_obj. ShowAdmonBannerBack(true);
        }
    }

    @Override
    public void onDestroy() {
        // Drops bitmap references and clears the lists. It then empties the root layout, clears
        // the cache through the helper and asks the runtime to finalize and collect.
        super.onDestroy();

        if (bitmapInputStream != null)
            bitmapInputStream = null;
        if (bitmapHairStyle != null)
            bitmapHairStyle = null;
        if (bitmapAddStyle != null)
            bitmapAddStyle = null;

        if (bitmapDrawable != null)
            bitmapDrawable = null;


        bitmapArrayFromDb.clear();

        colorCodes.clear();
        stringArrayImgUrls.clear();
        stringArrayCatNames.clear();

        ((RelativeLayout) findViewById(R.id.hair_styles_activity)).removeAllViewsInLayout();
        HairStyleLogicalWork.deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(HairItemsActivity.this);
        sharedPreferenceStore.setTime(0);

    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(HairItemsActivity.this);
        sharedPreferenceStore.setTime(0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to all four detectors. Their listeners only change the shared fields,
        // and the matrix is rebuilt from those fields below.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // The matrix is rebuilt from scratch on every touch event from the accumulated scale,
        // rotation and focus fields. Gesture deltas therefore only need to update those fields,
        // never the matrix. Example: a 400x300 item at scale 0.4 gives scaledImageCenterX=80 and
        // scaledImageCenterY=60; with the focus at (540,800) the scaled image is translated by
        // (460,740), so its centre lands on the focus point.
        final float scaledImageCenterX = mImageWidth * mScaleFactor / 2;
        final float scaledImageCenterY = mImageHeight * mScaleFactor / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        ((ImageView) view).setImageMatrix(mMatrix);
        ((ImageView) view).setAlpha(mAlpha);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the running scale by this step's factor. Example: at 0.4, a step factor
            // of 1.5 gives 0.6. No lower or upper bound is applied.
            mScaleFactor *= detector.getScaleFactor();

            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtracts the detector's rotation delta, so the overlay turns the opposite way to
            // the sign of that delta.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            // Keeps the focus, which is the overlay centre, inside the photo's bounds. Example: on
            // a 1080-pixel-wide photo, a drag to x=1100 is held at 1080 and one to x=-5 at 0.
            if (mFocusX <= 0) {
                mFocusX = 0;
            } else if (mFocusX > bitmapInputStream.getWidth()) {
                mFocusX = bitmapInputStream.getWidth();
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            } else if (mFocusY > bitmapInputStream.getHeight()) {
                mFocusY = bitmapInputStream.getHeight();
            }
            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        /**
         * The activity argument is ignored. onShove consumes the gesture without changing any
         * state.
         */
        private ShoveListener(HairItemsActivity activity) {
        }

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }


    /**
     * Returns a scaled copy that fits inside the given box while keeping the aspect ratio. On any
     * exception it returns the input unchanged, including null.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmapFile, int newWidth, int newHeight) {


        int scaledWidth ;
        int scaledHeight ;
        int bmWidth;
        int bmHeight;

        try {

            bmWidth = bitmapFile.getWidth();
            bmHeight = bitmapFile.getHeight();
            scaledWidth = newWidth;
            scaledHeight = newHeight;

            // When the size already matches exactly, scaledWidth and scaledHeight keep the target
            // size and the scaled copy has the same dimensions.
            if (bmHeight != newHeight || bmWidth != newWidth) {

                // Fits the bitmap inside newWidth x newHeight while keeping its aspect ratio, by
                // using the smaller of the two ratios. Example: a 1000x2000 image into 1080x1800
                // gives scale=1.08 and heightScale=0.9, so 0.9 is used and the result is 900x1800. Images
                // smaller than the box are scaled up.
                float scale = (float) newWidth / bmWidth;
                float heightScale = (float) newHeight / bmHeight;

                if (!(scale < heightScale))
                    scale = heightScale;
                scaledHeight = (int) (bmHeight * scale);
                scaledWidth = (int) (bmWidth * scale);


            }
            // An extreme aspect ratio can round a side to 0. Example: 1x5000 into 1080x1560 gives
            // width (int)0.312=0, so createScaledBitmap throws and the catch returns the original.
            return Bitmap.createScaledBitmap(bitmapFile, scaledWidth, scaledHeight, true);

        } catch (Exception ex) {
        }
        return bitmapFile;
    }


    /**
     * Returns null for a missing or recycled bitmap. Otherwise it writes to one fixed file under
     * app-private storage, overwriting the previous save, and returns a file Uri for it.
     */
    public Uri saveBitmap(Bitmap bm) {

        Uri fileUri;

        if (bm == null || bm.isRecycled())
            return null;


        String dirPath = getFilesDir() + "/ManEditors" + "/Temp";

        String savedImgName = "temp";
        File dir = new File(dirPath);

        // have the object build the directory structure, if needed.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The fixed name formats to "temp_100.png", so every save replaces the same file.
        File file = new File(dir, String.format("%s_%d.png", savedImgName, 100));
        if (file.exists()) {
            if (file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect. Write failures are swallowed.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (Exception e) {
        }

        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, savedImgName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The Uri is built from the path alone, so it is returned even if the write above failed.
        fileUri = Uri.fromFile(file.getAbsoluteFile());
        // The media store refuses a _data path in app-private storage (Android 11+); the file
        // Uri is what the caller gets either way.
        try {
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
        return fileUri;
    }


    /**
     * Returns true only when the name is new and the insert succeeds; an existing name or a failed
     * insert returns false. The small-image database is closed on every path.
     */
    public boolean saveImageInDB_SmallImages(byte[] imageBytes, String name, String catName) {

        tinyImagedDb.Open();
        String id = tinyImagedDb.ExistSmallImageName(name);
        if (id.equals(name)) {
            System.out.println("############## db data exists" + name);
        } else {
            try {
                tinyImagedDb.InsertImages(catName, name, imageBytes);
                System.out.println("############## db saved image small" + imageBytes);
                System.out.println("############## db saved image small" + name);
                System.out.println("############## db saved image small" + catName);
                tinyImagedDb.Close();
                return true;
            } catch (Exception e) {
            }
        }
        tinyImagedDb.Close();
        return false;
    }

    /**
     * For i from 1 to 4, loads the drawable "<category>_i", fits it into width x height, and puts
     * it on the matching built-in button sized to one cell. Example: a 400x600 drawable in a
     * 270x270 cell becomes 180x270.
     */
    public void setImageInbuiltImages(int width, int height) {

        ImageButton imageBtn;

        for (int i = 1; i < 5; i++) {
            System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~  " + itemSelected+i);

            Resources res = getResources();
            Drawable drawable = getResources().getDrawable(res.getIdentifier(itemSelected + "_" + i,
                    "drawable", getPackageName()));
            bitmapDrawable = ((BitmapDrawable) drawable).getBitmap();

            // bitmapDrawable is reused for each of the four images, so after the loop it holds
            // only the fourth.
            bitmapDrawable = resizeImageToNewSize(bitmapDrawable, width, height);

            if (i == 1) {
                imageBtn = ibFirst;
                ibFirst.getLayoutParams().width = cellWidth;
                ibFirst.getLayoutParams().height = cellHeight;
            } else if (i == 2) {
                imageBtn = ibSecond;
                ibSecond.getLayoutParams().width = cellWidth;
                ibSecond.getLayoutParams().height = cellHeight;
            } else if (i == 3) {
                imageBtn = ibThird;
                ibThird.getLayoutParams().width = cellWidth;
                ibThird.getLayoutParams().height = cellHeight;
            } else if (i == 4) {
                imageBtn = ibFourth;
                ibFourth.getLayoutParams().width = cellWidth;
                ibFourth.getLayoutParams().height = cellHeight;
            }
            else
                imageBtn = null;


            imageBtn.setImageBitmap(bitmapDrawable);

        }
    }
}
