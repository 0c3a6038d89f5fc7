/* Stand-in for Google Mobile Ads (not served by any registry here): every load fails through its callback. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
