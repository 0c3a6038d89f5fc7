/*
 * Loads the image named by the "image_Uri" extra and fits it to the screen. The user then paints
 * blur onto it, or paints the original back, through a DrawingView, and the activity returns a URI
 * under "erase_image". onCreate decodes and scales the bitmap, builds a smoothed copy by repeated
 * downscaling, and wires the mode buttons, three seek bars and the exit panel. Each mode button
 * updates the highlight through ResetColour, and the blur and unblur buttons also swap which
 * bitmap the brush paints from. Done saves the view's rendered bitmap after a 1.5 s delay and
 * returns its new URI, while confirming exit returns the untouched input URI and records a
 * preference flag.
 */
package com.dordatra.meneditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.ViewsHandling.DrawingView;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.InputStream;

import photoeditor.manmakeup.handsome.R;

public class BackgroundBlurActivity extends AppCompatActivity
{
    DrawingView drawingCustom;
    ImageButton ibBlur, ibUnBlur, ibBrush, ibZoomBlur, ibBack, ibDone;
    /**
     * Parent layout of the toolbar button that is currently highlighted; ResetColour swaps its
     * background, and it starts as the zoom button's parent.
     */
    RelativeLayout relZoomBlur;
    /**
     * Screen size in pixels; the image is fitted to the full width and to the height minus 120 dp
     * kept for the toolbars.
     */
    int widthPx;
    int heightPx;
    /**
     * Pixels per dp, e.g. 3.0 turns the 120 dp reserve into 360 px.
     */
    float density;
    Uri imgUri;
    public static String preferenceName = "OnBackPressed";
    RelativeLayout relSeekBars, relParent;
    ProgressDialog progressDialog;
    Handler handler = new Handler();
    /**
     * Passed to ShowAdmonBannerBack on each back press; it starts true and only the "no" listener
     * set in onCreate makes it false.
     */
    boolean isbackOnce = true;
    RelativeLayout relExit;

    /**
     * Helper for ads, connectivity, resizing, saving and cache cleanup, created first in onCreate
     * because most later steps call it.
     */
    HairStyleLogicalWork hairStyleLogicalWork_obj;

