package com.dordatra.updates.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the chosen language: its display name (as in R.array.language_option) for the language
 * list, and its locale code for the screens that wrap their base context in it.
 */
public class LocalLanguageHelper {
    private static final String PREFS_NAME = "local_language_helper";
    private static final String KEY_LANGUAGE_NAME = "selected_language_name";
    private static final String KEY_LANGUAGE_CODE = "selected_language_code";

    /**
     * Static and not saved until setLanguage runs. It starts as English on every process start,
     * whatever was saved before.
     */
    public static String selLanguageName = "English";

    public static String getLanguage(Context context) {
        return getPrefs(context).getString(KEY_LANGUAGE_NAME, "English");
    }

    public static void setLanguage(Context context) {
        // commit() writes before returning, so a screen recreated straight after reads the new
        // name.
        getPrefs(context).edit().putString(KEY_LANGUAGE_NAME, selLanguageName).commit();
    }

    /**
     * Stores the code and returns a context whose resources use that locale.
     */
    public static Context setLocale(Context context, String code) {
        // The name and the code are kept under separate keys, and nothing here keeps them
        // matching.
        getPrefs(context).edit().putString(KEY_LANGUAGE_CODE, code).commit();
        return updateResources(context, code);
    }

    /**
     * Wraps the base context in the stored locale; with none stored the device locale stays.
     */
    public static Context onAttach(Context context) {
        String code = getPrefs(context).getString(KEY_LANGUAGE_CODE, null);
        if (TextUtils.isEmpty(code)) {
            return context;
        }
        return updateResources(context, code);
    }

    private static Context updateResources(Context context, String code) {
        Locale locale = new Locale(code);
        // A copy, so the passed context's own configuration stays as it was. Callers must use the
        // returned context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left locales also flip the layout direction.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
