package com.dordatra.updates.language;

import photoeditor.manmakeup.handsome.R;

/**
 * One row of the language list: its flag drawable and display name.
 */
public class KeyboardLanguageModel {
    // Flag of the last picked language; the main screen shows it, English until a pick.
    public static int imgFlag = R.drawable.country_us;

    /**
     * A drawable resource id, the same kind of value as imgFlag.
     */
    private int flagId;
    private String langName;

    public int getFlagId() {
        return flagId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }
}