    SeekBar seekBarIntensity, seekBarBrush, seekBarOffSet;
    /**
     * The decoded and resized input, which is also the source the unblur brush paints from.
     */
    Bitmap bitmapInputStream;
    /**
     * Smoothed copy at the same size as bitmapInputStream, built once in onCreate.
     */
    Bitmap bitmapBlur;
    // The picture the brush paints from in the current mode: the blurred copy or the original.
    Bitmap bitmapBrush;
    /**
     * Last brush size and last offset (progress plus 50) sent to the DrawingView.
     */
    int skbrblurVal, skbrBlurValInc;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blur);


        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);

        // The banner is added only when online and on API 21 or later; otherwise the frame stays
        // empty.
        if (hairStyleLogicalWork_obj.isConnectingToInternet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout frame = findViewById(R.id.banner_ad_adapting);
            AdView adView1 = new AdView(this);
            adView1.setAdUnitId(getString(R.string.admob_bannar_id));
            frame.addView(adView1);
            // Initiate a generic request to load it with an ad
            hairStyleLogicalWork_obj.loadBanner(adView1);
        }
        hairStyleLogicalWork_obj.loadFbInsterAd();
        hairStyleLogicalWork_obj.ShowFbBannerAD();

        // Resets the stored time to 0; onRestart and onResume do the same each time the activity
        // comes back.
        new SharedPreferenceStore(this).setTime(0);

        // Exit confirmation panel, hidden until the back button shows it.
        this.relExit = findViewById(R.id.exit_activity);
        this.relExit.setVisibility(View.INVISIBLE);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackgroundBlurActivity.this.relExit.setVisibility(View.INVISIBLE);
                BackgroundBlurActivity.this.SharedPreferenceName("true");
                Intent in = new Intent();
                in.putExtra("erase_image", BackgroundBlurActivity.this.imgUri.toString());
                // The caller gets back the unchanged input URI under "erase_image".
                BackgroundBlurActivity.this.setResult(RESULT_OK, in);
                // Passing false only clears the current highlight and never reads view's parent,
                // so the yes button's layout type doesn't matter.
                BackgroundBlurActivity.this.ResetColour(view, false);
                BackgroundBlurActivity.this.finish();
                BackgroundBlurActivity.this.hairStyleLogicalWork_obj.showFbInsterAd();
            }
        });
        // Declining hides the panel and clears isbackOnce, which changes what onBackPressed hands
        // to the ad helper.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackgroundBlurActivity.this.relExit.setVisibility(View.INVISIBLE);
                BackgroundBlurActivity.this.isbackOnce = false;
            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.widthPx = metrics.widthPixels;
        this.heightPx = metrics.heightPixels;
        this.density = getResources().getDisplayMetrics().density;
        this.ibBlur = findViewById(R.id.blur);
        this.ibUnBlur = findViewById(R.id.un_blur);
        this.ibBrush = findViewById(R.id.brush);
        this.ibZoomBlur = findViewById(R.id.zoom_blur);
        this.ibBack = findViewById(R.id.back);
        this.ibDone = findViewById(R.id.done);
        this.drawingCustom = findViewById(R.id.drawing);
        TextView txtInten = findViewById(R.id.intensity_seek_text);
        relParent = findViewById(R.id.parenrlayout);
        this.relSeekBars = findViewById(R.id.seekbar_layout);
        this.relSeekBars.setVisibility(View.INVISIBLE);
        seekBarIntensity = findViewById(R.id.intensity_seekbar);
        seekBarBrush = findViewById(R.id.seek_brush);
        seekBarOffSet = findViewById(R.id.seek_offset);

        // The caller must pass the image URI as a string under "image_Uri".
        this.imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        // If opening fails, the stream stays null and only the stack trace is printed; decoding
        // then has no data to read.
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmapInputStream = BitmapFactory.decodeStream(in);
        // Closing sits in its own catch, so a null stream or a close error is ignored and setup
        // goes on.
        try { in.close(); } catch (Exception e) { }
        // Bounds the image to widthPx by heightPx minus 120 dp, e.g. a 1080 x 2340 screen at
        // density 3 gives a 1080 x 1980 bound.
        bitmapInputStream = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInputStream, (widthPx), (int) (heightPx - density * 120));

        // With no bitmap to draw, the activity ends here, before any layout or listener uses it.
        if (bitmapInputStream == null) {
            super.finish();
            return;
        }
        // The parent layout takes the bitmap's exact size and is centered, so the drawing area
        // matches the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmapInputStream.getWidth(), bitmapInputStream.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relParent.setLayoutParams(layoutParams);
        this.drawingCustom.setCanvasBitmap(bitmapInputStream, bitmapInputStream.getHeight(), bitmapInputStream.getWidth());
        // The blur brush paints from this copy: halved three times and scaled back up, it comes
        // out smoothed.
        bitmapBlur = bitmapInputStream;
        // Each pass halves with rounding up, e.g. 1080 x 1500 becomes 540 x 750, then 270 x 375,
        // then 135 x 188; scaling back to full size then blurs out fine detail.
        for (int i = 0; i < 3; i++) {
            bitmapBlur = Bitmap.createScaledBitmap(bitmapBlur, (bitmapBlur.getWidth() + 1) / 2, (bitmapBlur.getHeight() + 1) / 2, true);
        }
        bitmapBlur = Bitmap.createScaledBitmap(bitmapBlur, bitmapInputStream.getWidth(), bitmapInputStream.getHeight(), true);
        // The brush starts on the blurred copy, so intensity changes made before any mode button
        // act on it.
        bitmapBrush = bitmapBlur;
        this.relZoomBlur = (RelativeLayout) this.ibZoomBlur.getParent();
        this.relZoomBlur.setBackgroundResource(R.drawable.gradient_selected);

        // Startup state matches zoom mode: circle colors off and flag set, the same values the
        // zoom button applies.
        drawingCustom.TransparentCircleColors(false);
        drawingCustom.flag = true;

        // Blur mode hides the seek bars, points the brush at the blurred copy and reapplies the
        // current intensity so the alpha follows the slider.
        this.ibBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResetColour(view, true);
                relSeekBars.setVisibility(View.INVISIBLE);
                drawingCustom.TransparentCircleColors(true);
                drawingCustom.flag = false;
                bitmapBrush = bitmapBlur;
                drawingCustom.firstsetupdrawing(bitmapBlur);
                drawingCustom.setPaintAlpha(seekBarIntensity.getProgress(), bitmapBlur);
            }
        });

        // Unblur mode paints the original back; unlike blur, it makes no setPaintAlpha call.
        this.ibUnBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResetColour(view, true);
                relSeekBars.setVisibility(View.INVISIBLE);
                drawingCustom.TransparentCircleColors(true);
                drawingCustom.flag = false;
                bitmapBrush = bitmapInputStream;
                drawingCustom.firstsetupdrawing(bitmapInputStream);
            }
        });

        // Toggles the seek-bar panel; opening highlights the brush button, closing clears every
        // highlight, and neither changes the brush source.
        this.ibBrush.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawingCustom.flag = false;
                if (relSeekBars.getVisibility() == View.INVISIBLE) {
                    relSeekBars.setVisibility(View.VISIBLE);
                    ResetColour(view, true);
                    drawingCustom.TransparentCircleColors(true);
                } else {
                    relSeekBars.setVisibility(View.INVISIBLE);
                    ResetColour(view, false);
                    drawingCustom.TransparentCircleColors(false);
                }
            }
        });

        // Zoom mode turns the circle colors off, hides the seek bars and sets flag, leaving the
        // brush source as it was.
        this.ibZoomBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResetColour(view, true);
                drawingCustom.TransparentCircleColors(false);
                relSeekBars.setVisibility(View.INVISIBLE);
                if (!drawingCustom.flag) {
                    drawingCustom.flag = true;
                }
            }
        });

        // Rebinds yes and no on every tap; after this, no also clears the highlight but leaves
        // isbackOnce as it is.
        this.ibBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResetColour(view, true);
                relExit.setVisibility(View.VISIBLE);
                findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        relExit.setVisibility(View.INVISIBLE);
                        ResetColour(view, false);
                        SharedPreferenceName("true");
                        Intent in = new Intent();
                        in.putExtra("erase_image", imgUri.toString());
                        setResult(RESULT_OK, in);
                        finish();
                        hairStyleLogicalWork_obj.showFbInsterAd();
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

        // The save waits 1500 ms after the ad helper call; if the app is in the background by
        // then, nothing is saved and the activity stays open.
        this.ibDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                ResetColour(view, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext())) {
                            ResetColour(view, false);
                        } else {
                            // changeScalefactorTranslate supplies the bitmap that is saved, and
                            // the returned URI replaces the input URI in the result.
                            Uri fileuri = hairStyleLogicalWork_obj.saveBitmap(drawingCustom.changeScalefactorTranslate(), BackgroundBlurActivity.this);
                            Intent intent = new Intent();
                            intent.putExtra("erase_image", fileuri.toString());
                            setResult(RESULT_OK, intent);
                            ResetColour(view, false);
                            finish();

                        }
                    }
                }, 1500);
            }
        });

        // Each seek bar's track and thumb are tinted with the app's selection color.
        seekBarBrush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarBrush.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarBrush.setVisibility(View.VISIBLE);
        seekBarBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is used as the brush size with no scaling.
                skbrblurVal = progress;
                drawingCustom.setBrushSize(skbrblurVal);
                System.out.println(".....333......." + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarOffSet.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarOffSet.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarOffSet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset is shifted by 50, e.g. progress 20 sends 70 and progress 0 sends 50.
                skbrBlurValInc = progress + 50;
                drawingCustom.setOffsetDistanceSize(skbrBlurValInc);
                System.out.println(".....333......." + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarIntensity.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarIntensity.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seekBarIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies to whichever bitmap bitmapBrush points at now, so one slider serves the
                // blur or the unblur brush depending on the last mode picked.
                drawingCustom.setPaintAlpha(progress, bitmapBrush);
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
     * Moves the toolbar highlight: with value true the old holder goes back to the default color
     * and view's parent becomes the new holder; with false only the current holder is reset. When
     * value is true, view's parent must be a RelativeLayout or the cast throws.
     */
    public void ResetColour(View view, boolean value) {
        if (value) {
            if (relZoomBlur != null) {
                relZoomBlur.setBackgroundResource(R.color.button_default);
            }

            relZoomBlur = (RelativeLayout) view.getParent();
            relZoomBlur.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (relZoomBlur != null) {
                relZoomBlur.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Stores value under "isCommingfromPreviousActivity" in the private "OnBackPressed"
     * preferences file.
     */
    public void SharedPreferenceName(String value) {
        SharedPreferences settings = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }

    /**
     * super is not called, so the system back key doesn't finish this activity by itself; the
     * helper gets isbackOnce instead.
     */
    public void onBackPressed() {
        hairStyleLogicalWork_obj.ShowAdmonBannerBack(isbackOnce);
    }

    /**
     * Drops the input bitmap reference, empties the root layout, clears the cache through the
     * helper, then asks for finalization and garbage collection.
     */
    public void onDestroy() {
        super.onDestroy();
        if (bitmapInputStream != null) {
            bitmapInputStream = null;
        }
        RelativeLayout mainlayout = findViewById(R.id.blur_layout);
        mainlayout.removeAllViewsInLayout();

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
        new SharedPreferenceStore(this).setTime(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        new SharedPreferenceStore(this).setTime(0);
    }
}
