/*
 * Final screen after an edit. It receives a saved image's URI string in the "imageToShare-uri"
 * extra and lets the user send it to other apps, set it as wallpaper or open it full size, with
 * banner, native and interstitial ads around these actions. onCreate attaches the listeners for
 * every button, but the wallpaper, multi-share and two per-app buttons get listeners only when the
 * URI opens through the content resolver. All three share methods turn that URI's path into a
 * FileProvider URI. Back does not leave directly; it shows an exit overlay whose yes button
 * records a preference flag before finishing, and onDestroy deletes the app cache directory.
 */
package com.dordatra.meneditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ads.control.ads.bannerAds.AperoBannerAdView;
import com.dordatra.hairStyle.AdaptiveBannerAD;
import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SharedPreferenceStore;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.updates.ManageNativeAd;
import com.dordatra.updates.ShowPhotoActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import photoeditor.manmakeup.handsome.R;

public class SharePhotoActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    ImageButton ibFb, ibInsta, ibWallPaper, ibMultiShare;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the delay thread run on the UI thread, where the dialog may be touched.
     */
    private Handler handler = new Handler();
    private ProgressDialog delayer;
    /**
     * URI string from the intent extra. Each share method parses it again and uses only its path.
     */
    String getPhoto;
    /**
     * Name of the preferences file that SharedPreferenceName writes to. It is public and static,
     * so it can be read without an instance.
     */
    public static String preferenceName = "OnBackPressed";

    AdmobInterstitalAd admobInterstitalAd_obj;
    AperoBannerAdView bannerAdView;
    RelativeLayout relExit;

    /**
     * Deletes the app's internal cache directory, including the directory itself, through
     * deleteDir. Any exception is swallowed and the boolean result is dropped, so the caller can't
     * tell whether the deletion finished.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    public void EditNew(View view) {

        // Navigation to MainScreenActivity goes through admobInterstitalAd_obj, which is created
        // near the end of onCreate, rather than through a direct startActivity.
        admobInterstitalAd_obj.MoveNextActivityAdmobAd(MainScreenActivity.class, true, false);
    }

    void gotoMain() {
        Intent intent = new Intent(this, MainScreenActivity.class);
        // NEW_TASK together with CLEAR_TOP brings back an existing MainScreenActivity and drops
        // the screens above it, and finish() then removes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Post-order recursive delete: children go first because File.delete fails on a non-empty
     * directory, then the directory itself. It returns false at the first child that can't be
     * deleted and leaves the rest in place. It also returns false for null or for a path that is
     * neither a file nor a directory, such as a missing one. Example: for cache/tmp/a.png it
     * deletes a.png, then tmp, then cache.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);
        relExit = (RelativeLayout) findViewById(R.id.exit_activity);
        // The exit overlay starts hidden, and onBackPressed shows it.
        relExit.setVisibility(View.INVISIBLE);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                relExit.setVisibility(View.INVISIBLE);
                // Stores "true" under isCommingfromPreviousActivity in the OnBackPressed
                // preferences file before closing.
                SharedPreferenceName("true");
                SharePhotoActivity.this.finish();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                relExit.setVisibility(View.INVISIBLE);
            }
        });
        ManageNativeAd manageNativeAd = new ManageNativeAd();
        manageNativeAd.showNativeAd(SharePhotoActivity.this, "YOUR_NATIVE_AD_UNIT_ID");

        // Null when the extra is absent. That case is handled further down, after the ads and the
        // dialog are already set up.
        getPhoto = getIntent().getStringExtra("imageToShare-uri");

        findViewById(R.id.btn_showphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("iaminfs", " image uri share= " + getPhoto);
                // Passes the same URI string on to ShowPhotoActivity under the same extra key.
                admobInterstitalAd_obj.moveSharePhoto(ShowPhotoActivity.class, getPhoto, "imageToShare-uri");

            }
        });

        //======================banner
        HairStyleLogicalWork hairStyleLogicalWork_obj = new HairStyleLogicalWork(SharePhotoActivity.this);
        // The banner is added only when a connection is reported and the device is at API 21 or
        // higher; otherwise the frame stays empty.
        if (hairStyleLogicalWork_obj.isConnectingToInternet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_ad_adapting);
            AdView adView = new AdView(SharePhotoActivity.this);
            adView.setAdUnitId(getString(R.string.admob_bannar_id));
            frameLayout.addView(adView);
            hairStyleLogicalWork_obj.loadBanner(adView);
        }
        ShowFbBannerAD();
        // Created after the listeners that use it. No click can reach them earlier, because input
        // is dispatched on the UI thread only after onCreate returns.
        admobInterstitalAd_obj = new AdmobInterstitalAd(this);


        // This non-cancelable dialog covers the screen for a fixed 4000 ms, whatever the load
        // state.
        delayer = new ProgressDialog(SharePhotoActivity.this, R.style.MyAlertDialogStyle);
        delayer.setMessage("LoadingPage.");
        delayer.setIndeterminate(false);
        delayer.setCancelable(false);
        delayer.show();

        // The wait runs on a background thread so the UI thread isn't blocked. The dismiss is
        // posted back through handler because the dialog must be touched on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {
                        delayer.dismiss();
                    }
                });
            }
        }).start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Installing a VmPolicy built with no detections replaces any earlier VM policy. From here
        // on, StrictMode VM checks such as file URI exposure are off for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        System.out.println("@@@@@@@@@@ ShareImage ");
        ibFb = (ImageButton) findViewById(R.id.facebook);
        ibInsta = (ImageButton) findViewById(R.id.instagram);

        ibWallPaper = (ImageButton) findViewById(R.id.wallpaper);
        ibMultiShare = (ImageButton) findViewById(R.id.multiple);

        Log.i("imainfss", " path = "+getPhoto);
        // A missing extra gives a null uri; there is nothing to share, so the screen closes.
        Uri uri = getPhoto == null ? null : Uri.parse(getPhoto);

        if (uri == null) {
            super.finish();
            return;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream couldn't be opened, the four share and wallpaper buttons get no listener
        // and do nothing when tapped.
        if (in != null) {
            // The image is decoded once here, and the wallpaper listener captures this bitmap.
            // decodeStream returns null for data it can't decode.
            final Bitmap photoBitmap = BitmapFactory.decodeStream(in);
            // The stream is needed only for decoding, so errors while closing it are ignored.
            try { in.close(); } catch (Exception e) { }
            ibMultiShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ShareImage(view);

                }
            });
            ibInsta.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Instagram(view);
                }
            });
            ibWallPaper.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Writes the decoded image as the system wallpaper. On IOException only a
                        // stack trace is printed and no toast appears.
                        WallpaperManager.getInstance(getApplicationContext()).setBitmap(photoBitmap);
                        Toast.makeText(getApplicationContext(), "Image set into WallPaper", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            ibFb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Facebook(v);
                }
            });
        }


    }

    void ShowFbBannerAD() {

        // Adds an adaptive banner through AdaptiveBannerAD, separate from the AdView banner set up
        // just before this call.
        AdaptiveBannerAD adaptiveBannerAD_obj = new AdaptiveBannerAD();
        adaptiveBannerAD_obj.showAdaptiveBanner(this);
    }

    public void Facebook(View view) {

        // Does nothing while another package's activity is on top of the most recent task.
        if (!isApplicationSentToBackground(getApplicationContext())) {
            // A launch intent exists only when the target package is installed and launchable;
            // otherwise a toast is shown.
            if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TITLE, "ManEditors App");
                share.putExtra(Intent.EXTRA_TEXT, "Created using ManEditors App. Use following install link to download :- https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_SUBJECT, "ManEditors App");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    builder.detectFileUriExposure();
                }
                // Maps the file path of getPhoto to a content URI under the authority packageName
                // + ".fileprovider". FileProvider.getUriForFile throws IllegalArgumentException
                // when the file lies outside the provider's configured paths.
                Uri imageUri = FileProvider.getUriForFile(SharePhotoActivity.this, getPackageName()+".fileprovider", new File(Uri.parse(getPhoto).getPath()));
                // Overrides the earlier text/plain type, so the intent goes out as image/png
                // carrying both the text extras and the image stream.
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Every resolved activity whose class name contains "facebook" is started, so more
                // than one may open. If none matches, nothing happens and no toast is shown.
                for (ResolveInfo resolveInfo : getApplicationContext().getPackageManager().queryIntentActivities(share, 0)) {
                    if (resolveInfo.activityInfo.name.contains("facebook")) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        share.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setFlags replaces any earlier flags; the intent is then aimed at this
                        // exact component.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        share.setComponent(componentName);
                        startActivity(share);
                    }
                }
            } else {
                Toast.makeText(this, "Facebook not installed, Please try later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns null until SharedPreferenceFirstTime has stored a value.
     */
    public String GetSharedPreference() {
        SharedPreferences sharedpreferences = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        return sharedpreferences.getString("isFirstTime", null);
    }

    /**
     * Unlike Facebook(View) and ShareImage, this method has no background check and sends only the
     * image stream, with no text.
     */
    public void Instagram(View view) {
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                Uri imageUri = FileProvider.getUriForFile(SharePhotoActivity.this, getPackageName()+".fileprovider", new File(Uri.parse(getPhoto).getPath()));
                // setPackage limits resolution to that package. If it has no handler for an
                // image/jpeg send, startActivity throws and the catch shows a toast.
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM,imageUri);
                intent.setType("image/jpeg");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Instagram not installed, Please try later", Toast.LENGTH_SHORT).show();

            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Generic share through the system chooser. It is skipped while another package's activity is
     * on top.
     */
    public void ShareImage(View view) {
        if (!isApplicationSentToBackground(getApplicationContext())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri imageUri = FileProvider.getUriForFile(SharePhotoActivity.this, getPackageName()+".fileprovider", new File(Uri.parse(getPhoto).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_TEXT, "ManEditors App");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Try this awesome ManEditors app");
            // Replaces the EXTRA_TEXT set two lines above, so only this text is sent.
            intent.putExtra(Intent.EXTRA_TEXT, "Created using ManEditors App. Use following install link to download :- https://play.google.com/store/apps/details?id=" + getPackageName());
            // setFlags clears any earlier flags, then the read and write grants let the chosen app
            // open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "ManEditors App"));
        }
    }

    /**
     * Writes the value that GetSharedPreference reads, in the FirstTime file under the key
     * isFirstTime.
     */
    public void SharedPreferenceFirstTime(String value) {
        SharedPreferences sharedpreferences = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("isFirstTime", value);
        editor.apply();
        editor.commit();
    }

    // making shared preffernce name
    public void SharedPreferenceName(String value) {
        // Called from the exit overlay's yes button with "true".
        SharedPreferences sharedpreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Only requests finalization and collection; the runtime may ignore both.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Looks at the single most recent task and returns true only when its top activity belongs to
     * another package. An empty list gives false.
     */
    public boolean isApplicationSentToBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if ((!tasks.isEmpty())) {
            if (!tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * network list is null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo network : info) {
                    if (network.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The banner is looked up and loaded only on the first back press; later presses reuse the
        // same view.
        if (bannerAdView == null) {
            bannerAdView = findViewById(R.id.bannerView);
            bannerAdView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID");
        }
        // super.onBackPressed is not called, so back never closes the screen directly. Leaving
        // goes through the overlay's yes button.
        relExit.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        super.onDestroy();
        // A dialog still up when the screen goes is closed with it; the delayed dismiss then does
        // nothing.
        delayer.dismiss();

        final RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.share_layout);
        // Removes the root layout's children without requesting a new layout pass.
        mainLayout.removeAllViewsInLayout();

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Deletes the whole cache directory, so any cached files are gone once this screen is
        // destroyed, including a shared image if it is stored there.
        deleteCache(this);
        freeMemory();
    }


    public void onPause() {
        super.onPause();


    }

    public void onRestart() {
        super.onRestart();
        SharedPreferenceStore sp = new SharedPreferenceStore(this);
        // Resets the stored time to 0 on restart. onResume, which follows, does the same.
        sp.setTime(0);
    }

    public void onResume() {
        super.onResume();
        SharedPreferenceStore sp = new SharedPreferenceStore(this);
        // Resets the stored time to 0 on every resume, including the first one after onCreate.
        sp.setTime(0);
    }


}
