/*
 * Runs the home screen of a photo editor: the user takes a photo or picks one from the gallery,
 * crops it in an overlay, and the crop is saved and handed to the next editing screen. openApps
 * starts a capture or pick, sometimes after an interstitial ad. onActivityResult decodes the
 * returned image, fits it to the screen and shows the crop overlay. The done button saves the crop
 * and starts the next activity. selectedImageUri carries the camera output path across the round
 * trip and is kept in the instance state. isCricketClick picks the destination screen, and the
 * intent field holds it until an ad closes.
 */
package com.dordatra.meneditor;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.ads.control.admob.Admob;
import com.ads.control.admob.AppOpenManager;
import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.bannerAds.AperoBannerAdView;
import com.ads.control.ads.nativeAds.AperoNativeAdView;
import com.ads.control.ads.wrapper.ApInterstitialAd;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.NotificationGenerator;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.meneditor.funSeasonAndProfile.DownloadSeasonAndProfilePicImages;
import com.dordatra.updates.ManageLogEvents;
import com.dordatra.updates.ManageNativeAd;
import com.dordatra.updates.SharedPrefsData;
import com.dordatra.updates.language.KeyboardLanguageModel;
import com.dordatra.updates.language.LanguageSelectionActivity;
import com.dordatra.updates.language.LocalLanguageHelper;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import photoeditor.manmakeup.handsome.R;

import pl.droidsonroids.gif.GifImageView;

public class MainScreenActivity extends AppCompatActivity{
    /**
     * Log tag used by the interstitial callbacks in the done handler and openApps.
     */
    public final String TAG = "iaminmainsc";
    ImageButton ibCamera,ibGallery,ibCricket;
    RelativeLayout relCropping,relExit;
    Snackbar snackbar;
    private GifImageView snake;
    CropImageView ivCropped;
    /**
     * Request code passed to requestPermissions for write storage and matched in
     * onRequestPermissionsResult, the only code that method handles.
     */
    private final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Passed to checkPermissionReadExtStorage, which ignores its argument.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    /**
     * Created while the activity is constructed on the main thread, so the dismiss runnable that
     * the background thread in onCreate posts here runs on the UI thread.
     */
    private Handler handler = new Handler();
    Handler handlerMain = new Handler();
    /**
     * Static, so its value is shared across instances; onCreate resets it to false each time the
     * screen is built.
     */
    public static boolean isReadingAndDownloadingImages;
    HairStyleLogicalWork hairStyleLogicalWork_obj;
    AdmobInterstitalAd admobInterstitalAd_obj;
    private ProgressDialog delayer;

    private static final String ONESIGNAL_APP_ID = "########-####-####-####-############";

    /**
     * Set to true by the exit panel's No button and to false whenever the screen is left or
     * destroyed.
     */
    boolean isNativeAdShow = true;
    SharedPrefsData sharedPrefsData_obj;
    ImageView ivLangFlag;
    /**
     * Captured once at construction; onActivityResult only processes a camera result when this is
     * at least 20.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * heightPx and widthPx hold the full display size read in onCreate, used to fit the
     * front-screen image.
     */
    int rotateVal = 0, heightPx, widthPx;
    Animation heartPulseAnim;
    /**
     * Shared by Camera, openCamera, launchCamera and dispatchTakePictureIntent, so every capture
     * path lands in the same branch of onActivityResult.
     */
    private int CAMERA_REQUEST = 1888;
    private int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Location the camera writes to. It is set just before a capture intent is started and read
     * back in onActivityResult. It is saved under "picUri" so it survives the activity being
     * recreated while the camera app is in front.
     */
    private Uri selectedImageUri = null;
    /**
     * Subfolder of the app-specific external files directory that openCamera writes captures into.
     */
    private final static String FOLDER_NAME = "photoedit/Image/";
    ViewFlipper viewFlipper;

    /**
     * Absolute path of the last file made by createImageFile.
     */
    String currentPhotoPath;
    Bitmap bitmapMain, bitmapFrontScreen;
    /**
     * Last Uri returned by saveBitmapShare; it is returned again when that method gets a null or
     * recycled bitmap, and is null before the first save.
     */
    Uri uriFile;
    /**
     * Delay in milliseconds before onCreate checks the network and starts the image download.
     */
    private int SPLASH_TIME_OUT = 3000;

