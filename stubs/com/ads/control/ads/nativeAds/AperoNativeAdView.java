/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.ads.nativeAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;

/** An empty view: the native ad it would hold never loads. */
public class AperoNativeAdView extends View {
    public AperoNativeAdView(Context context) {
        super(context);
    }

    public AperoNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNativeAd(Activity activity, String id, AperoAdCallback callback) {
        AperoAd.getInstance().loadNativeAd(activity, id, callback);
    }

    /** With no ad loaded, the slot takes no room, as an unfilled ad view does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
