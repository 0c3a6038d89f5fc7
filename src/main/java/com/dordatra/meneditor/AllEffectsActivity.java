/*
 * Loads a picture from the Uri passed in the "image_Uri" extra and scales it to fit the screen. It
 * previews colour effects, two rows of filters and saturation, brightness and contrast adjustments
 * on that picture, then returns a saved PNG to the caller. Every preview is recomputed from the
 * single scaled source bitmap, so choosing a new effect replaces the previous one rather than
 * stacking on it. Fields named ibTemp* and tv* remember the highlighted button and label in each
 * effect row, and relResetColor remembers the highlighted toolbar button. On Done the image area
 * is drawn into a bitmap, written to app storage and handed back as "erase_image", while the exit
 * dialog hands back the unchanged input Uri.
 */
package com.dordatra.meneditor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.ImageFilters;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.google.android.gms.ads.AdView;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import photoeditor.manmakeup.handsome.R;

/**
 * Buttons whose layout calls applyEffect, applyFilter or applyFilterSecond must each sit in a
 * RelativeLayout whose child at index 1 is the label TextView, because those methods cast the
 * parent and pick that child.
 */
public class AllEffectsActivity extends AppCompatActivity {

    /**
     * Name of the SharedPreferences file that SharedPreferenceName writes to; being public static,
     * other classes can open the same file without an instance.
     */
    public static String preferenceName= "OnBackPressed";

    /**
     * Three scrollable rows of effect buttons; the toolbar handlers hide the others before
     * toggling one, so at most one of these rows or the adjust panel is visible at a time.
     */
    HorizontalScrollView effectsScrollView, filterScrollView, colorEffectScrollView;

    ImageView ivForEffects;
    /**
     * relLoadingbar is the progress overlay shown while a colour effect runs, relRootEffect is
     * sized to the scaled bitmap and is what getScreenShot captures, and relExit is the exit
     * confirmation overlay.
     */
    RelativeLayout relLoadingbar,relColorEffSeekbar,relRootEffect, relExit;

    ImageButton ibEffects, ibEffectTwo, ibEffectThree, ibAdjust;
    ImageButton ibBack, ibDone;

    TextView tvEffects, tvFilter, tvColorEffects;
    /**
     * Currently highlighted button in each of the three effect rows; each apply method clears all
     * three and highlights its own, so only one selection shows across rows.
     */
    ImageButton ibTempEffect, ibTempFilter, ibTempColorEffect;

    SeekBar seekBarSaturation, seekBarContrast, seekBarBrightness;

    ProgressDialog progressDialog;

    /**
     * Screen size in pixels and density, read in onCreate before setBitmap, which uses them to
     * compute the target size.
     */
    int widthPx, heightPx;
    float densityPx;

    /**
     * Scaled source picture; every effect, filter and seekbar preview starts from it.
     */
    Bitmap bitmapFromImgUri;
    /**
     * Fresh ARGB_8888 copy made by GetOriginalImage before each filter in applyFilter; the filter
     * is run on this copy and not on bitmapFromImgUri.
     */
    Bitmap originalBitmap;
    /**
     * Last bitmap drawn by getScreenShot, kept so onDestroy can drop the reference.
     */
    Bitmap screenShotBitmap;
    /**
     * Result of the latest ColorEffects call.
     */
    Bitmap bitmapColorEffects;
    Uri imgUri;
    /**
     * Parent layout of the toolbar button last highlighted by ResetColour, so the next call can
     * clear it.
     */
    RelativeLayout relResetColor;
    HairStyleLogicalWork hairStyleLogicalWork_obj;

    /**
     * A Handler created with no looper argument binds to the thread constructing the activity, the
     * main thread, so the delayed save runs there and may touch views.
     */
    Handler saveHandlerBitmap = new Handler();
    /**
     * Starts true, becomes false when the user declines the first exit dialog, and is passed to
     * ShowAdmonBannerBack on every back press.
     */
    boolean isbackOnce=true;

