/* Stand-in for Google Mobile Ads (not served by any registry here): every load fails through its callback. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
