/* Stand-in for the ad library's billing (com.ads.control.billing): it initialises and answers unpaid. */
package com.ads.control.billing;

import android.os.Handler;
import android.os.Looper;

import com.ads.control.funtion.BillingListener;

public class AppPurchase {
    /** The store's "OK" response code: billing set up, nothing bought. */
    public static final int BILLING_RESPONSE_OK = 0;
    private static AppPurchase instance;

    public static synchronized AppPurchase getInstance() {
        if (instance == null) {
            instance = new AppPurchase();
        }
        return instance;
    }

    public void setBillingListener(BillingListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitBillingFinished(BILLING_RESPONSE_OK));
    }
}
