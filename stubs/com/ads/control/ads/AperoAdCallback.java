/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.ads;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;

public class AperoAdCallback {
    public void onNextAction() {
    }

    public void onAdFailedToLoad(ApAdError adError) {
    }

    public void onAdFailedToShow(ApAdError adError) {
    }

    public void onNativeAdLoaded(ApNativeAd nativeAd) {
    }

    public void onAdLoaded() {
    }

    public void onAdSplashReady() {
    }

    public void onAdClosed() {
    }
}
