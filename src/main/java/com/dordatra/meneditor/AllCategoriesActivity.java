/*
 * Shows the photo passed as the "image_Uri" extra, scaled to fit the screen, and lets the user
 * send it through a series of editing tools. onClickCategories handles each tool button: it waits
 * delay_time behind a processing overlay and may show an interstitial, whose callback then
 * launches the tool. onActivityResult reloads the returned "erase_image" URI into imgUri and
 * bitmapGallery, so the next tool starts from the edited picture. Saving draws the capture layout
 * into a bitmap, writes it as a PNG and passes its URI to the share screen. A SharedPreferences
 * flag links the exit dialog to onRestart, and previousTimeToShowInterAd spaces out several of the
 * interstitials.
 */
package com.dordatra.meneditor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.admob.AppOpenManager;
import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.bannerAds.AperoBannerAdView;
import com.ads.control.ads.wrapper.ApInterstitialAd;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.LogicalWork.SqlDataBaseCreation;
import com.dordatra.meneditor.LogicalWork.StartTimerCount;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.meneditor.funBgEraser.BgEraserActivity;
import com.dordatra.meneditor.funBodyPack.BodyPartsActivity;
import com.dordatra.meneditor.funDressing.DressingActivity;
import com.dordatra.meneditor.funFaceItems.FaceItemsActivity;
import com.dordatra.meneditor.funFrames.FramesActivity;
import com.dordatra.meneditor.funHairItems.HairItemsActivity;
import com.dordatra.meneditor.funSeasonAndProfile.DownloadSeasonAndProfilePicImages;
import com.dordatra.meneditor.funSeasonAndProfile.SeasonAndProfilePic;
import com.dordatra.updates.ManageLogEvents;
import com.dordatra.updates.SharedPrefsData;
import com.dordatra.updates.language.LocalLanguageHelper;
import com.dordatra.updates.rating.RateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import photoeditor.manmakeup.handsome.R;

/**
 * Most state lives in fields shared by onCreate, the click handlers and the Runnables posted to
 * handlerMain. Those Runnables read imgUri when they run, 1500 ms after the click, not at click
 * time, so they always use the latest edited image.
 */
