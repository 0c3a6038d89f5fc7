/*
 * Lets the user lay a body-style picture (six-pack, eight-pack, chest or tattoo) over a loaded
 * photo, place it with pinch, rotate and drag gestures, tint it with a colour swatch and fade it,
 * then bake it into the photo. onCreate decodes the photo from the "image_Uri" extra and sizes
 * relRoot to it. On the first layout pass it centres the overlay and creates the gesture
 * detectors; after that, onTouch rebuilds one shared Matrix from mScaleFactor, mRotationDegrees
 * and mFocusX/mFocusY on every event. Style pictures come from four bundled drawables per category
 * or, once a category's own preference file marks it downloaded, from a database keyed by category
 * name plus index. Baking, saving and the pimple-eraser round trip all start from a capture of
 * relRoot or from the photo URI, and the eraser's result replaces the photo.
 */
package com.dordatra.meneditor.funBodyPack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dordatra.hairStyle.AdmobAdaptiveBanner;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDBHelper;
import com.dordatra.meneditor.LogicalWork.TinyImagedDb;
import com.dordatra.meneditor.RinclesRemoveActivity;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Overlay editor for body styles (six-pack, eight-pack, chest, tattoo). A chosen style is drawn
 * over the photo in ivAddStyle, moved with touch gestures, tinted and faded, and merged into the
 * photo by capturing relRoot.
 */
public class BodyPartsActivity extends AppCompatActivity implements OnTouchListener
{

    // logic objects
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    AdmobInterstitalAd admobInterstitalAd_obj;
    SqlDBHelper sqlDbHelper;
    TinyImagedDb tinyImagedDb;
    BodyImgsConvertArrayToBitmap bodyImgsConvertArrayToBitmap;
    DownloadBodyImages downloadBodyImages;
    public ShowDownloadedBodyImgsAdapter download_after_show_adapter;
    public LoadBodyImageAdapter server_images_adapter;
    Animation animHeartPlus;

    /**
     * Request code for the RinclesRemoveActivity round trip; onActivityResult reloads the photo
     * only when this code comes back with RESULT_OK.
     */
    public int BLENDMISH_URI = 61;

    /**
     * Screen size in pixels from DisplayMetrics. Thumbnails are square and a quarter of the screen
     * width, e.g. 1080 px gives 270 x 270. relRootWidth/Height are read once, in the first
     * pre-draw callback.
     */
    int widthPx, heightPx,thumbWidthPx,thumbHeightPx,relRootHeight,relRootWidth;
    /**
     * Size of the current overlay bitmap. onTouch and ResetImageView halve the scaled size to get
     * the pivot, so these must be refreshed whenever bitmapSpikeDrawable changes.
     */
    public int mImageWidth;
    public int mImageHeight;
    float densityPx;

    /**
     * True while the overlay shows bitmapSpikeDrawable unflipped. The flip button toggles it, and
     * Cancel and Done Style set it back to true along with the flip icon.
     */
    Boolean isFlipping = true;

    Uri imgUri;
    /**
     * bitmapInput is the resized photo as last loaded. bitmapSpikeDrawable is the current overlay
     * source. bitmapHairStyle is the photo with overlays baked in and stays null until Done Style
     * runs. bitmapDrawable holds each thumbnail while setImageInbuiltImages fills the four
     * buttons.
     */
    Bitmap bitmapInput,bitmapSpikeDrawable,bitmapHairStyle,bitmapDrawable;
    /**
     * Category key such as "sixpacks" or "tattoo". It builds drawable names (key_1 to key_4 and
     * keybanner), database image names and the preference file name.
     */
    String strItemSelected;
    /**
     * MY_PREFERENCES is static and is overwritten with the category name on every category
     * preference read or write. preferenceName names the fixed file that the exit dialog writes
     * to.
     */
    public static String MY_PREFERENCES,preferenceName= "OnBackPressed";

    TextView tvPackName;
    Button btnDownloadNow;

    GridView gridView;
    ImageButton ibEightPack, ibTattoo, ibChest, ibSixPack, ibPimpleEraser, ibBack, ibDone, ibHide, ibDontClick, ibCancel, ibFlip;
    ImageButton ibColor, ibDoneStyle, ibFirst, ibSecond, ibThird, ibFourth, ibCategory, ibCatDgCancel, ibBgShape;
    LinearLayout lnrBottomBtn, lnrBottomSubBtn, lnrInbuilt;

    HorizontalScrollView hsvHairColor;
    ImageView ivHairStyle, ivAddStyle, ivCatBanner;

    NumberProgressBar numberProgressBar;
    RelativeLayout relRoot, relHeaderBtns, relCat, relColor, relParent, relDownloadAd,relCatAd;

    SeekBar skbrFade;
    /**
     * At most one flag is true at a time: each category click clears the other three before
     * toggling its own through ButtonCheckAction.
     */
    Boolean sixPackSelected = false, eightPackSelected = false, chestSelected = false, tattooSelected = false;

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Single transform for ivAddStyle. onTouch and ResetImageView rebuild it from scratch, while
     * RotatePanZoomHair posts onto whatever it already holds.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Gesture state folded into mMatrix. Scale is multiplied on each pinch step and rotation is
     * decreased by each rotate step. The focus is where the overlay's scaled centre lands, in
     * ivAddStyle coordinates.
     */
    public float mScaleFactor = 1.f;
    /**
     * Only RotatePanZoomHair compares mScaleFactor against this floor.
     */
    private float minScaleFactor = 0.3f;
    public float mRotationDegrees = 0.f;
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;

    /**
     * Overlay opacity, 0 to 255, passed to ImageView.setAlpha(int). The fade bar maps its progress
     * into the range 125 to 252.
     */
    public int mAlpha = 255;
    /**
     * Handler created with the activity on the main thread. It runs every delayed step here:
     * clearing button highlights, launching the eraser and saving on Done.
     */
    Handler handler = new Handler();
    ProgressDialog progressDialog;

    /**
     * Hex colour strings without '#', filled by AddColorCodes. Swatch button i (counting from 1)
     * uses entry i-1.
     */
    ArrayList<String> strArrayColor = new ArrayList<String>();
    public String TAG = "iaminm";

    ArrayList<String> strArrayImgUrl = new ArrayList<String>();
    ArrayList<Bitmap> arrayBitmapDb = new ArrayList<Bitmap>();
    ArrayList<String> strArrayCatName = new ArrayList<String>();

    /**
     * Swatch buttons indexed by their tag. Slot 0 is never filled because tags start at 1.
     */
    ImageButton[] arrayIB;

