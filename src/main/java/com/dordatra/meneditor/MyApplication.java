/*
 * Configures the ad and attribution libraries once, when the app process starts. onCreate builds
 * an AperoAdConfig whose environment is "develop" or "production", chosen by the
 * BuildConfig.env_dev flag, and passes it to AperoAd init. It then sets Admob and AppOpenManager
 * options, including both splash screens. Finally it adds the Adjust tokens and the test device
 * list to that same config object.
 */
package com.dordatra.meneditor;

import com.ads.control.admob.Admob;
import com.ads.control.admob.AppOpenManager;
import com.ads.control.ads.AperoAd;
import com.ads.control.application.AdsMultiDexApplication;
import com.ads.control.config.AdjustConfig;
import com.ads.control.config.AperoAdConfig;
import com.dordatra.updates.SplashAperoActivity;

import photoeditor.manmakeup.handsome.BuildConfig;

public class MyApplication extends AdsMultiDexApplication {
    private final String ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    private final String EVENT_PURCHASE_ADJUST = "YOUR_ADJUST_EVENT_TOKEN";
    private final String EVENT_AD_IMPRESSION_ADJUST = "YOUR_ADJUST_EVENT_TOKEN";

    @Override
    public void onCreate() {
        super.onCreate();
        String environment;
        if (BuildConfig.env_dev) {
            environment = "develop";
        } else {
            environment = "production";
        }
        // aperoAdConfig and listTestDevice are not declared here, so they are fields inherited
        // from AdsMultiDexApplication.
        aperoAdConfig = new AperoAdConfig(this, 0, environment);
        aperoAdConfig.setIdAdResume("YOUR_AD_UNIT_ID");
        AperoAd.getInstance().init(this, aperoAdConfig, false);
        Admob.getInstance().setDisableAdResumeWhenClickAds(true);
        Admob.getInstance().setOpenActivityAfterShowInterAds(true);
        AppOpenManager.getInstance().disableAppResumeWithActivity(SplashActivity.class);
        AppOpenManager.getInstance().disableAppResumeWithActivity(SplashAperoActivity.class);

        Admob.getInstance().setNumToShowAds(0);


        // The Adjust settings and the test devices are put on the config after init has already
        // been given it.
        AdjustConfig adjustConfig = new AdjustConfig(true, ADJUST_TOKEN);
        adjustConfig.setEventAdImpression(EVENT_AD_IMPRESSION_ADJUST);
        adjustConfig.setEventNamePurchase(EVENT_PURCHASE_ADJUST);
        aperoAdConfig.setAdjustConfig(adjustConfig);

        listTestDevice.add("YOUR_TEST_DEVICE_ID");
        aperoAdConfig.setListDeviceTest(listTestDevice);
    }
}
