/*
 * Loads one AdMob banner into the activity's banner slot, with the unit id taken from the string
 * resources.
 */
package com.dordatra.hairStyle;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import photoeditor.manmakeup.handsome.R;

/**
 * An AdMob banner in the activity's R.id.banner_ad_adapting slot.
 */
public class AdmobAdaptiveBanner {

    public void showAdaptiveBanner(Activity activity) {
        FrameLayout adContainer = activity.findViewById(R.id.banner_ad_adapting);
        // Screens whose layout has no slot get no ad and no AdView.
        if (adContainer == null) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_bannar_id));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
