package com.dordatra.hairStyle;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.nativeAds.AperoNativeAdView;
import com.ads.control.ads.wrapper.ApAdError;
import com.dordatra.meneditor.AllCategoriesActivity;
import com.dordatra.meneditor.funSeasonAndProfile.DownloadSeasonAndProfilePicImages;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Random;

import photoeditor.manmakeup.handsome.R;

/**
 * The work every editor screen shares: bitmaps, files, downloads, connection checks and ads.
 */
public class HairStyleLogicalWork {

    // The item packs' server; the category name or a listed "url" is appended.
    private static final String urlBase = System.getProperty("content.server.url", "http://127.0.0.1:8089/");
    /**
     * Both are built from urlBase when the class loads. A category name or image name is appended
     * straight after the trailing slash.
     */
    public static String urlCategory = urlBase + "category/";
    public static String urlImges = urlBase + "images/";

    /**
     * The screen this helper serves. Views, strings and system services are looked up on it, and
     * it hosts the interstitial.
     */
    Activity activity;
    /**
     * Holds at most one loaded interstitial. loadFbInsterAd's callback sets it, and showing the ad
     * or a failed load clears it.
     */
    InterstitialAd interstitialAd;

    public HairStyleLogicalWork(Activity activity) {
        this.activity = activity;
    }

    /**
     * Type 1 mirrors top to bottom and type 2 mirrors left to right. Any other type returns null.
     */
    public static Bitmap flip(Bitmap bitmap, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1, -1);
                break;
            case 2:
                matrix.preScale(-1, 1);
                break;
            default:
                return null;
        }
        // The filter flag smooths the mirrored copy. The result is a new bitmap, and the source
        // bitmap is not changed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void deleteCache(Context context) {
        AllCategoriesActivity.deleteCache(context);
    }

    /**
     * True as soon as any network reports CONNECTED. A missing service or a null network list
     * counts as offline.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * True only when the top running task belongs to another package.
     */
    public boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for. An empty list, or a top activity from this package,
        // counts as still in the foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the bitmap to fit inside newWidth x newHeight keeping its aspect ratio (the smaller
     * of the two scale factors wins). Null in, null out.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Smaller pictures are scaled up as well. Example: 1080x1920 into 1080x1800 gives ratio
        // min(1, 0.9375) = 0.9375, so the result is 1012x1800.
        if (width != newWidth || height != newHeight) {
            float ratio = Math.min(newWidth / width, newHeight / height);
            width = width * ratio;
            height = height * ratio;
        }
        try {
            // Math.max(1, ...) keeps a tiny ratio from asking for a zero size, which
            // createScaledBitmap rejects. On any exception the unscaled original is returned.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
        } catch (Exception e) {
            return bitmap;
        }
    }

    public Bitmap convertToBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Null when the bytes don't decode as an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * PNG, so stickers and frames keep their transparency.
     */
    public byte[] convertToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * The whole response; null on an IOException.
     */
    public byte[] downloadUrl(URL toDownload) {
        return DownloadSeasonAndProfilePicImages.downloadUrl(toDownload);
    }

    /**
     * Writes the bitmap as a PNG under Pictures/ManEditors and returns its file Uri; null for a
     * null or recycled bitmap or when the file can't be written.
     */
    public Uri saveBitmap(Bitmap bitmap, Activity activity) {
        // The random number lies in 0..9999, so the names run from ManEditors_0.png to
        // ManEditors_9999.png.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ManEditors");
        return writePng(bitmap, dir, String.format("%s_%d.png", "ManEditors", new Random().nextInt(10000)));
    }

    /**
     * A working copy for the next editor, always the same file under the app's files directory.
     */
    public Uri saveBitmapTemp(Bitmap bitmap, Context context) {
        // Each call writes over the previous working copy, so only the latest edit is kept there.
        return writePng(bitmap, new File(context.getFilesDir(), "ManEditors/Temp"), "temp_edit.png");
    }

    Uri writePng(Bitmap bitmap, File dir, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // mkdirs' result is not checked. A directory that can't be made shows up as the
        // IOException from opening the stream.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after try-with-resources has closed the stream, so the file is complete
        // when the Uri is used.
        return Uri.fromFile(file.getAbsoluteFile());
    }

    /**
     * The callers add the view to its slot and set the unit id; the size is not set by them.
     */
    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing without the banner slot. Otherwise a fixed 50dp Facebook banner goes into the
     * same slot the AdMob banner uses.
     */
    public void ShowFbBannerAD() {
        FrameLayout adContainer = activity.findViewById(R.id.banner_ad_adapting);
        if (adContainer == null) {
            return;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, activity.getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public void loadFbInsterAd() {
        // The load is asynchronous. interstitialAd stays null until onAdLoaded runs, so an earlier
        // showFbInsterAd shows nothing.
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the interstitial only when one has loaded; it is shown once.
     */
    public void showFbInsterAd() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Cleared so the same ad is never shown twice. Another ad needs another
            // loadFbInsterAd.
            interstitialAd = null;
        }
    }

    /**
     * The ad on "done": the loaded interstitial, if there is one.
     */
    public void ShowAdmonBannerDone() {
        showFbInsterAd();
    }

    /**
     * Back on an editor: shows the activity's exit panel; its yes/no are wired by the activity.
     */
    public void ShowAdmonBannerBack(boolean isbackOnce) {
        View relExit = activity.findViewById(R.id.exit_activity);
        if (relExit != null) {
            relExit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A native ad into the download panel's ad slot; the slot's view is hidden when it fails.
     */
    public void AdmobNativeAddLoad2(Activity context) {
        ViewGroup slot = context.findViewById(R.id.category_ads_layout);
        if (slot == null) {
            return;
        }
        final AperoNativeAdView nativeAdView = new AperoNativeAdView(context);
        // The slot is emptied first, so a repeated call replaces the old ad instead of stacking a
        // second one.
        slot.removeAllViews();
        slot.addView(nativeAdView);
        nativeAdView.loadNativeAd(context, "YOUR_NATIVE_AD_UNIT_ID", new AperoAdCallback() {
            @Override
            public void onAdFailedToLoad(ApAdError adError) {
                // Only the ad view is hidden. The slot stays in the layout.
                nativeAdView.setVisibility(View.GONE);
            }
        });
    }
}
