/* Stand-in for the Facebook audience network (not served by any registry here): an empty banner view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing, whereas the real AdView requests an ad.
     */
    public void loadAd() {
    }

    /** With no ad loaded, the slot takes no room, as an unfilled ad view does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
