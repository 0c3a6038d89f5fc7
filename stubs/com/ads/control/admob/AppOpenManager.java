/* Stand-in for the ad library com.ads.control (not served by any registry here): no ad ever loads. */
package com.ads.control.admob;

import java.util.HashSet;
import java.util.Set;

/** Keeps the screens where a resume ad must not show; no resume ad ever shows. */
public class AppOpenManager {
    private static AppOpenManager instance;
    private final Set<Class<?>> disabledActivities = new HashSet<>();

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
        disabledActivities.add(activityClass);
    }

    public void enableAppResumeWithActivity(Class<?> activityClass) {
        disabledActivities.remove(activityClass);
    }
}
