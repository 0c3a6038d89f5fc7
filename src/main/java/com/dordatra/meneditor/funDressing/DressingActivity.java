/*
 * Lets the user try outfits on a photo: the photo whose URI arrives in the "image_Uri" extra sits
 * in a pannable, zoomable, rotatable image view under a fixed outfit layer, and the activity
 * returns a URI under "erase_image", either of a saved capture of the composed frame or of the
 * original photo. setSuitImage decodes and sizes the photo, then a one-shot pre-draw listener
 * measures the frame, applies the default outfit and sets up gesture handling once. Each of the
 * five category buttons opens a panel that shows either a stored pack (four drawables plus
 * database images) or four built-in thumbnails with a server fetch and a download prompt; a
 * per-category SharedPreferences entry records which packs are stored. The gesture listeners write
 * shared scale, rotation and focus fields, and onTouch turns them into one image matrix on every
 * event.
 */
package com.dordatra.meneditor.funDressing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

public class DressingActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Most recent task started for a stored category; replaced each time a stored category is
     * opened.
     */
    DressImagesConvertArrayToBitmap dressImagesConvertArrayToBitmap;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    RelativeLayout relHeaderBtn;
    ImageButton ibBlazer, ibTraditional, ibFormal, ibJacket, ibSuits;
    public ShowDressImgDownloadedAdapter download_after_show_adapter;
    SqlDBHelper sqlDbHelper;
    TinyImagedDb tinyImagedDb;
    /**
     * strSelectedItem is the category key ("suits", "blazer", "traditional", "formal" or
     * "jacket"); it builds drawable names such as "blazer_2", names the category's preferences
     * file and prefixes database image names. imgUri is the photo URI string from the launching
     * intent, sent back unchanged when the user leaves without saving.
     */
    String strSelectedItem, imgUri;
    TextView tvCatName;
    RelativeLayout relCategory;
    /**
     * Size of the resized photo, used to find the scaled photo's centre when building the matrix.
     */
    private int mImageWidth;
    private int mImageHeight;
    ImageView ivZoom, ivSuit, ivCatBanner;
    RelativeLayout relRoot;
    /**
     * Measured size of the photo frame, set in the pre-draw listener; both stay 0 until that
     * listener has run, and every outfit bitmap is resized to them.
     */
    int relRootWidth, relRootHeight;
    ImageButton ibFlip;
    /**
     * True while the photo is shown unflipped; the flip button toggles it.
     */
    Boolean isFlipping = true;
    Button btnDownloadNow;
    Animation animHeartPulse;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables can touch
     * views.
     */
    Handler handler = new Handler();
    private MoveGestureDetector mMoveDetector;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private ShoveGestureDetector mShoveDetector;
    NumberProgressBar numberProgressBar;
    /**
     * relParent is the layout currently painted as selected, set and cleared only through
     * ResetColour.
     */
    RelativeLayout relExit, relParent, relDownloadAd;
    /**
     * Latest outfit download task; each Download Now tap replaces it with a new one.
     */
    DressDownloadImage dressDownloadImage;
    ImageButton ibCategory, ibCatDialogCancel;
    ImageButton ibBack, ibDone, ibDontClick;
    /**
     * bitmapInputStream keeps the unflipped, resized photo so the flip button can restore it;
     * bitmapDrawable is the outfit currently shown, sized to the frame; bitmapImgBtn holds the
     * last built-in thumbnail made.
     */
    Bitmap bitmapInputStream, bitmapDrawable, bitmapImgBtn;
    /**
     * Passed to ShowAdmonBannerBack; only the No handler set up in onCreate clears it.
     */
    boolean isbackOnce = true;

    ProgressDialog progressDialog;
    LinearLayout lnrBottom, lnrInbuilt;

    /**
     * Static, overwritten with a category name by every preference read or write, so it holds the
     * last category file touched.
     */
    public static String MY_PREFERENCES;
    /**
     * Name of the preferences file that receives the exit flag written by SharedPreferenceName.
     */
    public static String preferenceName = "OnBackPressed";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_suits);

        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);
        hairStyleLogicalWork_obj.loadFbInsterAd();
        // Stores time 0 in SharedPreferenceStore; onRestart and onResume store the same value
        // again.
        new SharedPreferenceStore(this).setTime(0);

        relExit = findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);

        // First Yes handler: writes "true" through SharedPreferenceName, returns the original
        // photo URI under "erase_image", clears the highlight, finishes and then shows the ad.
        // Tapping the back button replaces both Yes and No handlers with its own.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
                DressingActivity.this.SharedPreferenceName("true");
                Intent intent = new Intent();
                intent.putExtra("erase_image", imgUri.toString());
                DressingActivity.this.setResult(RESULT_OK, intent);
                ResetColour(v, false);
                DressingActivity.this.finish();
                hairStyleLogicalWork_obj.showFbInsterAd();
            }

        });

        // First No handler also clears isbackOnce, so later back presses pass false to
        // ShowAdmonBannerBack; the No handler installed by the back button does not.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relExit.setVisibility(View.INVISIBLE);
                isbackOnce = false;
            }
        });

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        densityPx = getResources().getDisplayMetrics().density;

        // Built-in thumbnail cell is a quarter of the screen minus 16 dp; on a 1080 x 1920 screen
        // with density 2.75 the 44 px margin gives 270 - 44 = 226 wide and 480 - 44 = 436 high.
        cellWidth = ((widthPx / 4) - ((int) (16 * densityPx))); // To get the device width of inbuilt buttons in portrait
        cellHeight = ((heightPx / 4) - ((int) (16 * densityPx)));

        System.out.println("@@@@@ img_width " + cellWidth + " img_height " + cellHeight);
        ivZoom = findViewById(R.id.imageview_zoom);
        ivSuit = findViewById(R.id.imageview_suit);
        relRoot = findViewById(R.id.root_relaytive);
        relCategory = findViewById(R.id.Category_layout);
        relHeaderBtn = findViewById(R.id.Header_buttons_layout);
        lnrBottom = findViewById(R.id.bottom_buttons);

        // The grid lists stored or server images and lives inside the category panel, which starts
        // hidden.
        gridView = findViewById(R.id.gridView);
        relCategory.setVisibility(View.INVISIBLE);

        ibHide = findViewById(R.id.hide_buttons);
        ibHide.setVisibility(View.GONE);

        ibBack = findViewById(R.id.back);
        ibDone = findViewById(R.id.done);
        ibBlazer = findViewById(R.id.blazer);
        ibTraditional = findViewById(R.id.traditional);
        ibFormal = findViewById(R.id.formal);
        ibJacket = findViewById(R.id.jacket);
        ibSuits = findViewById(R.id.suits);
        ibFlip = findViewById(com.ads.control.R.id.flip);

        ibFirst = findViewById(R.id.first);
        ibSecond = findViewById(R.id.second);
        ibThird = findViewById(R.id.third);
        ibFourth = findViewById(R.id.fourth);

        numberProgressBar = findViewById(R.id.number_progress_bar);

        relDownloadAd = findViewById(R.id.download_and_ad_layout);
        ibCategory = findViewById(R.id.category_Image_button);
        tvCatName = findViewById(R.id.category_pack_name);
        ibCatDialogCancel = findViewById(R.id.category_dialog_cancel);
        ivCatBanner = findViewById(R.id.category_banner_image);
        btnDownloadNow = findViewById(R.id.category_download_now);
        lnrInbuilt = findViewById(R.id.inbuilt_images);

        ibDontClick = findViewById(R.id.dont_click_buttons);

        // Start state: tap-blocking overlay hidden, built-in row shown, download prompt hidden,
        // progress bar removed from layout.
        ibDontClick.setVisibility(View.INVISIBLE);
        lnrInbuilt.setVisibility(View.VISIBLE);
        relDownloadAd.setVisibility(View.INVISIBLE);
        numberProgressBar.setVisibility(View.GONE);

        Intent in = getIntent();
        // setSuitImage parses this string, so the extra must hold a URI the content resolver can
        // open; if decoding yields nothing the activity finishes.
        imgUri = in.getStringExtra("image_Uri");

        setSuitImage();

        // Each category listener first clears the other four flags so only one category counts as
        // open, then lets ButtonCheckAction toggle its own flag; tapping Suits twice opens the
        // panel (flag true) and then closes it (flag false).
        ibSuits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blazerSelected = false;
                traditionalSelected = false;
                formalSelected = false;
                jacketSelected = false;
                strSelectedItem = "suits";
                suitsSelected = ButtonCheckAction(suitsSelected, strSelectedItem, v);
            }
        });

        ibBlazer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                traditionalSelected = false;
                formalSelected = false;
                jacketSelected = false;
                suitsSelected = false;
                strSelectedItem = "blazer";
                blazerSelected = ButtonCheckAction(blazerSelected, strSelectedItem, v);
            }
        });

        ibTraditional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blazerSelected = false;
                formalSelected = false;
                jacketSelected = false;
                suitsSelected = false;
                strSelectedItem = "traditional";
                traditionalSelected = ButtonCheckAction(traditionalSelected, strSelectedItem, v);
            }
        });

        ibFormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blazerSelected = false;
                traditionalSelected = false;
                jacketSelected = false;
                suitsSelected = false;
                strSelectedItem = "formal";
                formalSelected = ButtonCheckAction(formalSelected, strSelectedItem, v);
            }
        });

        ibJacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blazerSelected = false;
                traditionalSelected = false;
                formalSelected = false;
                suitsSelected = false;
                strSelectedItem = "jacket";
                jacketSelected = ButtonCheckAction(jacketSelected, strSelectedItem, v);
            }
        });



        // Does nothing until the photo view has a drawable; otherwise swaps between a flipped copy
        // made by HairStyleLogicalWork.flip and the kept original, changing the button icon to
        // match.
        ibFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivZoom.getDrawable() != null) {

                    if (isFlipping) {
                        isFlipping = false;
                        ivZoom.setImageBitmap(HairStyleLogicalWork.flip(bitmapInputStream, 2));
                        ibFlip.setImageResource(R.drawable.flip_2);
                    } else {
                        isFlipping = true;
                        ivZoom.setImageBitmap(bitmapInputStream);
                        ibFlip.setImageResource(R.drawable.flip);
                    }
                }

            }
        });

        // Highlights the back button, shows the exit panel and installs fresh Yes and No handlers;
        // this No only hides the panel and clears the highlight.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                ResetColour(v, true);
                relExit.setVisibility(View.VISIBLE);

                findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relExit.setVisibility(View.INVISIBLE);
                        DressingActivity.this.SharedPreferenceName("true");
                        Intent intent = new Intent();
                        intent.putExtra("erase_image", imgUri.toString());
                        DressingActivity.this.setResult(RESULT_OK, intent);
                        ResetColour(v, false);
                        DressingActivity.this.finish();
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

        // Shows the Done banner and highlights the button, then after 1500 ms captures the frame,
        // saves it with saveBitmap, returns the saved URI under "erase_image" and finishes; if the
        // app went to the background in that time it only clears the highlight, so Done can be
        // tapped again.
        ibDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                hairStyleLogicalWork_obj.ShowAdmonBannerDone();
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(!hairStyleLogicalWork_obj.isApplicationSentToBackground(getApplicationContext()))
                        {
                        Bitmap bitmap = getScreenShot();
                        Uri uri = hairStyleLogicalWork_obj.saveBitmap(bitmap, DressingActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("erase_image", uri.toString());
                        DressingActivity.this.setResult(RESULT_OK, intent);
                        ResetColour(v, false);
                        finish();
                        hairStyleLogicalWork_obj.showFbInsterAd();
                        }
                        else
                        {
                            ResetColour(v, false);
                        }


                    }
                }, 1500);
            }
        });

        // Adapters and database helpers are created after the listeners, but the grid and download
        // handlers only use them on later taps.
        server_images_adapter = new LoadDressImageAdapter(this);
        download_after_show_adapter = new ShowDressImgDownloadedAdapter(this);


        sqlDbHelper = new SqlDBHelper(this);
        tinyImagedDb = new TinyImagedDb(this);

        // For a stored category, positions 0 to 3 are the built-in drawables category_1 to
        // category_4 and position 4 onward reads database image category + (position - 4), so
        // position 5 of "blazer" reads "blazer1"; for a category not stored yet, any tap opens the
        // download prompt.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Matches only after SharedPreferenceFirstTime has saved this category's name;
                // GetSharedPreference returns null otherwise, which makes equals false.
                if (strSelectedItem.equals(GetSharedPreference(strSelectedItem))) {

                    if (position < 4) {
                        int posValue = position + 1;
                        System.out.println("########## <4 cat_name_ "+ strSelectedItem +"_" + posValue);
                        Resources res = getResources();
                        // getIdentifier gives 0 for a missing name and getDrawable(0) throws
                        // Resources.NotFoundException, so each category needs drawables _1 to _4.
                        Drawable suitDrawable = getResources().getDrawable(res.getIdentifier(strSelectedItem + "_" + (posValue), "drawable", getPackageName()));
                        bitmapDrawable = ((BitmapDrawable) suitDrawable).getBitmap();
                        System.out.println("########## <4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());

                    }

                    else
                    {
                        int posValue = position-4;
                        // If reading or decoding throws, the exception is dropped and the previous
                        // outfit bitmap goes through the steps below unchanged.
                        try {
                            System.out.println("########## >4 cat_name_" + posValue);
                            Bitmap dbImage = hairStyleLogicalWork_obj.convertToBitmap(sqlDbHelper.retreiveImageFromDB1(strSelectedItem + posValue));
                            // An image that can't be read or decoded is not applied; the outfit
                            // shown stays.
                            if (dbImage == null)
                                return;
                            bitmapDrawable = dbImage;
                            System.out.println("########## >4 frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());

                        } catch (Exception e) {
                        }
                    }

                    // Stretches the outfit to the frame size measured in the pre-draw listener so
                    // it lines up with the photo frame.
                    bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, relRootWidth, relRootHeight);
                    System.out.println("########## set frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
                    ivSuit.setImageBitmap(bitmapDrawable);
                    // Closes the panel, clears every category flag so the next category tap opens
                    // again, removes the highlight and empties the database bitmap list.
                    relCategory.setVisibility(View.INVISIBLE);
                    relHeaderBtn.setVisibility(View.VISIBLE);
                    blazerSelected = false;
                    traditionalSelected = false;
                    formalSelected = false;
                    jacketSelected = false;
                    suitsSelected = false;
                    ResetColour(view, false);
                    bitmapArrayFromDb.clear();

                }

                else {
                    Download_Layout_Related();
                }
            }
        });

    }

    /**
     * Opening (value false) highlights the tapped button's parent, shows the panel and loads the
     * category; closing hides the panel, restores the header and clears the highlight. Either way
     * the tap-blocking overlay is shown briefly, and the new open state is returned for the caller
     * to store.
     */
    public boolean ButtonCheckAction(boolean value, String name, View view)
    {

        if (value == false) {
            ResetColour(view, true);
            relCategory.setVisibility(View.VISIBLE);
            strSelectedItem = name;
            CheckCatDownloadorNot(name);

            value = true;


        } else {
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            ResetColour(view, false);

            value = false;

        }
        Dont_click_buttons();
        return value;

    }

    /**
     * A stored category gets an emptied grid with a light background, hides the built-in row and
     * starts DressImagesConvertArrayToBitmap with the category name; otherwise the four built-in
     * thumbnails are filled in, the grid gets a darker background and, when online, is emptied
     * before LoadDressImgaesFrmServer starts, or a toast asks for a connection.
     */
    public void CheckCatDownloadorNot(String cat_name){

        System.out.println("##### cat_name " + strSelectedItem + " GetSharedPreference " + GetSharedPreference(cat_name));
        // The header stays gone while the panel is open; every path that closes the panel shows it
        // again.
        relHeaderBtn.setVisibility(View.GONE);

        if (strSelectedItem.equals(GetSharedPreference(cat_name))) {

            if(bitmapArrayFromDb != null)
            {
                bitmapArrayFromDb.clear();
            }

            // Empties the grid so items of the previous category are not shown while the new ones
            // load.
            gridView.setAdapter(null);
            gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            System.out.println("##### Downloded");

            relCategory.setVisibility(View.VISIBLE);
            lnrInbuilt.setVisibility(View.GONE);

            dressImagesConvertArrayToBitmap = new DressImagesConvertArrayToBitmap(this);
            dressImagesConvertArrayToBitmap.execute(cat_name);


        }
        else {
             setImageInbuiltImages();
            lnrInbuilt.setVisibility(View.VISIBLE);
            System.out.println("##### not Downloded");

            gridView.setBackgroundColor(Color.parseColor("#BDBDBD"));

            if (hairStyleLogicalWork_obj.isConnectingToInternet()) {

                if(bitmapArrayFromDb != null)
                {
                    bitmapArrayFromDb.clear();
                }

                gridView.setAdapter(null);
                new LoadDressImgaesFrmServer(this).execute();
            } else {
                gridView.setAdapter(null);
                Toast.makeText(this, "Connect to internet to get more "+strSelectedItem+" images ", Toast.LENGTH_SHORT).show();
            }


        }

    }

    // Briefly shows an overlay that blocks taps on the category buttons
    public void Dont_click_buttons() {

        // Each call posts its own 600 ms hide, and the earliest one hides the overlay; calls at 0
        // ms and 400 ms leave it visible only until 600 ms.
        ibDontClick.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ibDontClick.setVisibility(View.INVISIBLE);

            }
        }, 600);
    }

    /**
     * Fills the download prompt with the category's first drawable, its "<category>banner"
     * drawable and a label; the cancel button only hides the prompt.
     */
    public void Download_Layout_Related() {

        relDownloadAd.setVisibility(View.VISIBLE);
        ivCatBanner.setVisibility(View.VISIBLE);
        btnDownloadNow.setVisibility(View.VISIBLE);

        // The ad area inside the prompt is removed from layout whenever the prompt opens.
        findViewById(R.id.category_ads_layout).setVisibility(View.GONE);
        Resources res = getResources();
        ibCategory.setImageResource(res.getIdentifier(strSelectedItem + "_1", "drawable", getPackageName()));
        tvCatName.setText("Download " + strSelectedItem + " pack now ");
        ivCatBanner.setImageResource(res.getIdentifier(strSelectedItem + "banner", "drawable", getPackageName()));
        ibCatDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                relDownloadAd.setVisibility(View.INVISIBLE);

            }
        });

        // The pulse animation is restarted each time the prompt opens.
        animHeartPulse = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        btnDownloadNow.startAnimation(animHeartPulse);
        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online, any running or pending earlier task is cancelled with interruption and a
                // new DressDownloadImage is started, then the banner and button are removed;
                // offline, only a toast appears.
                if (hairStyleLogicalWork_obj.isConnectingToInternet()) {

                    if (dressDownloadImage == null) {

                        dressDownloadImage = new DressDownloadImage(DressingActivity.this);
                        dressDownloadImage.execute();
                    } else {

                        if (dressDownloadImage.getStatus() == AsyncTask.Status.RUNNING || dressDownloadImage.getStatus() == AsyncTask.Status.PENDING) {
                            dressDownloadImage.cancel(true);
                            dressDownloadImage = new DressDownloadImage(DressingActivity.this);
                            dressDownloadImage.execute();
                        } else {
                            dressDownloadImage = new DressDownloadImage(DressingActivity.this);
                            dressDownloadImage.execute();
                        }
                    }
                    ivCatBanner.setVisibility(View.GONE);
                    btnDownloadNow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(DressingActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Writes the pack size and the category name into a preferences file named after the category;
     * the stored name is what marks the category as stored for GetSharedPreference.
     */
    public void SharedPreferenceFirstTime(int size) {

        MY_PREFERENCES = strSelectedItem;
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE).edit();
        editor.putInt("cat_size", size);
        editor.putString("cat_name", strSelectedItem);
        System.out.println("%%%%%%%%%%%%%%% cat_size " + size + " cat_name " + strSelectedItem);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns the stored category name, or null when the category has never been saved; cat_size
     * is read only for logging. Also overwrites MY_PREFERENCES.
     */
    public String GetSharedPreference(String cat_name) {

        MY_PREFERENCES = cat_name;
        SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        int cat_size = prefs.getInt("cat_size", 0);
        String savedCatName = prefs.getString("cat_name", null);

        System.out.println("%%%%%%%%%%%%%%% cat_size " + cat_size + " cat_name " + savedCatName);
        return savedCatName;
    }

    /**
     * Stores the given string under "isCommingfromPreviousActivity" in the "OnBackPressed" file;
     * both exit paths pass "true".
     */
    public void SharedPreferenceName(String exitPage) {

        SharedPreferences.Editor editor = getSharedPreferences(preferenceName, MODE_PRIVATE).edit();
        editor.putString("isCommingfromPreviousActivity", exitPage);
        editor.apply();
        editor.commit();
    }

    /**
     * With isSelectedColor true the previous highlight is cleared and the parent of the given view
     * becomes the highlighted one; with false only the current highlight is cleared.
     */
    public void ResetColour(View v, boolean isSelectedColor) {

        if (isSelectedColor) {
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);
            // The cast needs the tapped view's parent to be a RelativeLayout, or
            // ClassCastException is thrown.
            relParent = (RelativeLayout) v.getParent();
            relParent.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);
        }

    }

    /**
     * Returns false when a row with this name already exists or the insert throws, true after a
     * new row is inserted; the helper is opened and closed around each step.
     */
    public Boolean insertImgToDb(byte[] imagedata, String imgName, String imgCateg) {
        sqlDbHelper.open();

        String strImgName = sqlDbHelper.Exist(imgName);
        sqlDbHelper.close();

        if (strImgName.equals(imgName)) {

            System.out.println("############## db data exists" + imgName);
            return false;
        } else {

            try {

                sqlDbHelper.open();
                sqlDbHelper.insertImage(imagedata, imgName, imgCateg);
                sqlDbHelper.close();
                System.out.println("############## db saved image" + imagedata);
                System.out.println("############## db saved image" + imgName);
                System.out.println("############## db saved image" + imgCateg);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                sqlDbHelper.close();
            }
        }
        return false;
    }

    /**
     * Draws the photo frame into a new ARGB_8888 bitmap of its measured size after making its
     * background transparent, so uncovered areas stay transparent; the background is not set back.
     * A zero measured size makes createBitmap throw IllegalArgumentException, which is logged, and
     * null is returned.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {

            RelativeLayout relRootScreenShot = findViewById(R.id.root_relaytive);
            relRootScreenShot.setBackgroundColor(Color.TRANSPARENT);

            bitmap = Bitmap.createBitmap(relRootScreenShot.getMeasuredWidth(), relRootScreenShot.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            relRootScreenShot.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Applies built-in outfit number view.getTag() for the current category, so tag 3 with
     * "blazer" loads blazer_3, sized to the frame, then closes the panel and clears the highlight,
     * list and category flags the same way a grid tap does.
     */
    public void SelectImageFromDrawable(View view) {

        if (bitmapDrawable != null) {
            bitmapDrawable = null;
        }
        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big " + " " + strSelectedItem + "_" + view.getTag());
        Resources res = getResources();
        bitmapDrawable = ((BitmapDrawable) getResources().getDrawable(res.getIdentifier(strSelectedItem + "_" + view.getTag(), "drawable", getPackageName()))).getBitmap();

        System.out.println("@@@@@ frame_image.getwidth" + bitmapDrawable.getWidth() + " frame_image " + bitmapDrawable.getHeight());
        bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, relRootWidth, relRootHeight);

        ivSuit.setImageBitmap(bitmapDrawable);
        relCategory.setVisibility(View.INVISIBLE);
        relHeaderBtn.setVisibility(View.VISIBLE);
        ResetColour(view, false);
        bitmapArrayFromDb.clear();

        blazerSelected = false;
        traditionalSelected = false;
        formalSelected = false;
        jacketSelected = false;
        suitsSelected = false;
    }

    /**
     * Returns true only when a new small image is inserted; an existing name or an exception gives
     * false. The database is closed on every path, before the early return or at the end.
     */
    public boolean saveImageInDB_SmallImages(byte[] byImage, String imgName, String category) {
        tinyImagedDb.Open();

        String strImgName = tinyImagedDb.ExistSmallImageName(imgName);

        if (strImgName.equals(imgName)) {

            System.out.println("############## db data exists" + imgName);
        } else {

            try {

                tinyImagedDb.InsertImages(category, imgName, byImage);
                System.out.println("############## db saved image small" + byImage);
                System.out.println("############## db saved image small" + imgName);
                System.out.println("############## db saved image small" + category);
                tinyImagedDb.Close();
                return true;

            } catch (Exception e) {

            }

        }
        tinyImagedDb.Close();
        return false;
    }

    /**
     * For j from 1 to 4, loads drawable category_j, shrinks it to the cell size and sizes and
     * fills the matching button, so "suits" fills the four buttons with suits_1 to suits_4.
     */
    public void setImageInbuiltImages() {
        ImageButton ibLoopImage = null;

        for (int j = 1; j < 5; j++) {

            System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~  " + strSelectedItem + j);
            Resources res = getResources();

            bitmapImgBtn = ((BitmapDrawable) getResources().getDrawable(res.getIdentifier(strSelectedItem + "_" + (j), "drawable", getPackageName()))).getBitmap();
            bitmapImgBtn = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapImgBtn, cellWidth, cellHeight);

            if (j == 1) {
                ibFirst.getLayoutParams().width = cellWidth;
                ibFirst.getLayoutParams().height = cellHeight;
                ibLoopImage = ibFirst;

            } else if (j == 2) {
                ibSecond.getLayoutParams().width = cellWidth;
                ibSecond.getLayoutParams().height = cellHeight;
                ibLoopImage = ibSecond;

            } else if (j == 3) {
                ibThird.getLayoutParams().width = cellWidth;
                ibThird.getLayoutParams().height = cellHeight;
                ibLoopImage = ibThird;

            } else if (j == 4) {
                ibFourth.getLayoutParams().width = cellWidth;
                ibFourth.getLayoutParams().height = cellHeight;
                ibLoopImage = ibFourth;

            }
            ibLoopImage.setImageBitmap(bitmapImgBtn);

        }
    }

    public void setSuitImage() {

        uriImage = Uri.parse(imgUri);

        InputStream ins = null;
        try {
            ins = getContentResolver().openInputStream(uriImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmapInputStream = BitmapFactory.decodeStream(ins);
        try { ins.close(); } catch (Exception e) { }
        // Fits the photo to the screen width and the height minus 120 dp; with a 1920 px height
        // and density 3 that is 1920 - 360 = 1560 px.
        bitmapInputStream = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapInputStream, widthPx, ((int) (heightPx - (120 * densityPx))));
        // A photo that could not be decoded ends the activity before any view uses it.
        if(bitmapInputStream == null)
        {
            super.finish();
            return;
        }
        ivZoom.setImageBitmap(bitmapInputStream);
        mImageWidth = bitmapInputStream.getWidth();
        mImageHeight = bitmapInputStream.getHeight();
        // The frame gets the same size the photo was fitted to, so photo and outfit share one
        // area.
        relRoot.getLayoutParams().width = widthPx;
        relRoot.getLayoutParams().height = (int) (heightPx - (120 * densityPx));
        System.out.println("###### Original_image width " + bitmapInputStream.getWidth() + " #### Original_image height" + bitmapInputStream.getHeight());

        // Size the image views to the measured root layout once it has been laid out
        relRoot.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed on its first call, so each setSuitImage call runs this body
                        // once, after the frame has been measured.
                        relRoot.getViewTreeObserver().removeOnPreDrawListener(this);

                        relRootHeight = relRoot.getMeasuredHeight();
                        relRootWidth = relRoot.getMeasuredWidth();
                        System.out.println("###### width " + relRootWidth + " #### height" + relRootHeight );

                        ivZoom.getLayoutParams().width = relRootWidth;
                        ivZoom.getLayoutParams().height = relRootHeight;

                        ivSuit.getLayoutParams().width = relRootWidth;
                        ivSuit.getLayoutParams().height = relRootHeight;

                        // suits_1 is the default outfit shown before the user picks one; a chosen
                        // outfit is kept when this runs again from onRestart.
                        if (bitmapDrawable == null)
                            bitmapDrawable = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.suits_1);
                        bitmapDrawable = hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapDrawable, relRootWidth, relRootHeight);
                        ivSuit.setImageBitmap(bitmapDrawable);

                        // isRotate makes the gesture setup run only on the first pass, so a second
                        // pass from onRestart keeps the current scale, rotation and focus.
                        if (isRotate == false) {
                            RotatePanZoomHair(relRootWidth, relRootHeight);
                        }

                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });

    }

    /**
     * With the category panel or download prompt open, Back closes both, shows header and bottom
     * bar, clears the highlight and resets every category flag; otherwise it shows the exit panel
     * and the back banner.
     */
    @Override
    public void onBackPressed() {
        if (relDownloadAd.getVisibility() == View.VISIBLE || relCategory.getVisibility() == View.VISIBLE) {

            relDownloadAd.setVisibility(View.INVISIBLE);
            relCategory.setVisibility(View.INVISIBLE);
            relHeaderBtn.setVisibility(View.VISIBLE);
            lnrBottom.setVisibility(View.VISIBLE);

            if (relParent != null)
                relParent.setBackgroundResource(R.color.button_default);

            blazerSelected = false;
            traditionalSelected = false;
            formalSelected = false;
            jacketSelected = false;
            suitsSelected = false;
        } else {

            relExit.setVisibility(View.VISIBLE);
            Log.i("iaminf", " Dressing Act onback");
            hairStyleLogicalWork_obj.ShowAdmonBannerBack(isbackOnce);
        }
    }

    /**
     * Drops bitmap references, empties the three lists, removes child views of the suits layout
     * and deletes the cache before asking for finalization and garbage collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bitmapInputStream != null) {
            bitmapInputStream = null;
        }

        if (bitmapDrawable != null) {
            bitmapDrawable = null;
        }

        if (bitmapImgBtn != null) {
            bitmapImgBtn = null;
        }
        bitmapArrayFromDb.clear();
        strArrayImgUrls.clear();
        strArrayCatNames.clear();

        RelativeLayout relroot = findViewById(R.id.suits_layout);

        relroot.removeAllViewsInLayout();

        HairStyleLogicalWork.deleteCache(DressingActivity.this);

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {

        super.onPause();
    }


    /**
     * Re-decodes the photo only while it has not been touched; once the user has moved it, the
     * view and its matrix are left as they are.
     */
    @Override
    public void onRestart() {

        super.onRestart();
        new SharedPreferenceStore(this).setTime(0);
        if (isPhotoMoved == false) {
            setSuitImage();
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        new SharedPreferenceStore(this).setTime(0);
    }

    /**
     * Each event goes to all four detectors, whose listeners update the shared scale, rotation and
     * focus fields; the matrix is then rebuilt from scratch: scale, rotate about the scaled photo
     * centre, and move that centre to the focus point. A 1000 x 800 photo at scale 0.5 has centre
     * (250, 200), so focus (540, 780) gives a translation of (290, 580).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        isPhotoMoved = true;
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        ImageView view = (ImageView) v;
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        view.setImageMatrix(mMatrix);
        view.setAlpha(mAlpha);
        return true;
    }

    /**
     * Multiplies the running scale by each step's factor; the minimum scale is not applied here.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            return true;

        }
    }

    /**
     * Accumulates the negated rotation delta into the shared angle.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds the focus movement, then clamps the focus to 0 through the outfit bitmap's width and
     * height. Only the first clamp that applies runs per event, so a move giving x = -5 sets x to
     * 0 without checking y until the next event.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            if (mFocusX<=0)
            {
                mFocusX=0;
                return true;
            }if (mFocusY<=0)
            {
                mFocusY=0;
                return true;
            }
            if (mFocusX>bitmapDrawable.getWidth())
            {mFocusX=bitmapDrawable.getWidth();
                return true;}

            if (mFocusY>bitmapDrawable.getHeight())
            {mFocusY=bitmapDrawable.getHeight();
                return true;}
            return true;
        }
    }

    /**
     * Consumes shove gestures without changing any state.
     */
    private class ShoveListener
            extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {

            return true;
        }
    }

    /**
     * Gesture state shared by the listeners, onTouch and RotatePanZoomHair; mAlpha stays 255 in
     * this code.
     */
    public float mScaleFactor = 1.f;
    private float minScaleFactor = 0.3f;
    public float mRotationDegrees = 0.f;
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    private int mAlpha = 255;

    /**
     * Centres the focus in the frame, applies the starting matrix, attaches the touch listener and
     * creates the four detectors, then sets isRotate so the setup is not repeated. A 1080 x 1560
     * frame and photo give focus (540, 780) and a zero translation.
     */
    public void RotatePanZoomHair(int width, int height) {
        mFocusX = width / 2.0f;
        mFocusY = height / 2.0f;
        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ivZoom.setOnTouchListener(this);
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // With the starting scale of 1 this branch is skipped; it only matters for a scale at or
        // below 0.3.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor=minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);

        }
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        ivZoom.setImageMatrix(mMatrix);

        System.out.println("MFocus X:" + mFocusX + "MFocus Y:" + mFocusY + "New X:" + (mFocusX - scaledImageCenterX) + "New Y:" + (mFocusY - scaledImageCenterY));

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

        isRotate = true;

    }

    /**
     * Starts as the identity; onTouch resets it before every rebuild.
     */
    private Matrix mMatrix = new Matrix();

    Uri uriImage;
    ImageButton ibFirst, ibSecond, ibThird, ibFourth, ibHide;
    GridView gridView;


    public LoadDressImageAdapter server_images_adapter;

    int widthPx, cellWidth, heightPx, cellHeight;
    float densityPx;

    /**
     * Tag used by the error log in insertImgToDb.
     */
    public String TAG = "HairItemsActivity";
    ArrayList<String> strArrayImgUrls = new ArrayList<String>();
    /**
     * Emptied when an outfit is applied, when a category loads and in onDestroy.
     */
    ArrayList<Bitmap> bitmapArrayFromDb = new ArrayList<Bitmap>();
    ArrayList<String> strArrayCatNames = new ArrayList<String>();
    /**
     * Open state of each category button; the click handlers keep at most one of them true.
     */
    Boolean blazerSelected = false, traditionalSelected = false, formalSelected = false, jacketSelected = false, suitsSelected = false;

    /**
     * isPhotoMoved is set on the first touch and stops onRestart from reloading the photo;
     * isRotate marks that gesture setup has run.
     */
    boolean isPhotoMoved = false;
    boolean isRotate = false;
}
