/*
 * Checks that the splash screen, once set up and its main looper drained, starts language
 * selection and finishes itself.
 */
package com.dordatra.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dordatra.updates.language.LanguageSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAperoActivityTest {
    @Test
    public void splashMovesOnToLanguagesAndLeavesTheBackStack() {
        Activity splash = Robolectric.buildActivity(SplashAperoActivity.class).setup().get();
        // Runs the tasks waiting on the main looper; anything the splash posts there would not run
        // before the asserts without this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageSelectionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
