/*
 * A RelativeLayout that inflates layout_banner_control into itself from each of its four
 * constructors. It forwards banner requests to the AperoAd singleton, with or without a
 * caller-supplied callback.
 */
package com.dordatra.updates.rating;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ads.control.ads.AperoAd;
import com.ads.control.ads.AperoAdCallback;

import photoeditor.manmakeup.handsome.R;

public class AperoBannerAdViewCustom extends RelativeLayout {

    private String TAG = "AperoBannerAdView";

    /**
     * attrs is not read; this overload only delegates to init().
     */
    private void init(AttributeSet attrs) {
        init();
    }

    public AperoBannerAdViewCustom(Context context) {
        super(context);
        init();
    }

    public AperoBannerAdViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AperoBannerAdViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public AperoBannerAdViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_banner_control, this);
    }

    /**
     * With no callback argument, a new default AperoAdCallback is passed on.
     */
    public void loadBanner(final Activity activity, final String id) {
        this.loadBanner(activity,id, new AperoAdCallback());
    }

    public void loadBanner(final Activity activity, final String id, AperoAdCallback aperoAdCallback) {
        // Only the activity, the id and the callback reach the library; this view is not passed to
        // it.
        AperoAd.getInstance().loadBanner(activity, id, aperoAdCallback);
    }

}