public class AllCategoriesActivity extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * Created by the profile, season, frames, makeover, man-styles, accessories and blur buttons,
     * each click replacing the previous reference; onRestart stops it only when the exit flag
     * reads "true" and the reference is non-null.
     */
    StartTimerCount vwTimerCount;
    /**
     * widthPx and heightPx hold the display size from onCreate and bound the loaded photo;
     * delay_time is the 1500 ms pause between a tool click and its launch, while the processing
     * overlay is visible.
     */
    int heightPx, widthPx, delay_time = 1500;
    /**
     * Public and static, so every reader sees the helper from the most recent onCreate, which
     * replaces it on each create.
     */
    public static SqlDataBaseCreation sqlDataBaseCreation;
    /**
     * imgUri holds the current working image: first the start extra, then each tool's returned
     * "erase_image", and it is what every tool receives. imgShareUri holds the last successfully
     * saved PNG.
     */
    Uri imgUri, imgShareUri;
    ImageView ivGallery, ivOutput;
    ImageButton ibBack, ibSave;
    /**
     * relScreenShort is the layout drawn by getScreenShot, relSeason a panel that back closes
     * first, and relActivityExit the exit confirmation with its Yes and No buttons.
     */
    RelativeLayout relScreenShort, relSeason, relActivityExit, blur_layout, eraser_layout;
    RelativeLayout layout_button;
    Bitmap bitmapGallery;
    Button btn_showall;
    LinearLayout layout_effects;
    /**
     * File name of the SharedPreferences holding the "isCommingfromPreviousActivity" flag; being
     * public and static, other classes can open the same file.
     */
    public static String preferenceName = "OnBackPressed";
    /**
     * Set true by profile, frames, makeover, man styles, accessories, season and blur, false by
     * effects, background changer and suits; fabric leaves it as it was. onRestart reads it
     * together with MyApplicationClass.Count_minutes.
     */
    boolean isFullScreen = false;
    /**
     * Request codes sent with each tool launch and matched in onActivityResult. SUITS_URI equals
     * MAKEOVER_URI (73) and SEASON_URI equals BLUR_URI (77), so a result for either member of a
     * pair is taken by the first matching branch; every branch reloads the image the same way, so
     * the outcome does not differ.
     */
    public int HAIR_STYLE_URI = 71,ACCESSORIES_URI = 72,MAKEOVER_URI = 73,SUITS_URI = 73,BG_CHANGER = 74,EFFECTS_ADJUST = 75,FRAME_URI = 76,BLUR_URI = 77,SEASON_URI = BLUR_URI;     ProgressDialog pbDialog;
    /**
     * Filled from sqlDataBaseCreation.SeasonImagesSize() on the profile and season clicks; its
     * size compared with getSize() decides between downloading and opening SeasonAndProfilePic.
     * Static, so the list outlives this activity.
     */
    public static ArrayList<String> season_images = new ArrayList<String>();
    RelativeLayout relImageProcessing;
    /**
     * Receives most tool launches through allCategShowAdmobAd or allCategShowSeasonAdmobAd, and
     * the share hand-off through moveSharePhoto; only fabric and the ad path of frames call
     * startActivityForResult directly.
     */
    AdmobInterstitalAd admobInterstitalAd_obj;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    /**
     * Non-cancelable "LoadingPage." dialog shown for about four seconds each time the screen is
     * created.
     */
    private ProgressDialog delayer;
    /**
     * Both handlers are built while the activity is constructed on the main thread, so they bind
     * to its Looper and everything posted to them runs on the UI thread; that lets the sleeping
     * worker thread in onCreate dismiss the dialog.
     */
    private Handler handler = new Handler();
    Handler handlerMain = new Handler();
    boolean isInterstitialShown = false;

    /**
     * One interstitial per tool, loaded in loadInterCreate and checked with isReady() before being
     * forced on screen; the effect, blur, frame and new-frame ones must also pass
     * isTimeToShowInter().
     */
    ApInterstitialAd mInterstitialAdBlur;
    ApInterstitialAd mInterstitialAdFrame;
    ApInterstitialAd mInterstitialAdManStyles;
    ApInterstitialAd mInterstitialAdMakeOver;
    ApInterstitialAd mInterstitialAdNewFrame;
    ApInterstitialAd mInterstitialAdEffect;
    final public String TAG = "iamincateg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_options);
        hairStyleLogicalWork_obj = new HairStyleLogicalWork(this);
        AperoBannerAdView aperoBannerAdView = findViewById(R.id.bannerView);
        aperoBannerAdView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID");

        admobInterstitalAd_obj = new AdmobInterstitalAd(this);
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        // Resets the time kept by SharedPreferenceStore to 0; onRestart and onResume do the same,
        // so it is reset whenever this screen comes forward.
        sharedPreferenceStore.setTime(0);

        relImageProcessing = (RelativeLayout) findViewById(R.id.rel_img_processing);
        ShowFbBannerAD();
        relActivityExit = (RelativeLayout) findViewById(R.id.exit_activity);
        // The exit confirmation starts hidden; onBackPressed and the back button show it, and only
        // its Yes button leaves the screen.
        relActivityExit.setVisibility(View.INVISIBLE);
        // Yes writes "true" to the exit flag and clears isRestart before finishing, then resets
        // both CategorySelecltionActivity flags so that a later onCreate, reading them, falls to
        // the default layout branch.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                relActivityExit.setVisibility(View.INVISIBLE);
                isRestart = false;
                SharedPreferenceName("true");
                // Calls the superclass directly because this class's own onBackPressed only shows
                // the rating dialog or this panel again and never finishes.
                AllCategoriesActivity.super.onBackPressed();
                CategorySelecltionActivity.isicbtn_showclothesClick = false;
                CategorySelecltionActivity.isicbtn_effectsClick = false;
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                relActivityExit.setVisibility(View.INVISIBLE);
            }
        });

        // Resets the flag on every create, so a "true" left by an earlier exit can't reach this
        // instance's onRestart; it also gives GetSharedPreferenceName a non-null value from here
        // on.
        SharedPreferenceName("false");
        sqlDataBaseCreation = new SqlDataBaseCreation(this);
        ivGallery = (ImageView) findViewById(R.id.gallery_image);
        ibBack = (ImageButton) findViewById(R.id.back);
        ibSave = (ImageButton) findViewById(R.id.save);
        RelativeLayout rootMain = findViewById(R.id.root_Layout);
        relScreenShort = (RelativeLayout) findViewById(R.id.ScreenShort_Layout);
        ivOutput = (ImageView) findViewById(R.id.imageView_output);
        // INVISIBLE rather than GONE keeps the capture layout measured and laid out, and
        // getScreenShot sizes its bitmap from those measurements.
        relScreenShort.setVisibility(View.INVISIBLE);
        relSeason = (RelativeLayout) findViewById(R.id.season_layout);
        relSeason.setVisibility(View.INVISIBLE);

        // Display size in pixels; resizeImageToNewSize fits the loaded photo inside it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        InputStream imgStream = null;
        // The starting image arrives as a string extra and becomes imgUri, which each tool launch
        // passes on.
        imgUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        // If the URI can't be opened the exception is only printed and imgStream stays null;
        // decodeStream then returns null, resizeImageToNewSize hands the null back from its catch,
        // and the check below finishes the activity.
        try {
            imgStream = getContentResolver().openInputStream(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmapGallery = BitmapFactory.decodeStream(imgStream);
        try { imgStream.close(); } catch (Exception e) { }
        bitmapGallery = resizeImageToNewSize(bitmapGallery, widthPx, heightPx);
        if (bitmapGallery == null) {
            super.finish();
        }
        ivGallery.setImageBitmap(bitmapGallery);
        ivOutput.setImageBitmap(bitmapGallery);

        layout_effects = (LinearLayout) findViewById(R.id.layout_effects);
        blur_layout = (RelativeLayout) findViewById(R.id.blur_layout);
        eraser_layout = (RelativeLayout) findViewById(R.id.eraser_layout);
        btn_showall = (Button) findViewById(R.id.btn_showall);
        layout_button = (RelativeLayout) findViewById(R.id.layout_button);

        // All three tool groups and the button row start GONE; the branch below chooses which to
        // show from the two static flags in CategorySelecltionActivity.
        layout_effects.setVisibility(View.GONE);
        blur_layout.setVisibility(View.GONE);
        eraser_layout.setVisibility(View.GONE);
        layout_button.setVisibility(View.GONE);

        // Holds the screen for a fixed four seconds: a plain thread sleeps, then posts the dismiss
        // to handler, because dialog calls must happen on the UI thread.
        delayer = new ProgressDialog(AllCategoriesActivity.this, R.style.MyAlertDialogStyle);
        delayer.setMessage("LoadingPage.");
        delayer.setIndeterminate(false);
        delayer.setCancelable(false);
        delayer.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // An interrupt only shortens the wait; the dismiss is still posted afterwards.
                    Thread.sleep(4000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {
                        delayer.dismiss();
                    }
                });
            }
        }).start();

        // Clothes mode keeps the effect, blur and eraser groups hidden until btn_showall is
        // tapped, which reveals all three and hides the button row.
        if (CategorySelecltionActivity.isicbtn_showclothesClick == true) {
            layout_effects.setVisibility(View.GONE);
            blur_layout.setVisibility(View.GONE);
            eraser_layout.setVisibility(View.GONE);
            btn_showall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_effects.setVisibility(View.VISIBLE);
                    blur_layout.setVisibility(View.VISIBLE);
                    eraser_layout.setVisibility(View.VISIBLE);
                    layout_button.setVisibility(View.GONE);
                }
            });
        } else if (CategorySelecltionActivity.isicbtn_effectsClick == true) {
            // Effects mode shows all three groups at once and keeps the button row hidden.
            layout_effects.setVisibility(View.VISIBLE);
            blur_layout.setVisibility(View.VISIBLE);
            eraser_layout.setVisibility(View.VISIBLE);
            layout_button.setVisibility(View.GONE);
        } else {
            // With neither flag set, all three groups and btn_showall are made visible.
            layout_effects.setVisibility(View.VISIBLE);
            blur_layout.setVisibility(View.VISIBLE);
            eraser_layout.setVisibility(View.VISIBLE);
            btn_showall.setVisibility(View.VISIBLE);

        }

        // Highlights the button's parent, and 10 ms later restores the default background and
        // opens the exit panel.
        ibBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((RelativeLayout) ibBack.getParent()).setBackgroundResource(R.drawable.gradient_selected);
                handlerMain.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((RelativeLayout) ibBack.getParent()).setBackgroundResource(R.color.button_default);
                        relActivityExit.setVisibility(View.VISIBLE);
                    }
                }, 10);
            }
        });

        // Saving and sharing run through processImage, which works on a 1500 ms delay.
        ibSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                processImage();

            }
        });
        // Requested at the end of every create, so the ads have the time before a tool tap to
        // load.
        loadInterCreate(this);
    }

    /**
     * Requests six separate interstitial objects from the AperoAd singleton, one per tool, so each
     * tool asks isReady() of its own ad.
     */
    private void loadInterCreate(Activity activity) {
        mInterstitialAdEffect = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdBlur = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdFrame = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdManStyles = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdMakeOver = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdNewFrame = AperoAd.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     * Shows the processing overlay, highlights the save button and puts bitmapGallery into
     * ivOutput, then captures and saves after 1500 ms. If another app is in front by then, the
     * saved file is deleted on a worker thread and its path passed to
     * MediaScannerConnection.scanFile; otherwise SharePhotoActivity is reached through
     * moveSharePhoto with imgShareUri. Both paths restore the button and hide the overlay.
     */
    void processImage() {
        relImageProcessing.setVisibility(View.VISIBLE);
        ((RelativeLayout) ibSave.getParent()).setBackgroundResource(R.drawable.gradient_selected);
        ivOutput.setImageBitmap(bitmapGallery);
        handlerMain.postDelayed(new Runnable() {
            @Override
            public void run() {

                // saveBitmap returns the last imgShareUri when the screenshot is null or recycled,
                // so this may be a file from an earlier save, or null on the first one. It returns
                // null when the file can't be written; null is neither deleted nor shared.
                final Uri savedUri = saveBitmap(getScreenShot());
                if (savedUri != null && isApplicationSentToBackground(AllCategoriesActivity.this)) {
                    // Building a File from the URI path works because saveBitmap produces file
                    // URIs with Uri.fromFile.
                    final File file = new File(savedUri.getPath());
                    // Deletion and the media scan run in the background, retrying the delete once
                    // if the file still exists; the UI reset below does not wait for them.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            String savePath = savedUri.getPath();
                            file.delete();
                            if (file.exists()) {
                                file.delete();

                            }
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savePath}, null, null);
                            return null;
                        }
                    }.execute();
                    relImageProcessing.setVisibility(View.GONE);
                    ((RelativeLayout) ibSave.getParent()).setBackgroundResource(R.color.button_default);
                } else {

                    Log.i("iaminfs", " image uri = " + imgShareUri);
                    // After a successful save imgShareUri equals savedUri, because saveBitmap
                    // stores the field before returning it.
                    if (savedUri != null)
                        admobInterstitalAd_obj.moveSharePhoto(SharePhotoActivity.class, imgShareUri.toString(), "imageToShare-uri");
                    ((RelativeLayout) ibSave.getParent()).setBackgroundResource(R.color.button_default);
                    isRestart = false;
                    relImageProcessing.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    /**
     * Removes the app's cache directory together with everything in it, swallowing any exception;
     * onDestroy calls it.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: every child, files directly and folders by recursion, before the folder
     * itself. It stops at the first child that can't be deleted and returns false, leaving the
     * rest in place, and also returns false for null or a path that is neither file nor directory,
     * such as one that no longer exists.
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
     * Returns null until SharedPreferenceName has stored a value; onCreate stores "false" early, so
     * later reads normally see a string.
     */
    public String GetSharedPreferenceName() {
        SharedPreferences sp = getSharedPreferences(preferenceName, MODE_PRIVATE);
        String checkFirst = sp.getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! checkFirst " + checkFirst);

        return checkFirst;
    }

    /**
     * Starts the season and profile image download only when a network is connected and
     * MainScreenActivity.isReadingAndDownloadingImages is false; otherwise it toasts the reason.
     * Any exception, including one from constructing DownloadSeasonAndProfilePicImages, is
     * swallowed with no message.
     */
    public void SetDownloadThings() {
        try {
            String msg = "";
            if (isConnectingToInternet()) {
                msg = "";
                System.out.println("%%%%%%%%%% MainCategory.isReadingAndDownloadingImages " + MainScreenActivity.isReadingAndDownloadingImages);
                if (! MainScreenActivity.isReadingAndDownloadingImages) {
                    MainScreenActivity.isReadingAndDownloadingImages = false;
                    new DownloadSeasonAndProfilePicImages(this);
                    // Returning here skips the toast, which would otherwise show an empty message.
                    return;
                } else {
                    msg = "Please wait images are downloading";
                }
            } else {
                msg = "Please connect to internet to download Images";
            }
            Toast.makeText(AllCategoriesActivity.this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the exit flag; apply() queues an asynchronous write and commit() then writes
     * synchronously, so the value is on disk when the method returns.
     */
    public void SharedPreferenceName(String value) {
        SharedPreferences sp = getSharedPreferences(preferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Draws the ScreenShort_Layout view into a new ARGB_8888 bitmap of its measured size, with the
     * view's background set transparent so it is left out. A 1080 x 1500 layout needs 1080 x 1500
     * x 4 = 6,480,000 bytes. If the view has zero width or height, createBitmap throws, the
     * message is logged and null is returned.
     */
    public Bitmap getScreenShot() {
        Bitmap screenshot = null;
        try {
            RelativeLayout rel_activity = (RelativeLayout) findViewById(R.id.ScreenShort_Layout);
            rel_activity.setBackgroundColor(Color.TRANSPARENT);
            screenshot = Bitmap.createBitmap(rel_activity.getMeasuredWidth(), rel_activity.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            rel_activity.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }

        return screenshot;
    }

    /**
     * Reads the top activity of the most recent task through getRunningTasks(1) and returns true
     * when it belongs to another package; an empty task list counts as being in front. The delayed
     * Runnables use it to skip launches once the user has left.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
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
     * Returns true as soon as any network from getAllNetworkInfo is in the CONNECTED state; a null
     * manager or null array gives false. Only the connection state is checked, not whether a
     * server can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (NetworkInfo networkInfo : info)
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Every RESULT_OK branch does the same: reads the "erase_image" extra into imgUri, decodes it
     * into bitmapGallery and shows it in ivGallery, so the next tool receives the edited image.
     * Other result codes and unknown request codes leave the image as it was, and every case
     * reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream inputStream = null;
        if (requestCode == HAIR_STYLE_URI && resultCode == Activity.RESULT_OK) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));

            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Unlike onCreate, the returned image is shown at its decoded size without
            // resizeImageToNewSize.
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);

        } else if (requestCode == ACCESSORIES_URI && resultCode == Activity.RESULT_OK) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if (requestCode == MAKEOVER_URI && resultCode == Activity.RESULT_OK) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == MAKEOVER_URI && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == BG_CHANGER && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == EFFECTS_ADJUST && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == FRAME_URI && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == BLUR_URI && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        } else if ((requestCode == SEASON_URI && resultCode == Activity.RESULT_OK)) {
            imgUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                inputStream = getContentResolver().openInputStream(imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmapGallery = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (Exception e) { }
            ivGallery.setImageBitmap(bitmapGallery);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * LocalLanguageHelper.onAttach supplies the base context before the activity uses it for
     * resources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalLanguageHelper.onAttach(newBase));

    }

    /**
     * Until SharedPrefsData reports the rating done, back only shows the rating dialog, disabling
     * the app-open ad on resume for this activity first; onResume turns it back on. After rating,
     * back closes the season panel when it is open and otherwise shows the exit confirmation.
     */
    @Override
    public void onBackPressed() {

        SharedPrefsData sharedPrefsData = new SharedPrefsData(this);

        if (!sharedPrefsData.getRatingDone()) {
            AppOpenManager.getInstance().disableAppResumeWithActivity(AllCategoriesActivity.class);
            RateUtils.callRatingDialog(this);

        } else {
            if (relSeason.getVisibility() == View.VISIBLE)
                relSeason.setVisibility(View.INVISIBLE);
            else
                relActivityExit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches the tool buttons by view id. Most cases show the processing overlay, wait
     * delay_time on handlerMain, hide it, and, if this app is still in front, launch the tool with
     * its request code, sometimes after an interstitial whose onNextAction callback performs the
     * launch. Each launch clears isRestart.
     */
    public void onClickCategories(View view) {
        switch (view.getId()) {
            // A list as long as sqlDataBaseCreation.getSize() counts as complete and opens
            // SeasonAndProfilePic with false as the last argument, unless a download is running;
            // an empty list starts a download, and a partial one downloads again when no download
            // is running.
            case R.id.profile_pic:
                isFullScreen = true;
                season_images.clear();
                season_images = sqlDataBaseCreation.SeasonImagesSize();
                System.out.println("@@@@@@@@@@ edit season_images.size " + season_images.size());
                if (season_images.size() == 0) {
                    SetDownloadThings();
                    System.out.println("@@@@@@@@@@ season_images.size()==0 ");
                    vwTimerCount = new StartTimerCount(this);
                } else if (season_images.size() == sqlDataBaseCreation.getSize()) {

                    // A complete set still waits while the shared download flag is set; the user
                    // only gets a toast.
                    if (! MainScreenActivity.isReadingAndDownloadingImages) {
                        System.out.println("@@@@@@@@@@ season_images.size()==dataBaseCreation.getSize()  MainCategory.isReadingAndDownloadingImages==false ");
                        relImageProcessing.setVisibility(View.VISIBLE);
                        handlerMain.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                relImageProcessing.setVisibility(View.GONE);
                                if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                                    admobInterstitalAd_obj.allCategShowSeasonAdmobAd(SeasonAndProfilePic.class, imgUri.toString(), SEASON_URI, false);
                                    isRestart = false;
                                    relSeason.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, delay_time);
                    } else {
                        System.out.println("@@@@@@@@@@ season_images.size()==dataBaseCreation.getSize()  MainCategory.isReadingAndDownloadingImages==true ");
                        Toast.makeText(AllCategoriesActivity.this, "Please wait images are downloading", Toast.LENGTH_SHORT).show();
                    }

                    vwTimerCount = new StartTimerCount(this);
                } else {
                    if (!MainScreenActivity.isReadingAndDownloadingImages) {
                    SetDownloadThings();
                        System.out.println("@@@@@@@@@@ !!!!!!! MainCategory.isReadingAndDownloadingImages==false ");
                    } else {
                        System.out.println("@@@@@@@@@@ !!!!!!! MainCategory.isReadingAndDownloadingImages==true ");
                    }
                    vwTimerCount = new StartTimerCount(this);
                }
                break;
            // Only the effects, blur and fabric paths record previousTimeToShowInterAd in
            // onNextAction, so only they restart the 30 second gap.
            case R.id.effects:
                relImageProcessing.setVisibility(View.VISIBLE);
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Effects_tab");


                isFullScreen = false;

                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            // If the gap has not passed or the ad is not loaded, the tool opens at
                            // once without an ad.
                            if (isTimeToShowInter() && mInterstitialAdEffect.isReady()) {
                                // The tool launch lives in onNextAction, so with an ad it happens
                                // only when the library calls back.
                                AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdEffect, new AperoAdCallback() {
                                    @Override
                                    public void onNextAction() {
                                        super.onNextAction();
                                        previousTimeToShowInterAd = System.currentTimeMillis();
                                        Log.i("iamint", " previousTimeToShowInterAd inter  = " + previousTimeToShowInterAd);
                                        Log.d(TAG, "onNextAction mInterstitialAdEffect");
                                        admobInterstitalAd_obj.allCategShowAdmobAd(AllEffectsActivity.class, imgUri.toString(), EFFECTS_ADJUST);


                                    }
                                },true);


                            } else {
                                admobInterstitalAd_obj.allCategShowAdmobAd(AllEffectsActivity.class, imgUri.toString(), EFFECTS_ADJUST);

                            }
                            isRestart = false;
                        }
                    }
                }, delay_time);


                break;
            // Sets FramesActivity.framesClick true here, while fabric sets it false, and both open
            // the same FramesActivity with FRAME_URI.
            case R.id.frames:
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Frames_tab");
                isFullScreen = true;
                relImageProcessing.setVisibility(View.VISIBLE);
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);

                        FramesActivity.framesClick=true;
                        if (isTimeToShowInter() && mInterstitialAdFrame.isReady()) {
                            // Built before the ad so the anonymous callback can capture it; Java
                            // requires the captured local to be effectively final.
                            Intent intent = new Intent(AllCategoriesActivity.this, FramesActivity.class);
                            intent.putExtra("image_Uri", imgUri.toString());
                            AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdFrame, new AperoAdCallback() {
                                @Override
                                public void onNextAction() {
                                    super.onNextAction();
                                    startActivityForResult(intent, FRAME_URI);
                                    Log.d(TAG, "onNextAction mInterstitialAdFrame");

                                }
                            },true);

                        } else {
                            admobInterstitalAd_obj.allCategShowAdmobAd(FramesActivity.class, imgUri.toString(), FRAME_URI);
                        }
                        isRestart = false;
                    }
                }, delay_time);


                vwTimerCount = new StartTimerCount(this);
                break;
            // Makeover and man styles check only isReady(), not isTimeToShowInter(), and don't
            // update previousTimeToShowInterAd, so their ads can appear within 30 seconds of
            // another.
            case R.id.makeover:
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Makeover_tab");
                isFullScreen = true;
                relImageProcessing.setVisibility(View.VISIBLE);
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            if (mInterstitialAdMakeOver.isReady()) {
                            AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdMakeOver, new AperoAdCallback() {
                                        @Override
                                        public void onNextAction() {
                                            super.onNextAction();
                                            Log.d(TAG, "onNextAction MakeOver");
                                            admobInterstitalAd_obj.allCategShowAdmobAd(BodyPartsActivity.class, imgUri.toString(), MAKEOVER_URI);

                                        }

                                    }
                                    ,true);

                            } else {
                                admobInterstitalAd_obj.allCategShowAdmobAd(BodyPartsActivity.class, imgUri.toString(), MAKEOVER_URI);
                            }
                            isRestart = false;
                        }
                    }
                }, delay_time);
                vwTimerCount = new StartTimerCount(this);
                break;
            case R.id.man_styles:
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Man_Styles_tab");
                isFullScreen = true;
                relImageProcessing.setVisibility(View.VISIBLE);
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            if (mInterstitialAdManStyles.isReady()) {
                                AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdManStyles, new AperoAdCallback() {
                                    @Override
                                    public void onNextAction() {
                                        super.onNextAction();
                                        Log.d(TAG, "onNextAction");
                                        admobInterstitalAd_obj.allCategShowAdmobAd(HairItemsActivity.class, imgUri.toString(), HAIR_STYLE_URI);
                                    }
                                },true);


                            } else
                                admobInterstitalAd_obj.allCategShowAdmobAd(HairItemsActivity.class, imgUri.toString(), HAIR_STYLE_URI);
                            isRestart = false;
                        }
                    }
                }, delay_time);


                vwTimerCount = new StartTimerCount(this);
                break;
            // No interstitial here; after the delay the launch goes straight to
            // admobInterstitalAd_obj with BG_CHANGER.
            case R.id.background_changer:
                relImageProcessing.setVisibility(View.VISIBLE);
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Bg_Eraser_tab");
                isFullScreen = false;
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            admobInterstitalAd_obj.allCategShowAdmobAd(BgEraserActivity.class, imgUri.toString(), BG_CHANGER);
                            isRestart = false;
                        }

                    }
                }, delay_time);


                break;
            case R.id.accessories:
                relImageProcessing.setVisibility(View.VISIBLE);
                isFullScreen = true;
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Accessories_tab");
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            admobInterstitalAd_obj.allCategShowAdmobAd(FaceItemsActivity.class, imgUri.toString(), ACCESSORIES_URI);
                            isRestart = false;
                        }
                    }
                }, delay_time);


                vwTimerCount = new StartTimerCount(this);
                break;

            // Uses the same completeness test as profile_pic but opens SeasonAndProfilePic with
            // true as the last argument. A partial list starts a download without creating a new
            // timer, so any earlier vwTimerCount stays.
            case R.id.season_frames:
                isFullScreen = true;
                season_images.clear();
                season_images = sqlDataBaseCreation.SeasonImagesSize();
                System.out.println("@@@@@@@@@@ edit season_images.size " + season_images.size());
                if (season_images.size() == 0) {
                    SetDownloadThings();
                    vwTimerCount = new StartTimerCount(this);
                } else {
                    if (season_images.size() != sqlDataBaseCreation.getSize()) {
                        System.out.println("@@@@@@@@@@ MainCategory.isReadingAndDownloadingImages " + MainScreenActivity.isReadingAndDownloadingImages);
                        // An incomplete store is downloaded again, as the profile button does.
                        SetDownloadThings();
                    } else {

                        if (! MainScreenActivity.isReadingAndDownloadingImages) {
                            relImageProcessing.setVisibility(View.VISIBLE);
                            handlerMain.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    relImageProcessing.setVisibility(View.GONE);
                                    if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                                        admobInterstitalAd_obj.allCategShowSeasonAdmobAd(SeasonAndProfilePic.class, imgUri.toString(), SEASON_URI, true);
                                        isRestart = false;
                                        relSeason.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }, delay_time);
                        } else
                            Toast.makeText(AllCategoriesActivity.this, "Please wait images are downloading", Toast.LENGTH_SHORT).show();

                        vwTimerCount = new StartTimerCount(this);
                    }
                }
                break;
            // SUITS_URI is 73, the same value as MAKEOVER_URI, so a suits result is taken by the
            // makeover branch of onActivityResult.
            case R.id.suits:
                relImageProcessing.setVisibility(View.VISIBLE);
                isFullScreen = false;
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);
                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            admobInterstitalAd_obj.allCategShowAdmobAd(DressingActivity.class, imgUri.toString(), SUITS_URI);
                            isRestart = false;
                        }
                    }
                }, delay_time);
                break;
            // The blur result returns under BLUR_URI, whose value 77 it shares with SEASON_URI.
            case R.id.blur_activity:
                isFullScreen = true;
                relImageProcessing.setVisibility(View.VISIBLE);
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_Blur_tab");
                handlerMain.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        relImageProcessing.setVisibility(View.GONE);

                        if (!isApplicationSentToBackground(AllCategoriesActivity.this)) {
                            if (isTimeToShowInter() && mInterstitialAdBlur.isReady()) {
                                AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdBlur, new AperoAdCallback() {
                                    @Override
                                    public void onNextAction() {
                                        super.onNextAction();
                                        Log.d(TAG, "onNextAction mInterstitialAdBlur");
                                        previousTimeToShowInterAd = System.currentTimeMillis();
                                        admobInterstitalAd_obj.allCategShowAdmobAd(BackgroundBlurActivity.class, imgUri.toString(), BLUR_URI);
                                    }
                                },true);

                            } else {
                                admobInterstitalAd_obj.allCategShowAdmobAd(BackgroundBlurActivity.class, imgUri.toString(), BLUR_URI);
                            }


                            isRestart = false;
                        }
                    }
                }, delay_time);


                vwTimerCount = new StartTimerCount(this);
                break;
            // Opens FramesActivity right away, with no overlay or delay; the new-frame
            // interstitial is still held to the 30 second gap.
            case R.id.fabric:
                ManageLogEvents.logClickAdsEvent(this, "Photo_editor_New_Frames_tab");
                FramesActivity.framesClick=false;

                if (isTimeToShowInter() && mInterstitialAdNewFrame.isReady()) {
                    Intent intent = new Intent(AllCategoriesActivity.this, FramesActivity.class);
                    intent.putExtra("image_Uri", imgUri.toString());

                    AperoAd.getInstance().forceShowInterstitial(AllCategoriesActivity.this, mInterstitialAdNewFrame, new AperoAdCallback() {
                        @Override
                        public void onNextAction() {
                            super.onNextAction();
                            Log.d(TAG, "onNextAction mInterstitialAdNewFrame");
                            previousTimeToShowInterAd = System.currentTimeMillis();
                            startActivityForResult(intent, FRAME_URI);
                        }
                    },true);

                } else {
                    Intent intent1 = new Intent(AllCategoriesActivity.this, FramesActivity.class);
                    intent1.putExtra("image_Uri", imgUri.toString());
                    startActivityForResult(intent1, FRAME_URI);
                }
                break;


        }
    }
    /**
     * Zero means no interstitial has been recorded yet, which isTimeToShowInter treats as
     * permission to show one.
     */
    long previousTimeToShowInterAd = 0;

    /**
     * Starts true, is cleared by tool launches, saving and the exit button, and is set true again
     * by onRestart when the exit flag reads "true".
     */
    boolean isRestart = true;

    // Interstitials are shown at most once every 30 seconds.
    boolean isTimeToShowInter() {

        // Example: a show recorded 31,400 ms ago gives diff 31400, toSeconds truncates it to 31,
        // and 31 > 30 allows the ad; 30,900 ms truncates to 30 and is refused, so the real minimum
        // gap is 31,000 ms.
        long currentTime = System.currentTimeMillis();

        if (previousTimeToShowInterAd != 0) {
            long diff = currentTime - previousTimeToShowInterAd;

            long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

            Log.i("iamint", " time pass to show inter  = " + elapsedSeconds);
            return elapsedSeconds > 30;
        }

        return true;

    }

    /**
     * Drops the bitmap reference, removes the children of editOption_layout without requesting a
     * layout pass, deletes the whole cache directory through deleteCache, then asks the runtime
     * for finalization and a garbage collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapGallery != null)
            bitmapGallery = null;
        isRestart = false;
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.editOption_layout);
        rootLayout.removeAllViewsInLayout();
        AllCategoriesActivity.deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * When the exit flag reads "true", sets isRestart, stops any timer and writes "false" back, so
     * this runs once per stored "true". A null flag makes equals throw, and the empty catch then
     * skips these steps. The stored time is reset to 0 either way, before super.onRestart().
     */
    @Override
    public void onRestart() {
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&");
        try {
            // pbDialog is never assigned in this class, so there is nothing to dismiss.
            if (pbDialog != null) pbDialog.dismiss();
            if (GetSharedPreferenceName().equals("true")) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& true ");
                isRestart = true;
                if (isFullScreen) {
                    if (MyApplicationClass.Count_minutes == 60) {
                        SharedPreferenceName("false");
                    }
                }
                // No timer runs when none of the downloads started one.
                if (vwTimerCount != null) vwTimerCount.stop();
                SharedPreferenceName("false");
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& ----- false ");

            } else {

                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& false ");
            }
        } catch (Exception e) {

        }
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        sharedPreferenceStore.setTime(0);
        super.onRestart();
    }

    /**
     * Resets the stored time and turns the app-open ad on resume back on for this activity,
     * undoing the disable done before the rating dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(this);
        sharedPreferenceStore.setTime(0);
        AppOpenManager.getInstance().enableAppResumeWithActivity(AllCategoriesActivity.class);
    }


    /**
     * Scales to fit inside newWidth x newHeight, keeping the aspect ratio, by the smaller of the
     * two ratios. Example: 3000 x 2000 into 1080 x 1920 gives 0.36 and 0.96, so factor 0.36 and a
     * 1080 x 720 result. Smaller images are enlarged the same way, and an exact match comes back
     * as the same bitmap. If a side rounds to 0, as 10000 x 1 does, createScaledBitmap throws and
     * the unscaled source is returned; a null source returns null.
     */
    public Bitmap resizeImageToNewSize(Bitmap sourceBitmap, int newWidth, int newHeight) {
        try {
            int originalWidth = sourceBitmap.getWidth();
            int originalHeight = sourceBitmap.getHeight();

            if (originalHeight != newHeight || originalWidth != newWidth) {
                float scaleWidth = ((float) newWidth) / originalWidth;
                float scaleHeight = ((float) newHeight) / originalHeight;
                float factor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

                originalHeight = (int) (originalHeight * factor);
                originalWidth = (int) (originalWidth * factor);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, originalWidth, originalHeight, true);
        } catch (Exception e) {
        }
        return sourceBitmap;
    }

    /**
     * Writes the bitmap as PNG, which ignores the quality value, into Pictures/ManEditors on
     * public external storage, creating the folder when needed. The name is ManEditors_N.png with
     * N random from 0 to 9999, for example ManEditors_42.png, so a repeated number replaces an
     * earlier save.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            File dir = new File(path + "/ManEditors");
            Log.i("iaminsg", " dir path = " + dir.getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = String.format("%s_%d.png", "ManEditors", new Random().nextInt(10000));
            File file = new File(dir, fileName);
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
                // compress returns false when it can't encode; the stream is closed and null
                // returned without changing imgShareUri.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                if (!written) return null;
            } catch (Exception e) {
                return null;
            }
            // The URI is stored in a field because processImage reads imgShareUri, not only the
            // return value.
            imgShareUri = Uri.fromFile(file.getAbsoluteFile());
            Log.i("iaminfs", " image uri file2.getAbsoluteFile()= " + file.getAbsoluteFile());
        }
        return imgShareUri;
    }

    private void requestNewInterstitial() {
    }


    /**
     * Creates a 50 dp high AdView from the R.string.facebook_banner_id resource, adds it to the
     * banner_ad_adapting container and starts loading. onCreate runs it once, alongside the
     * AperoBannerAdView banner loaded there.
     */
    void ShowFbBannerAD() {
        AdView adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner_ad_adapting);
        adContainer.addView(adView);
        adView.loadAd();
    }


}
