/*
 * Runs a splash screen that shows an interstitial ad before opening the language selection screen.
 * Setup goes in order: billing setup reports through its listener, loadSplash runs on the UI
 * thread, and it registers an ad-init callback that loads the splash ad. Both that load and the
 * onResume retry through onCheckShowSplashWhenFail use the shared adCallback. Its onNextAction is
 * the only step that moves the user on.
 */
package com.dordatra.updates;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.AperoInitCallback;
import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;
import com.ads.control.billing.AppPurchase;
import com.ads.control.funtion.BillingListener;
import com.dordatra.updates.language.LanguageSelectionActivity;

import photoeditor.manmakeup.handsome.R;

public class SplashAperoActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Assigned in onCreate, before billing can trigger a load that reads it.
     */
    private String idAdSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        idAdSplash = "YOUR_SPLASH_AD_UNIT_ID";

        // Nothing about the ad loads until billing setup reports through this listener, whatever
        // its response code; the 5000 is passed to the library with it.
        AppPurchase.getInstance().setBillingListener(new BillingListener() {
            @Override
            public void onInitBillingFinished(int responseCode) {
                // Moves loadSplash to the main thread, whatever thread the billing listener runs
                // on.
                SplashAperoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSplash();
                    }
                });
            }
        }, 5000);

    }

    private void loadSplash() {
        // These three values go unchanged to loadSplashInterstitialAds.
        boolean showSplashIfReady = true;
        long timeOut = 30000;
        long timeDelay = 5000;
        Log.d(TAG, "onCreate: show splash ads");

        // The load waits for the library to report that its initialisation succeeded, instead of
        // starting at once.
        AperoAd.getInstance().setInitCallback(new AperoInitCallback() {
            @Override
            public void initAdSuccess() {
                AperoAd.getInstance().loadSplashInterstitialAds(SplashAperoActivity.this, idAdSplash, timeOut, timeDelay, showSplashIfReady, adCallback);
            }
        });
    }

    /**
     * Set up as the object is constructed, so it exists before onCreate and onResume pass it to
     * the library.
     */
    AperoAdCallback adCallback = new AperoAdCallback() {
        @Override
        public void onAdFailedToLoad(ApAdError adError) {
            super.onAdFailedToLoad(adError);
            Log.d(TAG, "onAdLoaded");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(TAG, "onAdLoaded");
        }

        @Override
        public void onNativeAdLoaded(ApNativeAd nativeAd) {
            super.onNativeAdLoaded(nativeAd);
        }

        @Override
        public void onNextAction() {
            super.onNextAction();
            Log.d(TAG, "onNextAction");
            // The only path onward; startMain finishes the splash, so back does not return to it.
            startMain();
        }

        @Override
        public void onAdSplashReady() {
            super.onAdSplashReady();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(TAG, "onAdClosed");
        }

    };

    private void startMain() {
        Intent i = new Intent(SplashAperoActivity.this, LanguageSelectionActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "Splash onResume: ");
        // Runs on every resume, including the first, and passes the same callback with 1000, so a
        // retry also reaches onNextAction.
        AperoAd.getInstance().onCheckShowSplashWhenFail(this, adCallback, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "Splash onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "Splash onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
