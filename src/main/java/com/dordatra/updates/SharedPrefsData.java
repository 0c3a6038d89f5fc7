/*
 * Keeps three boolean flags in the private preferences file apero_menedit_sharedpref: first
 * launch, arrival from the splash screen and whether rating is done. One editor is created in the
 * constructor and reused by every setter, and each setter commits straight away. When a key is
 * absent, the first-time and from-splash flags read as true and the rating flag reads as false.
 */
package com.dordatra.updates;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsData {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SharedPrefsData(Context context) {
        prefs = context.getSharedPreferences("apero_menedit_sharedpref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setFirstTime(boolean firstTime) {
        editor.putBoolean("isFirstTime", firstTime);
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }

    public boolean getFirstTime() {
        return prefs.getBoolean("isFirstTime", true);
    }

    public void setFromSplash(boolean from) {
        editor.putBoolean("FromSplash", from);
        editor.commit();
    }

    public boolean getFromSplash() {
        return prefs.getBoolean("FromSplash", true);
    }

    public void setRatingDone(boolean complete) {
        editor.putBoolean("RatingDone",complete);
        editor.commit();
    }

    public boolean getRatingDone() {
        return prefs.getBoolean("RatingDone", false);
    }
}