    /**
     * One interstitial object per entry point: the gallery and the icon pick share the first, the
     * camera uses the second, and the crop done button uses the third.
     */
    ApInterstitialAd mInterstitialAdGallery;
    ApInterstitialAd mInterstitialAdCamera;
    ApInterstitialAd mInterstitialAdCropping;

    /**
     * Kept as a field because the done handler builds it and the interstitial callback reads it
     * later, after the ad closes.
     */
    Intent intent;
    InterstitialAd mInterstitialAd;

    ImageView ivFrontScreen;
    AperoBannerAdView bannerAdView;
    private AperoNativeAdView aperoNativeAdView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocalLanguageHelper before anything else reads resources,
        // so the layout and strings of this screen follow the chosen language.
        super.attachBaseContext(LocalLanguageHelper.onAttach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second launch from the home-screen icon while the task already has a different root
        // only finishes this copy, so the existing task is brought forward instead of stacking a
        // new home screen.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.activity_main_category);
        Admob.getInstance().setOpenActivityAfterShowInterAds(true);

        isReadingAndDownloadingImages = false;

        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(MainScreenActivity.this);
        // Resets the stored time value to 0; onRestart and onResume do the same each time the
        // screen returns.
        sharedPreferenceStore.setTime(0);

        new NotificationGenerator(MainScreenActivity.this);
        relExit = (RelativeLayout) findViewById(R.id.exit_activity);
        relExit.setVisibility(View.INVISIBLE);

        ivLangFlag = findViewById(R.id.iv_lang);
        sharedPrefsData_obj = new SharedPrefsData(MainScreenActivity.this);

        // The flag shows the language held in KeyboardLanguageModel; tapping it sets the two
        // preference flags, opens the language picker and finishes this screen, so a later return
        // builds it anew with attachBaseContext applying the new language.
        ivLangFlag.setImageResource(KeyboardLanguageModel.imgFlag);
        ivLangFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPrefsData_obj.setFirstTime(true);
                sharedPrefsData_obj.setFromSplash(false);
                Intent intent = new Intent(MainScreenActivity.this, LanguageSelectionActivity.class);
                startActivity(intent);

                finish();
            }
        });


        new ManageNativeAd().showNativeAd(MainScreenActivity.this, "YOUR_NATIVE_AD_UNIT_ID");

        // Buttons of the exit panel: Yes hides it and finishes the activity, No hides it and sets
        // isNativeAdShow back to true.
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
                isNativeAdShow = true;
            }
        });

        // Besides loading an ad here, this object's saveBitmap writes the cropped image in the
        // done handler.
        hairStyleLogicalWork_obj = new HairStyleLogicalWork(MainScreenActivity.this);
        hairStyleLogicalWork_obj.loadFbInsterAd();

        admobInterstitalAd_obj = new AdmobInterstitalAd(MainScreenActivity.this);

        // Non-cancelable dialog that blocks the screen for four seconds while loading starts.
        delayer = new ProgressDialog(MainScreenActivity.this, R.style.MyAlertDialogStyle);
        delayer.setMessage("LoadingPage" + ".");
        delayer.setIndeterminate(false);
        delayer.setCancelable(false);
        delayer.show();

        // The worker thread only sleeps; the dismissal itself must go through handler because
        // dialogs may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(4000); // wait 4 seconds before dismissing the dialog
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        delayer.dismiss();
                    }
                });
            }
        }).start();

        // After SPLASH_TIME_OUT (3000 ms), only when some network is connected, starts the season
        // and profile image download; any exception from that constructor is swallowed so the
        // screen keeps running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConnectingToInternet()) {
                    try {
                        new DownloadSeasonAndProfilePicImages(MainScreenActivity.this);
                    } catch (Exception e) {
                    }
                    AdmobNativeAddLoad();
                }
            }
        }, SPLASH_TIME_OUT);

        final DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        widthPx = displaymetrics.widthPixels;
        heightPx = displaymetrics.heightPixels;

        float mConvertDp = getResources().getDisplayMetrics().density;


        ivFrontScreen = (ImageView) findViewById(R.id.front_screen);

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        // On API 23 and later, asks for write storage at startup if it is missing; the answer
        // arrives in onRequestPermissionsResult.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        ibCamera = (ImageButton) findViewById(R.id.camera);
        ibGallery = findViewById(R.id.gallery);
        ibCricket = findViewById(R.id.cricket_icon);

        CardView cardView = (CardView) findViewById(R.id.card_view);

        // Decodes the full drawable, then scales it to fit within the display while keeping its
        // aspect ratio; see resizeImageToNewSize.
        bitmapFrontScreen = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen);
        bitmapFrontScreen = resizeImageToNewSize(bitmapFrontScreen,
                widthPx, heightPx);
        ivFrontScreen.setImageBitmap(bitmapFrontScreen);


        // The crop overlay starts hidden; onActivityResult shows it once a usable image arrives,
        // and back or a finished crop hide it again.
        relCropping = (RelativeLayout) findViewById(R.id.Crop_Activity);
        relCropping.setVisibility(View.INVISIBLE);

        ivCropped = (CropImageView) findViewById(R.id.CropImageView);

        CroppingHandle();
        RateUS();

        loadInterCreate(MainScreenActivity.this);
        FlipperAnimationHandling();
    }

    /**
     * Hides aperoNativeAdView two seconds after the call.
     */
    void failedToLoadNative() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aperoNativeAdView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Requests the three interstitials up front so that each entry point can check isReady when
     * tapped.
     */
    private void loadInterCreate(Activity mainActivity) {
        mInterstitialAdGallery = AperoAd.getInstance().getInterstitialAds(mainActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdCamera = AperoAd.getInstance().getInterstitialAds(mainActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdCropping = AperoAd.getInstance().getInterstitialAds(mainActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     * Wires the crop overlay buttons. Free size starts highlighted to match
     * setFixedAspectRatio(false), which onActivityResult applies to every new image; the two ratio
     * buttons swap the pressed and default colors between them.
     */
    void CroppingHandle() {

        findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_pressed));
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCropped.setFixedAspectRatio(false);
                findViewById(com.ads.control.R.id.square).setBackgroundColor(getResources().getColor(R.color.button_default));
                findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_pressed));

                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Croping_Free_Size_tap");

            }
        });
        findViewById(com.ads.control.R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the crop frame to the ratio set in onActivityResult, 5 by 5, so the crop
                // is square.
                ivCropped.setFixedAspectRatio(true);
                findViewById(com.ads.control.R.id.square).setBackgroundColor(getResources().getColor(R.color.button_pressed));
                findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_default));

                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Croping_Square_tap");


            }
        });

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotateImage gets rotateVal plus 90; with rotateVal at 0, each tap turns the
                // image another 90 degrees.
                int valueToRotate = rotateVal;
                valueToRotate = valueToRotate + 90;

                if (rotateVal == 360) {
                    rotateVal = 0;
                }

                ivCropped.rotateImage(valueToRotate);
                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Croping_Rotate_tap");

            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables app-open ads for this screen, which openApps disabled before the
                // camera or picker opened.
                AppOpenManager.getInstance().enableAppResumeWithActivity(MainScreenActivity.class);
                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Croping_Done_tap");
                // The save runs 1500 ms after the tap, not at once.
                handlerMain.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If write permission is missing, the check starts a permission request
                        // and nothing else happens; the user must tap done again after granting.
                        if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                            // The crop is kept in the static MyApplicationClass.temp_image for
                            // other screens; onDestroy clears it.
                            MyApplicationClass.temp_image = ivCropped.getCroppedImage();
                            final Uri savedUri = hairStyleLogicalWork_obj.saveBitmap(MyApplicationClass.temp_image, MainScreenActivity.this);


                            System.out.println("@@@@@@@@@@@ image " + savedUri);

                            Log.i("iaminm", " Enter try if");

                            // If another app's activity is on top when the delayed task runs, the
                            // saved crop is discarded and the overlay is hidden instead of moving
                            // on. In that branch the intent field keeps whatever an earlier
                            // assignment left in it.
                            if (isApplicationSentToBackground(MainScreenActivity.this)) {
                                final File savedFile = new File(savedUri.getPath());

                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {

                                        // Delete the saved image and rescan its path
                                        String[] fileNames = {savedUri.getPath()};
                                        // Deletes the file, retries once if it still exists, then
                                        // rescans the path so the media index updates its entry
                                        // for the removed file.
                                        savedFile.delete();
                                        if (savedFile.exists()) {
                                            savedFile.delete();
                                        }
                                        MediaScannerConnection.scanFile(MainScreenActivity.this, fileNames, null, null);

                                        return null;
                                    }

                                }.execute();
                                isNativeAdShow = false;
                                relCropping.setVisibility(View.INVISIBLE);
                            } else {
                                // The icon pick leads to EraserFunActivitiy with the extra
                                // "isComingFrom" set to "CricketMain"; the camera and gallery lead
                                // to AllCategoriesActivity. Both get the saved Uri as a string
                                // under "image_Uri".
                                intent = new Intent(MainScreenActivity.this, isCricketClick ? EraserFunActivitiy.class : AllCategoriesActivity.class);
                                intent.putExtra("image_Uri", savedUri.toString());
                                if (isCricketClick) intent.putExtra("isComingFrom", "CricketMain");
                            }

                            if (intent != null) {
                                // With a ready ad, the next screen starts only from onNextAction
                                // after the ad; otherwise it starts at once. In both cases the
                                // overlay is hidden one second later, so it is still in place
                                // while the new activity opens.
                                if (mInterstitialAdCropping.isReady()) {
                                    AperoAd.getInstance().forceShowInterstitial(MainScreenActivity.this, mInterstitialAdCropping, new AperoAdCallback() {

                                        @Override
                                        public void onNextAction() {
                                            super.onNextAction();
                                            Log.d(TAG, "onNextAction");

                                            startActivity(intent);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relCropping.setVisibility(View.INVISIBLE);
                                                }
                                            }, 1000);

                                        }
                                    }, true);
                                } else {
                                    startActivity(intent);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            relCropping.setVisibility(View.INVISIBLE);
                                        }
                                    }, 1000);
                                }

                                isNativeAdShow = false;
                            } else {
                                Toast.makeText(MainScreenActivity.this, "Please Select Image Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, 1500);
            }
        });

    }

    /**
     * Slides the banner views in from the right and out to the left every 2000 ms. onPause and
     * onStop stop the flipping; onResume and onRestart restart it.
     */
    void FlipperAnimationHandling() {

        heartPulseAnim = AnimationUtils.loadAnimation(MainScreenActivity.this, R.anim.heartpulseanimation);

        viewFlipper = (ViewFlipper) findViewById(R.id.flipper1);

        viewFlipper.setInAnimation(MainScreenActivity.this, R.anim.slide_in_right);
        viewFlipper.setOutAnimation(MainScreenActivity.this, R.anim.slide_out_left);
        viewFlipper.setAutoStart(true);

        viewFlipper.setFlipInterval(2000);// time between flips in milliseconds
        viewFlipper.startFlipping();
    }

    /**
     * Returns true below API 23 or when write storage is already granted. Otherwise it starts a
     * permission request and returns false, so callers stop and rely on the user trying again
     * after the result.
     */
    public boolean checkPermissionWriteExtStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            } else {

                return true;
            }
        } else {


            return true;
        }
        return false;
    }

    public boolean checkPermissionReadExtStorage(int requestCode) {
        // Returns true for every request code without checking anything, so callers only ever wait
        // on the write permission.
        return true;
    }

    /**
     * Removes the app cache directory recursively; any exception from the walk is swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: each child is removed before its directory, and the walk stops with
     * false at the first failure, leaving later siblings in place. A null or missing path returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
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
     * Starts a capture without EXTRA_OUTPUT, so the result branch reads whatever selectedImageUri
     * already holds.
     */
    public void Camera(View v) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewFlipper.stopFlipping();
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&& onPause");

    }

    /**
     * Asks for the single top task and returns true only when its top activity belongs to another
     * package; an empty task list counts as still in the foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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
     * Returns true as soon as any network reported by the connectivity service is in the CONNECTED
     * state, and false when the service or its list is null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; i++) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Looked up before the branches because every camera outcome, usable or not, paints this
        // button as pressed.
        final View freeSizeButton = findViewById(R.id.free_size);
        Log.i("iamincamera", " onActivityResult= requestCode = " + requestCode + " ==  resultCode == " + resultCode + " erro = ");
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Log.i("iamincamera", " if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)= " + selectedImageUri);
            // sdkVersion is compared with 20 and the request/result test is repeated, so on API
            // levels below 20 a successful camera result only recolors the free-size button.
            if (sdkVersion >= 20 && requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

                Log.i("iamincamera", " selectedImageUri= " + selectedImageUri);
                // selectedImageUri is null when no capture path set it, for example after Camera;
                // then only the button color changes.
                if (selectedImageUri != null) {
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmapMain = BitmapFactory.decodeStream(is);
                    try { is.close(); } catch (Exception e) { }

                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    // A 50 dp strip is held back at the bottom; at density 2.75 that is 137 px, so
                    // a 1080 x 2400 screen fits the image into 1080 x 2263.
                    int bottomSpacePx = (int) (50 * (getResources().getDisplayMetrics().density));

                    bitmapMain = resizeImageToNewSize(bitmapMain,
                            displaymetrics.widthPixels, displaymetrics.heightPixels - bottomSpacePx);

                    // A failed open leaves the stream null; the close error is swallowed, and a
                    // null bitmap comes back null from resizeImageToNewSize, so it ends in the
                    // toast here.
                    if (bitmapMain != null && bitmapMain.getHeight() > 10 && bitmapMain.getWidth() > 10) {

                        relCropping.setVisibility(View.VISIBLE);

                        // Sizes the crop view to the fitted bitmap so the crop frame covers the
                        // image exactly.
                        ViewGroup.LayoutParams layoutParams;
                        layoutParams = ivCropped.getLayoutParams();
                        layoutParams.height = bitmapMain.getHeight();
                        layoutParams.width = bitmapMain.getWidth();
                        System.out.println("###################" + bitmapMain.getWidth() + " ### " + bitmapMain.getHeight());

                        ivCropped.setImageBitmap(bitmapMain);
                        ivCropped.setAspectRatio(5, 5);
                        ivCropped.setFixedAspectRatio(false);
                        findViewById(com.ads.control.R.id.square).setBackgroundColor(getResources().getColor(R.color.button_default));
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.button_pressed));
                    } else {
                        freeSizeButton.setBackgroundColor(getResources().getColor(R.color.button_pressed));
                        Toast.makeText(MainScreenActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    freeSizeButton.setBackgroundColor(getResources().getColor(R.color.button_pressed));
                }
            } else {
                freeSizeButton.setBackgroundColor(getResources().getColor(R.color.button_pressed));
            }

        }

        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            // A gallery pick that returns no data shows a toast and returns before the banner code
            // below runs.
            if (data == null) {
                Toast.makeText(MainScreenActivity.this, "Please Select Other Picture", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri galleryUri = data.getData();

            System.out.println("@@@@ uri " + galleryUri);

            if (galleryUri != null) {
                try {
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(galleryUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmapMain = BitmapFactory.decodeStream(is);
                    try { is.close(); } catch (Exception e) { }

                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    int bottomSpacePx = (int) (50 * (getResources().getDisplayMetrics().density));

                    bitmapMain = resizeImageToNewSize(bitmapMain,
                            displaymetrics.widthPixels, displaymetrics.heightPixels - bottomSpacePx);

                    // Same check as the camera branch, but any exception here, for example from a
                    // stream that cannot be decoded, also ends in the Incompatible image toast.
                    if (bitmapMain != null && bitmapMain.getHeight() > 10 && bitmapMain.getWidth() > 10) {

                        relCropping.setVisibility(View.VISIBLE);

                        ViewGroup.LayoutParams layoutParams;
                        layoutParams = ivCropped.getLayoutParams();
                        layoutParams.height = bitmapMain.getHeight();
                        layoutParams.width = bitmapMain.getWidth();


                        System.out.println("###################" + bitmapMain.getWidth() + " ### " + bitmapMain.getHeight());
                        ivCropped.setImageBitmap(bitmapMain);
                        ivCropped.setAspectRatio(5, 5);
                        ivCropped.setFixedAspectRatio(false);
                        findViewById(com.ads.control.R.id.square).setBackgroundColor(getResources().getColor(R.color.button_default));
                        findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_pressed));


                    } else {
                        Toast.makeText(MainScreenActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainScreenActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        }


        // Loaded lazily, once, from the first activity result rather than from onCreate.
        if (bannerAdView == null) {
            bannerAdView = findViewById(R.id.bannerView);
            bannerAdView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID");
        }
    }


    @Override
    public void onBackPressed() {
        if (snackbar != null) {
            snackbar.dismiss();
            Log.i("iaminbc", "snabar !=null");
        }
        if (relCropping.getVisibility() == View.VISIBLE) {
            relCropping.setVisibility(View.INVISIBLE);
            Log.i("iaminbc", "if relcoriping");

        } else {
            isNativeAdShow = false;
            startActivity(new Intent(MainScreenActivity.this,ExitActivity.class));

            Log.i("iaminbc", "relexit ");

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isNativeAdShow = false;
        if (bitmapMain != null) {
            bitmapMain = null;
        }
        if (bitmapFrontScreen != null) {
            bitmapFrontScreen = null;
        }
        if (MyApplicationClass.temp_image != null) {
            MyApplicationClass.temp_image = null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(MainScreenActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {

                if (grantResults.length == 0) {

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (getFilesDir().canWrite()) {
                    } else {
                        return;
                    }
                } else {

                    // On denial, a long snackbar offers ENABLE. That button turns off app-open ads
                    // for this screen and opens this app's system settings page in a new task that
                    // stays out of history and recents.
                    snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppOpenManager.getInstance().disableAppResumeWithActivity(MainScreenActivity.class);
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(com.ads.control.R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }

            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&& onRestart");

        if (!viewFlipper.isFlipping()) {
            viewFlipper.setDisplayedChild(2);
            viewFlipper.startFlipping();
            AdmobNativeAddLoad();
        }

        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(MainScreenActivity.this);
        sharedPreferenceStore.setTime(0);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&& onResume");
        AppOpenManager.getInstance().enableAppResumeWithActivity(MainScreenActivity.class);

        if (!viewFlipper.isFlipping()) {
            viewFlipper.setDisplayedChild(2);
            viewFlipper.startFlipping();
            AdmobNativeAddLoad();
        }

        SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(MainScreenActivity.this);
        sharedPreferenceStore.setTime(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", selectedImageUri);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewFlipper.stopFlipping();
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&& onStop");
    }

    /**
     * App-open ads are disabled before any external screen opens; the done handler and onResume
     * turn them back on. The gallery case falls through into the cricket case, and both share one
     * interstitial; isCricketClick records which button started the pick.
     */
    public void openApps(View view) {
        AppOpenManager.getInstance().disableAppResumeWithActivity(MainScreenActivity.class);
        switch (view.getId()) {
            case R.id.camera:
                isCricketClick = false;
                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Home_Take_Picture_tap");

                // With a ready ad, the capture starts from the ad's onNextAction; otherwise it
                // starts right away.
                if (mInterstitialAdCamera.isReady()) {
                    AperoAd.getInstance().forceShowInterstitial(this, mInterstitialAdCamera, new AperoAdCallback() {

                        @Override
                        public void onNextAction() {
                            super.onNextAction();
                            Log.d(TAG, "onNextAction Camera");
                            dispatchTakePictureIntent();

                        }
                    }, true);
                } else {
                    dispatchTakePictureIntent();
                }

                break;
            case R.id.gallery:
                ManageLogEvents.logClickAdsEvent(MainScreenActivity.this, "Home_Open_Gallery_tap");

                try {
                    // The gallery needs write permission first. If it is missing, a request is
                    // started and the tap is dropped.
                    if (!checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)
                            || !checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                        return;
                    }
                    isCricketClick = false;
                } catch (Exception e) {
                    return;
                }

                // falls through to open the gallery
            case R.id.cricket_icon:
                // The icon repeats the permission check for itself and marks the pick so the done
                // handler routes to the eraser screen.
                if (view.getId() == R.id.cricket_icon) {
                    if (!checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)
                            || !checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                        return;
                    }
                    isCricketClick = true;
                }
                // Both the gallery and the icon use the gallery interstitial, then open the same
                // picker.
                if (mInterstitialAdGallery.isReady()) {
                    AperoAd.getInstance().forceShowInterstitial(this, mInterstitialAdGallery, new AperoAdCallback() {

                        @Override
                        public void onNextAction() {
                            super.onNextAction();
                            Log.d(TAG, "onNextAction Gallery");
                            openGallery(view);


                        }
                    }, true);
                } else {
                    openGallery(view);
                }
        }
    }

    public void openCamera(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        boolean isSDPresent;

        isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        File filesDir = getExternalFilesDir(FOLDER_NAME);
        long timeS = System.currentTimeMillis();
        File file = new File(filesDir, timeS + ".jpeg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        selectedImageUri = Uri.parse("" + Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Capture path targeting internal files storage, named IMG_ plus the current time in
     * milliseconds, with no extension; it creates the directory if needed.
     */
    void launchCamera() {
        File filesDir = getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        Calendar calendarInstance = Calendar.getInstance();
        selectedImageUri = Uri.fromFile(new File(filesDir, "IMG_"
                + calendarInstance.getTimeInMillis()));

        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * createTempFile inserts generated characters between the prefix and the suffix, so names
     * never clash, for example JPEG_20240101_120000_12345.jpg in the app's external Pictures
     * folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The capture path used by openApps. It hands the camera app a content Uri from FileProvider
     * rather than a file path, and stores that Uri in selectedImageUri. If the file cannot be
     * created, it only logs and starts no camera.
     */
    private void dispatchTakePictureIntent() {
        Log.i("iaminc", " dispatchTakePictureIntent = ");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            Log.i("iaminc", " erro r = " + ex);
            // Error occurred while creating the File

        }
        // Continue only if the File was successfully created
        if (photoFile != null) {

            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority covers the file's directory.
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            selectedImageUri = photoURI;
            Log.i("iaminc", " camera path = " + photoFile.getAbsolutePath());
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        } else {
            Log.i("iaminc", "else camera path = " + photoFile);
        }
    }

    /**
     * Asks any app that can return an openable image; the chosen Uri comes back in the
     * IMAGE_GALLERY_REQUEST branch of onActivityResult.
     */
    public void openGallery(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * Scales the bitmap to fit within the given box while keeping its aspect ratio. Any exception,
     * a null input included, returns the input unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap input, int newWidth, int newHeight) {
        try {

            int old_bitmap_width = input.getWidth();
            int old_bitmap_height = input.getHeight();

            float scale_width = newWidth;
            float scale_height = newHeight;

            // When the size already matches, the target sizes stay as newWidth and newHeight, so
            // the bitmap is copied at the same size.
            if (old_bitmap_height != newHeight || old_bitmap_width != newWidth) {
                scale_width = ((float) newWidth) / old_bitmap_width;
                scale_height = ((float) newHeight) / old_bitmap_height;

                // The smaller factor wins so both sides fit. A 4000 x 3000 image into 1080 x 2263
                // gives 0.27 and about 0.754; 0.27 yields 1080 x 810.
                float scale_to_use = (scale_width < scale_height ? scale_width : scale_height);

                scale_height = old_bitmap_height * scale_to_use;
                scale_width = old_bitmap_width * scale_to_use;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(input,
                    (int) scale_width, (int) scale_height, false);

            return scaledBitmap;
        } catch (Exception ex) {
            return input;
        }
    }

    /**
     * Clears ManEditors/Temp under internal files, then writes the bitmap as PNG at quality 100,
     * registers a media row and returns the file Uri. The clearing runs before the null check, so
     * even a null or recycled bitmap empties the folder before null is returned.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        String root = String.valueOf(getFilesDir());
        File myDir = new File(root + "/ManEditors/Temp");
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(myDir, children[i]).delete();
            }

        }

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        OutputStream fout = null;

        root = String.valueOf(getFilesDir());
        myDir = new File(root + "/ManEditors/Temp");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The fixed number gives the same name, temp_100.png, every time, so each save overwrites
        // the last one.
        int rand = 100;

        File myFile = new File(myDir,
                String.format("%s_%d.png", "temp", rand));

        if (myFile.exists()) {
            boolean deleted = myFile.delete();
            if (deleted) {
                try {

                    myFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A write failure is swallowed, so the returned Uri can point to an empty or missing file.
        try {
            fout = new FileOutputStream(myFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();

        } catch (Exception e) {
        }

        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());

        Uri place = Uri.fromFile(myFile.getAbsoluteFile());
        ContentResolver contentResolver = this.getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return place;
    }

    /**
     * Like saveBitmap, but it keeps earlier files in ManEditors and names each one
     * ManEditors_n.png with n from 0 to 9999. A name that is already taken is deleted and reused.
     * The result is remembered in uriFile.
     */
    public Uri saveBitmapShare(Bitmap bitmap) {


        if (bitmap == null || bitmap.isRecycled()) {
            return uriFile;
        }

        OutputStream fout = null;

        String root = String.valueOf(getFilesDir());
        File myDir = new File(root + "/ManEditors");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        Random random = new Random();
        int rand = random.nextInt(10000);
        File myFile = new File(myDir,
                String.format("%s_%d.png", "ManEditors", rand));

        if (myFile.exists()) {
            boolean deleted = myFile.delete();
            if (deleted) {
                try {

                    myFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fout = new FileOutputStream(myFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();

        } catch (Exception e) {
        }

        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "ManEditors");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());

        uriFile = Uri.fromFile(myFile.getAbsoluteFile());
        ContentResolver contentResolver = this.getContentResolver();

        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return uriFile;

    }


    /**
     * Turns off app-open ads for this screen before opening the policy page in a browser; onResume
     * turns them back on.
     */
    public void PrivacyPolicy(View view) {
        AppOpenManager.getInstance().disableAppResumeWithActivity(MainScreenActivity.class);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://privacy-policy.example/home")));
    }

    /**
     * The rate button opens this package's store page, with app-open ads turned off first like the
     * other external links.
     */
    public void RateUS() {
        findViewById(R.id.ll_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppOpenManager.getInstance().disableAppResumeWithActivity(MainScreenActivity.class);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            }
        });

    }

    /**
     * Builds a chooser limited to apps that handle mailto. Each such app gets a copy of source
     * targeted at its package. The first copy added becomes the chooser's main intent and the rest
     * go in as initial intents. With no mail app, it falls back to a plain chooser over source.
     */
    public Intent createEmailOnlyChooserIntent(Intent source,
                                               CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        List<ResolveInfo> activities = getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(
                    intents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * Shares the store link for this package as plain text through a system chooser, with app-open
     * ads turned off first.
     */
    public void ShareApp(View view) {
        AppOpenManager.getInstance().disableAppResumeWithActivity(MainScreenActivity.class);
        final String appPackageName = getPackageName();

        String strAppLink = "";

        strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

        i.putExtra(Intent.EXTRA_TEXT, strAppLink);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Has an empty body, so the calls from onCreate's delayed task, onRestart and onResume load
     * nothing.
     */
    public void AdmobNativeAddLoad() {
    }

    /**
     * True when the icon started the current pick and false for the camera or gallery; the done
     * handler reads it to choose the next activity and its extras.
     */
    boolean isCricketClick = false;
}
