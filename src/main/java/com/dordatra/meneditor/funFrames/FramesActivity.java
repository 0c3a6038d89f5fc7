/*
 * Lets the user place a photo, read from the "image_Uri" intent extra, under a decorative frame
 * image, move, pinch and rotate the photo by touch, swap frames by category, and return a
 * flattened capture as the "erase_image" result. onCreate decodes the default frame and the photo,
 * gives the root layout and both image views the frame bitmap's size, and then calls handleClicks.
 * handleClicks seeds the gesture matrix once the root has been measured. A category click runs
 * ButtonCheckAction and then CheckCatDownloadorNot, which either loads a downloaded pack in a
 * background task or shows four built-in thumbnails and fetches more from a server. The field
 * frameName and the five category flags are shared by all click handlers, so each category click
 * clears the other four flags before it toggles its own.
 */
package com.dordatra.meneditor.funFrames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDBHelper;
import com.dordatra.meneditor.LogicalWork.TinyImagedDb;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Acts as the touch listener for ivZoom. The photo's transform is rebuilt from mScaleFactor,
 * mRotationDegrees, mFocusX and mFocusY, which the gesture listener inner classes update.
 */
public class FramesActivity extends AppCompatActivity implements View.OnTouchListener {

    RelativeLayout relRoot;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * This matrix is reset and rebuilt from the scalar gesture fields on every touch event, so
     * those fields, not the matrix, hold the lasting transform.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * This is a cumulative zoom: each pinch multiplies it, and it starts slightly above 1 so the
     * photo first shows 10% larger than its resized bitmap.
     */
    public float mScaleFactor = 1.1f;
    /**
     * Only RotatePanZoomHair reads this lower bound. The touch path does not clamp against it.
     */
    private float minScaleFactor = 0.3f;
    public float mRotationDegrees = 0.f;
    /**
     * The point in ivZoom coordinates where the centre of the scaled photo is placed. It starts at
     * the root's centre and moves by drag deltas.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    /**
     * Passed to ImageView.setAlpha on every touch, and 255 means fully opaque.
     */
    private int mAlpha = 255;
    /**
     * Taken from the resized photo bitmap, so it already matches the frame's width, not the source
     * image's width.
     */
    private int mImageWidth;
    private int mImageHeight;

