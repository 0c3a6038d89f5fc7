/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApInterstitialAd;
import com.ads.control.config.AperoAdConfig;

public class AperoAd {
    private static AperoAd instance;
    private boolean initialized;
    private AperoInitCallback initCallback;

    public static synchronized AperoAd getInstance() {
        if (instance == null) {
            instance = new AperoAd();
        }
        return instance;
    }

    public void init(Application application, AperoAdConfig config, boolean enableDebug) {
        initialized = true;
        if (initCallback != null) {
            initCallback.initAdSuccess();
            initCallback = null;
        }
    }

    /** Fires once: at once when init has already run, else when it runs. */
    public void setInitCallback(AperoInitCallback callback) {
        if (initialized) {
            callback.initAdSuccess();
        } else {
            initCallback = callback;
        }
    }

    public void loadSplashInterstitialAds(Context context, String id, long timeOut, long timeDelay,
                                          boolean showSplashIfReady, AperoAdCallback callback) {
        fail(callback);
    }

    /** A splash ad that failed was already reported by the load; nothing is pending here. */
    public void onCheckShowSplashWhenFail(Activity activity, AperoAdCallback callback, int timeDelay) {
    }

    public ApInterstitialAd getInterstitialAds(Context context, String id) {
        return new ApInterstitialAd();
    }

    public void forceShowInterstitial(Context context, ApInterstitialAd ad, AperoAdCallback callback,
                                      boolean shouldReloadAds) {
        post(callback::onNextAction);
    }

    public void loadBanner(Activity activity, String id, AperoAdCallback callback) {
        fail(callback);
    }

    public void loadNativeAd(Activity activity, String id, AperoAdCallback callback) {
        fail(callback);
    }

    /**
     * In this stub, every banner, native and splash load ends here: on a later main-thread turn it
     * reports failure and then calls onNextAction, where the real library would try to fetch an
     * ad.
     */
    private static void fail(AperoAdCallback callback) {
        post(() -> {
            callback.onAdFailedToLoad(new ApAdError("no ads in this build"));
            callback.onNextAction();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
