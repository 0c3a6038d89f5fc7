/*
 * Follows the first-run language flow: picks the second row, confirms the dialog, checks the
 * stored language, presses continue, then starts the main screen from the captured intent and
 * checks that its resources use the Hindi locale.
 */
package com.dordatra.updates.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.meneditor.MainScreenActivity;
import com.dordatra.updates.SharedPrefsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    @Test
    public void pickingHindiLocalisesTheMainScreenAndContinueLeavesTheFirstRun() {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_kblanguages);
        // This needs the RecyclerView to have laid out the row during setup(); if it has not, this
        // returns null and the test fails with a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hindi", ((TextView) row.findViewById(R.id.tv_langname)).getText().toString());

        row.findViewById(R.id.rel_language_sel).performClick();
        // The row click opens a SweetAlert dialog, and the language is only applied once its
        // confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Runs the work that the confirm click posted to the main looper before the stored
        // language is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hindi", LocalLanguageHelper.getLanguage(activity));

        activity.findViewById(R.id.tv_select_lang).performClick();
        // After continue, the first-run flag reads false.
        assertFalse(new SharedPrefsData(activity).getFirstTime());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());

        // Builds the main screen with the exact intent the language screen sent.
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
        // "hi" is the ISO 639-1 code for Hindi.
        assertEquals("hi", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
