/*
 * Wraps one Google Mobile Ads interstitial for an activity and routes navigation around it. The
 * constructor starts loading an ad; the load callbacks set mInterstitialAd when it arrives and
 * clear it on failure. The show methods post their work with a 10 ms delay and show the ad if one
 * is held. On dismissal they clear the field and then finish the activity, reload, or start the
 * next screen; when no ad is held they take that step at once. The remaining methods start
 * activities directly without showing an ad.
 */
package com.dordatra.meneditor.adsManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import photoeditor.manmakeup.handsome.R;

public class AdmobInterstitalAd {
    /**
     * Null until a load succeeds, and null again after a failed load or a dismissal; each show
     * method checks it to choose between the ad and the direct path.
     */
    InterstitialAd mInterstitialAd;

    Activity activity;

    ProgressDialog delayer;

    public AdmobInterstitalAd(Activity activity) {
        this.activity=activity;
        // Loading starts at once, but the ad arrives asynchronously, so a show call made soon
        // after construction can still find no ad.
        requestNewInterstitial();
    }



    /**
     * Starts moveactivity without a transition animation and, if finishcurrent is true, finishes
     * the current activity right after, so back navigation skips it; no ad is shown here.
     */
    public void MoveNextActivityAdmobAd(final Class moveactivity, boolean finishcurrent, boolean isLoadAgain) {
        Intent intent = new Intent(activity, moveactivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        if(finishcurrent) {
            activity.finish();
        }
    }



    public void backActivityAdmobAd() {

        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {

                    mInterstitialAd.show(activity);
                    // When an ad was shown, the activity finishes only in this dismissal callback,
                    // so the screen stays open until the user closes the ad.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d("TAG", "The ad was dismissed.");
                            // No new ad is requested on this path; the activity finishes right
                            // after.
                            mInterstitialAd = null;
                            activity.finish();


                        }
                    });
                } else
                {
                    // Without an ad, the activity finishes after the same 10 ms delay.
                    activity.finish();

                }

            }
        }, 10);



    }

    /**
     * Shows the ad if one is ready and otherwise does nothing; isLoadAgain decides whether a new
     * ad is loaded after dismissal.
     */
    public void onlyShowAdmobAd(boolean isLoadAgain) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // When no ad is held nothing happens and no load is started, so after a failed
                // load the field stays null until another method requests an ad.
                if (mInterstitialAd != null) {

                    mInterstitialAd.show(activity);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d("TAG", "The ad was dismissed.");
                            mInterstitialAd = null;
                            if(isLoadAgain) {
                                requestNewInterstitial();
                            }

                        }
                    });


                }

            }
        }, 10);

    }


    /**
     * Starts moveactivity for a result, passing the image URI under the key "image_Uri"; the
     * result returns to the activity with requestCode. No ad is shown.
     */
    public void allCategShowAdmobAd(final Class moveactivity, String img_uri, int requestCode) {

            Intent intent = new Intent(activity,moveactivity);
            intent.putExtra("image_Uri", img_uri);
            activity.startActivityForResult(intent,requestCode);

    }


    /**
     * The extraKey argument is used as the extra's key, and img_uri as its value.
     */
    public void moveSharePhoto(final Class moveactivity, String img_uri, String extraKey) {


                Intent intent = new Intent(activity,moveactivity);

                intent.putExtra(extraKey, img_uri);
                activity.startActivity(intent);

    }


    /**
     * Shows the ad if one is held and starts moveactivity only after the ad is dismissed;
     * otherwise it starts the activity at once. Both paths pass the same "image_Uri" and "season"
     * extras and requestCode, so the receiving screen sees no difference.
     */
    public void allCategShowSeasonAdmobAd(final Class moveactivity, String img_uri, int requestCode, boolean isSeason) {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd != null) {

                    mInterstitialAd.show(activity);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.

                            Log.d("TAG", "The ad was dismissed.");
                            mInterstitialAd = null;
                            // The reload begins before the next screen starts, so a fresh ad may
                            // be ready by the time the user comes back.
                            requestNewInterstitial();

                            Intent intent = new Intent(activity,moveactivity);
                            intent.putExtra("image_Uri", img_uri);
                            intent.putExtra("season", isSeason);
                            activity.startActivityForResult(intent,requestCode);

                        }
                    });


                } else {


                    Intent intent = new Intent(activity,moveactivity);
                    intent.putExtra("image_Uri", img_uri);
                    intent.putExtra("season", isSeason);
                    activity.startActivityForResult(intent,requestCode);
                }

            }
        }, 10);




        }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the admob_interstitial string resource; the callback runs
        // later, not within this call.
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field on failure makes every show method take its no-ad
                        // path until a later load succeeds.
                        mInterstitialAd = null;


                    }
                });

    }


}