    /**
     * The order matters: handleBackDialog creates hairStyleLogicalWork_obj, which initialization
     * uses; the metrics must be read before setBitmap scales the image; and initialization binds
     * the views that setBitmap, handleClicks and manageSeekbars use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A window feature must be requested before setContentView adds content, otherwise the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        handleBackDialog();
        widthPx = getResources().getDisplayMetrics().widthPixels;
        heightPx = getResources().getDisplayMetrics().heightPixels;
        densityPx = getResources().getDisplayMetrics().density;

        initialization();
        setBitmap();
        handleClicks();

        // Marks the filter0 button, bound in initialization, as the selection shown when the
        // screen opens.
        ibTempEffect.setBackgroundResource(R.drawable.bg_button_shape);

        final LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view);
        // Drives the Lottie animation's progress from 0 to 1 once over 10 seconds; it is not set
        // to repeat.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 1).setDuration(10000);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lottieAnimationView.setProgress((Float) animation.getAnimatedValue());
            }
        });

        progressAnimator.start();
        manageSeekbars();
    }//create

    /**
     * Creates the helper that loads and shows the ads, adds a banner when a connection exists, and
     * wires the exit dialog's yes and no buttons. Those two listeners stay in force only until the
     * back button is first tapped, because that handler registers its own.
     */
    void handleBackDialog(){


        hairStyleLogicalWork_obj = new HairStyleLogicalWork(AllEffectsActivity.this);
        /////////////////admob ad work////////////////////////////
        if (hairStyleLogicalWork_obj.isConnectingToInternet())
        {
            // The banner is added only on API 21 (Lollipop) and above, and only when the helper
            // reports a connection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                FrameLayout adContainer = findViewById(R.id.banner_ad_adapting);
                // The AdView is built in code, given its unit id from resources and placed in the
                // container before loadBanner receives it.
                AdView adViewAdm = new AdView(this);
                adViewAdm.setAdUnitId(getString(R.string.admob_bannar_id));
                adContainer.addView(adViewAdm);
                hairStyleLogicalWork_obj.loadBanner(adViewAdm);
            }
        }
        //////////////////////fb ad inster object work
        hairStyleLogicalWork_obj.loadFbInsterAd();
        // Hidden at start; the back button's handler makes it visible.
        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);

        // Accepting exit returns the unchanged input Uri as "erase_image" with RESULT_OK, so the
        // caller gets back the picture it passed in, and records "true" in the preference file.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);

                Intent intent = new Intent();
                intent.putExtra("erase_image", "" + imgUri.toString());
                setResult(Activity.RESULT_OK, intent);
                // With false, ResetColour ignores the view passed, so the dialog button can pass
                // itself.
                ResetColour(v, false);
                SharedPreferenceName("true");
                hairStyleLogicalWork_obj.showFbInsterAd();
                finish();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
                // Declining only hides the dialog and records the refusal in isbackOnce.
                isbackOnce=false;
            }
        });
    }
    /**
     * Binds every view the other methods use, hides the four panels and the loading overlay, and
     * preselects filter0 in the first row.
     */
    void initialization() {
        ivForEffects = findViewById(R.id.effect_imageview);

        relRootEffect = findViewById(R.id.root_effect_layout);
        effectsScrollView = findViewById(R.id.effect_scrollView);
        relLoadingbar = findViewById(R.id.progress_layout);

        filterScrollView = findViewById(R.id.effect_scrollView_second);
        relColorEffSeekbar = findViewById(R.id.ColorEffect_seekBar_layout);

        colorEffectScrollView = findViewById(R.id.effect_scrollView_three);

        // All panels start hidden so the toolbar toggles below open them on the first tap.
        relColorEffSeekbar.setVisibility(View.INVISIBLE);
        relLoadingbar.setVisibility(View.GONE);
        effectsScrollView.setVisibility(View.INVISIBLE);
        filterScrollView.setVisibility(View.INVISIBLE);
        colorEffectScrollView.setVisibility(View.INVISIBLE);

        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        ibAdjust = findViewById(R.id.adjust);
        ibEffects = findViewById(R.id.effect);
        ibEffectTwo = findViewById(R.id.effect_two);
        ibEffectThree = findViewById(R.id.effect_three);
        ImageButton ibFlip = findViewById(com.ads.control.R.id.flip);

        TextView tvBack = findViewById(R.id.back_text);
        TextView tvDone = findViewById(R.id.done_text);
        TextView tvAdjust = findViewById(R.id.adjust_text);
        TextView tvEffect = findViewById(R.id.effect_text);
        TextView tvEffectTwo = findViewById(R.id.effect_two_text);
        TextView tvEffectThree = findViewById(R.id.effect_three_text);
        TextView tvFlip = findViewById(R.id.flip_text);

        seekBarSaturation = findViewById(R.id.saturationseek);
        seekBarContrast = findViewById(R.id.contrastseek);
        seekBarBrightness = findViewById(R.id.brightseek);

        // Presetting tvEffects and ibTempEffect to filter0 lets the first apply call clear that
        // initial highlight like any other selection.
        tvEffects = findViewById(R.id.filter0_text);
        tvEffects.setTextColor(getResources().getColor(R.color.effect_selected));
        ibTempEffect = findViewById(R.id.filter0);

        progressDialog = new ProgressDialog(AllEffectsActivity.this);
        progressDialog.setMessage("Please Wait Image is processing");

        hairStyleLogicalWork_obj.ShowFbBannerAD();
    }

    /**
     * Reads the "image_Uri" extra, decodes it, and scales it to fit the screen width and the
     * height less 120 dp; for a 1080×2340 screen at density 3 the box is 1080×1980. The root
     * layout then takes the bitmap's exact size.
     */
    void setBitmap()
    {
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapFromImgUri = BitmapFactory.decodeStream(is);
        // The stream is closed quietly; any error while closing is ignored because the bitmap is
        // already decoded.
        try { is.close(); } catch (Exception e) { }

        bitmapFromImgUri = resizeImageToNewSize(bitmapFromImgUri
                , widthPx
                , (int) (heightPx - (densityPx * 120f)));

        // A failed decode yields null; resizeImageToNewSize swallows the exception from reading
        // its size and passes the null back, so the activity is finished here.
        if (bitmapFromImgUri == null){
            super.finish();
            return;
        }

        ivForEffects.setImageBitmap(bitmapFromImgUri);

        // Giving the root layout exactly the bitmap's size makes getScreenShot capture the picture
        // and nothing around it.
        relRootEffect.getLayoutParams().width = bitmapFromImgUri.getWidth();
        relRootEffect.getLayoutParams().height = bitmapFromImgUri.getHeight();
    }

    /**
     * Wires the toolbar. Back and Done act on the whole screen; the other four toggle one panel
     * each and keep the toolbar highlight in step with that panel's visibility.
     */
    void handleClicks() {

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Highlights the back button while the exit dialog is open.
                ResetColour(v, true);

                relExit.setVisibility(View.VISIBLE);

                // Registering yes and no here replaces the listeners set in handleBackDialog. This
                // version calls showFbInsterAd after finish(), and its no clears the highlight
                // instead of changing isbackOnce.
                findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relExit.setVisibility(View.INVISIBLE);

                        Intent intent = new Intent();
                        intent.putExtra("erase_image", "" + imgUri.toString());
                        setResult(Activity.RESULT_OK, intent);
                        ResetColour(v, false);
                        SharedPreferenceName("true");

                        finish();
                        hairStyleLogicalWork_obj.showFbInsterAd();
                    }
                });

                findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relExit.setVisibility(View.INVISIBLE);
                        ResetColour(v, false);
                    }
                });
            }
        });

        // Done highlights its button, waits 1500 ms on saveHandlerBitmap, and then either saves
        // and finishes or, when another app is on top, only clears the highlight and leaves the
        // activity open.
        ibDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                ResetColour(v, true);
                saveHandlerBitmap.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs after the delay, so switching to another app during those
                        // 1.5 s skips the save.
                        if (isApplicationSentToBackground(getApplicationContext()))
                        {
                            ResetColour(v, false);
                        }
                        else
                        {
                            // Saves the rendered image area and returns its file Uri as
                            // "erase_image"; a failed save sets no result, so the hub keeps its
                            // picture.
                            Uri uri = saveBitmap(getScreenShot());
                            Intent intent = new Intent();
                            intent.putExtra("erase_image", "" + uri);

                            if (uri != null) setResult(Activity.RESULT_OK, intent);
                            ResetColour(v, false);
                            finish();
                            hairStyleLogicalWork_obj.showFbInsterAd();
                        }
                    }
                },1500);

            }
        });

        // Same pattern for all four panel buttons: hide the other panels, then toggle this one.
        // Opening it highlights the button and closing it clears the highlight, so two taps return
        // to the start.
        ibEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relColorEffSeekbar.setVisibility(View.INVISIBLE);
                filterScrollView.setVisibility(View.INVISIBLE);
                colorEffectScrollView.setVisibility(View.INVISIBLE);

                if (effectsScrollView.getVisibility() == View.INVISIBLE)
                {
                    ResetColour(v, true);
                    effectsScrollView.setVisibility(View.VISIBLE);
                }
                else
                {
                    effectsScrollView.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                }
            }
        });
        // Toggles filterScrollView with the same pattern.
        ibEffectTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relColorEffSeekbar.setVisibility(View.INVISIBLE);

                effectsScrollView.setVisibility(View.INVISIBLE);
                colorEffectScrollView.setVisibility(View.INVISIBLE);

                if (filterScrollView.getVisibility() == View.INVISIBLE)
                {
                    filterScrollView.setVisibility(View.VISIBLE);
                    ResetColour(v, true);
                }
                else
                {
                    filterScrollView.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                }
            }
        });
        // Toggles colorEffectScrollView with the same pattern.
        ibEffectThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relColorEffSeekbar.setVisibility(View.INVISIBLE);
                effectsScrollView.setVisibility(View.INVISIBLE);
                filterScrollView.setVisibility(View.INVISIBLE);

                if (colorEffectScrollView.getVisibility() == View.INVISIBLE)
                {
                    colorEffectScrollView.setVisibility(View.VISIBLE);
                    ResetColour(v,true);
                }
                else
                {
                    colorEffectScrollView.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                }
            }
        });

        // Toggles the seekbar panel; the bars themselves are set up in manageSeekbars.
        ibAdjust.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                effectsScrollView.setVisibility(View.INVISIBLE);
                filterScrollView.setVisibility(View.INVISIBLE);
                colorEffectScrollView.setVisibility(View.INVISIBLE);
                if (relColorEffSeekbar.getVisibility() == View.INVISIBLE)
                {
                    relColorEffSeekbar.setVisibility(View.VISIBLE);
                    ResetColour(v, true);
                }
                else
                {
                    relColorEffSeekbar.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                }
            }
        });
    }

    /**
     * Each bar recomputes its preview from bitmapFromImgUri. Starting a drag on one bar sets the
     * other two to neutral; setProgress on a SeekBar fires their change listeners when the value
     * moves, so their neutral previews render first and the dragged bar's preview then replaces
     * them.
     */
    void manageSeekbars() {

        // progress/256f gives a level from 0 to 1, so 256 (1.0) leaves colours unchanged, 128
        // gives half saturation and 0 gives greyscale; this bar can only reduce saturation.
        seekBarSaturation.setMax(256);
        seekBarSaturation.setProgress(256);

        seekBarSaturation.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarSaturation.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        seekBarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                System.out.println("@@@@@@ progress saturation  " + (progress / 256));

                // Reads getProgress() from the bar itself, which equals progress here.
                ivForEffects.setImageBitmap(updateSat(bitmapFromImgUri, seekBarSaturation.getProgress() / 256f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Neutral values for the other bars: contrast 100 (scale 1.0) and brightness 100
                // (offset 0).
                seekBarBrightness.setProgress(100);
                seekBarContrast.setProgress(100);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The brightness bar runs 0..200. (progress - 100)/2f becomes an offset of -50..+50 added
        // to each colour channel, so the default of 100 leaves the image unchanged.
        seekBarBrightness.setMax(200);
        seekBarBrightness.setProgress(100);

        seekBarBrightness.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarBrightness.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                System.out.println("@@@@@@ progress brightness  " + (progress - 100) / 2);

                // Example: progress 160 gives (160 - 100)/2f = 30, so a channel of 200 becomes 230
                // and one of 240 is clamped at 255.
                ivForEffects.setImageBitmap(changeBitmapContrastBrightness(bitmapFromImgUri, 1.0f, (progress - 100) / 2f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarContrast.setProgress(100);
                seekBarSaturation.setProgress(256);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // progress/100f gives a contrast scale from 0 to 2, with 100 as scale 1.0.
        seekBarContrast.setMax(200);
        seekBarContrast.setProgress(100);

        seekBarContrast.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarContrast.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                System.out.println("@@@@@@ progress contrast  " + (progress / 100));

                // The fixed 1f goes in as the brightness offset, so with progress 150 a channel of
                // 100 becomes 100 × 1.5 + 1 = 151.
                ivForEffects.setImageBitmap(changeBitmapContrastBrightness(bitmapFromImgUri, (progress / 100f), 1f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging contrast resets brightness to offset 0 and saturation to level 1.0.
                seekBarBrightness.setProgress(100);
                seekBarSaturation.setProgress(256);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    static {
        // Runs once when the class is initialised, so the native library is loaded before any
        // Filter.processFilter call in applyFilter; if it cannot be loaded, class initialisation
        // fails.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Works in two stages. The first switch chooses a base bitmap and a shading colour and shows
     * the applyShadingFilter result. The second switch, for filter2_14 to filter2_20 only,
     * replaces that display with the unprocessed source tinted by a MULTIPLY colour filter.
     */
    void ProcessSecondFilter(final View view){
        Drawable drawable = new BitmapDrawable(getResources(), bitmapFromImgUri);
        Bitmap temp = null;
        // Blue is the shading colour for filter2_9 and for every id the first switch does not
        // list, including filter2_14 to filter2_20.
        int color = Color.BLUE;
        Log.i("iamineff","EffecctActi Fileter do in back start context ==  "+ temp);
        switch (view.getId()) {
            case R.id.filter2_0:
                temp = bitmapFromImgUri;
                color = Color.LTGRAY;
                break;
            case R.id.filter2_1:
                temp = ImageFilters.applyRoundCornerEffect(bitmapFromImgUri, 45);
                color = Color.LTGRAY;
                break;
            case R.id.filter2_2:
                temp = ImageFilters.applyBlackFilter(bitmapFromImgUri);
                color = Color.LTGRAY;
                break;
            case R.id.filter2_3:
                temp = ImageFilters.applySnowEffect(bitmapFromImgUri);
                color = Color.LTGRAY;
                break;
            case R.id.filter2_4:
                temp = ImageFilters.applyTintEffect(bitmapFromImgUri, 100);
                color = Color.LTGRAY;
                break;
            case R.id.filter2_5:
                temp=bitmapFromImgUri;
                color = Color.DKGRAY;
                break;
            case R.id.filter2_6:
                temp=bitmapFromImgUri;
                color = Color.GREEN;
                break;
            case R.id.filter2_7:
                temp=bitmapFromImgUri;
                color = Color.CYAN;
                break;
            case R.id.filter2_8:
                temp=bitmapFromImgUri;
                color = Color.YELLOW;
                break;
            case R.id.filter2_9:
                temp=bitmapFromImgUri;
                break;
            case R.id.filter2_10:
                temp = bitmapFromImgUri;
                color = Color.LTGRAY;
                break;
            case R.id.filter2_11:
                temp=bitmapFromImgUri;
                color = Color.GRAY;
                break;
            case R.id.filter2_12:temp=bitmapFromImgUri;
                color = Color.MAGENTA;
                break;
            case R.id.filter2_13:
                temp=bitmapFromImgUri;
                color = Color.RED;
                break;
            default:
                temp=bitmapFromImgUri;
                break;
        }

        Bitmap processedBitmap =  ImageFilters.applyShadingFilter(temp, color);

        Log.i("iamineff","EffecctActi Fileter do in back last ");
        relLoadingbar.setVisibility(View.INVISIBLE);
        ivForEffects.setImageBitmap(processedBitmap);

        // "#ffffff" marks no tint; only the ids listed below change it, so the check below skips
        // the tint for all others.
        String mulcolor = "#ffffff";
        switch (view.getId()) {
            case R.id.filter2_14:
                mulcolor = "#283593";
                break;
            case R.id.filter2_15:
                mulcolor = "#D500F9";
                break;
            case R.id.filter2_16:
                mulcolor = "#DD2C00";
                break;
            case R.id.filter2_17:
                mulcolor = "#004D40";
                break;
            case R.id.filter2_18:
                mulcolor = "#C0CA33";
                break;
            case R.id.filter2_19:
                mulcolor = "#E91E63";
                break;
            case R.id.filter2_20:
                mulcolor = "#6200EA";
                break;

        }
        if (!mulcolor.equals("#ffffff")) {
            // MULTIPLY scales each channel by the tint's channel divided by 255, so white pixels
            // take the tint colour exactly and black pixels stay black. The drawable wraps
            // bitmapFromImgUri, not processedBitmap.
            drawable.setColorFilter(Color.parseColor(mulcolor), PorterDuff.Mode.MULTIPLY);
            ivForEffects.setImageDrawable(drawable);
        }
    }

    /**
     * Starts from the source picture and swaps in the ImageFilters result for the tapped effect;
     * an id not listed shows the source unchanged. Called from applyEffect after its delay, and
     * hides the loading overlay 1000 ms after showing the result.
     */
    public void ColorEffects(View view) {

        // Set before the switch so effect5 to effect9, which read bitmapColorEffects, start from
        // the source picture like the rest.
        bitmapColorEffects = bitmapFromImgUri;

        Log.i("iamineff","color top");
        switch (view.getId()) {

            case R.id.effect0:
                bitmapColorEffects = bitmapFromImgUri;
                break;

            case R.id.effect1:
                bitmapColorEffects = ImageFilters.applyBoostEffect(bitmapFromImgUri, 1, 40);
                break;

            case R.id.effect2:
                bitmapColorEffects = ImageFilters.applyBoostEffect(bitmapFromImgUri, 2, 30);
                break;

            case R.id.effect3:
                bitmapColorEffects = ImageFilters.applyBoostEffect(bitmapFromImgUri, 3, 67);
                break;

            case R.id.effect4:
                bitmapColorEffects = ImageFilters.applyBrightnessEffect(bitmapFromImgUri, 80);
                break;

            case R.id.effect5:
                bitmapColorEffects = ImageFilters.applyColorFilterEffect(bitmapColorEffects, 255, 0, 0);
                break;

            case R.id.effect6:
                bitmapColorEffects = ImageFilters.applyColorFilterEffect(bitmapColorEffects, 0, 255, 255);
                break;

            case R.id.effect7:
                bitmapColorEffects = ImageFilters.applyColorFilterEffect(bitmapColorEffects, 0, 0, 255);
                break;

            case R.id.effect8:
                bitmapColorEffects = ImageFilters.applyDecreaseColorDepthEffect(bitmapColorEffects, 64);
                break;

            case R.id.effect9:
                bitmapColorEffects = ImageFilters.applyDecreaseColorDepthEffect(bitmapColorEffects, 32);
                break;

            case R.id.effect10:
                bitmapColorEffects = ImageFilters.applyContrastEffect(bitmapFromImgUri, 30);
                break;

            case R.id.effect11:
                bitmapColorEffects = ImageFilters.applyGammaEffect(bitmapFromImgUri, 1.8, 1.8, 1.8);
                break;

            case R.id.effect12:
                bitmapColorEffects = ImageFilters.applyGreyscaleEffect(bitmapFromImgUri);
                break;

            case R.id.effect13:
                bitmapColorEffects = ImageFilters.applyHueFilter(bitmapFromImgUri,2);
                break;

            case R.id.effect14:
                bitmapColorEffects = ImageFilters.applyInvertEffect(bitmapFromImgUri);
                break;

            case R.id.effect15:
                bitmapColorEffects = ImageFilters.applyMeanRemovalEffect(bitmapFromImgUri);
                break;

            case R.id.effect16:
                bitmapColorEffects = ImageFilters.applySepiaToningEffect(bitmapFromImgUri,10, 0.12, 0.6, 1.5);
                break;

            case R.id.effect17:
                bitmapColorEffects = ImageFilters.applySepiaToningEffect(bitmapFromImgUri,10,1.43, 2.45, 0.88);
                break;

            case R.id.effect18:
                bitmapColorEffects = ImageFilters.applySepiaToningEffect(bitmapFromImgUri,10,2.1, 0.87, 1.2);
                break;
        }
        ivForEffects.setImageBitmap(bitmapColorEffects);
        Log.i("iamineff","color bottom");
        // Together with applyEffect's own 1000 ms wait, the overlay stays up for about two seconds
        // per effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relLoadingbar.setVisibility(View.GONE);
            }
        },1000);
    }

    /**
     * The 4×5 matrix maps each of R, G and B to contrast × value + brightness and leaves alpha
     * unchanged, clamping results to 0..255. Example: contrast 1.2 and brightness 10 take a red of
     * 100 to 130. The source is drawn through this filter onto a new bitmap of the same size and
     * config.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        ColorMatrix cmx = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0
        });

        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cmx));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return result;
    }

    /**
     * Deletes the app cache directory and everything in it, swallowing any exception.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * remaining entries. A null or non-existent path returns false, a file is deleted directly,
     * and a directory is removed once it is empty.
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
     * Type 1 mirrors top to bottom (scale y by -1) and type 2 mirrors left to right (scale x by
     * -1), each into a new bitmap with filtering on; any other type returns null.
     */
    public static Bitmap flip(Bitmap bitmap, int type) {

        Bitmap flippedBitmap = null;
        Matrix matrix = new Matrix();
        switch (type) {
            //                 vertical
            case 1:
                matrix.preScale(1, -1);
                flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                break;
            //                 horizontal
            case 2:
                matrix.preScale(-1, 1);
                flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                break;
        }
        return flippedBitmap;
    }

    /**
     * setSaturation(0) gives grey, 1 gives the identity and values above 1 boost colour. The
     * output is always ARGB_8888 at the source's size.
     */
    public Bitmap updateSat(Bitmap src, float level) {

        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap bitmapResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvasResult = new Canvas(bitmapResult);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(level);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvasResult.drawBitmap(src, 0, 0, paint);

        return bitmapResult;
    }

    /**
     * Shows the source picture and then draws the view's drawable into a new ARGB_8888 bitmap, so
     * each filter gets its own copy built from bitmapFromImgUri.
     */
    public void GetOriginalImage() {
        ivForEffects.setImageBitmap(bitmapFromImgUri);
        Drawable d = ivForEffects.getDrawable();
        originalBitmap =Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originalBitmap);
        d.draw(canvas);
    }

    /**
     * With status true it clears the previous highlight, highlights v's parent, which must be a
     * RelativeLayout, and remembers it. With false it clears the remembered highlight and ignores
     * v.
     */
    public void ResetColour(View v,boolean status)
    {
        if (status) {
            if (relResetColor!=null){ relResetColor.setBackgroundResource(R.color.button_default); }

            relResetColor = (RelativeLayout) v.getParent();
            relResetColor.setBackgroundResource(R.drawable.gradient_selected);
        }
        else{
            if (relResetColor!=null){relResetColor.setBackgroundResource(R.color.button_default);}
        }
    }

    /**
     * Stores val under "isCommingfromPreviousActivity" in the preferenceName file.
     */
    public void SharedPreferenceName(String val)
    {
        SharedPreferences sharedPref = getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("isCommingfromPreviousActivity", val);
        // apply() queues the write and commit() then writes synchronously, so the value is on disk
        // before the callers reach finish().
        editor.apply(); editor.commit();
    }

    /**
     * Handles a tap in the colour-effect row. It shows the loading overlay, moves the highlight to
     * this button and its label, clears the highlights in the other two rows, and runs
     * ColorEffects after 1000 ms so the overlay is drawn first. The view must be an ImageButton
     * inside a RelativeLayout whose child 1 is the label.
     */
    public void applyEffect(final View view)
    {
        relLoadingbar.setVisibility(View.VISIBLE);

        if (ibTempColorEffect != null)
        {
            ibTempColorEffect.setBackgroundResource(0);
        }

        ibTempColorEffect = (ImageButton) view;

        ibTempColorEffect.setBackgroundResource(R.drawable.bg_button_shape);

        if (tvColorEffects != null){
            tvColorEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        // Child index 1 of the button's parent is taken as its label; a different layout order
        // would make this cast throw.
        tvColorEffects = (TextView) ((RelativeLayout) ibTempColorEffect.getParent()).getChildAt(1);
        tvColorEffects.setTextColor(getResources().getColor(R.color.effect_selected));

        if (ibTempEffect != null) {

            ibTempEffect.setBackgroundResource(0);
        }

        if (tvEffects != null){
            tvEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        if (ibTempFilter != null) {
            ibTempFilter.setBackgroundResource(0);
        }

        if (tvFilter != null){
            tvFilter.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ColorEffects(view);
            }
        },1000);
    }

    /**
     * Handles a tap in the first filter row. It moves the highlight to this button, clears the
     * other rows, then shows either the source (filter0) or one photofilters sub-filter applied to
     * a fresh copy from GetOriginalImage; an id not listed changes only the highlight.
     */
    public void applyFilter(View view) {

        if (ibTempEffect != null) {
            ibTempEffect.setBackgroundResource(0);
        }

        ibTempEffect = (ImageButton) view;

        ibTempEffect.setBackgroundResource(R.drawable.bg_button_shape);

        if (tvEffects != null){
            tvEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        tvEffects = (TextView) ((RelativeLayout) ibTempEffect.getParent()).getChildAt(1);
        tvEffects.setTextColor(getResources().getColor(R.color.effect_selected));

        if (ibTempFilter != null) {
            ibTempFilter.setBackgroundResource(0);
        }

        if (tvFilter != null){
            tvFilter.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        if (ibTempColorEffect != null) {
            ibTempColorEffect.setBackgroundResource(0);
        }

        if (tvColorEffects != null){
            tvColorEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        switch (view.getId()) {

            case R.id.filter0:
                ivForEffects.setImageBitmap(bitmapFromImgUri);
                break;

            case R.id.filter1:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new SaturationSubFilter(2.3f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter2:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                // ColorOverlaySubFilter is given a depth of 100 and red, green and blue factors;
                // only the factors differ between the overlay cases below.
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .7f, .0f, 1f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter3:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .2f, .2f, .0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter4:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ContrastSubFilter(1.2f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter5:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new BrightnessSubFilter(30));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter6:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .0f, .4f, 1f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter7:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .5f, .5f, .5f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter8:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .1f, 1f, 0.8f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter9:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .3f, .5f, .0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter10:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .8f, .0f, 0.5f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter11:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, 1.0f, .5f, 0.0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter12:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .0f, .0f, 1f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter13:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, 1.0f, .5f, 0.0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter14:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .3f, .0f, 0.8f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }

            case R.id.filter15:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                // The vignette sub-filter takes an application context and a strength of 200.
                myFilter.addSubFilter(new VignetteSubFilter(getApplicationContext(), 200));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
            case R.id.filter16:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                // The curve is given as knots for all channels together, with null for the
                // separate red, green and blue curves. Input 100 maps to 159 while 0 and 255 stay
                // fixed, so mid-tones brighten.
                myFilter.addSubFilter(new ToneCurveSubFilter(new Point[]{new Point(0, 0), new Point(100, 159), new Point(255, 255)}, null, null, null));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
            case R.id.filter17:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .8f, 0f, .0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
            case R.id.filter18:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new ColorOverlaySubFilter(100, .0f, .6f, .0f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
            case R.id.filter19:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                // A steeper curve than filter16: input 100 maps to 200 with the ends still fixed.
                myFilter.addSubFilter(new ToneCurveSubFilter(new Point[]{new Point(0, 0), new Point(100, 200), new Point(255, 255)}, null, null, null));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
            case R.id.filter20:
            {
                GetOriginalImage();
                Filter myFilter;
                myFilter = new Filter();
                myFilter.addSubFilter(new SaturationSubFilter(4.3f));
                Bitmap outputImage = myFilter.processFilter(originalBitmap);
                ivForEffects.setImageBitmap(outputImage);
                break;
            }
        }
    }

    /**
     * Renders first, then moves the highlight to this button and clears the other two rows; the
     * view must be an ImageButton whose parent's child 1 is its label.
     */
    public void applyFilterSecond(View view) {

        ProcessSecondFilter(view);

        if (ibTempFilter != null) {
            ibTempFilter.setBackgroundResource(0);
        }

        ibTempFilter = (ImageButton) view;

        ibTempFilter.setBackgroundResource(R.drawable.bg_button_shape);

        if (tvFilter != null){
            tvFilter.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        tvFilter = (TextView) ((RelativeLayout) ibTempFilter.getParent()).getChildAt(1);
        tvFilter.setTextColor(getResources().getColor(R.color.effect_selected));

        if (ibTempEffect != null) {

            ibTempEffect.setBackgroundResource(0);
        }

        if (tvEffects != null){
            tvEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }

        if (ibTempColorEffect != null) {

            ibTempColorEffect.setBackgroundResource(0);
        }

        if (tvColorEffects != null){
            tvColorEffects.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        }
    }

    /**
     * Draws the root layout, with whatever the image view shows and anything else inside it, into
     * a new ARGB_8888 bitmap of the layout's current size. The layout must already be measured,
     * because a zero width or height makes createBitmap throw.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.root_effect_layout);
        view.setDrawingCacheEnabled(true);
        screenShotBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenShotBitmap));
        return screenShotBitmap;
    }

    /**
     * Asks for the single top task and returns true when its top activity belongs to another
     * package; an empty task list counts as foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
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
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, and false
     * when none is or the service is unavailable.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * super is not called, so the back key does not close the activity itself; what happens is
     * left to ShowAdmonBannerBack, given whether the user has declined the exit dialog.
     */
    @Override
    public void onBackPressed() {
        hairStyleLogicalWork_obj.ShowAdmonBannerBack(isbackOnce);
    }

    /**
     * Drops the bitmap references, empties the effect rows and the effect layout, clears the cache
     * directory and asks the runtime for finalization and GC. The saved PNG is under the files
     * directory, not the cache, so deleteCache leaves the returned file in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapFromImgUri != null) {
            bitmapFromImgUri = null;
        }
        if (originalBitmap != null) {
            originalBitmap = null;
        }
        if (screenShotBitmap != null) {
            screenShotBitmap = null;
        }
        effectsScrollView.removeAllViews();
        filterScrollView.removeAllViews();
        colorEffectScrollView.removeAllViews();

        RelativeLayout relEffectLayout = findViewById(R.id.effect_layout);
        relEffectLayout.removeAllViewsInLayout();

        deleteCache(this);

        // Both calls are only requests; the runtime decides when, or whether, it collects.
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
        // Resets the stored time in SharedPreferenceStore to 0; a return from another screen calls
        // onRestart and then onResume, so it is reset twice.
        new SharedPreferenceStore(this).setTime(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        new SharedPreferenceStore(this).setTime(0);
    }

    /**
     * Scales to fit inside newWidth × newHeight while keeping the aspect ratio by using the
     * smaller of the two ratios, so small images are enlarged too. Example: 4000×3000 into
     * 1080×1980 gives ratios 0.27 and 0.66, so 0.27 and 1080×810. Any exception is swallowed and
     * the input is returned as it was.
     */
    public Bitmap resizeImageToNewSize(Bitmap decodeBitmap, int newWidth, int newHeight) {
        Bitmap resizeBitmap = decodeBitmap;
        try {
            float bitmapWidth = decodeBitmap.getWidth();
            float bitmapHeight = decodeBitmap.getHeight();

            if (bitmapHeight != newHeight || bitmapWidth != newWidth) {
                float widthRatio = ((float) newWidth) / bitmapWidth;
                float heightRatio = (float) newHeight / bitmapHeight;
                float ratio;
                if (widthRatio < heightRatio) {
                    ratio = widthRatio;
                } else {
                    ratio = heightRatio;
                }
                bitmapHeight = (bitmapHeight * ratio);
                bitmapWidth = (bitmapWidth * ratio);
            }
            // Runs even when the size already matches, producing a bitmap of the same dimensions.
            resizeBitmap = Bitmap.createScaledBitmap(decodeBitmap, (int) bitmapWidth, (int) bitmapHeight, true);
        } catch (Exception e) {
        }
        return resizeBitmap;
    }

    /**
     * Always writes to the same file, ManEditors/Temp/temp_100.png under the app's files
     * directory, so each save overwrites the previous one. Returns null for a null or recycled
     * bitmap, or when the file can't be written.
     */
    public Uri saveBitmap(Bitmap finalBitmap) {
        // A null or recycled bitmap cannot be compressed, so it returns null and the Done handler
        // sets no result.
        if (finalBitmap != null && !finalBitmap.isRecycled()) {
            String dirPath = String.valueOf(getFilesDir());
            File dir = new File(dirPath + "/ManEditors" + "/Temp");
            // mkdirs creates both ManEditors and Temp if they are missing.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = "temp";
            File file = new File(dir,
                    String.format(fileName + "_%d.png", 100));

            // Removes the previous save before writing; FileOutputStream also creates or truncates
            // the file itself.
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
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                boolean written = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // A false from compress means the file may be incomplete, so null is returned just
                // as for an exception.
                if (!written) return null;

            } catch (Exception ex) {
                return null;
            }

            // Registers the file path with MediaStore under the title "temp". The returned Uri is
            // the plain file Uri, not the MediaStore one: the media store refuses a _data path in
            // app-private storage (Android 11+), so the file Uri is what the caller gets either way.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri uri = Uri.fromFile(file.getAbsoluteFile());

            try {
                // A failed insert is ignored; the file Uri built above is returned either way.
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
            }

            return uri;
        } else {
            return null;
        }
    }
}