    // ads
    InterstitialAd mInterstitialAd;
    RelativeLayout relExit;

    /**
     * Consumes shove events without changing any transform state. onTouch still rebuilds the
     * matrix from the other three detectors' values.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener
    {
        @Override
        public boolean onShove(ShoveGestureDetector detector)
        {
            return true;
        }

    }

    /**
     * Accumulates pinch zoom by multiplying. Two steps of 1.1 and 0.9 leave mScaleFactor at 0.99
     * of its starting value. onTouch reads the product after all four detectors have run.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    /**
     * The detector's delta is subtracted, so a delta of +5 changes mRotationDegrees by -5 before
     * postRotate uses it.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds the finger's movement to the overlay centre. For example, mFocusX at 1070 plus a +30
     * delta on a 1080-wide photo becomes 1100 and is then pulled back to 1080; a result of -12
     * becomes 0.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            // Each axis is kept within the base photo's size, not the overlay's.
            if (mFocusX <= 0 )
            {
                mFocusX = 0;

            }
            else if (mFocusX > bitmapInput.getWidth())
            {
                mFocusX = bitmapInput.getWidth();

            }
            if (mFocusY <= 0)
            {
                mFocusY = 0;
            }else if (mFocusY > bitmapInput.getHeight())
            {
                mFocusY = bitmapInput.getHeight();
            }

            return true;
        }
    }

    /**
     * Builds the screen in order: window flags and ad helpers, the exit panel, photo decode and
     * resize, layout sizing, then click handlers, colour swatches, the grid item handler and the
     * fade bar. The photo must be decoded before relRoot is sized. relRoot must be laid out before
     * RotatePanZoomHair can centre the overlay, so that call waits for the first pre-draw pass.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_makeover);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);

        // init ad objects
        admobInterstitalAd_obj = new AdmobInterstitalAd(this);

        AdmobAdaptiveBanner admobAdaptiveBanner = new AdmobAdaptiveBanner();
        admobAdaptiveBanner.showAdaptiveBanner(this);

        hairStyleLogicalWork_obj.loadFbInsterAd();

        relCatAd = findViewById(R.id.category_ads_layout);


        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        // Stores 0 through SharedPreferenceStore.setTime. onRestart and onResume repeat this each
        // time the screen comes back.
        sharedPreferenceStore.setTime(0);


        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);
        // Yes returns the photo URI as last loaded under "erase_image" with RESULT_OK, not a
        // capture of the overlays. It also stores "true" in the back-press preference file and
        // then finishes.
        findViewById(R.id.yes).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relExit.setVisibility(View.INVISIBLE);
                Intent i = new Intent();
                i.putExtra("erase_image", imgUri.toString());
                setResult(Activity.RESULT_OK, i);
                ResetColour(v, false);
                SharedPreferenceName("true");
                finish();
                hairStyleLogicalWork_obj.showFbInsterAd();
            }
        });
        findViewById(R.id.no).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relExit.setVisibility(View.INVISIBLE);
            }
        });

        // The same pulse animation is loaded again in Download_Layout_Related before it is started
        // on the download button.
        animHeartPlus = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);

        // A bundled placeholder overlay gives mImageWidth/Height real values before the first
        // layout, so RotatePanZoomHair has a size to halve when centring. The image itself is
        // cleared right after that pass.
        bitmapSpikeDrawable = (BitmapFactory.decodeResource(getResources(), R.drawable.spike_1));
        mImageHeight = bitmapSpikeDrawable.getHeight();
        mImageWidth = bitmapSpikeDrawable.getWidth();

        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        densityPx = getResources().getDisplayMetrics().density;
        // Square thumbnail box a quarter of the screen wide, e.g. 1080 px gives 270 x 270.
        thumbHeightPx= thumbWidthPx= widthPx / 4;

        ivHairStyle = findViewById(R.id.hairstyle_imageview);
        ivAddStyle = findViewById(R.id.imageview_addStyles);
        skbrFade = findViewById(R.id.fade_seek);
        relRoot = findViewById(R.id.root_relaytive);

        hsvHairColor = findViewById(R.id.hair_color_scroll);
        relCat = findViewById(R.id.Category_layout);
        relHeaderBtns = findViewById(R.id.Header_buttons_layout);
        lnrBottomBtn = findViewById(R.id.bottom_buttons);
        lnrBottomSubBtn = findViewById(R.id.bottom_sub_buttons);
        gridView = findViewById(R.id.gridView);

        ibHide = findViewById(R.id.hide_buttons);
        ibDontClick = findViewById(R.id.dont_click_buttons);
        ibDontClick.setVisibility(View.INVISIBLE);
        ibHide.setVisibility(View.GONE);
        lnrBottomSubBtn.setVisibility(View.INVISIBLE);
        hsvHairColor.setVisibility(View.INVISIBLE);
        relCat.setVisibility(View.INVISIBLE);

        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        ibPimpleEraser = findViewById(R.id.pimple_eraser);
        ibSixPack = findViewById(R.id.six_pack);
        ibEightPack = findViewById(R.id.eight_pack);
        ibChest = findViewById(R.id.chest);
        ibTattoo = findViewById(R.id.tattoo);
        ibCancel = findViewById(R.id.cancel);
        ibFlip = findViewById(com.ads.control.R.id.flip);
        ibColor = findViewById(R.id.colour);
        ibDoneStyle = findViewById(R.id.done_style);

        relColor = findViewById(R.id.colour_layout);

        ibFirst = findViewById(R.id.first);
        ibSecond = findViewById(R.id.second);
        ibThird = findViewById(R.id.third);
        ibFourth = findViewById(R.id.fourth);

        numberProgressBar = findViewById(R.id.number_progress_bar);
        relDownloadAd = findViewById(R.id.download_and_ad_layout);

        ibCategory = findViewById(R.id.category_Image_button);
        tvPackName = findViewById(R.id.category_pack_name);
        ibCatDgCancel = findViewById(R.id.category_dialog_cancel);
        ivCatBanner = findViewById(R.id.category_banner_image);
        btnDownloadNow = findViewById(R.id.category_download_now);

        lnrInbuilt = findViewById(R.id.inbuilt_images);
        lnrInbuilt.setVisibility(View.VISIBLE);

        relDownloadAd.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);

        AddColorCodes();
        // The photo arrives as a URI string in the "image_Uri" extra. The same URI is later
        // returned by the exit panel, and it is handed to the eraser when nothing has been baked.
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream image_stream = null;
        try {
            image_stream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapInput = BitmapFactory.decodeStream(image_stream);
        try { image_stream.close(); } catch (Exception e) { }
        // Fits the photo within the screen width and the height minus 120 dp. For example, 1080 x
        // 2160 at density 3 gives a 1080 x 1800 box. If the resize yields null, the activity
        // closes at once without setting a result.
        bitmapInput = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInput, widthPx, (int) (heightPx - (densityPx * 120)));
        if (bitmapInput == null) {
            super.finish();
            return;
        }

        ivHairStyle.setImageBitmap(bitmapInput);
        ivAddStyle.setImageBitmap(bitmapSpikeDrawable);

        /** original hair_image dimenstions **/
        relRoot.getLayoutParams().width = bitmapInput.getWidth();
        relRoot.getLayoutParams().height = bitmapInput.getHeight();
        System.out.println("###### Original_image width " + bitmapInput.getWidth() + " #### Original_image height" + bitmapInput.getHeight());

