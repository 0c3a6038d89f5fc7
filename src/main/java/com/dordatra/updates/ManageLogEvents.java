package com.dordatra.updates;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ManageLogEvents {

    /**
     * Logs one fixed event name with the pressed button's name as its only parameter.
     */
    public static void logClickAdsEvent(Context context, String btnName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("btn_name", btnName);
        FirebaseAnalytics.getInstance(context).logEvent("event_user_click_button", bundle);
    }

}
