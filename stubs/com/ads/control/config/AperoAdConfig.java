/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.config;

import android.app.Application;

import java.util.List;

public class AperoAdConfig {
    private final Application application;
    private final int mediationProvider;
    private final String environment;
    private String idAdResume;
    private AdjustConfig adjustConfig;
    private List<String> listDeviceTest;

    public AperoAdConfig(Application application, int mediationProvider, String environment) {
        this.application = application;
        this.mediationProvider = mediationProvider;
        this.environment = environment;
    }

    public void setIdAdResume(String idAdResume) {
        this.idAdResume = idAdResume;
    }

    public void setAdjustConfig(AdjustConfig adjustConfig) {
        this.adjustConfig = adjustConfig;
    }

    public void setListDeviceTest(List<String> listDeviceTest) {
        this.listDeviceTest = listDeviceTest;
    }
}
