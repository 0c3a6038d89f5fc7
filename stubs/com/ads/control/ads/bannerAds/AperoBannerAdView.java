/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.ads.bannerAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;

/** An empty view: the banner it would hold never loads. */
public class AperoBannerAdView extends View {
    public AperoBannerAdView(Context context) {
        super(context);
    }

    public AperoBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBanner(Activity activity, String id) {
        AperoAd.getInstance().loadBanner(activity, id, new AperoAdCallback());
    }

    /** With no ad loaded, the slot takes no room, as an unfilled ad view does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