        // Measured sizes exist only after layout, so they are read on the first pre-draw. The
        // listener removes itself first so the block runs once.
        ViewTreeObserver viewTreeObserver = relRoot.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                relRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                relRootHeight = relRoot.getMeasuredHeight();
                relRootWidth = relRoot.getMeasuredWidth();

                System.out.println("###### width " + relRootWidth+" #### height"+ relRootHeight);

                /** hair_image dimenstions **/
                ivHairStyle.getLayoutParams().width = bitmapInput.getWidth();
                ivHairStyle.getLayoutParams().height = bitmapInput.getHeight();

                ivAddStyle.getLayoutParams().width = bitmapInput.getWidth();
                ivAddStyle.getLayoutParams().height = bitmapInput.getHeight();

                /** root dimenstions **/
                System.out.println("###### root_relative.width "+relRoot.getWidth()+" #### root_relative.height"+relRoot.getHeight());
                System.out.println("###### imageView.width "+ivHairStyle.getWidth()+" #### imageView.height"+ivHairStyle.getHeight());
                System.out.println("###### imageview_addStyles.width "+ivAddStyle.getWidth()+" #### imageview_addStyles.height"+ivAddStyle.getHeight());

                // Centres the overlay and creates the gesture detectors. The touch listener is
                // attached inside this call, so gestures have no effect before it runs.
                RotatePanZoomHair(relRootWidth, relRootHeight);
                // Clears the placeholder so the overlay area starts empty; only the transform set
                // above stays on the view.
                ivAddStyle.setImageResource(0);
                return true;
            }
        });

        // Closes any open category or download panel, then launches the eraser after 500 ms.
        // SendToPimpleEraser waits another 500 ms, so the new screen opens about a second after
        // the tap.
        ibPimpleEraser.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                progressDialog = ProgressDialog.show(BodyPartsActivity.this, "Please Wait", "Image is processing");

                ResetColour(v, true);
                if (relDownloadAd.getVisibility() == View.VISIBLE || relCat.getVisibility() == View.VISIBLE) {
                    relDownloadAd.setVisibility(View.INVISIBLE);
                    relCat.setVisibility(View.INVISIBLE);
                    relHeaderBtns.setVisibility(View.VISIBLE);
                    lnrBottomSubBtn.setVisibility(View.INVISIBLE);
                    hsvHairColor.setVisibility(View.INVISIBLE);
                    lnrBottomBtn.setVisibility(View.VISIBLE);
                    if (relParent != null) {
                        relParent.setBackgroundResource(R.color.button_default);
                    }
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ResetColour(v, false);
                        SendToPimpleEraser();
                        progressDialog.dismiss();
                    }
                }, 500);
                // All category flags are cleared so the next category tap opens its panel instead
                // of closing it.
                sixPackSelected = false;
                eightPackSelected = false;
                chestSelected = false;
                tattooSelected = false;
            }
        });
        // Each category button clears the other three flags and toggles its own: the first tap
        // opens the picker and a second tap on the same button closes it.
        ibSixPack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                eightPackSelected = chestSelected = tattooSelected = false;
                strItemSelected = "sixpacks";
                sixPackSelected = ButtonCheckAction(sixPackSelected, strItemSelected, v);
            }
        });
        ibEightPack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sixPackSelected = chestSelected = tattooSelected = false;
                strItemSelected = "eightpacks";
                eightPackSelected = ButtonCheckAction(eightPackSelected, strItemSelected, v);
            }
        });
        ibChest.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sixPackSelected = eightPackSelected = tattooSelected = false;
                strItemSelected = "chest";
                chestSelected = ButtonCheckAction(chestSelected, strItemSelected, v);
            }
        });
        ibTattoo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sixPackSelected = eightPackSelected = chestSelected = false;
                strItemSelected = "tattoo";
                tattooSelected = ButtonCheckAction(tattooSelected, strItemSelected, v);
            }
        });
        // Flipping always starts from bitmapSpikeDrawable, so two taps restore the unflipped
        // picture rather than flipping a flipped copy. The two checks skip the flip when the
        // overlay view shows no bitmap.
        ibFlip.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ivAddStyle.getDrawable() != null)
                {
                    Bitmap bitmap = ((BitmapDrawable) ivAddStyle.getDrawable()).getBitmap();
                    if (bitmap != null)
                    {
                        if (isFlipping)
                        {
                            isFlipping = false;
                            ivAddStyle.setImageBitmap(HairStyleLogicalWork.flip(bitmapSpikeDrawable, 2));
                            ibFlip.setImageResource(R.drawable.flip_2);
                        }
                        else
                        {
                            isFlipping = true;
                            ivAddStyle.setImageBitmap(bitmapSpikeDrawable);
                            ibFlip.setImageResource(R.drawable.flip);
                        }
                    }
                }
            }
        });
        // Discards the overlay without baking it; bitmapHairStyle and the photo view keep their
        // current state.
        ibCancel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relHeaderBtns.setVisibility(View.VISIBLE);
                lnrBottomSubBtn.setVisibility(View.INVISIBLE);
                hsvHairColor.setVisibility(View.INVISIBLE);
                lnrBottomBtn.setVisibility(View.VISIBLE);
                ivAddStyle.setImageBitmap(null);
                ResetColour(v, false);
                isFlipping = true;

                ibFlip.setImageResource(R.drawable.flip);

                sixPackSelected = false;
                eightPackSelected = false;
                chestSelected = false;
                tattooSelected = false;
            }
        });
        // Bakes the overlay. It captures relRoot (photo plus overlay, with its tint and fade as
        // drawn) into bitmapHairStyle, shows that as the new base and empties the overlay view.
        // Repeated bakes stack, because each capture includes the earlier ones.
        ibDoneStyle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bitmapHairStyle = getScreenShot();
                ivHairStyle.setImageBitmap(bitmapHairStyle);

                relHeaderBtns.setVisibility(View.VISIBLE);
                lnrBottomSubBtn.setVisibility(View.INVISIBLE);
                hsvHairColor.setVisibility(View.INVISIBLE);
                lnrBottomBtn.setVisibility(View.VISIBLE);
                ivAddStyle.setImageBitmap(null);
                isFlipping = true;
                ResetColour(v, false);

                ibFlip.setImageResource(R.drawable.flip);

                sixPackSelected = false;
                eightPackSelected = false;
                chestSelected = false;
                tattooSelected = false;

                // Asks the interstitial helper to show an ad after each bake.
                admobInterstitalAd_obj.onlyShowAdmobAd(true);
            }
        });
        // Toggles the swatch strip and the button highlight together, using the strip's visibility
        // as the state.
        ibColor.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if (hsvHairColor.getVisibility() == View.INVISIBLE) {
                    ResetColour(v, true);
                    hsvHairColor.setVisibility(View.VISIBLE);
                } else {
                    ResetColour(v, false);
                    hsvHairColor.setVisibility(View.INVISIBLE);
                }
            }
        });
        ibBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Highlights the button's parent row; the delayed runnable clears the highlight
                // 300 ms later.
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(v, false);
                    }
                }, 300);
                // Back restores the photo as last loaded and drops any baked overlays, also from
                // what the pimple eraser is handed.
                ivHairStyle.setImageBitmap(bitmapInput);
                bitmapHairStyle = null;
            }
        });
        // After 500 ms, saves a capture of relRoot and returns its URI under "erase_image" with
        // RESULT_OK. If the app has gone to the background by then, it only clears the highlight
        // and stays on this screen.
        ibDone.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();

                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext())) {
                            ResetColour(v, false);
                            return;
                        }

                        // The capture also includes an overlay still showing that Done Style never
                        // baked.
                        Uri hair_uri = hairStyleLogicalWork_obj.saveBitmap(getScreenShot(), BodyPartsActivity.this);
                        Intent i = new Intent();
                        i.putExtra("erase_image", hair_uri.toString());
                        setResult(Activity.RESULT_OK, i);

                        ResetColour(v, false);
                        finish();
                        hairStyleLogicalWork_obj.showFbInsterAd();
                    }
                }, 500);
            }
        });

        // Swatches are built from strArrayColor, so AddColorCodes has to run first, as it does
        // above.
        ArrayColourButtons();

        server_images_adapter = new LoadBodyImageAdapter(this);
        download_after_show_adapter = new ShowDownloadedBodyImgsAdapter(this);
        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb = new TinyImagedDb(this);

        // Clicks are handled only when the category's preference marks it downloaded; otherwise
        // the download offer opens. Positions 0 to 3 map to bundled drawables key_1 to key_4.
        // Position 4 and up map to database entries key0, key1 and so on, e.g. position 6 in
        // "chest" loads "chest2".
        gridView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (strItemSelected.equals(GetSharedPreference(strItemSelected))) {

                    relHeaderBtns.setVisibility(View.GONE);
                    if (position < 4) {
                        int pos = position + 1;
                        System.out.println("########## <4 " + "cat_name_" + " " + strItemSelected + "_" + pos);
                        int imgId = getResources().getIdentifier(strItemSelected + "_" + pos, "drawable", getPackageName());
                        bitmapSpikeDrawable = ((BitmapDrawable) getResources().getDrawable(imgId)).getBitmap();
                        System.out.println("########## <4 frame_image.getwidth" + bitmapSpikeDrawable.getWidth() + " frame_image " + bitmapSpikeDrawable.getHeight());
                    } else {
                        int pos = position - 4;
                        try {
                            System.out.println("########## >4 " + "cat_name_" + pos);
                            // If the lookup or decode fails, nothing is applied and
                            // bitmapSpikeDrawable keeps its previous value.
                            Bitmap dbImage = hairStyleLogicalWork_obj.convertToBitmap(sqlDbHelper.retreiveImageFromDB1(strItemSelected + pos));
                            if (dbImage == null)
                                return;
                            bitmapSpikeDrawable = dbImage;

                            System.out.println("########## >4 frame_image.getwidth" + bitmapSpikeDrawable.getWidth() + " frame_image " + bitmapSpikeDrawable.getHeight());

                        } catch (Exception e) {
                        }
                    }

                    /** originalIamgeHeight , originalIamgeWidth **/
                    mImageHeight = bitmapSpikeDrawable.getHeight();
                    mImageWidth = bitmapSpikeDrawable.getWidth();
                    // Each new style starts at scale 0.4 with the current rotation and focus kept.
                    ResetImageView(ivAddStyle, 0.4f);
                    ivAddStyle.setImageBitmap(bitmapSpikeDrawable);
                    relCat.setVisibility(View.INVISIBLE);
                    lnrBottomSubBtn.setVisibility(View.VISIBLE);
                    lnrBottomBtn.setVisibility(View.INVISIBLE);

                    // Each new style starts fully opaque and untinted, since multiplying by white
                    // leaves every channel unchanged. The fade bar is set to its maximum.
                    mAlpha = 255;
                    ivAddStyle.setAlpha(mAlpha);
                    // If the bar was moved earlier, this change fires onProgressChanged, which
                    // sets mAlpha to 255/2 + 125 = 252.
                    skbrFade.setProgress(255);
                    ivAddStyle.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    /** All colour buttons selection clear **/
                    if (ibBgShape != null) {
                        ibBgShape.setBackgroundResource(0);
                    }
                    ResetColour(view, false);
                    arrayBitmapDb.clear();

                    // Tattoos hide the colour control; other categories show it, as on the
                    // inbuilt-thumbnail path.
                    if (strItemSelected.equals("tattoo"))
                    {
                        System.out.println("@@@@@@@@@@ tattoo ");
                        relColor.setVisibility(View.GONE);
                    }
                    else
                    {
                        System.out.println("@@@@@@@@@@ no tattoo ");
                        relColor.setVisibility(View.VISIBLE);
                    }
                } else {

                    Download_Layout_Related();
                }
            }
        });

        // onProgressChanged maps progress p to p/2 + 125 using integer division: 0 gives 125, 100
        // gives 175 and 255 gives 252. The overlay therefore never drops below about half opacity.
        skbrFade.setMax(255);
        skbrFade.setProgress(255);
        skbrFade.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), Mode.SRC_IN);
        skbrFade.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), Mode.SRC_IN);
        skbrFade.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                mAlpha = (progress / 2) + 125;
                ivAddStyle.setAlpha(mAlpha);
                System.out.println(".....333......." + progress + " alpha " + mAlpha);
            }
        });
    }

    /**
     * Appends 43 hex RGB strings, one per loop pass, in switch order. A second call would append a
     * second copy, and ArrayColourButtons makes one swatch for every entry in the list.
     */
    public void AddColorCodes()
    {
        String hexColor = null;
        for (int i = 0; i < 43; i++)
        {
            switch (i)
            {
                case 0:
                    hexColor = "FFDBAC";
                    break;
                case 1:
                    hexColor = "DBB399";
                    break;
                case 2:
                    hexColor = "F1C27D";
                    break;
                case 3:
                    hexColor = "E0AC69";
                    break;
                case 4:
                    hexColor = "E1AC88";
                    break;
                case 5:
                    hexColor = "FFDFC4";
                    break;
                case 6:
                    hexColor = "E5B08D";
                    break;
                case 7:
                    hexColor = "F0D5BE";
                    break;
                case 8:
                    hexColor = "FFC299";
                    break;
                case 9:
                    hexColor = "EECEB3";
                    break;
                case 10:
                    hexColor = "E1B899";
                    break;
                case 11:
                    hexColor = "FFD3B5";
                    break;
                case 12:
                    hexColor = "C1A692";
                    break;
                case 13:
                    hexColor = "DBCCC1";
                    break;
                case 14:
                    hexColor = "E5C298";
                    break;
                case 15:
                    hexColor = "FFDCB2";
                    break;
                case 16:
                    hexColor = "D7BFAE";
                    break;
                case 17:
                    hexColor = "EFD2BD";
                    break;
                case 18:
                    hexColor = "F4E1D4";
                    break;
                case 19:
                    hexColor = "E5B887";
                    break;
                case 20:
                    hexColor = "E7CEC9";
                    break;
                case 21:
                    hexColor = "F6E4DD";
                    break;
                case 22:
                    hexColor = "E7955A";
                    break;
                case 23:
                    hexColor = "F0DDD0";
                    break;
                case 24:
                    hexColor = "F0D0CA";
                    break;
                case 25:
                    hexColor = "E1BFBF";
                    break;
                case 26:
                    hexColor = "FCDDF2";
                    break;
                case 27:
                    hexColor = "FFE0BD";
                    break;
                case 28:
                    hexColor = "EAC086";
                    break;
                case 29:
                    hexColor = "E0AB8B";
                    break;
                case 30:
                    hexColor = "FFE39F";
                    break;
                case 31:
                    hexColor = "A3866A";
                    break;
                case 32:
                    hexColor = "efe0ce";
                    break;
                case 33:
                    hexColor = "FFE6DE";
                    break;
                case 34:
                    hexColor = "F0C8C9";
                    break;
                case 35:
                    hexColor = "FEB6B7";
                    break;
                case 36:
                    hexColor = "FCCABF";
                    break;
                case 37:
                    hexColor = "FAFAFA";
                    break;
                case 38:
                    hexColor = "F5F5F5";
                    break;
                case 39:
                    hexColor = "BDBDBD";
                    break;
                case 40:
                    hexColor = "E0E0E0";
                    break;
                case 41:
                    hexColor = "444444";
                    break;
                case 42:
                    hexColor = "212121";
                    break;

            }
            // Entries have no leading '#'; both readers add it before Color.parseColor.
            strArrayColor.add(hexColor);
        }
    }

    /**
     * Builds one tinted circle button per colour, all in a single horizontal row inside
     * hsvHairColor. Buttons are numbered from 1 and tagged with that number, so the shared
     * onClickListener reads colour tag-1. Every button shares the same 50 dp square LayoutParams
     * object.
     */
    public void ArrayColourButtons()
    {
        String hexColor;
        LinearLayout layoutRowGrid = new LinearLayout(this);

        LinearLayout.LayoutParams params;
        layoutRowGrid.setOrientation(LinearLayout.HORIZONTAL);
        // 50 dp converted to pixels and cast to int, e.g. density 2.75 gives 137 px per side.
        layoutRowGrid.setLayoutParams(params = new LinearLayout.LayoutParams((int) (50 * densityPx), (int) (50 * densityPx)));

        int id = getResources().getIdentifier("white_circle", "drawable", getPackageName());
        // The array is one longer than the colour list so index i matches tag i; slot 0 stays
        // null.
        arrayIB = new ImageButton[strArrayColor.size() + 1];
        for (int i = 1; i < strArrayColor.size() + 1; i++) {

            arrayIB[i] = new ImageButton(getApplicationContext());
            arrayIB[i].setLayoutParams(params);
            arrayIB[i].setPadding(4, 4, 4, 4);
            arrayIB[i].setScaleType(ScaleType.CENTER_INSIDE);
            arrayIB[i].setBackgroundColor(android.graphics.Color.TRANSPARENT);
            arrayIB[i].setTag(i);
            arrayIB[i].setId(i);

            arrayIB[i].setImageResource(id);

            hexColor = strArrayColor.get(i - 1);
            // Multiplying the white circle by the colour paints it in that colour.
            arrayIB[i].setColorFilter(Color.parseColor("#" + hexColor), Mode.MULTIPLY);

            System.out.println("********************* id  " + id);
            arrayIB[i].setOnClickListener(onClickListener);

            layoutRowGrid.addView(arrayIB[i]);
        }

        hsvHairColor.addView(layoutRowGrid);
    }

    /**
     * Moves the highlight from the previously tapped swatch to this one and multiplies the overlay
     * by the chosen colour; the button tagged 1 applies strArrayColor entry 0. The new filter
     * replaces any earlier tint instead of stacking on it.
     */
    OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ImageButton tapped = (ImageButton) v;

            if (ibBgShape != null)
            {
                ibBgShape.setBackgroundResource(0);
            }
            ibBgShape = tapped;
            ibBgShape.setBackgroundResource(R.drawable.bg_button_shape);

            int pos = (int) v.getTag();
            String hexColor = strArrayColor.get(pos - 1);
            ivAddStyle.setColorFilter(Color.parseColor("#" + hexColor), Mode.MULTIPLY);
        }
    };

    /**
     * Toggles a category panel and returns the new selected flag for the caller to store. Opening
     * highlights the button, shows the picker and loads its images; closing hides the picker and
     * restores the header. In both cases ibDontClick is shown for 600 ms.
     */
    public boolean ButtonCheckAction(boolean selected, String cat_name, View v) {

        if (!selected) {
            ResetColour(v, true);
            relCat.setVisibility(View.VISIBLE);
            strItemSelected = cat_name;
            CheckCatDownloadorNot(cat_name);
            selected = true;
        } else {
            relCat.setVisibility(View.INVISIBLE);
            relHeaderBtns.setVisibility(View.VISIBLE);
            ResetColour(v, false);
            selected = false;
        }
        Dont_click_buttons();
        return selected;
    }

    /**
     * Chooses the image source by checking the category's preference file. When "cat_name" matches
     * the key, images are read from the database in the background and the bundled row ends up
     * hidden. Otherwise the four bundled thumbnails are shown and, when online, more are fetched
     * from the server; offline, the grid stays empty and a toast explains why.
     */
    public void CheckCatDownloadorNot(String cat_name)
    {
        System.out.println("##### cat_name "+strItemSelected +" GetSharedPreference "+GetSharedPreference(cat_name));
        relHeaderBtns.setVisibility(View.GONE);
        if (strItemSelected.equals(GetSharedPreference(cat_name))) {
            if (arrayBitmapDb != null) {
                arrayBitmapDb.clear();
            }

            gridView.setAdapter(null);
            gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            System.out.println("##### Downloded");
            bodyImgsConvertArrayToBitmap = new BodyImgsConvertArrayToBitmap(this);
            bodyImgsConvertArrayToBitmap.execute(cat_name);

            relCat.setVisibility(View.VISIBLE);
            lnrInbuilt.setVisibility(View.VISIBLE);
            lnrInbuilt.setVisibility(View.GONE);
        } else {
            setImageInbuiltImages(thumbWidthPx, thumbHeightPx);
            lnrInbuilt.setVisibility(View.VISIBLE);
            gridView.setBackgroundColor(Color.parseColor("#BDBDBD"));
            System.out.println("##### not Downloded");
            if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                if (arrayBitmapDb != null) {
                    arrayBitmapDb.clear();
                }

                gridView.setAdapter(null);
                new LoadBodyImgsFrmServer(this).execute();
            } else {
                gridView.setAdapter(null);
                Toast.makeText(BodyPartsActivity.this, "Connect to internet to get more " + strItemSelected + " images ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows ibDontClick and posts a hide 600 ms later. Each tap posts its own hide, so the
     * earliest one to fire hides it.
     */
    public void Dont_click_buttons()
    {
        ibDontClick.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ibDontClick.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }

    /**
     * Shows the download offer for the current category using drawables found by name: key_1 as
     * the icon and keybanner as the banner, e.g. "chest_1" and "chestbanner". getIdentifier
     * returns 0 for a missing name, which leaves that image empty.
     */
    public void Download_Layout_Related()
    {
        relDownloadAd.setVisibility(View.VISIBLE);
        ivCatBanner.setVisibility(View.VISIBLE);
        btnDownloadNow.setVisibility(View.VISIBLE);
        findViewById(R.id.category_ads_layout).setVisibility(View.GONE);

        int imgId = getResources().getIdentifier(strItemSelected + "_" + 1, "drawable", getPackageName());
        ibCategory.setImageResource(imgId);

        tvPackName.setText("Download " + strItemSelected + " pack now ");

        int imgIdOne = getResources().getIdentifier(strItemSelected + "banner", "drawable", getPackageName());
        ivCatBanner.setImageResource(imgIdOne);
        relCatAd.setVisibility(View.GONE);
        // setOnClickListener replaces the previous listener, so repeated calls still leave one
        // listener per button.
        ibCatDgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                relDownloadAd.setVisibility(View.INVISIBLE);
            }
        });
        animHeartPlus = AnimationUtils.loadAnimation(this,
                R.anim.heartpulseanimation);
        btnDownloadNow.startAnimation(animHeartPlus);
        // Starts a DownloadBodyImages task only when online. A task still pending or running is
        // cancelled first. Every branch creates a new task, because an AsyncTask instance can be
        // executed only once.
        btnDownloadNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {

                    if (downloadBodyImages == null) {
                        downloadBodyImages = new DownloadBodyImages(BodyPartsActivity.this);
                        downloadBodyImages.execute();
                    } else {
                        if (downloadBodyImages.getStatus() == AsyncTask.Status.RUNNING || downloadBodyImages.getStatus() == AsyncTask.Status.PENDING) {
                            downloadBodyImages.cancel(true);
                            downloadBodyImages = new DownloadBodyImages(BodyPartsActivity.this);
                            downloadBodyImages.execute();
                        } else {
                            downloadBodyImages = new DownloadBodyImages(BodyPartsActivity.this);
                            downloadBodyImages.execute();
                        }
                    }
                    // The banner and button are hidden once a download starts, so a second tap
                    // cannot start another task from this panel.
                    ivCatBanner.setVisibility(View.GONE);
                    btnDownloadNow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BodyPartsActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each category has its own preference file named after it. The returned "cat_name" is null
     * until SharedPreferenceFirstTime has stored it.
     */
    public String GetSharedPreference(String name)
    {
        // MY_PREFERENCES is static, so this assignment is shared by every instance; the file
        // opened below uses the same name that is passed in.
        MY_PREFERENCES = name;

        SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        int catSize = prefs.getInt("cat_size", 0);
        String catName = prefs.getString("cat_name", null);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + catSize + " cat_name " + catName);
        return catName;
    }

    /**
     * Keeps at most one control highlighted by remembering the last selected view's parent in
     * relParent. Selecting resets the old parent to the default colour and paints the new one;
     * deselecting only resets relParent and keeps it stored. The view's parent must be a
     * RelativeLayout, or the cast throws ClassCastException.
     */
    public void ResetColour(View current, boolean select)
    {
        if (select) {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }

            relParent = (RelativeLayout) current.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Rebuilds mMatrix with the given scale and the current rotation and focus. The pivot is half
     * the scaled picture. For example, a 500 x 300 overlay at 0.4 pivots at (100, 60); with focus
     * (540, 700) it is shifted by (440, 640), which puts its scaled centre on the focus.
     */
    public void ResetImageView(ImageView imageView, float scale)
    {
        mScaleFactor = scale;
        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // Rotation carries over between styles; only the scale is reset.
        mMatrix.postRotate(mRotationDegrees, focusX, focusY);
        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
        imageView.setImageMatrix(mMatrix);
        imageView.setAlpha(mAlpha);
    }

    /** Rotation , Pan and Zoom Logic for hair_image **/
    public void RotatePanZoomHair(int width, int height)
    {

        mFocusX = (float) width/2;
        mFocusY = (float) height/2;
        System.out.println(" mFocusX : ++++ "+mFocusX + " mFocusY : ++++ "+mFocusY);

        ivAddStyle.setOnTouchListener(this);

        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;

        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // Runs only when mScaleFactor is at or below 0.3; with the starting value of 1 it is
        // skipped.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }

        // Shifts the placeholder so its scaled centre sits on the focus, using the same offset
        // arithmetic as onTouch.
        mMatrix.postTranslate(mFocusX - focusX,
                mFocusY - focusY);

        ivAddStyle.setImageMatrix(mMatrix);

        System.out.println(
                "MFocus X:" + mFocusX
                        + "MFocus Y:" + mFocusY
                        + "New X:" + (mFocusX - focusX)
                        + "New Y:"
                        + (mFocusY - focusY));

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
                new ScaleListener());

        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());

        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());

        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

    }

    /**
     * The view's tag is appended to the category key, e.g. tag 3 with "sixpacks" loads drawable
     * "sixpacks_3". The overlay is then reset the same way as in the grid's item handler: new
     * size, scale 0.4, full opacity, white filter, swatch highlight cleared and colour control
     * hidden for tattoos.
     */
    public void SelectImageFromDrawable(View view)
    {
        if (bitmapSpikeDrawable != null) {
            bitmapSpikeDrawable = null;
        }

        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  " + strItemSelected + "_" + view.getTag());
        int imgId = getResources().getIdentifier(strItemSelected + "_" + view.getTag(), "drawable", getPackageName());
        bitmapSpikeDrawable = ((BitmapDrawable) getResources().getDrawable(imgId)).getBitmap();
        System.out.println("@@@@@ frame_image.getwidth" + bitmapSpikeDrawable.getWidth() + " frame_image " + bitmapSpikeDrawable.getHeight());

        /** originalIamgeHeight , originalIamgeWidth **/
        mImageHeight = bitmapSpikeDrawable.getHeight();
        mImageWidth = bitmapSpikeDrawable.getWidth();
        ResetImageView(ivAddStyle, 0.4f);
        ivAddStyle.setImageBitmap(bitmapSpikeDrawable);
        relCat.setVisibility(View.INVISIBLE);
        relHeaderBtns.setVisibility(View.GONE);
        lnrBottomSubBtn.setVisibility(View.VISIBLE);
        lnrBottomBtn.setVisibility(View.INVISIBLE);

        mAlpha = 255;
        ivAddStyle.setAlpha(mAlpha);
        skbrFade.setProgress(255);
        ivAddStyle.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        /** All colour buttons selection clear **/
        if (ibBgShape != null) {
            ibBgShape.setBackgroundResource(0);
        }
        ResetColour(view, false);
        arrayBitmapDb.clear();

        if (strItemSelected.equals("tattoo"))
        {
            System.out.println("@@@@@@@@@@ tattoo ");
            relColor.setVisibility(View.GONE);
        }
        else
        {
            System.out.println("@@@@@@@@@@ no tattoo ");
            relColor.setVisibility(View.VISIBLE);
        }
    }

    /** Hair style selected then send to pimple eraser **/
    public void SendToPimpleEraser()
    {
        if (relDownloadAd.getVisibility() == View.VISIBLE) {
            relDownloadAd.setVisibility(View.INVISIBLE);
        }
        relCat.setVisibility(View.INVISIBLE);
        Uri hair_uri = null;
        if (bitmapHairStyle != null) {
            hair_uri = hairStyleLogicalWork_obj.saveBitmapTemp(bitmapHairStyle, BodyPartsActivity.this);
        } else {
            hair_uri = imgUri;
        }
        // The runnable is an anonymous class and can only capture a final or effectively final
        // local, so the URI is copied here.
        final Uri hair_uriNew = hair_uri;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(BodyPartsActivity.this, RinclesRemoveActivity.class);
                i.putExtra("image_Uri", hair_uriNew.toString());
                startActivityForResult(i, BLENDMISH_URI);
            }
        }, 500);
    }

    /**
     * Marks the current category as downloaded. The file and "cat_name" are both strItemSelected,
     * which GetSharedPreference later compares against.
     */
    public void SharedPreferenceFirstTime(int size)
    {
        MY_PREFERENCES = strItemSelected;
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).edit();

        // cat_size stores the count the caller passes; GetSharedPreference reads it only for its
        // log line.
        editor.putInt("cat_size", size);
        editor.putString("cat_name", strItemSelected);

        System.out.println("%%%%%%%%%%%%%%% cat_size " + size + " cat_name " + strItemSelected);
        editor.apply();
        editor.commit();
    }

    /**
     * Writes the given string under "isCommingfromPreviousActivity" in the fixed "OnBackPressed"
     * file; the exit panel stores "true".
     */
    public void SharedPreferenceName(String value)
    {
        SharedPreferences.Editor editor = getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Inserts one image only if no row with that name exists. It returns false for a duplicate or
     * a failed insert and true once the image is stored. The helper is opened and closed around
     * each step, so it is closed on every return path.
     */
    public Boolean insertImgToDb(byte[] mBytes, String strImage_Name, String catName) {

        sqlDbHelper.open();
        String exist = sqlDbHelper.Exist(strImage_Name);
        sqlDbHelper.close();
        if (exist.equals(strImage_Name)) {
            System.out.println("############## db data exists" + strImage_Name);
            return false;
        }

        try {
            sqlDbHelper.open();
            sqlDbHelper.insertImage(mBytes, strImage_Name, catName);
            sqlDbHelper.close();

            System.out.println("############## db saved image" + mBytes);
            System.out.println("############## db saved image" + strImage_Name);
            System.out.println("############## db saved image" + catName);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
            sqlDbHelper.close();
            return false;
        }
    }

    /**
     * Draws relRoot into a new ARGB bitmap of its measured size, showing the photo and the overlay
     * as they appear. The background is made transparent first, so areas outside the images stay
     * see-through. Returns null if the bitmap cannot be created, e.g. before layout, when the
     * measured size is 0 and createBitmap throws.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout rel = findViewById(R.id.root_relaytive);
            rel.setBackgroundColor(Color.TRANSPARENT);

            bitmap = Bitmap.createBitmap(rel.getMeasuredWidth(), rel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rel.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i)
    {
        // Handles only the eraser's successful return. The URI under "erase_image_blendmish"
        // becomes imgUri, so the exit panel and later eraser trips use it. The photo is decoded
        // and resized with the same bounds as in onCreate.
        if ((requestCode == BLENDMISH_URI) && (resultCode == RESULT_OK))
        {
            imgUri = Uri.parse(i.getStringExtra("erase_image_blendmish"));

            InputStream image_stream = null;
            try
            {
                image_stream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            bitmapInput = BitmapFactory.decodeStream(image_stream);
            try { image_stream.close(); } catch (Exception e) { }
            bitmapInput = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInput, widthPx, (int) (heightPx - (densityPx * 120)));

            ivHairStyle.setImageBitmap(bitmapInput);
            // The baked picture went into the eraser; the next trip starts from its result.
            bitmapHairStyle = null;
        }
        // The superclass receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, i);
    }

    /**
     * Back first closes an open category or download panel and clears all category flags. Only
     * when no panel is open does it go to the banner helper's back handling. super.onBackPressed
     * is never called, so Back alone does not finish the activity here.
     */
    @Override
    public void onBackPressed()
    {

        if (relDownloadAd.getVisibility() == View.VISIBLE || relCat.getVisibility() == View.VISIBLE) {

            relDownloadAd.setVisibility(View.INVISIBLE);
            relCat.setVisibility(View.INVISIBLE);
            relHeaderBtns.setVisibility(View.VISIBLE);
            lnrBottomSubBtn.setVisibility(View.INVISIBLE);
            hsvHairColor.setVisibility(View.INVISIBLE);
            lnrBottomBtn.setVisibility(View.VISIBLE);
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }

            sixPackSelected = false;
            eightPackSelected = false;
            chestSelected = false;
            tattooSelected = false;

        } else {
            hairStyleLogicalWork_obj.ShowAdmonBannerBack(true);
        }
    }

    /**
     * Drops every bitmap reference and list entry, removes all views from the main layout, deletes
     * the cache through HairStyleLogicalWork.deleteCache, then requests finalization and a garbage
     * collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bitmapInput != null) {
            bitmapInput = null;
        }

        if (bitmapHairStyle != null) {
            bitmapHairStyle = null;
        }

        if (bitmapSpikeDrawable != null) {
            bitmapSpikeDrawable = null;
        }

        if (bitmapDrawable != null) {
            bitmapDrawable = null;
        }

        arrayBitmapDb.clear();
        strArrayColor.clear();
        strArrayImgUrl.clear();
        strArrayCatName.clear();

        RelativeLayout main_relative = findViewById(R.id.makeover_layout);
        main_relative.removeAllViewsInLayout();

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
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        sharedPreferenceStore.setTime(0);
    }

    /**
     * Like onRestart, this stores 0 through SharedPreferenceStore.setTime each time the screen
     * comes back to the foreground.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        sharedPreferenceStore.setTime(0);
    }

    /**
     * Each event on ivAddStyle goes to all four detectors, whose listeners update the shared
     * scale, rotation and focus. The matrix is then rebuilt from scratch: scale, rotate about half
     * the scaled size, then translate that point onto the focus. It is reapplied with the current
     * alpha, and returning true keeps the whole gesture stream for this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);

        // For example, a 400 x 400 overlay at scale 0.5 pivots at (100, 100); with focus (300,
        // 500) it is moved by (200, 400).
        float focusX = mImageWidth * mScaleFactor / 2;
        float focusY = mImageHeight * mScaleFactor / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        mMatrix.postRotate(mRotationDegrees, focusX, focusY);

        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

        ((ImageView) v).setImageMatrix(mMatrix);
        ((ImageView) v).setAlpha(mAlpha);
        return true;
    }

    /**
     * Uses the same duplicate rule as insertImgToDb, but for the thumbnail store, and keeps one
     * open connection throughout. Returns true after an insert and false for an existing name or a
     * failed insert; Close is reached before each return.
     */
    public boolean saveImageInDB_SmallImages(byte[] mBytes, String strImage_Name, String catName)
    {
        tinyImagedDb.Open();

        String exist = tinyImagedDb.ExistSmallImageName(strImage_Name);
        if (!exist.equals(strImage_Name))
        {
            try
            {
                tinyImagedDb.InsertImages(catName, strImage_Name, mBytes);

                System.out.println("############## db saved image small" + mBytes);
                System.out.println("############## db saved image small" + strImage_Name);
                System.out.println("############## db saved image small" + catName);
                tinyImagedDb.Close();
                return true;
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            System.out.println("############## db data exists" + strImage_Name);
        }

        tinyImagedDb.Close();
        return false;
    }

    /**
     * Fills the four fixed buttons with the key_1 to key_4 drawables, each resized to the
     * thumbnail box; e.g. "tattoo_2" goes to ibSecond. The parameters hide the fields of the same
     * name, and CheckCatDownloadorNot passes those fields in.
     */
    public void setImageInbuiltImages(int thumbWidthPx, int thumbHeightPx)
    {
        ImageButton ib=null;
        for (int i = 1; i < 5; i++)
        {
            System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~  " + strItemSelected + i);
            int imgId = getResources().getIdentifier(strItemSelected + "_" + i, "drawable", getPackageName());
            bitmapDrawable = ((BitmapDrawable) getResources().getDrawable(imgId)).getBitmap();
            // Each pass overwrites bitmapDrawable, so after the loop it holds only the fourth
            // thumbnail.
            bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, thumbWidthPx, thumbHeightPx);
            if(i==1) {
                ib=ibFirst;
                ibFirst.getLayoutParams().width = thumbWidthPx;
                ibFirst.getLayoutParams().height = thumbHeightPx;
            }
            else if(i==2)
            {ib=ibSecond;
                ibSecond.getLayoutParams().width = thumbWidthPx;
                ibSecond.getLayoutParams().height = thumbHeightPx;
            }
            else if(i==3)
            {
                ib=ibThird;
                ibThird.getLayoutParams().width = thumbWidthPx;
                ibThird.getLayoutParams().height = thumbHeightPx;
            }
            else if(i==4)
            {
                ib=ibFourth;
            ibFourth.getLayoutParams().width = thumbWidthPx;
            ibFourth.getLayoutParams().height = thumbHeightPx;
            }
            ib.setImageBitmap(bitmapDrawable);
        }
    }

}
