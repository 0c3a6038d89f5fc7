package com.dordatra.meneditor.funBgEraser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.EraserFunActivitiy;
import com.dordatra.meneditor.LogicalWork.ColorSelectionActivity;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDBHelper;
import com.dordatra.meneditor.LogicalWork.TinyImagedDb;
import com.dordatra.meneditor.MyApplicationClass;
import com.dordatra.meneditor.ViewsHandling.DialogView_Window;
import com.dordatra.meneditor.gestureHandling.MoveGestureDetector;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;
import com.dordatra.meneditor.stickerLogics.StickerImageViewNew;
import com.dordatra.meneditor.stickerLogics.StickerTextView;
import com.dordatra.meneditor.stickerLogics.StickerView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

/**
 * Implements View.OnTouchListener itself: RotatePanZoomHair attaches this activity to ivErase, so
 * every touch on the photo arrives at onTouch.
 */
public class BgEraserActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Name of the preference file last read or written. GetSharedPreference and
     * SharedPreferenceFirstTime overwrite it with a category name on every call, so its value
     * follows the most recent lookup and not any fixed file.
     */
    public static String MY_PREFERENCES;
    /**
     * Container for the photo, the background and every sticker. It is held in a static field and
     * assigned in buttonInitialization, getScreenShot draws it, and its measured size becomes
     * relRootWidth and relRootHeight.
     */
    public static RelativeLayout root_Relative;
    /**
     * Preference file name used by SharedPreferenceName to record that the user left through the
     * exit panel.
     */
    public static String preferenceName = "OnBackPressed";
    public ShowDownloadedBgErsrImgzAdapter download_after_show_adapter;
    public RelativeLayout Category_grid_layout, header_layout;
    /**
     * Image stickers in stacking order. onTop treats the last entry as topmost, and mViews1 plays
     * the same role for text stickers.
     */
    public ArrayList<View> mViews;
    /**
     * Colour last applied to a text sticker's shadow. The shadow-width seek bar reuses it, so
     * changing the width keeps the chosen colour.
     */
    public int selectedShadowColor;
    public LoadBgErsrImgzAdapter server_images_adapter;
    public HorizontalScrollView textfontscrollview, textcolorscrollview, shadow_colors_scrollview;
    public LinearLayout textscrollview, textformatscrollview;
    public ImageButton center_align, ivLeft_align, underline, text_shadow, right_align, textalign, textfont, textsize, textcolor, bold;
    public SeekBar textshadowseekbar;
    public TextView textfont_text, textalign_text, textsize_text, textcolor_text, text_text, text_shadow_text;
    public ArrayList<View> mViews1;
    Animation animHeartPlus;
    BgErsrImgzConvertArrayToBitmap bgErsrImgzConvertArrayToBitmap;
    /**
     * bitmapInput is the resized photo shown in ivErase and the source of every flip.
     * bitmapDrawable holds the latest chosen background or sticker image. bitmapThumb is reused
     * for each thumbnail in setImageInbuiltImages.
     */
    Bitmap bitmapDrawable, bitmapThumb, bitmapInput;
    Button btnDownloadNow, btnTxtSticker;
    DialogView_Window dialogView_window;
    DownloadBgErsrImgz downloadBgErsrImgz;
    GridView gridView;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    public ImageButton AddTextBox;
    ImageButton ibBack, ibDgCancel, ibDontClick, ibFlip, ibHide, ibCategory, ibFirst, ibSecond, ibThird, ibFourth;
    ImageView ivBannerad, ivBg, ivErase;
    LinearLayout lnrBottomBtns, lnrInBuiltImgs, lnrStkerCat;
    private FrameLayout adContainerView;
    /**
     * The text sticker the text tools act on. It is null until the first onAdd, then each new
     * sticker and each sticker's onEdit callback repoint it. Every text tool checks it for null
     * and shows the add-text toast instead of acting.
     */
    public StickerTextView mainStkrtextView;

    NumberProgressBar numberProgressBar;
    ProgressDialog progressDialog;
    /**
     * Parent layout last highlighted by ResetColour, kept so the next call can restore its default
     * background.
     */
    RelativeLayout relDownloadAd, relParent;
    SeekBar skbrFade;
    RelativeLayout relExit;
    /**
     * URI of the current photo. It is replaced after a successful erase and returned to the caller
     * when the screen is left through the exit panel.
     */
    Uri imgUri;
    /**
     * Pixel size of the resized photo, used to find its centre when building the matrix. It is
     * updated whenever a new photo bitmap is loaded.
     */
    private int mImageHeight, mImageWidth;
    SqlDBHelper sqlDbHelper;
    TinyImagedDb tinyImagedDb;
    TextView tvCatPackName;
    // Request code for the colour picker
    public int COLOR_CODE = 30;
    /**
     * Screen height in pixels. endVal is the inclusive upper bound of the number list filled in
     * onCreate.
     */
    int heightPx, endVal;
    /**
     * Shadow width given to the text sticker. It comes from the shadow seek bar's progress and is
     * reset from each new sticker in onAdd.
     */
    public int shadowWidth = 0;
    /**
     * Display density, used to turn the 16 dp and 120 dp margins in the size calculations into
     * pixels.
     */
    float densityPx;
    /**
     * Rotation of the photo in degrees. RotateListener accumulates it and onTouch applies it about
     * the scaled image centre.
     */
    public float mRotationDegrees = 0.f;
    /**
     * Lower bound for mScaleFactor, applied when RotatePanZoomHair builds the first matrix.
     */
    private float minScaleFactor = 0.3f;
    /**
     * Handler used for the delayed runnables that clear highlights, hide ibDontClick and run the
     * erase and done steps after their delays.
     */
    Handler handler = new Handler();
    ArrayList<String> strArrayImgUrls = new ArrayList<>();
    /**
     * Cleared whenever a category grid is opened, rebuilt or left. It is emptied with clear(), so
     * the list object itself is never replaced.
     */
    ArrayList<Bitmap> bitmapFromDb = new ArrayList<>();
    ArrayList<String> strArrayCatName = new ArrayList<>();
    public String TAG = "HairItemsActivity";
    /**
     * Holds the numbers statVal through endVal added in onCreate. With statVal 1 and endVal 52 it
     * ends with 52 entries.
     */
    ArrayList<Integer> intArrayVal = new ArrayList<>();
    /**
     * Centre of the photo in root coordinates, and its scale. They start at the origin and 0.60.
     * RotatePanZoomHair moves the centre to the middle of the root, and the gesture listeners
     * change all three between touch events.
     */
    public float mFocusX = 0.f, mFocusY = 0.f, mScaleFactor = 0.60f;
    /**
     * Matrix given to ivErase. RotatePanZoomHair appends to it once, and after that onTouch resets
     * it and rebuilds it from the fields on every event.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Alpha applied to ivErase, on the 0 to 255 ImageView scale. The fade seek bar keeps it
     * between 125 and 252, and SelectImageFromDrawable sets it back to 255.
     */
    public int mAlpha = 255;
    /**
     * isFlipping is true while the unflipped photo is shown. isAdSticker chooses whether a grid
     * choice becomes a sticker (true) or the background (false). isbackOnce is passed to
     * ShowAdmonBannerBack and turns false when the no listener set in onCreate runs.
     * isCatGridLayoutShown and isHeaderShown record whether the background grid and the sticker
     * grid were opened by their buttons, so the next tap closes them. isOnTouch stops onRestart
     * reloading the photo. isRotated makes the matrix setup run once.
     */
    boolean isFlipping = true, isAdSticker = false, isbackOnce = true, isCatGridLayoutShown = false, isHeaderShown = false,
            isOnTouch = false, isRotated = false;
    /**
     * Request code for the erase screen. onActivityResult matches it to reload the erased photo.
     */
    public int ERASE_IMAGE_URI = 81;
    /**
     * Current category name, for example "background", "sticker" or "macho". It is the key for
     * preference files, drawable names and database image names.
     */
    String strItemSelected;
    /**
     * Font chosen for the text sticker. The bold toggle compares the sticker's font against it to
     * decide between bold and normal.
     */
    Typeface typeface = Typeface.DEFAULT;
    /**
     * txtBoxVal counts the text stickers on the root: onAdd raises it and each sticker's onDelete
     * lowers it. txtSizeVal mirrors the size seek bar. widthPx is the screen width, and
     * thumbWidthPx is the thumbnail width derived from it.
     */
    int txtBoxVal = 0, txtSizeVal = 10, widthPx, thumbWidthPx;
    /**
     * relRootWidth and relRootHeight are the root's measured size and stay zero until the first
     * pre-draw callback. stkrId gives each text sticker its own view id. addStkrVal counts the
     * image stickers on the root.
     */
    int relRootHeight, relRootWidth, stkrId = 0, statVal = 1, addStkrVal = 0;
    /**
     * Image sticker currently in edit mode. It is never null after the first addStickerImage,
     * because setCurrentEdit assigns it and onEdit only replaces it.
     */
    public StickerImageViewNew mCurrentView;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    public SeekBar textsizeseekbar;
    int thumbHeightPx;

    /**
     * Hides the text tool bar, each of its panels and both seek bars, and removes the highlight
     * from the last selected button; with select false, ResetColour ignores the view it is given.
     * It runs when the last text sticker is deleted, so no text tools stay open with nothing to
     * act on.
     */
    public void setInVisibilityTextViewRelated() {
        textscrollview.setVisibility(View.INVISIBLE);
        textcolorscrollview.setVisibility(View.INVISIBLE);
        textformatscrollview.setVisibility(View.INVISIBLE);
        textfontscrollview.setVisibility(View.INVISIBLE);
        shadow_colors_scrollview.setVisibility(View.INVISIBLE);
        textsizeseekbar.setVisibility(View.INVISIBLE);
        textshadowseekbar.setVisibility(View.INVISIBLE);
        ResetColour(findViewById(R.id.text), false);
        System.out.println("%%%%%%%%%% textviewsCount " + txtBoxVal);
    }

    /**
     * Builds the screen in a fixed order: window flags and layout, helper setup, exit-panel
     * listeners, screen metrics, view lookup, photo load, button and seek bar listeners, grid
     * setup, then the text tool views and their listeners. Later steps rely on earlier ones: the
     * photo load needs the views and metrics, and ScrollViewInvisible needs every text panel to
     * have been found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request must come before setContentView, which is why it is the first
        // window call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erszebg);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(BgEraserActivity.this);
        // The banner container is looked up only when online and on Lollipop or later; otherwise
        // adContainerView stays null.
        if (hairStyleLogicalWork_obj.isConnectingToInternet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            adContainerView = findViewById(R.id.banner_ad_adapting);
        }
        // loadFbInsterAd is called once here. showFbInsterAd is called after finishing on the done
        // path and by the yes listener set just below.
        hairStyleLogicalWork_obj.loadFbInsterAd();
        // Resets a stored time value to zero through SharedPreferenceStore. onResume and onRestart
        // repeat the reset.
        SharedPreferenceStore myTime = new SharedPreferenceStore(BgEraserActivity.this);
        myTime.setTime(0);
        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);

        // Initial exit-panel handlers. The back button replaces both listeners each time it is
        // tapped.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relExit.setVisibility(View.INVISIBLE);
                SharedPreferenceName("true");
                Intent output = new Intent();
                // Returns the current photo URI under "erase_image"; after an accepted erase, this
                // is the erased photo's URI.
                output.putExtra("erase_image", imgUri.toString());
                setResult(RESULT_OK, output);
                ResetColour(view, false);
                finish();
                hairStyleLogicalWork_obj.showFbInsterAd();
            }
        });

        // Declining only closes the panel. Clearing isbackOnce changes what later back presses
        // pass to ShowAdmonBannerBack.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relExit.setVisibility(View.INVISIBLE);
                isbackOnce = false;
            }
        });

        // A failure to load the animation is ignored here. Download_Layout_Related loads it again
        // before using it.
        try {
            animHeartPlus = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        } catch (Exception e) {
        }
        widthPx = getResources().getDisplayMetrics().widthPixels;
        heightPx = getResources().getDisplayMetrics().heightPixels;

        densityPx = getResources().getDisplayMetrics().density;

        // Each thumbnail is a quarter of the screen less 16 dp. For example, 1080 px at density 3
        // gives 270 - 48 = 222 px wide.
        thumbWidthPx = (widthPx / 4) - (int) (16 * densityPx);
        thumbHeightPx = (heightPx / 4) - (int) (16 * densityPx);
        System.out.println("@@@@@ img_width " + thumbWidthPx + " img_height " + thumbHeightPx);
        // Views must be found before the photo loads, because imageInitilizationAndSetToImageView
        // writes into ivErase and root_Relative.
        buttonInitialization();
        imageInitilizationAndSetToImageView();

        // Each tap switches between a flipped copy and bitmapInput itself. The flip always starts
        // from bitmapInput, so two taps return exactly the original. Nothing happens while ivErase
        // has no drawable.
        ibFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivErase.getDrawable() != null) {
                    if (isFlipping) {
                        isFlipping = false;
                        ivErase.setImageBitmap(HairStyleLogicalWork.flip(bitmapInput, 2));
                        ibFlip.setImageResource(R.drawable.flip_2);
                    } else {
                        isFlipping = true;
                        ivErase.setImageBitmap(bitmapInput);
                        ibFlip.setImageResource(R.drawable.flip);
                    }
                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button highlights itself and shows the exit panel, then rebinds yes and
                // no. Yes records the exit, returns the current photo URI and finishes; no only
                // closes the panel and clears the highlight.
                ResetColour(view, true);
                relExit.setVisibility(View.VISIBLE);

                findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        relExit.setVisibility(View.INVISIBLE);
                        ResetColour(view, false);
                        SharedPreferenceName("true");
                        Intent output = new Intent();
                        output.putExtra("erase_image", imgUri.toString());
                        setResult(RESULT_OK, output);
                        finish();
                    }
                });

                findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        relExit.setVisibility(View.INVISIBLE);
                        ResetColour(view, false);
                    }
                });
            }
        });

        // The fade bar spans 0 to 255 and starts full, matching mAlpha's starting 255 until the
        // user moves it.
        skbrFade.setMax(255);
        skbrFade.setProgress(255);
        skbrFade.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        skbrFade.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        skbrFade.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar onto alpha 125 to 252 with integer division. Progress 255 gives 127
                // + 125 = 252 and progress 0 gives 125, so the photo never fades below about half
                // opacity.
                mAlpha = progress / 2 + 125;
                ivErase.setAlpha(mAlpha);
                System.out.println(".....333......." + progress + " alpha " + mAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Creates the grid adapters and databases and binds the grid click handler before any
        // category is opened.
        serverImageDownloadingAndSetting();

        // Publishes this instance through MyApplicationClass and creates the dialog used to edit a
        // text sticker's words.
        MyApplicationClass.bgEraserActivity = this;
        dialogView_window = new DialogView_Window(this);
        mViews1 = new ArrayList<>();
        mViews = new ArrayList<>();
        int scaled_relroot_width = relRootWidth / 6;

        endVal = 50;
        endVal = endVal + 2;
        // With endVal raised to 52, the loop adds statVal through 52, inclusive.
        for (int i = statVal; i <= endVal; i++) {
            intArrayVal.add(i);
            System.out.println("!!!!!!!!!! size " + intArrayVal.size() + " no " + i);
        }

        // The text tool views are found here, after buttonInitialization, and each starts hidden.
        // setbuttonfont shows each font on its own picker item.
        shadow_colors_scrollview = findViewById(R.id.shadow_colors);
        shadow_colors_scrollview.setVisibility(View.INVISIBLE);
        textshadowseekbar = findViewById(R.id.textshadowseekbar);
        textshadowseekbar.setVisibility(View.INVISIBLE);
        setbuttonfont();
        textscrollview = findViewById(R.id.textscrollview);
        textcolorscrollview = findViewById(R.id.textcolorscrollview);
        textformatscrollview = findViewById(R.id.textformatscrollview);
        textfontscrollview = findViewById(R.id.textfontscrollview);
        textsizeseekbar = findViewById(R.id.textsizeseekbar);

        textcolor = findViewById(R.id.text_color);
        textalign = findViewById(R.id.text_format);
        textfont = findViewById(R.id.text_font);
        textsize = findViewById(R.id.text_size);
        text_shadow = findViewById(R.id.text_shadow);

        bold = findViewById(R.id.bold);
        underline = findViewById(R.id.underline);
        ivLeft_align = findViewById(R.id.left_Align);
        right_align = findViewById(R.id.right_align);
        center_align = findViewById(R.id.center_align);

        textcolor_text = findViewById(R.id.text_color_text);
        textalign_text = findViewById(R.id.text_format_text);
        textfont_text = findViewById(R.id.text_font_text);
        textsize_text = findViewById(R.id.text_size_text);
        text_shadow_text = findViewById(R.id.text_shadow_text);
        // ScrollViewInvisible uses every panel and seek bar field found above, so it must run
        // after these lookups.
        ScrollViewInvisible();
        textscrollview.setVisibility(View.INVISIBLE);

        // Each tap on the text button creates another text sticker through onAdd.
        AddTextBox.setOnClickListener(this::onAdd);

        // Each text tool first closes every panel and greys every tool, so at most one panel is
        // open at a time. Without a text sticker it only shows a toast; otherwise it highlights
        // itself and shows its panel.
        textcolor.setOnClickListener((view) -> {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            if (mainStkrtextView == null) {
                Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            } else {
                if (textcolorscrollview.getVisibility() == View.INVISIBLE) {
                    textcolor.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    textcolor_text.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                    textcolorscrollview.setVisibility(View.VISIBLE);
                } else {
                    textcolorscrollview.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The alignment panel is shown on every tap, not toggled, and the highlight is applied
        // when the panel was hidden.
        textalign.setOnClickListener((view) -> {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            if (mainStkrtextView == null) {
                Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            } else {
                if (textformatscrollview.getVisibility() == View.INVISIBLE) {
                    textalign.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    textalign_text.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                }
                textformatscrollview.setVisibility(View.VISIBLE);
            }
        });

        textfont.setOnClickListener(view -> {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            if (mainStkrtextView == null) {
                Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            } else {
                if (textfontscrollview.getVisibility() == View.INVISIBLE) {
                    textfont.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    textfont_text.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                    textfontscrollview.setVisibility(View.VISIBLE);
                } else {
                    textfontscrollview.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The shadow tool shows the colour row and the width seek bar together.
        text_shadow.setOnClickListener(view -> {
            ScrollViewInvisible();
            ColorChangeSubButtons();

            if (mainStkrtextView == null) {
                Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            } else {
                if (shadow_colors_scrollview.getVisibility() == View.INVISIBLE) {
                    text_shadow.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    text_shadow_text.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                    shadow_colors_scrollview.setVisibility(View.VISIBLE);
                    textshadowseekbar.setVisibility(View.VISIBLE);
                } else {
                    shadow_colors_scrollview.setVisibility(View.INVISIBLE);
                    textshadowseekbar.setVisibility(View.INVISIBLE);
                }
            }
        });

        textsize.setOnClickListener((view -> {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            if (mainStkrtextView == null) {
                Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
            } else {
                if (textsizeseekbar.getVisibility() == View.INVISIBLE) {
                    textsizeseekbar.setVisibility(View.VISIBLE);
                    textsize.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    textsize_text.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                } else if (textsizeseekbar.getVisibility() == View.VISIBLE) {
                    textsizeseekbar.setVisibility(View.INVISIBLE);
                }
            }
        }));
        // The bar's progress goes to setTextSize unchanged. With no text sticker, moving the bar
        // closes the panels and shows the toast instead.
        textsizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newSize, boolean fromUser) {
                txtSizeVal = newSize;
                if (mainStkrtextView == null) {
                    ScrollViewInvisible();
                    ColorChangeSubButtons();
                    Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                } else if (mainStkrtextView != null) {
                    mainStkrtextView.setTextSize(txtSizeVal);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Stores the width and reapplies the shadow with selectedShadowColor, so width and colour
        // stay in step across the two tools.
        textshadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowWidth = progress;
                if (mainStkrtextView == null) {
                    ScrollViewInvisible();
                    ColorChangeSubButtons();
                    Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
                } else if (mainStkrtextView != null) {
                    mainStkrtextView.setShadowColor(selectedShadowColor, shadowWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Both text seek bars take the selected colour, as the fade bar does.
        textsizeseekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        textsizeseekbar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        textshadowseekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        textshadowseekbar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        // All three alignment icons start grey.
        AlignButtons();
    }

    /**
     * Creates a text sticker with placeholder text, black text, a zero-width black shadow and size
     * 24, makes it mainStkrtextView, and adds it centred in a 400 by 400 px box on the root.
     * Existing stickers first leave edit state, so only the new one is active. The tool bar is
     * then set from the new sticker: the size bar to 10, the shadow bar to its width, and the
     * alignment, underline and bold icons to its state.
     */
    private void onAdd(View view) {
        ScrollViewInvisible();
        ColorChangeSubButtons();
        ResetColour(view, true);

        Category_grid_layout.setVisibility(View.INVISIBLE);
        header_layout.setVisibility(View.VISIBLE);
        textscrollview.setVisibility(View.VISIBLE);
        if (mainStkrtextView != null || mCurrentView != null) {
            if (mainStkrtextView != null) {
                mainStkrtextView.setControlItemsHidden(true);
            }
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
        if (textsizeseekbar.getVisibility() == View.VISIBLE) {
            textsizeseekbar.setVisibility(View.INVISIBLE);
        }

        final StickerTextView stickerTextView = new StickerTextView(getApplicationContext());
        stickerTextView.setText("Double tap to Edit");
        stickerTextView.setTextColor(Color.BLACK);
        stickerTextView.setShadowColor(Color.BLACK, 0);
        stickerTextView.setTextSize(24f);
        // mainStkrtextView is set before the seek bars are moved, so any progress callback they
        // fire applies to this sticker and not the previous one.
        mainStkrtextView = stickerTextView;

        textsizeseekbar.setProgress(10);

        // Reading the shadow back from the sticker keeps the shadow tools in step with what
        // setShadowColor stored.
        selectedShadowColor = stickerTextView.getShadowColor();
        shadowWidth = stickerTextView.getShadowWidth();
        textshadowseekbar.setProgress(shadowWidth);
        AlignmentsSetOriginal();

        // Callbacks from this sticker: delete keeps txtBoxVal in step, edit makes it the active
        // text sticker, top reorders mViews1, and a click opens the text dialog for it.
        stickerTextView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                txtBoxVal--;
                // When the count reaches zero, the text tools are hidden.
                if (txtBoxVal == 0) {
                    setInVisibilityTextViewRelated();
                }
            }

            @Override
            public void onEdit(View.OnTouchListener onTouchListener) {
                // Only one sticker may show its controls. The current image sticker leaves edit
                // mode and the previous text sticker hides its handles before this one shows them.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mainStkrtextView != null) {
                    mainStkrtextView.setControlItemsHidden(true);
                }

                textscrollview.setVisibility(View.VISIBLE);
                mainStkrtextView = stickerTextView;
                mainStkrtextView.setControlItemsHidden(false);
                ResetColour(findViewById(R.id.text), true);
                dialogView_window.setUpdateText(stickerTextView);
                AlignmentsSetOriginal();
            }

            @Override
            public void onTop(View.OnTouchListener onTouchListener) {
                // Moves this sticker to the end of mViews1, the topmost place. A sticker already
                // last is left where it is.
                int position = mViews1.indexOf(stickerTextView);
                if (position == mViews1.size() - 1) {
                    return;
                }
                StickerTextView stickerTextView = (StickerTextView) mViews1.remove(position);
                mViews1.add(mViews1.size(), stickerTextView);
            }

            @Override
            public void onClick(MotionEvent motionEvent) {
                // The dialog is bound to this sticker before it opens, so edits go to the tapped
                // sticker even when another is active.
                dialogView_window.setUpdateText(stickerTextView);
                dialogView_window.show();
            }
        });

        // The font is reset to the default face in normal style, so the bold toggle, which
        // compares against typeface, starts from an unbolded state.
        typeface = Typeface.DEFAULT;
        stickerTextView.setFontFace(typeface, Typeface.NORMAL);
        stickerTextView.setTextColor(Color.BLACK);
        // The same id is set twice because stickerTextView and mainStkrtextView are the same
        // object here. stkrId then advances, so the next sticker gets a new id.
        stickerTextView.setId(stkrId);
        mainStkrtextView.setId(stkrId);
        stkrId++;
        txtBoxVal++;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 400);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root_Relative.addView(stickerTextView, layoutParams);

        // Bold and underline are forced grey for the new sticker, overriding what
        // AlignmentsSetOriginal chose for them.
        bold.setColorFilter(getResources().getColor(R.color.unselected));
        underline.setColorFilter(getResources().getColor(R.color.unselected));
    }

    /**
     * Loads the photo named by the "image_Uri" extra, scales it to the screen width by the screen
     * height less 120 dp, and shows it in ivErase. It then sizes root_Relative to the bundled
     * background_1, scaled the same way, and waits for layout. A pre-draw callback, which removes
     * itself so it runs once per call, copies the measured root size into relRootWidth and
     * relRootHeight, sizes both image views to it, and on the first call only sets up the matrix
     * and gestures.
     */
    public void imageInitilizationAndSetToImageView() {
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        bitmapInput = BitmapFactory.decodeStream(inputStream);
        try { inputStream.close(); } catch (Exception e) { }
        // For a 1080 x 2340 screen at density 3, the target is 1080 x (2340 - 360) = 1080 x 1980.
        bitmapInput = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInput, widthPx, (int) (heightPx - (120 * densityPx)));
        // A stream that could not be opened or decoded ends here.
        if (bitmapInput == null) {
            super.finish();
            return;
        }
        ivErase.setImageBitmap(bitmapInput);
        // A semi-transparent dark grey shows behind the photo until a background is chosen.
        root_Relative.setBackgroundColor(Color.parseColor("#90444444"));
        mImageWidth = bitmapInput.getWidth();
        mImageHeight = bitmapInput.getHeight();

        // The root is given the size of the default background scaled to the same target, and the
        // layout pass measures it from that.
        bitmapDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.background_1);
        bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, widthPx, (int) (heightPx - (120 * densityPx)));
        root_Relative.getLayoutParams().width = bitmapDrawable.getWidth();
        root_Relative.getLayoutParams().height = bitmapDrawable.getHeight();

        ViewTreeObserver viewTreeObserver = root_Relative.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the callback from running again on later
                // frames.
                root_Relative.getViewTreeObserver().removeOnPreDrawListener(this);
                relRootWidth = root_Relative.getMeasuredWidth();
                relRootHeight = root_Relative.getMeasuredHeight();
                System.out.println("###### width " + relRootWidth + " #### height" + relRootHeight);
                ivBg.getLayoutParams().width = relRootWidth;
                ivBg.getLayoutParams().height = relRootHeight;

                ivErase.getLayoutParams().width = relRootWidth;
                ivErase.getLayoutParams().height = relRootHeight;

                System.out.println("###### root_relative.width " + root_Relative.getWidth() + " #### root_relative.height" + root_Relative.getHeight());
                System.out.println("###### imageView.width " + ivBg.getWidth() + " #### imageView.height" + ivBg.getHeight());
                System.out.println("###### imageview_addStyles.width " + ivErase.getWidth() + " #### imageview_addStyles.height" + ivErase.getHeight());
                // Only the first measurement centres the photo; reloads from onRestart keep the
                // current placement.
                if (!isRotated) {
                    RotatePanZoomHair(relRootWidth, relRootHeight);
                }
                return true;
            }
        });
    }

    /**
     * Centres the photo in a root of the given size at mScaleFactor, attaches this activity as its
     * touch listener and creates the four gesture detectors. For a 1080 x 1980 root and a 1080 x
     * 1500 photo at 0.6, the scaled size is 648 x 900, the centre is (540, 990) and the
     * translation is (216, 540). onTouch can only run after this call, because the listener is
     * attached here, so the detectors always exist by then.
     */
    public void RotatePanZoomHair(int width, int height) {
        mFocusX = width / 2.0f;
        mFocusY = height / 2.0f;
        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ivErase.setOnTouchListener(this);
        float mScaledImageWidth = mScaleFactor * mImageWidth;
        float mScaledImageHeight = mScaleFactor * mImageHeight;
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // Clamps the factor to minScaleFactor and appends that scale too. With the starting 0.6
        // this branch is skipped.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }

        float newFocusX = mFocusX - (mScaledImageWidth / 2);
        float newFocusY = mFocusY - (mScaledImageHeight / 2);

        mMatrix.postTranslate(newFocusX, newFocusY);

        ivErase.setImageMatrix(mMatrix);
        System.out.println("MFocus X:" + mFocusX + "MFocus Y:" + mFocusY + "New X:" + newFocusX
                + "New Y:" + newFocusY);

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());

        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

        // Marks setup as done, so the pre-draw callback does not repeat it.
        isRotated = true;
    }

    /**
     * Finds the main views and sets how they start. The sticker category row and the progress bar
     * are gone; the category grid, the download panel, ibDontClick and ibHide are hidden; the
     * bundled-image row is shown; and the text stickers button is coloured as selected. This must
     * run before imageInitilizationAndSetToImageView, which uses root_Relative and ivErase.
     */
    public void buttonInitialization() {
        root_Relative = findViewById(R.id.rootRelative);
        ivBg = findViewById(R.id.bg_imageView);
        ivErase = findViewById(R.id.erase_imageView);

        skbrFade = findViewById(R.id.fade_seekbar);
        ibBack = findViewById(R.id.back);
        ImageButton eraser = findViewById(R.id.eraser);
        ImageButton backgrounds = findViewById(R.id.backgrounds);
        ImageButton bgColor = findViewById(R.id.bg_color);
        AddTextBox = findViewById(R.id.text);
        text_text = findViewById(R.id.text_text);
        lnrStkerCat = findViewById(R.id.sticker_categories_layout);
        lnrStkerCat.setVisibility(View.GONE);

        ImageButton done = findViewById(R.id.done);
        ibHide = findViewById(R.id.hide_buttons);
        ibFlip = findViewById(R.id.flip);
        TextView tvflip = findViewById(R.id.flip_text);
        Category_grid_layout = findViewById(R.id.Category_layout);
        header_layout = findViewById(R.id.header_layout);
        lnrBottomBtns = findViewById(R.id.bottom_buttons);
        gridView = findViewById(R.id.gridView);
        ibDontClick = findViewById(R.id.dont_click_buttons);
        ibDontClick.setVisibility(View.INVISIBLE);

        Category_grid_layout.setVisibility(View.INVISIBLE);
        ibHide.setVisibility(View.GONE);
        ibFirst = findViewById(R.id.first);
        ibSecond = findViewById(R.id.second);
        ibThird = findViewById(R.id.third);
        ibFourth = findViewById(R.id.fourth);

        numberProgressBar = findViewById(R.id.number_progress_bar);
        relDownloadAd = findViewById(R.id.download_and_ad_layout);
        ibCategory = findViewById(R.id.category_Image_button);
        tvCatPackName = findViewById(R.id.category_pack_name);
        ibDgCancel = findViewById(R.id.category_dialog_cancel);
        ivBannerad = findViewById(R.id.category_banner_image);
        btnDownloadNow = findViewById(R.id.category_download_now);
        lnrInBuiltImgs = findViewById(R.id.inbuilt_images);
        lnrInBuiltImgs.setVisibility(View.VISIBLE);
        relDownloadAd.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);

        btnTxtSticker = findViewById(R.id.text_stickers);
        btnTxtSticker.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
    }

    /**
     * Handles the bottom tool buttons by view id. The background and sticker grids open and close
     * on repeated taps. Erase and done wait 1500 ms and then skip their action if the app has gone
     * to the background. The colour button opens a picker that returns a result.
     */
    public void OnClickButtons(View view) {
        switch (view.getId()) {
            case R.id.backgrounds:
                // Active stickers leave edit mode and ibDontClick shows for 600 ms. isAdSticker
                // false makes grid choices set the background.
                if (mainStkrtextView != null) {
                    mainStkrtextView.setControlItemsHidden(true);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                Dont_click_buttons();
                bitmapFromDb.clear();
                isAdSticker = false;
                isHeaderShown = false;
                ResetColour(view, true);
                ScrollViewInvisible();
                textscrollview.setVisibility(View.INVISIBLE);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                lnrStkerCat.setVisibility(View.GONE);

                // The first tap opens the grid on the background category and checks whether its
                // pack is downloaded. A second tap closes it and clears the highlight.
                if (!isCatGridLayoutShown) {
                    Category_grid_layout.setVisibility(View.VISIBLE);
                    header_layout.setVisibility(View.GONE);
                    strItemSelected = "background";
                    CheckCatDownloadorNot("background");
                    isCatGridLayoutShown = true;

                } else {
                    Category_grid_layout.setVisibility(View.INVISIBLE);
                    header_layout.setVisibility(View.VISIBLE);
                    ResetColour(view, false);
                    isCatGridLayoutShown = false;
                }
                break;

            case R.id.eraser:
                ResetColour(view, true);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                ScrollViewInvisible();
                textscrollview.setVisibility(View.INVISIBLE);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                header_layout.setVisibility(View.VISIBLE);

                // The erase screen gets the current photo URI and returns the erased one under
                // request code ERASE_IMAGE_URI, 81. The progress dialog is dismissed on both paths
                // of the delayed runnable.
                progressDialog = ProgressDialog.show(BgEraserActivity.this, "Please Wait", "Image is processing");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext())) {
                            ResetColour(view, false);
                            progressDialog.dismiss();
                        } else {
                            Intent intent = new Intent(BgEraserActivity.this, EraserFunActivitiy.class);
                            intent.putExtra("image_Uri", imgUri.toString());
                            intent.putExtra("isComingFrom", "BgEraser");
                            startActivityForResult(intent, ERASE_IMAGE_URI);
                            ResetColour(view, false);
                            progressDialog.dismiss();
                            bitmapFromDb.clear();
                        }
                    }
                }, 1500);
                break;

            case R.id.bg_color:
                bitmapFromDb.clear();
                ScrollViewInvisible();
                textscrollview.setVisibility(View.INVISIBLE);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                header_layout.setVisibility(View.VISIBLE);
                ResetColour(view, true);
                // The highlight clears after 300 ms, while the picker opens at once under
                // COLOR_CODE, 30.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(view, false);
                    }
                }, 300);
                startActivityForResult(new Intent(this, ColorSelectionActivity.class), COLOR_CODE);
                break;

            case R.id.done:
                bitmapFromDb.clear();
                ScrollViewInvisible();
                textscrollview.setVisibility(View.INVISIBLE);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                header_layout.setVisibility(View.VISIBLE);
                // Edit handles are hidden before the capture, so they are not drawn into it.
                if (mainStkrtextView != null) {
                    mainStkrtextView.setControlItemsHidden(true);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                ResetColour(view, true);
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext())) {
                            ResetColour(view, false);
                        } else {
                            // The photo view's background is made fully transparent. root_Relative
                            // is then drawn into a bitmap, saved through saveBitmap, and its URI
                            // returned as "erase_image".
                            ivErase.setBackgroundColor(Color.parseColor("#00ffffff"));
                            Uri imgUri = hairStyleLogicalWork_obj.saveBitmap(getScreenShot(), BgEraserActivity.this);
                            Intent output = new Intent();
                            output.putExtra("erase_image", imgUri.toString());
                            setResult(RESULT_OK, output);
                            ResetColour(view, false);
                            finish();
                            hairStyleLogicalWork_obj.showFbInsterAd();
                        }
                    }
                }, 1500);
                break;

            case R.id.sticker_category:
                if (mainStkrtextView != null) {
                    mainStkrtextView.setControlItemsHidden(true);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                bitmapFromDb.clear();
                ScrollViewInvisible();
                textscrollview.setVisibility(View.INVISIBLE);
                System.out.println("$$$$$$$$$$$$$$$ sticker_category ");
                // isAdSticker true makes grid choices add image stickers. Setting
                // isCatGridLayoutShown false means the background button reopens its grid on its
                // next tap.
                isAdSticker = true;
                isCatGridLayoutShown = false;

                ResetColour(view, true);
                if (!isHeaderShown) {
                    System.out.println("$$$$$$$$$$$$$$$ sticker_category relRoot " + isHeaderShown);
                    lnrStkerCat.setVisibility(View.VISIBLE);
                    Category_grid_layout.setVisibility(View.VISIBLE);
                    header_layout.setVisibility(View.GONE);
                    // The previously selected category button loses its highlight and the text
                    // stickers button becomes selected, matching the "sticker" category loaded
                    // next.
                    if (btnTxtSticker != null) {
                        btnTxtSticker.setBackgroundResource(R.color.button_default);
                    }
                    btnTxtSticker = findViewById(R.id.text_stickers);
                    btnTxtSticker.setBackgroundResource(R.drawable.gradient_selected);

                    strItemSelected = "sticker";
                    CheckCatDownloadorNot("sticker");
                    isHeaderShown = true;
                } else {
                    System.out.println("$$$$$$$$$$$$$$$ sticker_category relRoot else " + isHeaderShown);
                    Category_grid_layout.setVisibility(View.INVISIBLE);
                    header_layout.setVisibility(View.VISIBLE);
                    ResetColour(view, false);
                    isHeaderShown = false;
                }
                break;
        }
    }

    /** Highlights the parent of the tapped button, or only clears the previous highlight. */
    public void ResetColour(View view, boolean select) {
        if (select) {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
            relParent = (RelativeLayout) view.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Chooses between the downloaded pack and the four bundled images plus a server load for the
     * current category. The pack counts as downloaded only when the category's preference file
     * holds a cat_name equal to strItemSelected. Before SharedPreferenceFirstTime runs, the lookup
     * gives null, equals fails and the second branch is taken. Callers pass strItemSelected as
     * cat_name.
     */
    public void CheckCatDownloadorNot(String cat_name) {
        System.out.println("##### cat_name " + strItemSelected + " GetSharedPreference " + GetSharedPreference(cat_name));

        if (strItemSelected.equals(GetSharedPreference(cat_name))) {
            if (bitmapFromDb != null)
                bitmapFromDb.clear();

            gridView.setAdapter(null);
            // A downloaded pack gets a transparent grid background for stickers and a light grey
            // one otherwise, then BgErsrImgzConvertArrayToBitmap runs with the category name.
            String color = "#00ffffff";
            if (strItemSelected.equals("sticker")) {
                color = "#00ffffff";
            } else {
                color = "#EEEEEE";
            }
            gridView.setBackgroundColor(Color.parseColor(color));
            GridLayoutBgChange();
            System.out.println("##### Downloded");
            bgErsrImgzConvertArrayToBitmap = new BgErsrImgzConvertArrayToBitmap(this);
            bgErsrImgzConvertArrayToBitmap.execute(strItemSelected);

            Category_grid_layout.setVisibility(View.VISIBLE);
            lnrInBuiltImgs.setVisibility(View.GONE);
        } else {
            // When the pack is not downloaded, the four bundled images appear in their own row.
            // The grid is cleared and then refilled by LoadBgErsrImgzFrmServer when online, or
            // left empty with a toast when offline.
            setImageInbuiltImages(); //set inbuilt images
            lnrInBuiltImgs.setVisibility(View.VISIBLE);

            System.out.println("##### not Downloded");
            String color = "#BDBDBD";
            if (strItemSelected.equals("sticker")) {
                color = "#444444";
            } else {
                color = "#BDBDBD";
            }
            gridView.setBackgroundColor(Color.parseColor(color));

            boolean hasConnection = hairStyleLogicalWork_obj.isConnectingToInternet();
            if (hasConnection) {
                if (bitmapFromDb != null)
                    bitmapFromDb.clear();

                gridView.setAdapter(null);
                GridLayoutBgChange();
                new LoadBgErsrImgzFrmServer(this).execute();
            } else {
                gridView.setAdapter(null);
                GridLayoutBgChange();
                Toast.makeText(BgEraserActivity.this, "Connect to internet to get more " + strItemSelected + " images ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows ibDontClick, and the handler hides it again 600 ms later.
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
     * Sets the alignment, underline and bold icons from mainStkrtextView's state and copies its
     * font into typeface. Alignment 1 maps to right, 2 to centre, and 3 or any other non-zero
     * value to left; 0 leaves all three grey. Underline is highlighted when getUnderlineFind
     * returns 0, and bold when getFonttype is true. Callers invoke it only after assigning
     * mainStkrtextView.
     */
    public void AlignmentsSetOriginal() {
        right_align.setColorFilter(getResources().getColor(R.color.unselected));
        center_align.setColorFilter(getResources().getColor(R.color.unselected));
        ivLeft_align.setColorFilter(getResources().getColor(R.color.unselected));
        int alignment = mainStkrtextView.getAllignmentIntValue();
        if (alignment != 0) {
            if (alignment == 1) {
                right_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            } else if (alignment == 2) {
                center_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            } else if (alignment == 3) {
                ivLeft_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            } else {
                right_align.setColorFilter(getResources().getColor(R.color.unselected));
                center_align.setColorFilter(getResources().getColor(R.color.unselected));
                ivLeft_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            }
        }
        if (mainStkrtextView != null) {
            typeface = mainStkrtextView.getTypefaceFonts();
            if (mainStkrtextView.getUnderlineFind() == 0) {
                underline.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            } else {
                underline.setColorFilter(getResources().getColor(R.color.unselected));
            }
            if (mainStkrtextView.getFonttype() == true) {
                bold.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            } else {
                bold.setColorFilter(getResources().getColor(R.color.unselected));
            }
        }
    }

    /**
     * Hides the size and shadow seek bars and the colour, format, font and shadow-colour panels,
     * leaving the text tool bar itself as it was.
     */
    public void ScrollViewInvisible() {
        if (textsizeseekbar.getVisibility() == View.VISIBLE) {
            textsizeseekbar.setVisibility(View.INVISIBLE);
        }
        if (textshadowseekbar.getVisibility() == View.VISIBLE) {
            textshadowseekbar.setVisibility(View.INVISIBLE);
        }
        textcolorscrollview.setVisibility(View.INVISIBLE);
        textformatscrollview.setVisibility(View.INVISIBLE);
        textfontscrollview.setVisibility(View.INVISIBLE);
        shadow_colors_scrollview.setVisibility(View.INVISIBLE);
    }

    /**
     * Greys all five text tool icons and their labels, and hides the size seek bar.
     */
    public void ColorChangeSubButtons() {
        if (textsizeseekbar.getVisibility() == View.VISIBLE) {
            textsizeseekbar.setVisibility(View.INVISIBLE);
        }
        textsize.setColorFilter(getResources().getColor(R.color.unselected));
        textfont.setColorFilter(getResources().getColor(R.color.unselected));
        textalign.setColorFilter(getResources().getColor(R.color.unselected));
        textcolor.setColorFilter(getResources().getColor(R.color.unselected));
        text_shadow.setColorFilter(getResources().getColor(R.color.unselected));

        textcolor_text.setTextColor(getResources().getColor(R.color.unselected));
        textalign_text.setTextColor(getResources().getColor(R.color.unselected));
        textfont_text.setTextColor(getResources().getColor(R.color.unselected));
        textsize_text.setTextColor(getResources().getColor(R.color.unselected));
        text_shadow_text.setTextColor(getResources().getColor(R.color.unselected));
    }

    /** Fonts Values and Functionalities */
    public void settextfont(View view) {
        // Without a text sticker, a font tap only closes the panels and shows the toast.
        if (mainStkrtextView == null) {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            Toast.makeText(BgEraserActivity.this, "Please add text", Toast.LENGTH_SHORT).show();
        } else {
            // Each picker item maps to one asset font. setbuttonfont uses the same ids and files
            // for the previews, so the two must change together. An id not listed returns without
            // applying anything.
            switch (view.getId()) {
                case R.id.font0:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
                    }
                    break;
                case R.id.font1:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
                    }
                    break;
                case R.id.font2:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font41.ttf");
                    }
                    break;
                case R.id.font3:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
                    }
                    break;
                case R.id.font4:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font6.TTF");
                    }
                    break;
                case R.id.font5:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font43.TTF");
                    }
                    break;
                case R.id.font6:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font17.TTF");
                    }
                    break;
                case R.id.font7:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font19.TTF");
                    }
                    break;
                case R.id.font8:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font20.otf");
                    }
                    break;
                case R.id.font9:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font23.TTF");
                    }
                    break;
                case R.id.font10:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font25.TTF");
                    }
                    break;
                case R.id.font11:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font40.TTF");
                    }
                    break;
                case R.id.font12:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font34.TTF");
                    }
                    break;
                case R.id.font13:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font30.TTF");
                    }
                    break;
                case R.id.font14:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font43.TTF");
                    }
                    break;
                case R.id.font15:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
                    }
                    break;
                case R.id.font16:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font8.TTF");
                    }
                    break;
                case R.id.font17:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font9.TTF");
                    }
                    break;
                case R.id.font18:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font10.TTF");
                    }
                    break;
                case R.id.font19:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font11.TTF");
                    }
                    break;
                case R.id.font20:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font12.TTF");
                    }
                    break;
                case R.id.font21:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font13.TTF");
                    }
                    break;
                case R.id.font22:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font14.TTF");
                    }
                    break;
                case R.id.font23:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font15.TTF");
                    }
                    break;
                case R.id.font24:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font4.TTF");
                    }
                    break;
                case R.id.font25:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
                    }
                    break;
                case R.id.font26:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font24.TTF");
                    }
                    break;
                case R.id.font27:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font26.ttf");
                    }
                    break;
                case R.id.font28:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font33.otf");
                    }
                    break;
                case R.id.font29:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font35.TTF");
                    }
                    break;
                case R.id.font30:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font36.ttf");
                    }
                    break;
                case R.id.font31:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font38.TTF");
                    }
                    break;
                case R.id.font32:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font42.TTF");
                    }
                    break;
                case R.id.font33:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font44.TTF");
                    }
                    break;
                case R.id.font34:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font45.otf");
                    }
                    break;
                case R.id.font35:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font46.ttf");
                    }
                    break;
                case R.id.font36:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font47.TTF");
                    }
                    break;
                case R.id.font37:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font48.TTF");
                    }
                    break;
                case R.id.font38:
                    if (mainStkrtextView != null) {
                        typeface = Typeface.createFromAsset(getAssets(), "fonts/font49.TTF");
                    }
                    break;
                default:
                    return;
            }
            // The chosen face replaces the sticker's font, and typeface keeps it for the bold
            // toggle's comparison.
            mainStkrtextView.setFont(typeface);
        }
    }

    /**
     * Resets the SharedPreferenceStore time to zero each time the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore myTime = new SharedPreferenceStore(BgEraserActivity.this);
        myTime.setTime(0);
    }

    /**
     * Reloads the photo from the intent's image_Uri unless it has been touched; after an erase,
     * onActivityResult has already written the erased URI there. Because isRotated is already
     * true, the reload keeps the current matrix.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!isOnTouch) {
            imageInitilizationAndSetToImageView();
        }
        SharedPreferenceStore myTime = new SharedPreferenceStore(BgEraserActivity.this);
        myTime.setTime(0);
    }

    /**
     * Creates the two grid adapters and both image databases, then binds the grid's click handler.
     * Grid positions 0 to 3 are bundled drawables named category_ followed by position + 1. Later
     * positions read database images keyed by the category plus position - 4, so position 6 in
     * "background" reads "background2". Taps made while the pack is not downloaded open the
     * download panel.
     */
    public void serverImageDownloadingAndSetting() {
        server_images_adapter = new LoadBgErsrImgzAdapter(BgEraserActivity.this);
        download_after_show_adapter = new ShowDownloadedBgErsrImgzAdapter(this);
        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb = new TinyImagedDb(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // GetSharedPreference also rewrites MY_PREFERENCES to this category.
                if (strItemSelected.equals(GetSharedPreference(strItemSelected))) {
                    if (isAdSticker) {
                        if (position < 4) {
                            System.out.println("########## <4 cat_name_ " + strItemSelected + "_" + (position + 1));

                            // getIdentifier resolves the drawable name at run time; position 0 in
                            // "sticker" gives sticker_1.
                            Drawable frame = getResources().getDrawable(getResources().getIdentifier(strItemSelected + "_" + (position + 1),
                                    "drawable", getPackageName()));
                            bitmapDrawable = ((BitmapDrawable) frame).getBitmap();
                            System.out.println("########## <4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
                        } else {
                            try {
                                System.out.println("########## >4 cat_name_" + (position - 4));
                                // Position 4 reads the key "sticker0" in the sticker pack.
                                // Exceptions from the lookup are swallowed.
                                Bitmap dbImage = hairStyleLogicalWork_obj.convertToBitmap(sqlDbHelper.retreiveImageFromDB1(strItemSelected + (position - 4)));
                                // An image that can't be read or decoded is not applied.
                                if (dbImage == null)
                                    return;
                                bitmapDrawable = dbImage;
                                System.out.println("########## >4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
                            } catch (Exception e) {
                            }
                        }

                        // In sticker mode the image becomes a new image sticker and the grid
                        // closes.
                        addStickerImage(bitmapDrawable);

                        Category_grid_layout.setVisibility(View.INVISIBLE);
                        header_layout.setVisibility(View.VISIBLE);
                    } else {
                        if (position < 4) {
                            System.out.println("########## <4 cat_name_ " + strItemSelected + "_" + (position + 1));

                            Drawable frame = getResources().getDrawable(getResources().getIdentifier(strItemSelected + "_" + (position + 1),
                                    "drawable", getPackageName()));
                            bitmapDrawable = ((BitmapDrawable) frame).getBitmap();
                            System.out.println("########## <4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
                        } else {
                            try {
                                System.out.println("########## >4 cat_name_" + (position - 4));
                                Bitmap dbImage = hairStyleLogicalWork_obj.convertToBitmap(sqlDbHelper.retreiveImageFromDB1(strItemSelected + (position - 4)));
                                // An image that can't be read or decoded is not applied.
                                if (dbImage == null)
                                    return;
                                bitmapDrawable = dbImage;
                                System.out.println("########## >4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
                            } catch (Exception e) {
                            }
                        }

                        System.out.println("@@@@@ bg_image.getwidth" + bitmapDrawable.getWidth() + " bg_image " + bitmapDrawable.getHeight());

                        // In background mode the image is scaled to the measured root size and
                        // shown in ivBg, and the root's layout size is set to the scaled image.
                        bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, relRootWidth, relRootHeight);
                        ivBg.setImageBitmap(bitmapDrawable);
                        Category_grid_layout.setVisibility(View.INVISIBLE);
                        header_layout.setVisibility(View.VISIBLE);

                        root_Relative.getLayoutParams().width = bitmapDrawable.getWidth();
                        root_Relative.getLayoutParams().height = bitmapDrawable.getHeight();
                    }

                    // Any grid choice closes both grids, clears the highlight and empties
                    // bitmapFromDb.
                    ResetColour(view, false);
                    isHeaderShown = false;
                    isCatGridLayoutShown = false;
                    bitmapFromDb.clear();

                } else {
                    // A tap made before the pack is downloaded opens the download panel instead of
                    // applying an image.
                    Download_Layout_Related();
                }
            }
        });
    }

    /**
     * Handles a tap on one of the four bundled images. The view's tag, 1 to 4, completes the
     * drawable name, so tag 2 in "background" loads background_2. Sticker mode adds an image
     * sticker; background mode scales the image to the root and shows it in ivBg at full opacity.
     */
    public void SelectImageFromDrawable(View view) {
        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  " + strItemSelected + "_" + view.getTag());
        if (isAdSticker) {
            Drawable frame = getResources().getDrawable(getResources().getIdentifier(strItemSelected + "_" + view.getTag(),
                    "drawable", getPackageName()));
            addStickerImage(((BitmapDrawable) frame).getBitmap());
            Category_grid_layout.setVisibility(View.INVISIBLE);
            header_layout.setVisibility(View.VISIBLE);
        } else {
            Drawable frame = getResources().getDrawable(getResources().getIdentifier(strItemSelected + "_" + view.getTag(),
                    "drawable", getPackageName()));
            bitmapDrawable = ((BitmapDrawable) frame).getBitmap();
            System.out.println("@@@@@ frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
            bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, relRootWidth, relRootHeight);
            ivBg.setImageBitmap(bitmapDrawable);
            Category_grid_layout.setVisibility(View.INVISIBLE);
            header_layout.setVisibility(View.VISIBLE);
            mAlpha = 255;
            ivBg.setAlpha(255);
            // A multiply filter with white leaves each colour channel unchanged, and it replaces
            // any earlier filter on ivBg.
            ivBg.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        isHeaderShown = false;
        isCatGridLayoutShown = false;
        bitmapFromDb.clear();
        ResetColour(view, false);
    }

    /**
     * Adds an image sticker that fills the root, records it in mViews and makes it the sticker in
     * edit mode. addStkrVal is checked before it is raised, so the sixth sticker is accepted at a
     * count of 5 and the seventh is refused with a toast. Deleting a sticker lowers the count.
     */
    public void addStickerImage(Bitmap bitmap) {
        if (addStkrVal > 5) {
            Toast.makeText(BgEraserActivity.this, "Please remove stickers to add new stickers ", Toast.LENGTH_SHORT).show();
        } else {
            final StickerImageViewNew stickerImageViewNew = new StickerImageViewNew(getApplicationContext());
            stickerImageViewNew.setBitmap(bitmap);

            System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% sticker adding");

            stickerImageViewNew.setOperationListener(new StickerImageViewNew.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Deleting removes the sticker from both the list and the root and lowers the
                    // count.
                    mViews.remove(stickerImageViewNew);
                    root_Relative.removeView(stickerImageViewNew);
                    addStkrVal--;
                }

                @Override
                public void onEdit(StickerImageViewNew stickerImageViewNew) {
                    // Editing this sticker hides the text sticker's handles, moves edit mode here,
                    // raises the view above its siblings, closes the text tools and clears the
                    // tool highlight.
                    if (mainStkrtextView != null) {
                        mainStkrtextView.setControlItemsHidden(true);
                    }
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerImageViewNew;
                    mCurrentView.setInEdit(true);
                    mCurrentView.bringToFront();

                    ScrollViewInvisible();
                    ColorChangeSubButtons();
                    textscrollview.setVisibility(View.INVISIBLE);
                    if (relParent != null) {
                        relParent.setBackgroundResource(R.color.button_default);
                    }
                }

                @Override
                public void onTop(StickerImageViewNew stickerImageViewNew) {
                    // Moves the sticker to the end of mViews; a sticker already last is left where
                    // it is.
                    int position = mViews.indexOf(stickerImageViewNew);
                    if (position == mViews.size() - 1) {
                        return;
                    }

                    StickerView sticker = (StickerView) mViews.remove(position);
                    mViews.add(mViews.size(), sticker);
                }
            });

            // Image stickers are offered the whole root, and their own view sizes and places itself
            // inside it.
            root_Relative.addView(stickerImageViewNew, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViews.add(stickerImageViewNew);
            setCurrentEdit(stickerImageViewNew);
            addStkrVal++;
        }
    }

    /**
     * Sets the active text sticker's shadow colour from the tapped swatch's id and reapplies the
     * shadow with the current shadowWidth. Any id not listed keeps the starting colour. The colour
     * is stored in selectedShadowColor, so later width changes reuse it.
     */
    public void applyShadowColor(View view) {
        if (mainStkrtextView == null) {
            ScrollViewInvisible();
            ColorChangeSubButtons();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        String color = "#4CAF50";
        switch (view.getId()) {
            case R.id.shadow_color2:
                color = "#2196F3";
                break;
            case R.id.shadow_color3:
                color = "#00BCD4";
                break;
            case R.id.shadow_color4:
                color = "#000000";
                break;
            case R.id.shadow_color5:
                color = "#FFEB3B";
                break;
            case R.id.shadow_color6:
                color = "#BDBDBD";
                break;
            case R.id.shadow_color7:
                color = "#444444";
                break;
            case R.id.shadow_color8:
                color = "#E91E63";
                break;
            case R.id.shadow_color9:
                color = "#009688";
                break;
            case R.id.shadow_color10:
                color = "#9C27B0";
                break;
            case R.id.shadow_color11:
                color = "#3F51B5";
                break;
            case R.id.shadow_color12:
                color = "#f9a825";
                break;
            case R.id.shadow_color13:
                color = "#795548";
                break;
            case R.id.shadow_color14:
                color = "#f58996";
                break;
            case R.id.shadow_color15:
                color = "#FF5722";
                break;
        }
        selectedShadowColor = Color.parseColor(color);
        mainStkrtextView.Shadow(shadowWidth, -2.0f, -2.0f, selectedShadowColor);
    }

    /**
     * Handles the text style, alignment and colour buttons for the active text sticker, then
     * always closes the panels and greys the tools. Bold compares the sticker's font with
     * typeface: when they match it switches to bold, otherwise to normal. Alignment greys all
     * three icons and highlights the chosen one. Each colour id applies the hex value written in
     * its case, and any other id applies white.
     */
    public void onClick(View view) {
        if (mainStkrtextView != null) {
            switch (view.getId()) {
                case R.id.bold: {
                    Typeface fontType = mainStkrtextView.getFontType();
                    if (fontType == typeface) {
                        mainStkrtextView.setFontFace(typeface, Typeface.BOLD);
                        bold.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                    } else {
                        mainStkrtextView.setFontFace(typeface, Typeface.NORMAL);
                        bold.setColorFilter(getResources().getColor(R.color.unselected));
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                    }
                    break;
                }
                case R.id.underline:
                    // Underline toggling is left to the sticker, which is handed the icon.
                    mainStkrtextView.setUnderline(underline);
                    break;
                case R.id.center_align:
                    AlignButtons();
                    center_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    mainStkrtextView.setText_Allignment(Gravity.CENTER);
                    break;
                case R.id.left_Align:
                    AlignButtons();
                    ivLeft_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    mainStkrtextView.setText_Allignment(Gravity.START);
                    break;
                case R.id.right_align:
                    AlignButtons();
                    right_align.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                    mainStkrtextView.setText_Allignment(Gravity.END);
                    break;
                case R.id.red:
                    mainStkrtextView.setTextColor(Color.parseColor("#000000"));
                    break;
                case R.id.blue:
                    mainStkrtextView.setTextColor(Color.parseColor("#0fffff"));
                    break;
                case R.id.green:
                    mainStkrtextView.setTextColor(Color.parseColor("#f00000"));
                    break;
                case R.id.white:
                    mainStkrtextView.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.black:
                    mainStkrtextView.setTextColor(Color.parseColor("#000000"));
                    break;
                case R.id.color1:
                    mainStkrtextView.setTextColor(Color.parseColor("#8E388E"));
                    break;
                case R.id.color2:
                    mainStkrtextView.setTextColor(Color.parseColor("#7171C6"));
                    break;
                case R.id.color3:
                    mainStkrtextView.setTextColor(Color.parseColor("#8E8E38"));
                    break;
                case R.id.color4:
                    mainStkrtextView.setTextColor(Color.parseColor("#C67171"));
                    break;
                case R.id.color5:
                    mainStkrtextView.setTextColor(Color.parseColor("#FFA500"));
                    break;
                case R.id.color6:
                    mainStkrtextView.setTextColor(Color.parseColor("#2e9f83"));
                    break;
                case R.id.color7:
                    mainStkrtextView.setTextColor(Color.parseColor("#666633"));
                    break;
                case R.id.color8:
                    mainStkrtextView.setTextColor(Color.parseColor("#f9a825"));
                    break;
                case R.id.color9:
                    mainStkrtextView.setTextColor(Color.parseColor("#006699"));
                    break;
                case R.id.color10:
                    mainStkrtextView.setTextColor(Color.parseColor("#f58996"));
                    break;
                case R.id.color11:
                    mainStkrtextView.setTextColor(Color.parseColor("#900c3e"));
                    break;
                case R.id.color12:
                    mainStkrtextView.setTextColor(Color.parseColor("#FF8000"));
                    break;
                case R.id.color13:
                    mainStkrtextView.setTextColor(Color.parseColor("#F0E68C"));
                    break;
                case R.id.color14:
                    mainStkrtextView.setTextColor(Color.parseColor("#97E075"));
                    break;
                case R.id.color15:
                    mainStkrtextView.setTextColor(Color.parseColor("#FF83FA"));
                    break;

                case R.id.color16:
                    mainStkrtextView.setTextColor(Color.parseColor("#E6CEA8"));
                    break;
                case R.id.color17:
                    mainStkrtextView.setTextColor(Color.parseColor("#A56B46"));
                    break;
                case R.id.color18:
                    mainStkrtextView.setTextColor(Color.parseColor("#B55239"));
                    break;
                case R.id.color19:
                    mainStkrtextView.setTextColor(Color.parseColor("#FFAEB9"));
                    break;
                case R.id.color20:
                    mainStkrtextView.setTextColor(Color.parseColor("#8D4A43"));
                    break;
                case R.id.color21:
                    mainStkrtextView.setTextColor(Color.parseColor("#75E0A3"));
                    break;
                case R.id.color22:
                    mainStkrtextView.setTextColor(Color.parseColor("#91553D"));
                    break;
                case R.id.color23:
                    mainStkrtextView.setTextColor(Color.parseColor("#35ABE5"));
                    break;
                case R.id.color24:
                    mainStkrtextView.setTextColor(Color.parseColor("#E2BF88"));
                    break;
                case R.id.color25:
                    mainStkrtextView.setTextColor(Color.parseColor("#0E7C62"));
                    break;

                case R.id.color26:
                    mainStkrtextView.setTextColor(Color.parseColor("#5ADBED"));
                    break;
                case R.id.color27:
                    mainStkrtextView.setTextColor(Color.parseColor("#B7B7B7"));
                    break;
                case R.id.color28:
                    mainStkrtextView.setTextColor(Color.parseColor("#D435E5"));
                    break;
                case R.id.color29:
                    mainStkrtextView.setTextColor(Color.parseColor("#212121"));
                    break;
                case R.id.color30:
                    mainStkrtextView.setTextColor(Color.parseColor("#A035E5"));
                    break;
                case R.id.color31:
                    mainStkrtextView.setTextColor(Color.parseColor("#E5502E"));
                    break;
                case R.id.color32:
                    mainStkrtextView.setTextColor(Color.parseColor("#ef9a9a"));
                    break;
                case R.id.color33:
                    mainStkrtextView.setTextColor(Color.parseColor("#4a148c"));
                    break;
                case R.id.color34:
                    mainStkrtextView.setTextColor(Color.parseColor("#f8bbd0"));
                    break;
                case R.id.color35:
                    mainStkrtextView.setTextColor(Color.parseColor("#00e5ff"));
                    break;
                case R.id.color36:
                    mainStkrtextView.setTextColor(Color.parseColor("#b39ddb"));
                    break;
                case R.id.color37:
                    mainStkrtextView.setTextColor(Color.parseColor("#ffea00"));
                    break;
                case R.id.color38:
                    mainStkrtextView.setTextColor(Color.parseColor("#ff9800"));
                    break;
                case R.id.color39:
                    mainStkrtextView.setTextColor(Color.parseColor("#00c853"));
                    break;
                case R.id.color40:
                    mainStkrtextView.setTextColor(Color.parseColor("#f50057"));
                    break;

                case R.id.color41:
                    mainStkrtextView.setTextColor(Color.parseColor("#80cbc4"));
                    break;
                default:
                    mainStkrtextView.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }

        } else {
            // Without a text sticker, every button here only shows a toast before the panels
            // close.
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
        }
        ScrollViewInvisible();
        ColorChangeSubButtons();
    }

    /**
     * Shows the download panel for the current category, with category_1 as its icon and the
     * category name plus "banner" as its banner, for example background_1 and backgroundbanner.
     * Download now starts a new DownloadBgErsrImgz when online and hides the banner and button;
     * offline it only shows a toast.
     */
    public void Download_Layout_Related() {
        relDownloadAd.setVisibility(View.VISIBLE);
        ivBannerad.setVisibility(View.VISIBLE);
        btnDownloadNow.setVisibility(View.VISIBLE);
        findViewById(R.id.category_ads_layout).setVisibility(View.GONE);
        ibCategory.setImageResource(getResources().getIdentifier(strItemSelected + "_1",
                "drawable", getPackageName()));
        tvCatPackName.setText("Download " + strItemSelected + " pack now ");
        ivBannerad.setImageResource(getResources().getIdentifier(strItemSelected + "banner",
                "drawable", getPackageName()));

        ibDgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relDownloadAd.setVisibility(View.INVISIBLE);
            }
        });

        animHeartPlus = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        btnDownloadNow.startAnimation(animHeartPlus);
        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {
                    if (downloadBgErsrImgz == null) {
                        downloadBgErsrImgz = new DownloadBgErsrImgz(BgEraserActivity.this);
                        downloadBgErsrImgz.execute();
                    } else {
                        // A task that is still pending or running is cancelled and replaced, and a
                        // finished one is simply replaced, so each tap starts one new task.
                        if (downloadBgErsrImgz.getStatus() == AsyncTask.Status.RUNNING || downloadBgErsrImgz.getStatus() == AsyncTask.Status.PENDING) {
                            downloadBgErsrImgz.cancel(true);
                            downloadBgErsrImgz = new DownloadBgErsrImgz(BgEraserActivity.this);
                            downloadBgErsrImgz.execute();
                        } else {
                            downloadBgErsrImgz = new DownloadBgErsrImgz(BgEraserActivity.this);
                            downloadBgErsrImgz.execute();
                        }
                    }
                    ivBannerad.setVisibility(View.GONE);
                    btnDownloadNow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BgEraserActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Switches the sticker grid between the "macho" and "sticker" packs. The previous pack button
     * loses its highlight, the tapped one gains it, and the pack is checked for a download. The
     * tapped view must be a Button.
     */
    public void ShowStickers(View view) {
        if (btnTxtSticker != null) {
            btnTxtSticker.setBackgroundResource(R.color.button_default);
        }
        btnTxtSticker = (Button) view;
        btnTxtSticker.setBackgroundResource(R.drawable.gradient_selected);
        switch (view.getId()) {
            case R.id.macho_stickers:
                Dont_click_buttons();
                strItemSelected = "macho";
                CheckCatDownloadorNot(strItemSelected);
                break;
            case R.id.text_stickers:
                Dont_click_buttons();
                strItemSelected = "sticker";
                CheckCatDownloadorNot(strItemSelected);
                break;
        }
    }

    /**
     * The "sticker" category gets one grid background and every other category gets another.
     */
    public void GridLayoutBgChange() {
        if (strItemSelected.equals("sticker")) {
            Category_grid_layout.setBackgroundResource(R.color.effect_selected);
        } else {
            Category_grid_layout.setBackgroundResource(R.color.bg_color);
        }
    }

    /**
     * Passes the event to all four detectors, whose listeners update scale, rotation and centre,
     * then rebuilds the matrix from scratch: scale, rotate about the scaled image centre, then
     * translate so that centre lands on the focus point. With scale 0.6 and a 1080 x 1500 photo
     * the centre is (324, 450), and a focus of (540, 990) gives a translation of (216, 540).
     * Touching the photo also ends sticker edit states and closes the text tools. Returning true
     * keeps the gesture's events coming.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Once set, this stops onRestart from reloading the photo.
        isOnTouch = true;
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);
        float mScaledImageCenterX = mImageWidth * mScaleFactor / 2;
        float mScaledImageCenterY = mImageHeight * mScaleFactor / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, mScaledImageCenterX, mScaledImageCenterY);

        mMatrix.postTranslate(mFocusX - (mScaledImageCenterX), mFocusY - (mScaledImageCenterY));
        // The cast holds because this listener is only attached to ivErase.
        ImageView view1 = (ImageView) view;
        view1.setImageMatrix(mMatrix);
        // The fade value is reapplied as alpha on every event.
        view1.setAlpha(mAlpha);

        if (mainStkrtextView != null) {
            mainStkrtextView.setControlItemsHidden(true);
            textscrollview.setVisibility(View.INVISIBLE);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        ScrollViewInvisible();
        ColorChangeSubButtons();
        if (relParent != null) {
            relParent.setBackgroundResource(R.color.button_default);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Drops the bitmap references, empties the lists, removes the child views of the
     * bgeraser_layout view, clears the cache through HairStyleLogicalWork.deleteCache, and asks
     * the runtime to finalize and collect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapInput != null) {
            bitmapInput = null;
        }
        if (bitmapThumb != null) {
            bitmapThumb = null;
        }
        if (bitmapDrawable != null) {
            bitmapDrawable = null;
        }
        bitmapFromDb.clear();
        strArrayImgUrls.clear();
        strArrayCatName.clear();
        RelativeLayout bgEraserLayout;
        bgEraserLayout = findViewById(R.id.bgeraser_layout);
        bgEraserLayout.removeAllViewsInLayout();
        HairStyleLogicalWork.deleteCache(BgEraserActivity.this);
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Handles two results. From the erase screen it takes the new URI, loads and scales the photo
     * as on first load, restores the root and both image views to the measured size, and shows it;
     * the matrix is kept, and the new mImageWidth and mImageHeight take effect at the next touch.
     * From the colour picker it reads the "erase_image" extra as hex digits without a leading '#',
     * clears ivBg's image and paints its background; a value that does not parse is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ERASE_IMAGE_URI && resultCode == RESULT_OK) {
            if (bitmapInput != null) {
                bitmapInput = null;
            }
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            // onRestart reloads the photo from the intent, so it must find the erased one there.
            getIntent().putExtra("image_Uri", imgUri.toString());
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            }
            bitmapInput = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            // Uses the same target as the first load: screen width by screen height less 120 dp.
            bitmapInput = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInput, widthPx, (int) (heightPx - (120 * densityPx)));
            mImageWidth = bitmapInput.getWidth();
            mImageHeight = bitmapInput.getHeight();

            root_Relative.getLayoutParams().width = relRootWidth;
            root_Relative.getLayoutParams().height = relRootHeight;

            ivBg.getLayoutParams().width = relRootWidth;
            ivBg.getLayoutParams().height = relRootHeight;

            ivErase.getLayoutParams().width = relRootWidth;
            ivErase.getLayoutParams().height = relRootHeight;

            ivErase.setImageBitmap(bitmapInput);
        } else if (requestCode == COLOR_CODE && resultCode == RESULT_OK) {
            String imgUri = data.getStringExtra("erase_image");
            if (ivBg != null) {
                ivBg.setImageDrawable(null);
            }
            try {
                ivBg.setBackgroundColor(Color.parseColor("#" + imgUri));
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each category has its own preference file named after it. The result is null until
     * SharedPreferenceFirstTime has stored a name. This also overwrites the shared static
     * MY_PREFERENCES.
     */
    public String GetSharedPreference(String name) {
        MY_PREFERENCES = name;
        SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        // cat_size is read only for the log line; the method returns cat_name.
        int cat_size = prefs.getInt("cat_size", 0);
        String cat_name = prefs.getString("cat_name", null);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + cat_size + " cat_name " + cat_name);
        return cat_name;
    }

    /**
     * Marks the current category as downloaded with size items. This is the value that later
     * lookups compare against.
     */
    public void SharedPreferenceFirstTime(int size) {
        // strItemSelected serves as both the file name and the stored cat_name, which is what
        // CheckCatDownloadorNot later matches.
        MY_PREFERENCES = strItemSelected;
        SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("cat_size", size);
        editor.putString("cat_name", strItemSelected);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + size + " cat_name " + strItemSelected);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores value under isCommingfromPreviousActivity in the OnBackPressed preference file; both
     * exit-panel yes handlers write "true" before returning their result.
     */
    public void SharedPreferenceName(String value) {
        SharedPreferences prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Back first closes an open download panel or category grid, restores the header and bottom
     * buttons, and resets both grid flags so their buttons reopen them. Only when neither is
     * showing does it hand over to ShowAdmonBannerBack with isbackOnce; the default back handling
     * is not called here.
     */
    @Override
    public void onBackPressed() {
        if (relDownloadAd.getVisibility() == View.VISIBLE || Category_grid_layout.getVisibility() == View.VISIBLE) {
            relDownloadAd.setVisibility(View.INVISIBLE);
            Category_grid_layout.setVisibility(View.INVISIBLE);
            header_layout.setVisibility(View.VISIBLE);
            lnrBottomBtns.setVisibility(View.VISIBLE);
            if (relParent != null) {
                relParent.setBackgroundResource(R.color.button_default);
            }
            isHeaderShown = false;
            isCatGridLayoutShown = false;
        } else {
            hairStyleLogicalWork_obj.ShowAdmonBannerBack(isbackOnce);

        }
    }

    /**
     * Draws root_Relative and its children into a new ARGB_8888 bitmap of its measured size. The
     * root's own background is made fully transparent first, so only the photo, the background
     * image and the stickers are drawn. Any failure is logged and null is returned; a zero
     * measured size makes createBitmap throw, which also ends here.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            root_Relative.setBackgroundColor(Color.parseColor("#00000000"));
            root_Relative.setDrawingCacheEnabled(true);

            bitmap = Bitmap.createBitmap(root_Relative.getMeasuredWidth(), root_Relative.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root_Relative.draw(canvas);
        } catch (Exception e) {
            System.out.println("Size---------------- root failed  :" + root_Relative.getWidth() + "    " + root_Relative.getHeight() + "e.   " + e.getMessage());
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());


        }
        return bitmap;
    }

    /**
     * Gives each font picker item the face it applies, so the picker shows what each font looks
     * like; the ids and files mirror settextfont.
     */
    public void setbuttonfont(){
        TextView textView1 = findViewById(R.id.font0);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
        textView1.setTypeface(typeface);

        TextView textView2 = findViewById(R.id.font1);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        textView2.setTypeface(typeface1);

        TextView textView3 = findViewById(R.id.font2);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/font41.ttf");
        textView3.setTypeface(typeface2);

        TextView textView4 = findViewById(R.id.font3);
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
        textView4.setTypeface(typeface3);

        TextView textView5 = findViewById(R.id.font4);
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "fonts/font6.TTF");
        textView5.setTypeface(typeface4);

        TextView textView6 = findViewById(R.id.font5);
        Typeface typeface5 = Typeface.createFromAsset(getAssets(), "fonts/font43.TTF");
        textView6.setTypeface(typeface5);

        TextView textView7 = findViewById(R.id.font6);
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "fonts/font17.TTF");
        textView7.setTypeface(typeface6);

        TextView textView8 = findViewById(R.id.font7);
        Typeface typeface7 = Typeface.createFromAsset(getAssets(), "fonts/font19.TTF");
        textView8.setTypeface(typeface7);

        TextView textView9 = findViewById(R.id.font8);
        Typeface typeface8 = Typeface.createFromAsset(getAssets(), "fonts/font20.otf");
        textView9.setTypeface(typeface8);

        TextView textView10 = findViewById(R.id.font9);
        Typeface typeface9 = Typeface.createFromAsset(getAssets(), "fonts/font23.TTF");
        textView10.setTypeface(typeface9);

        TextView textView11 = findViewById(R.id.font10);
        Typeface typeface10 = Typeface.createFromAsset(getAssets(), "fonts/font25.TTF");
        textView11.setTypeface(typeface10);

        TextView textView12 = findViewById(R.id.font11);
        Typeface typeface11 = Typeface.createFromAsset(getAssets(), "fonts/font40.TTF");
        textView12.setTypeface(typeface11);

        TextView textView13 = findViewById(R.id.font12);
        Typeface typeface12 = Typeface.createFromAsset(getAssets(), "fonts/font34.TTF");
        textView13.setTypeface(typeface12);

        TextView textView14 = findViewById(R.id.font13);
        Typeface typeface13 = Typeface.createFromAsset(getAssets(), "fonts/font30.TTF");
        textView14.setTypeface(typeface13);

        TextView textView15 = findViewById(R.id.font14);
        Typeface typeface14 = Typeface.createFromAsset(getAssets(), "fonts/font43.TTF");
        textView15.setTypeface(typeface14);

        TextView textView16 = findViewById(R.id.font15);
        Typeface typeface15 = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
        textView16.setTypeface(typeface15);

        TextView textView17 = findViewById(R.id.font16);
        Typeface typeface16 = Typeface.createFromAsset(getAssets(), "fonts/font8.TTF");
        textView17.setTypeface(typeface16);

        TextView textView18 = findViewById(R.id.font17);
        Typeface typeface17 = Typeface.createFromAsset(getAssets(), "fonts/font9.TTF");
        textView18.setTypeface(typeface17);

        TextView textView19 = findViewById(R.id.font18);
        Typeface typeface18 = Typeface.createFromAsset(getAssets(), "fonts/font10.TTF");
        textView19.setTypeface(typeface18);

        TextView textView20 = findViewById(R.id.font19);
        Typeface typeface19 = Typeface.createFromAsset(getAssets(), "fonts/font11.TTF");
        textView20.setTypeface(typeface19);

        TextView textView21 = findViewById(R.id.font20);
        Typeface typeface20 = Typeface.createFromAsset(getAssets(), "fonts/font12.TTF");
        textView21.setTypeface(typeface20);

        TextView textView22 = findViewById(R.id.font21);
        Typeface typeface21 = Typeface.createFromAsset(getAssets(), "fonts/font13.TTF");
        textView22.setTypeface(typeface21);

        TextView textView23 = findViewById(R.id.font22);
        Typeface typeface22 = Typeface.createFromAsset(getAssets(), "fonts/font14.TTF");
        textView23.setTypeface(typeface22);

        TextView textView24 = findViewById(R.id.font23);
        Typeface typeface23 = Typeface.createFromAsset(getAssets(), "fonts/font15.TTF");
        textView24.setTypeface(typeface23);

        TextView textView25 = findViewById(R.id.font24);
        Typeface typeface24 = Typeface.createFromAsset(getAssets(), "fonts/font4.TTF");
        textView25.setTypeface(typeface24);

        TextView textView26 = findViewById(R.id.font25);
        Typeface typeface25 = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
        textView26.setTypeface(typeface25);

        TextView textView27 = findViewById(R.id.font26);
        Typeface typeface26 = Typeface.createFromAsset(getAssets(), "fonts/font24.TTF");
        textView27.setTypeface(typeface26);

        TextView textView28 = findViewById(R.id.font27);
        Typeface typeface27 = Typeface.createFromAsset(getAssets(), "fonts/font26.ttf");
        textView28.setTypeface(typeface27);

        TextView textView29 = findViewById(R.id.font28);
        Typeface typeface28 = Typeface.createFromAsset(getAssets(), "fonts/font33.otf");
        textView29.setTypeface(typeface28);

        TextView textView30 = findViewById(R.id.font29);
        Typeface typeface29 = Typeface.createFromAsset(getAssets(), "fonts/font35.TTF");
        textView30.setTypeface(typeface29);

        TextView textView31 = findViewById(R.id.font30);
        Typeface typeface30 = Typeface.createFromAsset(getAssets(), "fonts/font36.ttf");
        textView31.setTypeface(typeface30);

        TextView textView32 = findViewById(R.id.font31);
        Typeface typeface31 = Typeface.createFromAsset(getAssets(), "fonts/font38.TTF");
        textView32.setTypeface(typeface31);

        TextView textView33 = findViewById(R.id.font32);
        Typeface typeface32 = Typeface.createFromAsset(getAssets(), "fonts/font42.TTF");
        textView33.setTypeface(typeface32);

        TextView textView34 = findViewById(R.id.font33);
        Typeface typeface33 = Typeface.createFromAsset(getAssets(), "fonts/font44.TTF");
        textView34.setTypeface(typeface33);

        TextView textView35 = findViewById(R.id.font34);
        Typeface typeface34 = Typeface.createFromAsset(getAssets(), "fonts/font45.otf");
        textView35.setTypeface(typeface34);

        TextView textView36 = findViewById(R.id.font35);
        Typeface typeface35 = Typeface.createFromAsset(getAssets(), "fonts/font46.ttf");
        textView36.setTypeface(typeface35);

        TextView textView37 = findViewById(R.id.font36);
        Typeface typeface36 = Typeface.createFromAsset(getAssets(), "fonts/font47.TTF");
        textView37.setTypeface(typeface36);

        TextView textView38 = findViewById(R.id.font37);
        Typeface typeface37 = Typeface.createFromAsset(getAssets(), "fonts/font48.TTF");
        textView38.setTypeface(typeface37);

        TextView textView39 = findViewById(R.id.font38);
        Typeface typeface38 = Typeface.createFromAsset(getAssets(), "fonts/font49.TTF");
        textView39.setTypeface(typeface38);

    }

    /**
     * Makes sticker the only one in edit mode. The text sticker hides its handles, the previous
     * image sticker leaves edit mode, and the new one enters it.
     */
    private void setCurrentEdit(StickerImageViewNew sticker) {
        if (mainStkrtextView != null) {
            mainStkrtextView.setControlItemsHidden(true);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = sticker;
        mCurrentView.setInEdit(true);
    }


    /**
     * Fills the four bundled-image buttons with thumbnails of category_1 to category_4.
     * Backgrounds use thumbWidthPx by thumbHeightPx, for example 222 x 537 on a 1080 x 2340 screen
     * at density 3; other categories use a square of thumbWidthPx. The first three buttons get
     * their images inside the branch. ibFourth is set after the branch on every pass, so once the
     * loop ends it shows the fourth thumbnail.
     */
    public void setImageInbuiltImages() {
        for (int i = 1; i < 5; i++) {
            System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~  " + strItemSelected + (i));
            Drawable frame = getResources().getDrawable(getResources().getIdentifier(strItemSelected + "_" + (i), "drawable", getPackageName()));
            bitmapThumb = ((BitmapDrawable) frame).getBitmap();

            if (strItemSelected.equals("background")) {

                bitmapThumb = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapThumb, thumbWidthPx, thumbHeightPx);
                if (i == 1) {
                    ibFirst.getLayoutParams().width = thumbWidthPx;
                    ibFirst.getLayoutParams().height = thumbHeightPx;
                    ibFirst.setImageBitmap(bitmapThumb);
                } else if (i == 2) {
                    ibSecond.getLayoutParams().width = thumbWidthPx;
                    ibSecond.getLayoutParams().height = thumbHeightPx;
                    ibSecond.setImageBitmap(bitmapThumb);
                } else if (i == 3) {
                    ibThird.getLayoutParams().width = thumbWidthPx;
                    ibThird.getLayoutParams().height = thumbHeightPx;
                    ibThird.setImageBitmap(bitmapThumb);
                } else if (i == 4) {
                    ibFourth.getLayoutParams().width = thumbWidthPx;
                    ibFourth.getLayoutParams().height = thumbHeightPx;
                }
            } else {

                bitmapThumb = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapThumb, thumbWidthPx, thumbWidthPx);
                if (i == 1) {
                    ibFirst.getLayoutParams().width = thumbWidthPx;
                    ibFirst.getLayoutParams().height = thumbWidthPx;
                    ibFirst.setImageBitmap(bitmapThumb);
                } else if (i == 2) {
                    ibSecond.getLayoutParams().width = thumbWidthPx;
                    ibSecond.getLayoutParams().height = thumbWidthPx;
                    ibSecond.setImageBitmap(bitmapThumb);
                } else if (i == 3) {
                    ibThird.getLayoutParams().width = thumbWidthPx;
                    ibThird.getLayoutParams().height = thumbWidthPx;
                    ibThird.setImageBitmap(bitmapThumb);
                } else if (i == 4) {
                    ibFourth.getLayoutParams().width = thumbWidthPx;
                    ibFourth.getLayoutParams().height = thumbWidthPx;
                }
            }

            ibFourth.setImageBitmap(bitmapThumb);
        }
    }

    /**
     * Greys all three alignment icons; callers then highlight the chosen one.
     */
    public void AlignButtons() {
        ivLeft_align.setColorFilter(getResources().getColor(R.color.unselected));
        right_align.setColorFilter(getResources().getColor(R.color.unselected));
        center_align.setColorFilter(getResources().getColor(R.color.unselected));
    }

    /**
     * Opens a new edit dialog bound to the active text sticker.
     */
    public void showDialog() {
        DialogView_Window dialogView_window = new DialogView_Window(this);
        dialogView_window.updatedTextview = mainStkrtextView;
        dialogView_window.show();
    }

    public void showTextForEdit() {
        showDialog();
    }

    /**
     * Stores an image row unless a row with the same name exists. The lookup and the insert each
     * open and close sqlDbHelper. Exist's result is compared with equals, so it has to return a
     * non-null string. Returns true after an insert, and false for a duplicate name or when the
     * insert throws, which is logged.
     */
    public Boolean insertImgToDb(byte[] imgdata, String imgName, String theCatName) {
        sqlDbHelper.open();
        String existName = sqlDbHelper.Exist(imgName);
        sqlDbHelper.close();

        if (existName.equals(imgName)) {
            System.out.println("############## db data exists" + imgName);
            return false;
        } else {
            try {
                sqlDbHelper.open();
                sqlDbHelper.insertImage(imgdata, imgName, theCatName);
                sqlDbHelper.close();

                System.out.println("############## db saved image" + imgdata);
                System.out.println("############## db saved image" + imgName);
                System.out.println("############## db saved image" + theCatName);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                sqlDbHelper.close();
            }
            return false;
        }
    }

    /**
     * Same contract as insertImgToDb, but on tinyImagedDb. One open covers both the lookup and the
     * insert, and the database is closed on every return path. A failed insert is silent and
     * returns false.
     */
    public boolean saveImageInDB_SmallImages(byte[] imgdata, String imgName, String theCatName) {
        tinyImagedDb.Open();
        String existName = tinyImagedDb.ExistSmallImageName(imgName);


        if (existName.equals(imgName)) {
            System.out.println("############## db data exists" + imgName);
            tinyImagedDb.Close();
            return false;
        } else {
            try {
                tinyImagedDb.InsertImages(theCatName, imgName, imgdata);
                System.out.println("############## db saved image small" + imgdata);
                System.out.println("############## db saved image small" + imgName);
                System.out.println("############## db saved image small" + theCatName);

                tinyImagedDb.Close();
                return true;
            } catch (Exception e) {
            }
            tinyImagedDb.Close();
            return false;
        }
    }


    /**
     * Multiplies the shared scale by each step's factor, so a pinch step of 1.1 from 0.6 gives
     * 0.66. onTouch uses the new value when it rebuilds the matrix.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    /**
     * Subtracts each step's rotation delta from mRotationDegrees; onTouch applies the total about
     * the scaled image centre.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Drags the photo by moving its centre point, bounded by the measured relRootWidth and
     * relRootHeight.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the finger movement to the image centre. The centre is held to the root's
            // bounds, 0..relRootWidth and 0..relRootHeight. Only the first bound that matches, in
            // the order written, is applied on each move event.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            if (mFocusX <= 0.0) {
                mFocusX = 0.0f;
            } else if (mFocusY <= 0.0) {
                mFocusY = 0.0f;
            } else if (mFocusX > relRootWidth) {
                mFocusX = relRootWidth;
            } else if (mFocusY > relRootHeight) {
                mFocusY = relRootHeight;
            }
            return true;
        }

    }

    /**
     * Accepts shove gestures without changing any state, so they never move the photo.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {

            return true;
        }
    }
}
