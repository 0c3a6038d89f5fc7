/*
 * Loads a native ad into the view with id aperoNativeAds in the given activity and hides that view
 * two seconds after the ad fails to load or fails to show. onNextAction only logs. showNativeAd
 * looks the view up in the activity, so it must be called after the activity's content view
 * containing that id is set. The found view is kept in a field so the delayed hide can reach it.
 */
package com.dordatra.updates;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ads.control.ads.AperoAdCallback;
import com.ads.control.ads.nativeAds.AperoNativeAdView;
import com.ads.control.ads.wrapper.ApAdError;

import photoeditor.manmakeup.handsome.R;

public class ManageNativeAd {
    public final String TAG = "iaminmn";
    private AperoNativeAdView aperoNativeAdView;


    public void showNativeAd(Activity context, String idAdNative) {

        AperoAdCallback adCallback= new AperoAdCallback(){
            @Override
            public void onNextAction() {
                super.onNextAction();

                Log.d(TAG, "onNextAction");
            }

            @Override
            public void onAdFailedToLoad(ApAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d(TAG, "onAdFailedToLoad : "+adError.getMessage());
                failedToLoadNative();
            }

            @Override
            public void onAdFailedToShow(ApAdError adError) {
                super.onAdFailedToShow(adError);
                Log.d(TAG, "onAdFailedToShow : "+adError.getMessage());
                failedToLoadNative();
            }
        };
        // The reference is stored before loading begins, so a failure callback can find it.
        aperoNativeAdView = context.findViewById(R.id.aperoNativeAds);
        aperoNativeAdView.loadNativeAd(context, idAdNative, adCallback);
    }

    void failedToLoadNative() {

        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aperoNativeAdView != null)
                aperoNativeAdView.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