    ImageView ivZoom;
    int widthPx;
    int heightPx;
    int rootLyWidth;
    int rootLyHeight;
    float densityPx;
    /**
     * Thumbnail size for the four built-in frame buttons, computed in onCreate from a quarter of
     * the screen minus a 16dp margin.
     */
    int thumbWidth;
    int thumbHeight;
    Bitmap bitmapFromDrawable;
    Bitmap bitmapInputStream;
    Bitmap bitmapNewSize;
    ImagesConvertArrayToBitmap imagesConvertArrayToBitmap;
    /**
     * Starts true and is set false when the user answers No on the exit prompt. backPress passes
     * it on when no panel is open.
     */
    boolean isbackOnce = true;
    RelativeLayout relCategory;
    RelativeLayout relHeaderBtn;
    RelativeLayout relDownloadAd;
    ImageButton ibCategory;
    TextView tvCatName;
    ImageButton ibCatDialog;
    ImageView ivCatBanner;
    Button ibCatDownloadNow;
    Uri imgUri;
    ProgressDialog progressDialog;
    RelativeLayout relParent;
    Animation animHeartPlus;
    SqlDBHelper sqlDbHelper;
    ImageView ivSuit;
    /**
     * True while the unflipped photo is shown. The flip button toggles it and swaps the drawable
     * to match.
     */
    Boolean isFlipping = true;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    RelativeLayout relExit;
    GridView gvFrames;
    TinyImagedDb tinyImagedDb;
    int imgUrlSize;
    NumberProgressBar numberProgressBar;
    DownloadFramesImage downloadFramesImage;
    ImageButton ibFirst, ibSecond, ibThird, ibFourth;
    Handler handler = new Handler();
    ImageButton ibFlip;
    ImageButton ibBack;
    ImageButton ibDone;
    ImageButton ibAttitudeFrame;
    ImageButton ibFashionFrame;
    ImageButton ibMachoFrame;
    ImageButton ibLoveFrame;
    ImageButton ibBorderFrame;
    String frameName;
    /**
     * At most one flag is true after a category click, because each category listener clears the
     * other four first. Frame selection and backPress reset all five.
     */
    Boolean attitudeSelected = false, fashionSelected = false, machoSelected = false, loveSelected = false, borderSelected = false;
    public String TAG = "HairItemsActivity";
    public ShowDownloadedFrameImgsAdapter download_after_show_adapter;
    public LoadFrameImgAdapter server_images_adapter;
    ArrayList<String> stringArrayImgUrls = new ArrayList<>();
    ArrayList<Bitmap> bitmapArrayFromDb = new ArrayList<>();
    /**
     * Holds the name of the preference file most recently read by GetSharedPreference or written
     * by SharedPreferenceFirstTime.
     */
    public static String MY_PREFERENCES;
    /**
     * Chooses between the attitude default frame with the bottom button row and the love default
     * frame with the rel_love area. This class reads it but never assigns it.
     */
    public static boolean framesClick = true;
    ArrayList<String> stringArrayFrameNames = new ArrayList<>();
    ImageButton ibHide;
    ImageButton ibDontClick;
    /**
     * Name of the preference file that SharedPreferenceName writes to.
     */
    public static String preferenceName = "OnBackPressed";
    LinearLayout lnrInBuilt;
    LinearLayout lnrBottomButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames);

        // The stored time is set to zero here, in onRestart and in onResume, so it reads zero
        // whenever this screen comes to the front.
        SharedPreferenceStore sharedPreferenceStore_obj = new SharedPreferenceStore(this);
        sharedPreferenceStore_obj.setTime(0);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);

        // The banner view is only built and loaded when a connection is reported and the device
        // runs API 21 or later.
        if(hairStyleLogicalWork_obj.isConnectingToInternet()&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout banner_adapting = findViewById(R.id.banner_ad_adapting) ;
            AdView banner = new AdView(this);
            banner.setAdUnitId(getString(R.string.admob_bannar_id));
            banner_adapting.addView(banner);
            hairStyleLogicalWork_obj.loadBanner(banner);
        }
        hairStyleLogicalWork_obj.ShowFbBannerAD();
        hairStyleLogicalWork_obj.loadFbInsterAd();

        relExit=findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);
        View YesButton = findViewById(R.id.yes);
        // Yes on the exit prompt returns the unchanged source URI as "erase_image" and stores
        // "true" in the OnBackPressed preference before finishing.
        YesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 	{
                relExit.setVisibility(View.INVISIBLE);
                Intent in = new Intent();
                in.putExtra("erase_image",imgUri.toString());
                setResult(RESULT_OK, in);
                ResetColour(v,false);
                SharedPreferenceName("true");
                finish();
                hairStyleLogicalWork_obj.showFbInsterAd();
            }

        });
        View NoButton = findViewById(R.id.no);
        // No only hides the prompt. Clearing isbackOnce changes what backPress passes on the next
        // press.
        NoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                relExit.setVisibility(View.INVISIBLE);
                isbackOnce = false;
            }

        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        densityPx =getResources().getDisplayMetrics().density;
        // The thumbnail size is a quarter of the screen less 16dp. For example, at 1080x1920 with
        // density 3 the margin is 48, so thumbWidth is 270-48=222 and thumbHeight is 480-48=432.
        int marginPx = (int) (densityPx * 16);
        thumbWidth = widthPx/4-marginPx;
        thumbHeight = heightPx/4-marginPx;
        System.out.println("@@@@@ img_width "+thumbWidth+" img_height "+thumbHeight);

        initialization();
        // The default overlay follows framesClick and matches the bottom area that initialization
        // shows.
        if(framesClick)
            bitmapFromDrawable = BitmapFactory.decodeResource(getResources(),
                    R.drawable.attitudeframe_1);
        else {
            bitmapFromDrawable = BitmapFactory.decodeResource(getResources(),
                    R.drawable.loveframe_1);
        }
        // The frame is sized to the screen width and the screen height less 120dp. At 1920 px
        // height and density 3 that target height is 1920-360=1560.
        bitmapFromDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapFromDrawable, widthPx, (int) (heightPx-(120*densityPx)));

        ivSuit.setImageBitmap(bitmapFromDrawable);

        Intent intent=getIntent();
        // The caller must supply the "image_Uri" extra, because Uri.parse needs a non-null string.
        imgUri= Uri.parse(intent.getStringExtra("image_Uri"));

        InputStream inputStream = null;
        // A failed open leaves inputStream null, and the close below is wrapped in a catch-all for
        // that case.
        try {
            inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmapInputStream = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }
        // The photo is resized to the frame bitmap's own width and height so both layers cover the
        // same box.
        bitmapInputStream = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInputStream, bitmapFromDrawable.getWidth(), bitmapFromDrawable.getHeight());
        // With no decodable photo the activity closes without setting a result.
        if(bitmapInputStream==null) {
            super.finish();
            return;
        }
        ivZoom.setImageBitmap(bitmapInputStream);
        mImageWidth = bitmapInputStream.getWidth();
        mImageHeight = bitmapInputStream.getHeight();
        // The root and both image views take the frame bitmap's size. The Done capture draws this
        // root, so the output has the frame's dimensions.
        relRoot.getLayoutParams().width = bitmapFromDrawable.getWidth();
        relRoot.getLayoutParams().height = bitmapFromDrawable.getHeight();
        ivZoom.getLayoutParams().width = bitmapFromDrawable.getWidth();
        ivZoom.getLayoutParams().height = bitmapFromDrawable.getHeight();
        ivSuit.getLayoutParams().width = bitmapFromDrawable.getWidth();
        ivSuit.getLayoutParams().height = bitmapFromDrawable.getHeight();

        System.out.println("###### Original_image width "+bitmapInputStream.getWidth()+" #### Original_image height"+bitmapInputStream.getHeight());

        // This must run after initialization and after the bitmaps are set, because the listeners
        // and the pre-draw hook use those views and mImageWidth and mImageHeight.
        handleClicks();
    }

    /**
     * Binds every view field and sets the starting visibility of each panel. Every later method
     * depends on these fields being non-null.
     */
    void initialization(){

        ivZoom = findViewById(R.id.imageview_zoom);
        ivSuit = findViewById(R.id.imageview_suit);
        relRoot = findViewById(R.id.root_relaytive);
        relCategory=findViewById(R.id.Category_layout);
        relHeaderBtn = findViewById(R.id.Header_buttons_layout);
        lnrBottomButton = findViewById(R.id.bottom_buttons);
        gvFrames = findViewById(R.id.gridView);
        relCategory.setVisibility(View.INVISIBLE);
        ibHide=findViewById(R.id.hide_buttons);
        ibHide.setVisibility(View.GONE);
        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        ibAttitudeFrame = findViewById(R.id.attitudeframe);
        ibFashionFrame = findViewById(R.id.fashionframe);
        ibMachoFrame= findViewById(R.id.machoframe);
        ibLoveFrame= findViewById(R.id.loveframe);
        ibBorderFrame= findViewById(R.id.borderframe);
        ibFlip = findViewById(com.ads.control.R.id.flip);
        ibFirst= findViewById(R.id.first);
        ibSecond= findViewById(R.id.second);
        ibThird= findViewById(R.id.third);
        ibFourth= findViewById(R.id.fourth);
        numberProgressBar = findViewById(R.id.number_progress_bar);
        relDownloadAd =findViewById(R.id.download_and_ad_layout);
        ibCategory=findViewById(R.id.category_Image_button);
        tvCatName=findViewById(R.id.category_pack_name);
        ibCatDialog=findViewById(R.id.category_dialog_cancel);
        ivCatBanner=findViewById(R.id.category_banner_image);
        ibCatDownloadNow=findViewById(R.id.category_download_now);
        lnrInBuilt=findViewById(R.id.inbuilt_images);
        ibDontClick =findViewById(R.id.dont_click_buttons);
        ibDontClick.setVisibility(View.INVISIBLE);
        lnrInBuilt.setVisibility(View.VISIBLE);
        relDownloadAd.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);
        // Shows exactly one of the bottom button row and the rel_love area, depending on
        // framesClick.
        if(framesClick) {
            lnrBottomButton.setVisibility(View.VISIBLE);
            findViewById(R.id.rel_love).setVisibility(View.GONE);
        }
        else {
            lnrBottomButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.rel_love).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires every listener and creates the adapters and database helpers. The gesture setup is
     * deferred until the root has a measured size.
     */
    void  handleClicks(){



        // Measured sizes are only valid after layout, so RotatePanZoomHair waits for the first
        // pre-draw. The listener removes itself so the matrix is seeded once.
        ViewTreeObserver vto = relRoot.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                relRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                rootLyHeight = relRoot.getMeasuredHeight();
                rootLyWidth = relRoot.getMeasuredWidth();


                System.out.println("###### width "+rootLyWidth+" #### height"+rootLyHeight);
                System.out.println("###### root_relative.width "+relRoot.getWidth()+" #### root_relative.height"+relRoot.getHeight());
                System.out.println("###### imageViewzoom.width "+ivZoom.getWidth()+" #### imageView.height"+ivZoom.getHeight());
                System.out.println("###### imageview_width "+ivSuit.getWidth()+" #### imageview_height"+ivSuit.getHeight());
                // rootLyWidth and rootLyHeight are also reused later as the target size when a
                // frame is picked from the grid or a thumbnail.
                RotatePanZoomHair(rootLyWidth,rootLyHeight);
                return true;
            }
        });

        // All five category handlers follow one pattern: clear the other four flags, set
        // frameName, then store the toggled flag that ButtonCheckAction returns.
        ibAttitudeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fashionSelected = false;
                machoSelected = false;
                loveSelected = false;
                borderSelected = false;
                frameName= "attitudeframe";
                attitudeSelected = ButtonCheckAction(attitudeSelected, frameName, v);
            }
        });

        ibFashionFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attitudeSelected =false;
                machoSelected = false;
                loveSelected = false;
                borderSelected = false;
                frameName= "fashionframe";
                fashionSelected = ButtonCheckAction(fashionSelected,frameName, v);
            }
        });

        ibMachoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attitudeSelected =false;
                fashionSelected = false;
                loveSelected = false;
                borderSelected = false;
                frameName= "machoframe";
                machoSelected = ButtonCheckAction(machoSelected, frameName, v);
            }
        });

        ibLoveFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attitudeSelected =false;
                fashionSelected = false;
                machoSelected = false;
                borderSelected = false;
                frameName= "loveframe";
                loveSelected = ButtonCheckAction(loveSelected, frameName, v);
            }
        });

        ibBorderFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attitudeSelected =false;
                fashionSelected = false;
                machoSelected = false;
                loveSelected = false;
                frameName= "borderframe";
                borderSelected = ButtonCheckAction(borderSelected, frameName, v);

            }
        });

        // Toggles between a flipped copy and the original bitmap; the original is always kept in
        // bitmapInputStream, so flipping twice never stacks.
        ibFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip only runs when ivZoom currently holds a bitmap-backed drawable.
                if (ivZoom.getDrawable() != null && ((BitmapDrawable)ivZoom.getDrawable()).getBitmap() != null)
                {
                    if(isFlipping) {
                        isFlipping = false;
                        ivZoom.setImageBitmap(HairStyleLogicalWork.flip(bitmapInputStream, 2));

                        ibFlip.setImageResource(R.drawable.flip_2);
                    }else {
                        isFlipping= true;
                        ivZoom.setImageBitmap(bitmapInputStream);
                        ibFlip.setImageResource(R.drawable.flip);
                    }
                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });

        // Done highlights its button at once and defers the capture by 1500 ms. The Runnable
        // re-checks whether the app has gone to the background before it saves anything.
        ibDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                ResetColour(v,true);

                final Runnable r = new Runnable() {
                    public void run() {
                        boolean isInBackground = false;
                        isInBackground = hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext());
                        // If the app went to the background during the delay, only the highlight
                        // is cleared, with no result and no finish.
                        if(isInBackground) {
                            ResetColour(v, false);
                        }
                        else
                        {
                            // The capture is the root layout drawn with both layers. The saved
                            // bitmap's URI is returned under the same "erase_image" key the Yes
                            // button uses.
                            Bitmap screenShot = getScreenShot();
                            Uri imagesUri = hairStyleLogicalWork_obj.saveBitmap(screenShot, FramesActivity.this);
                            Intent in = new Intent();
                            in.putExtra("erase_image", imagesUri.toString());
                            setResult(RESULT_OK, in);
                            ResetColour(v, false);
                            finish();
                        }
                    }
                };
                handler.postDelayed(r, 1500);
            }
        });

        // The adapters and the two database helpers are created here, so the grid and the insert
        // helpers are only usable after handleClicks has run.
        server_images_adapter = new LoadFrameImgAdapter(this);
        download_after_show_adapter = new ShowDownloadedFrameImgsAdapter(this);
        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb= new TinyImagedDb(this);

        // A grid tap only swaps the frame when frameName's preference file marks the pack as
        // downloaded; otherwise it opens the download prompt. Because GetSharedPreference can
        // return null, equals yields false in that case.
        gvFrames.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String temp_arr_cat_name = GetSharedPreference(frameName);
                if (frameName.equals(temp_arr_cat_name)) {
                    // Positions 0 to 3 map to drawables frameName_1 to frameName_4. With loveframe
                    // at position 1, the code loads "loveframe_2".
                    int currentItem = position + 1;
                    // the first four items are the built-in drawables
                    if (position < 4) {
                        String cat_name_ =frameName +"_"+currentItem;
                        System.out.println("########## <4 cat_name_ "+cat_name_);
                        Drawable small_items_bg = getResources().getDrawable(
                                getResources().getIdentifier(
                                        cat_name_, "drawable",
                                        getPackageName()));
                        bitmapFromDrawable = ((BitmapDrawable) small_items_bg).getBitmap();
                        System.out.println("########## <4 frame_image.getwidth" + bitmapFromDrawable.getWidth() + " frame_image " + bitmapFromDrawable.getHeight());
                    }/* the rest come from the database */
                    else {
                        // Positions from 4 map to database keys with no underscore. For
                        // fashionframe at position 6 the key is "fashionframe2".
                        int currentItem_new = position - 4;
                        try {
                            System.out.println("########## >4 cat_name_" + currentItem_new);
                            // Any exception here is swallowed, so bitmapFromDrawable keeps the
                            // frame that was previously shown and that frame is resized and set
                            // again.
                            bitmapFromDrawable =hairStyleLogicalWork_obj.convertToBitmap((sqlDbHelper.retreiveImageFromDB1(frameName +currentItem_new)));
                            System.out.println("########## >4 frame_image.getwidth" + bitmapFromDrawable.getWidth() + " frame_image " + bitmapFromDrawable.getHeight());
                        } catch (Exception ex) {
                        }
                    }
                    System.out.println("@@@@@ frame_image.getwidth" + bitmapFromDrawable.getWidth() + " frame_image " + bitmapFromDrawable.getHeight());
                    // Unlike onCreate, picked frames are resized to the measured root size, which
                    // already equals the first frame's size.
                    bitmapFromDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapFromDrawable, rootLyWidth, rootLyHeight);
                    ivSuit.setImageBitmap(bitmapFromDrawable);

                    // These steps close the panel, tint the root, clear all category flags and the
                    // highlight, and drop the cached database bitmaps. SelectImageFromDrawable
                    // repeats the same sequence.
                    relCategory.setVisibility(View.INVISIBLE);
                    relHeaderBtn.setVisibility(View.VISIBLE);
                    relRoot.setBackgroundColor(Color.parseColor("#50444444"));
                    attitudeSelected =false;
                    fashionSelected = false;
                    machoSelected = false;
                    loveSelected = false;
                    borderSelected = false;
                    GridLayoutBgChange();
                    ResetColour(v, false);
                    bitmapArrayFromDb.clear();
                }else {
                    Download_Layout_Related();
                }
            }
        });

    }

    /**
     * Returns the new flag value, which the caller must store. The first press opens the category
     * grid and checks whether the pack is downloaded. A second press on the same category clears
     * the highlight and the flag but leaves the panel and header visible.
     */
    public boolean ButtonCheckAction(boolean ButtonSelectedBool, String frameName,View v) {
        if(!ButtonSelectedBool) {
            ResetColour(v, true);
            relCategory.setVisibility(View.VISIBLE);
            // The parameter shadows the field, so this assignment is what lets
            // CheckCatDownloadorNot and GridLayoutBgChange see the chosen name.
            this.frameName = frameName;
            CheckCatDownloadorNot(frameName);
            ButtonSelectedBool = true;
        }else {
            ButtonSelectedBool = false;
            relCategory.setVisibility(View.VISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            ResetColour(v, false);
        }
        // Every press, whether it opens or closes, runs the short ibDontClick overlay.
        Dont_click_buttons();
        return ButtonSelectedBool;
    }

    /**
     * A pack counts as downloaded when the preference file named after it stores a cat_name equal
     * to frameName. SharedPreferenceFirstTime writes that value.
     */
    public void CheckCatDownloadorNot(String frame) {
        System.out.println("##### cat_name "+frameName+ " GetSharedPreference "+GetSharedPreference(frame));
        relHeaderBtn.setVisibility(View.GONE);
        if (frameName.equals(GetSharedPreference(frame))) {
            // Downloaded branch: the grid and the old bitmaps are cleared, the built-in row is
            // hidden, and ImagesConvertArrayToBitmap is given the pack name to fill the grid in
            // the background.
            if(bitmapArrayFromDb!=null){
                bitmapArrayFromDb.clear();
            }
            gvFrames.setAdapter(null);
            if(frameName.equals("borderframe")){
                gvFrames.setBackgroundColor(Color.parseColor("#00ffffff"));
            }else {
                gvFrames.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }

            GridLayoutBgChange();
            System.out.println("##### Downloded" );
            relCategory.setVisibility(View.VISIBLE);
            lnrInBuilt.setVisibility(View.GONE);
            imagesConvertArrayToBitmap = new ImagesConvertArrayToBitmap(this);
            imagesConvertArrayToBitmap.execute(frame);
        }else {
            // Not-downloaded branch: the four built-in thumbnails are always filled. The server
            // fetch only starts when online; offline, the grid is left empty and a toast is shown.
            setImageInbuiltImages(thumbWidth, thumbHeight);
            lnrInBuilt.setVisibility(View.VISIBLE);
            System.out.println("##### not Downloded");
            if(frameName.equals("borderframe")){
                gvFrames.setBackgroundColor(Color.parseColor("#444444"));
            }else {
                gvFrames.setBackgroundColor(Color.parseColor("#BDBDBD"));
            }
            if (hairStyleLogicalWork_obj.isConnectingToInternet())
            {
                if(bitmapArrayFromDb!=null){
                    bitmapArrayFromDb.clear();
                }
                gvFrames.setAdapter(null);
                GridLayoutBgChange();
                new LoadFrameImgaesFrmServer(this).execute();
            }else {
                gvFrames.setAdapter(null);
                GridLayoutBgChange();
                Toast.makeText(this, "Connect to internet to get more "+frameName+" images ", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Shows ibDontClick, then posts its hide 600 ms later. Overlapping calls each post their own
     * hide, so the first hide to run ends it.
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
     * Builds the download prompt from drawables named after frameName. For fashionframe these are
     * "fashionframe_1" for the icon and "fashionframebanner" for the banner.
     */
    public void Download_Layout_Related() {
        relDownloadAd.setVisibility(View.VISIBLE);
        ivCatBanner.setVisibility(View.VISIBLE);
        ibCatDownloadNow.setVisibility(View.VISIBLE);

        findViewById(R.id.category_ads_layout).setVisibility(View.GONE);
        ibCategory.setImageResource(
                getResources().getIdentifier(
                        frameName + "_" + 1, "drawable",
                        getPackageName()));
        tvCatName.setText("Download " + frameName + " pack now ");
        ivCatBanner.setImageResource(
                getResources().getIdentifier(
                        frameName + "banner", "drawable",
                        getPackageName()));
        // The cancel listener only hides the prompt. Any download already started keeps running.
        ibCatDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relDownloadAd.setVisibility(View.INVISIBLE);
            }
        });
        animHeartPlus = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        ibCatDownloadNow.startAnimation(animHeartPlus);
        ibCatDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline taps only show a toast, and the banner and button stay visible so the
                // user can try again.
                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                    // Only one download task should run at a time; a task that is running or
                    // pending is cancelled before a new one starts.
                    if (downloadFramesImage == null) {
                        downloadFramesImage = new DownloadFramesImage(FramesActivity.this);
                        downloadFramesImage.execute();
                    } else if (downloadFramesImage.getStatus() != AsyncTask.Status.RUNNING
                            && downloadFramesImage.getStatus() != AsyncTask.Status.PENDING) {
                        downloadFramesImage = new DownloadFramesImage(FramesActivity.this);
                        downloadFramesImage.execute();
                    } else {
                        downloadFramesImage.cancel(true);
                        downloadFramesImage = new DownloadFramesImage(FramesActivity.this);
                        downloadFramesImage.execute();
                    }

                    // The banner and button hide only after a task has been started.
                    ivCatBanner.setVisibility(View.GONE);
                    ibCatDownloadNow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(FramesActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Opens the private preference file named spName and returns its "cat_name", or null if that
     * file never stored one. cat_size is read only for the log line. As a side effect it records
     * spName in MY_PREFERENCES.
     */
    public String GetSharedPreference(String spName) {
        MY_PREFERENCES =spName;
        SharedPreferences prefs = getSharedPreferences(spName, MODE_PRIVATE);
        int cat_size = prefs.getInt("cat_size", 0);
        String cat_name = prefs.getString("cat_name", null);
        System.out.println("%%%%%%%%%%%%%%% cat_size "+cat_size+" cat_name "+cat_name);
        return cat_name;
    }

    /**
     * Depends on frameName being set, which holds once any category has been clicked. borderframe
     * gets its own panel colour.
     */
    public void GridLayoutBgChange(){
        System.out.println("======== GridLayoutBgChange entered ");
        if (frameName.equals("borderframe")) {
            relCategory.setBackgroundResource(R.color.effect_selected);
            System.out.println("======== GridLayoutBgChange effect_selected ");
        } else {
            relCategory.setBackgroundResource(R.color.bg_color);
            System.out.println("======== GridLayoutBgChange bg_color ");
        }
    }

    /**
     * relParent remembers the parent of the last highlighted button. With click true, the old
     * parent returns to the default colour and v's parent becomes the highlight, so v must sit
     * directly inside a RelativeLayout. With click false, only the old parent is reset, and
     * relParent keeps pointing at it.
     */
    public void ResetColour(View v,boolean click){
        if(click) {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
            relParent = (RelativeLayout) v.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        }else {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Seeds the matrix so the scaled photo is centred in the root. For a 1080x1560 root and photo
     * at scale 1.1, w=1188 and h=1716, the focus is (540,780), and the translation is (540-594,
     * 780-858) = (-54,-78).
     */
    public void RotatePanZoomHair(int width,int height){
        mFocusX =  (float)width / 2f;
        mFocusY =  (float)height / 2f;
        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        // onTouch dereferences the four detectors. They are built later in this same method on the
        // UI thread, so they exist before any touch is delivered.
        ivZoom.setOnTouchListener(this);

        float w = (float) mImageWidth * mScaleFactor;
        float h = (float) mImageHeight * mScaleFactor;



        mMatrix.postScale(mScaleFactor, mScaleFactor);


        if (mScaleFactor <= minScaleFactor)
        {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - w / 2f, mFocusY - h / 2f);


        ivZoom.setImageMatrix(mMatrix);
        System.out.println("MFocus X:" + mFocusX + "MFocus Y:" + mFocusY + "New X:" + (mFocusX - w / 2f) + "New Y:" + (mFocusY - h / 2f));


        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener(this));
    }

    /**
     * The view's tag supplies the frame index. With frameName machoframe and tag 3, drawable
     * "machoframe_3" is loaded, resized to the measured root and shown.
     */
    public void SelectImageFromDrawable(View v) {
        if (bitmapFromDrawable != null) {
            bitmapFromDrawable = null;
        }
        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  " + frameName+"_"+v.getTag());
        bitmapFromDrawable = ((BitmapDrawable) getResources().getDrawable(
                getResources().getIdentifier(
                        frameName + "_"+String.valueOf(v.getTag()),
                        "drawable",
                        getPackageName()))).getBitmap();
        System.out.println("@@@@@ frame_image.getwidth" + bitmapFromDrawable.getWidth() + " frame_image " + bitmapFromDrawable.getHeight());

        bitmapFromDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapFromDrawable, rootLyWidth, rootLyHeight);
        ivSuit.setImageBitmap(bitmapFromDrawable);

        relCategory.setVisibility(View.INVISIBLE);
        relHeaderBtn.setVisibility(View.VISIBLE);
        ResetColour(v,false);
        relRoot.setBackgroundColor(Color.parseColor("#50444444"));
        attitudeSelected =false;
        fashionSelected = false;
        machoSelected = false;
        loveSelected = false;
        borderSelected = false;
        bitmapArrayFromDb.clear();
        GridLayoutBgChange();
    }

    /**
     * Marks the current category as downloaded by storing cat_size and cat_name=frameName in a
     * file named after it, which is the match CheckCatDownloadorNot and the grid click test for.
     * commit, called after apply, blocks until the write is done.
     */
    public void SharedPreferenceFirstTime(int imgUrlSize) {

        MY_PREFERENCES=frameName;
        SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cat_size", imgUrlSize);
        editor.putString("cat_name", frameName);
        System.out.println("%%%%%%%%%%%%%%% cat_size "+imgUrlSize+" cat_name "+frameName);
        editor.apply();
        editor.commit();

    }

    /**
     * Stores the given string under "isCommingfromPreviousActivity" in the OnBackPressed file. The
     * Yes button writes "true".
     */
    public void SharedPreferenceName(String preferenceValue) {

        SharedPreferences prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isCommingfromPreviousActivity", preferenceValue);
        editor.apply();
        editor.commit();

    }

    /**
     * Returns true only when a new row is inserted. It returns false when a row with this name
     * already exists or when the insert throws. The helper is opened and closed around each
     * database step, and Exist's result must not be null for the comparison.
     */
    public Boolean insertImgToDb(byte[] image, String img_Name,String Folder_Name) {

        sqlDbHelper.open();
        String exist_data = sqlDbHelper.Exist(img_Name);
        sqlDbHelper.close();

        if(exist_data.equals(img_Name))
        {
            System.out.println("############## db data exists" + img_Name);
        }else {
            try {
                sqlDbHelper.open();
                sqlDbHelper.insertImage(image, img_Name,Folder_Name);
                sqlDbHelper.close();
                System.out.println("############## db saved image"+image);
                System.out.println("############## db saved image" + img_Name);
                System.out.println("############## db saved image" + Folder_Name);
                return true;
            } catch (Exception ex) {
                Log.e(TAG, "<SaveImageToDB> Error : " + ex.getLocalizedMessage());
                sqlDbHelper.close();
            }
        }
        return false;
    }

    /**
     * Consumes shove gestures without changing any transform field, so a shove does not move,
     * scale or turn the photo.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        private ShoveListener(FramesActivity activity) {
        }

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }

    /**
     * Multiplies the running zoom. For example, 1.1 followed by a 1.5 pinch gives 1.65. There is
     * no lower or upper clamp on this path.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    /**
     * The delta is subtracted, so the stored angle turns opposite to the detector's sign
     * convention before postRotate uses it.
     */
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
            // Drag deltas move the point where the photo's centre is placed, not the matrix
            // directly. onTouch applies the new focus on the same event.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // keeps the focus point inside the root layout, one edge per move
            if (mFocusX <= 0){
                mFocusX=0;
            }
            else if (mFocusY <= 0){
                mFocusY=0;
            }
            else if (mFocusX > relRoot.getWidth()){
                mFocusX= relRoot.getWidth();
            }
            else if (mFocusY > relRoot.getHeight()){
                mFocusY= relRoot.getHeight();
            }

            return true;
        }
    }

    /**
     * Clears the root's grey selection tint first, then draws the root with both layers into an
     * ARGB_8888 bitmap of its measured size. It returns null on any failure, for example a zero
     * measured size, which createBitmap rejects.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout rlSS = findViewById(R.id.root_relaytive);
            rlSS.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(rlSS.getMeasuredWidth(), rlSS.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            rlSS.draw(c);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * When the download prompt or the category panel is open, back only closes them and resets the
     * flags and highlight. Otherwise the press, with isbackOnce, is passed to the logic helper.
     */
    void backPress(){
        if (relDownloadAd.getVisibility() == View.VISIBLE||relCategory.getVisibility() == View.VISIBLE) {
            relDownloadAd.setVisibility(View.INVISIBLE);
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            // The bottom row is restored only in the frames mode that onCreate showed it for.
            if (framesClick)
                lnrBottomButton.setVisibility(View.VISIBLE);
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
            attitudeSelected = false;
            fashionSelected = false;
            machoSelected = false;
            loveSelected = false;
            borderSelected = false;
        }
        else {
            hairStyleLogicalWork_obj.ShowAdmonBannerBack(isbackOnce);
        }
    }

    /**
     * Views and lists are cleared after super.onDestroy; the frames_layout view must exist in this
     * content view, or the lookup returns null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapInputStream != null) {
            bitmapInputStream = null;
        }
        if (bitmapFromDrawable != null) {
            bitmapFromDrawable = null;
        }
        if(bitmapNewSize !=null){
            bitmapNewSize = null;
        }
        bitmapArrayFromDb.clear();
        stringArrayImgUrls.clear();
        stringArrayFrameNames.clear();
        RelativeLayout relFrames = findViewById(R.id.frames_layout);
        relFrames.removeAllViewsInLayout();

        // After the cached files are deleted, finalization and a GC are requested. The runtime is
        // free to defer both.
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
        // The same reset as onCreate, so returning from another screen also zeroes the stored
        // time.
        SharedPreferenceStore sharedPreferenceStore_obj = new SharedPreferenceStore(this);
        sharedPreferenceStore_obj.setTime(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore sharedPreferenceStore_obj = new SharedPreferenceStore(this);
        sharedPreferenceStore_obj.setTime(0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        float focusX = (float) mImageWidth * mScaleFactor / 2f;
        float focusY = (float) mImageHeight * mScaleFactor / 2f;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, focusX, focusY);
        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(mMatrix);
        imageView.setAlpha(mAlpha);

        // Returning true keeps this view receiving the rest of the gesture's event stream.
        return true;
    }

    /**
     * Uses one open for both the existence check and the insert. It returns true only for a new
     * row, and exceptions are swallowed so that case returns false after Close.
     */
    public boolean saveImageInDB_SmallImages(byte[] images, String image_Name, String category_Name) {
        tinyImagedDb.Open();
        String exist_data = tinyImagedDb.ExistSmallImageName(image_Name);
        if (exist_data.equals(image_Name)) {
            System.out.println("############## db data exists" + image_Name);
        } else {
            try {
                tinyImagedDb.InsertImages(category_Name, image_Name, images);
                System.out.println("############## db saved image small" + images);
                System.out.println("############## db saved image small" + image_Name);
                System.out.println("############## db saved image small" + category_Name);
                tinyImagedDb.Close();
                return true;
            } catch (Exception ex) {
            }
        }
        tinyImagedDb.Close();
        return false;
    }

    /**
     * Loads frameName_1 to frameName_4 into ibFirst to ibFourth in order. Each bitmap is resized
     * to the given size, but the buttons' layout params always use thumbWidth and thumbHeight; the
     * only caller passes those same values.
     */
    public void setImageInbuiltImages(int ImageWidth, int ImageHeight){
        ImageButton ibThumb = null;
        for(int i=1;i<5;i++) {
            System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~  " + frameName+i);
            bitmapNewSize = ((BitmapDrawable) getResources().getDrawable(
                    getResources().getIdentifier(
                            frameName + "_"+i,
                            "drawable",
                            getPackageName()))).getBitmap();
            bitmapNewSize = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapNewSize,ImageWidth,ImageHeight);
            if(i==1)  {
                ibFirst.getLayoutParams().width = thumbWidth;
                ibFirst.getLayoutParams().height = thumbHeight;
                ibThumb = ibFirst;
            }
            else if(i==2)  {
                ibSecond.getLayoutParams().width = thumbWidth;
                ibSecond.getLayoutParams().height = thumbHeight;
                ibThumb = ibSecond;
            }
            else if(i==3)  {
                ibThird.getLayoutParams().width = thumbWidth;
                ibThird.getLayoutParams().height = thumbHeight;
                ibThumb = ibThird;
            }
            else if(i==4)  {
                ibFourth.getLayoutParams().width = thumbWidth;
                ibFourth.getLayoutParams().height = thumbHeight;
                ibThumb = ibFourth;
            }
            ibThumb.setImageBitmap(bitmapNewSize);
        }
    }
}
