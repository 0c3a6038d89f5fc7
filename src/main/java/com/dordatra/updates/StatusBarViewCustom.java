/*
 * Takes up exactly the height of the top system window inset, the status bar area, and the full
 * available width. On API 21 and later, the constructor asks for a layout-fullscreen system UI.
 * onApplyWindowInsets records the top inset and consumes the insets, and onMeasure uses that
 * stored height. The height is 0 until insets arrive, and it stays 0 on earlier API levels.
 */
package com.dordatra.updates;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public class StatusBarViewCustom extends View {
    private int mStatusBarHeight;
    public StatusBarViewCustom(Context context) {
        this(context, null);
    }
    public StatusBarViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stored for onMeasure, which reads this value instead of the height spec.
            mStatusBarHeight = insets.getSystemWindowInsetTop();
            // consume them.
            insets = insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the parent cannot make this view taller or shorter than
        // the recorded inset.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight);
    }
}
