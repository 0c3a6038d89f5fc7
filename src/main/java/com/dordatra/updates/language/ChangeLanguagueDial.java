/*
 * Maps a position in the language list to a locale code, applies it through
 * LocalLanguageHelper.setLocale, and passes the Resources of the context that call returns to
 * reset_language_text.
 */
package com.dordatra.updates.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ChangeLanguagueDial {
    ArrayAdapter<String> mAdapter;

    String lang_sel = "English";
    Activity activity;
    TextView tv_analog_clo, tv_calnder_clo, tv_emoji_clo, tv_love_clo, tv_pic_clo, tv_walpaper,
            tv_edge_clo, tvDigitalCloc, tv_writetxt_clo;

    /**
     * Positions 0 to 5 follow the order of arr_flags in LanguageSelectionActivity. For example, 0
     * gives "en" and 4 gives "in", Java's legacy code for Indonesian. Any other position falls to
     * default and changes nothing. The res argument is overwritten in every case, so its incoming
     * value is never read.
     */
    public void checkLangSelc(int pos, Context activity, Resources res) {
        switch (pos) {
            case 0:/*English*/
                // Resources are read from the context that setLocale returns, not from the context
                // passed in.
                Context con = LocalLanguageHelper.setLocale(activity, "en");
                res = con.getResources();
                reset_language_text(res);
                break;
            case 1:/*Hindi*/
                con = LocalLanguageHelper.setLocale(activity, "hi");
                res = con.getResources();
                reset_language_text(res);
                break;
            case 2:/*Portugese*/
                con = LocalLanguageHelper.setLocale(activity, "pt");
                res = con.getResources();
                reset_language_text(res);
                break;

            case 3:/*Spanish*/
                con = LocalLanguageHelper.setLocale(activity, "es");
                res = con.getResources();
                reset_language_text(res);
                break;
            case 4:/*Indonesian*/
                con = LocalLanguageHelper.setLocale(activity, "in");
                res = con.getResources();
                reset_language_text(res);
                break;
            case 5:/*Korean*/
                con = LocalLanguageHelper.setLocale(activity, "ko");
                res = con.getResources();
                reset_language_text(res);
                break;

            default:

                break;
        }
    }

    public  void reset_language_text(Resources res) {


    }
}
