/*
 * Launch screen that waits for the ad SDK to initialise, then loads a splash interstitial and
 * moves on to language selection once the SDK's callback says to continue. The same adCallback
 * serves both the initial load and the retry check in onResume, so either path ends in
 * launchActivity. A static field holds the live instance from onCreate until onDestroy.
 */
package com.dordatra.meneditor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.admob.Admob;
import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.AperoInitCallback;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.dordatra.updates.SharedPrefsData;
import com.dordatra.updates.language.LanguageSelectionActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import photoeditor.manmakeup.handsome.R;

public class SplashActivity extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 12000;
    public static SplashActivity splashActivity_obj;
    AdmobInterstitalAd admobInterstitalAd_obj;
    public static boolean idfromsplash = true;
    InterstitialAd mInterstitialAd;
    SharedPrefsData sharedPrefsData_obj;
    AperoAdCallback adCallback;
    boolean isPbFinished = false;
    Thread thread;
    int num = 1;
    private static final String TAG = "iaminsap";

    private String idAdSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Admob.getInstance().setOpenActivityAfterShowInterAds(false);
        // Static handle to the current instance, overwritten on each creation and cleared in
        // onDestroy.
        splashActivity_obj = this;
        idAdSplash = "YOUR_SPLASH_AD_UNIT_ID";
        sharedPrefsData_obj = new SharedPrefsData(this);

        ( (ProgressBar)findViewById(R.id.pb_spalsh)).getIndeterminateDrawable().setColorFilter( Color.BLACK, PorterDuff.Mode.MULTIPLY);
        Log.d(TAG, "idAdSplash: " + idAdSplash);
        // Any continuation the SDK reports through onNextAction leads to launchActivity.
        adCallback = new AperoAdCallback() {
            @Override
            public void onNextAction() {
                super.onNextAction();
                Log.d(TAG, "onNextAction");
                launchActivity();
            }
        };
        // Loading waits for init success. Until initAdSuccess fires, only the onResume check can
        // move the screen on.
        AperoAd.getInstance().setInitCallback(new AperoInitCallback() {
            @Override
            public void initAdSuccess() {

                // 30000 and 5000 are passed as the SDK's timing arguments, and adCallback receives
                // the outcome.
                AperoAd.getInstance().loadSplashInterstitialAds(SplashActivity.this, idAdSplash, 30000, 5000, true, adCallback);
                Log.d(TAG, "initAdSuccess");
            }
        });


    }

    public void launchActivity() {
        Intent intent = new Intent(SplashActivity.this, LanguageSelectionActivity.class);
        startActivity(intent);
        // finish() drops the splash, so back from the language screen does not return here.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "Splash onPause: ");
        // Runs on every resume, including the first one. It asks the SDK to continue through
        // adCallback after 1000 ms if the splash ad failed.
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
        // Cleared so the static field does not keep a destroyed activity reachable.
        splashActivity_obj = null;
    }

}
