/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.application;

import android.app.Application;

import com.ads.control.config.AperoAdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdsMultiDexApplication extends Application {
    protected AperoAdConfig aperoAdConfig;
    protected List<String> listTestDevice = new ArrayList<>();
}
