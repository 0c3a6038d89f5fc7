/*
 * Runs the app twice through AppHost.run. On the first run it must go from the splash screen to
 * the language choice. Once the first-time flag is cleared, the run must end at the main screen.
 */
package com.dordatra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dordatra.meneditor.MainScreenActivity;
import com.dordatra.meneditor.SplashActivity;
import com.dordatra.updates.SharedPrefsData;
import com.dordatra.updates.language.LanguageSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHostTest {
    @Test
    public void firstRunStopsAtLanguageChoiceLaterRunAtMainScreen() {
        List<Activity> first = AppHost.run();
        assertEquals(SplashActivity.class, first.get(0).getClass());
        assertEquals(LanguageSelectionActivity.class, first.get(first.size() - 1).getClass());

        // Prefs persist within the test, so clearing the flag changes where the next run stops.
        new SharedPrefsData(RuntimeEnvironment.getApplication()).setFirstTime(false);
        List<Activity> later = AppHost.run();
        assertEquals(MainScreenActivity.class, later.get(later.size() - 1).getClass());
    }
}
