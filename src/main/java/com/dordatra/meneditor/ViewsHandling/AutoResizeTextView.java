/*
 * Fits text by shrinking it: each change of text, size or bounds marks the view dirty, and the
 * next layout pass tries sizes from the ceiling downward until a StaticLayout of the text fits.
 * The public setTextSize moves the ceiling; the fitted size is applied through super so the
 * ceiling stays.
 */
package com.dordatra.meneditor.ViewsHandling;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text until it fits its bounds. The size set through setTextSize is the
 * largest it uses; the text never goes below 8 px.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 8f;
    /**
     * The ceiling in pixels, whatever unit setTextSize was called with.
     */
    private float maxTextSize;
    private boolean needsResize = true;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize reports pixels, so a size in sp or dp is stored after conversion.
        maxTextSize = getTextSize();
        needsResize = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsResize = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            // Only the room inside the compound padding counts as space for the text.
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        // With nothing to fit, needsResize stays set, so the next layout pass tries again.
        if (text == null || text.length() == 0 || width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        needsResize = false;
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > MIN_TEXT_SIZE) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
            if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines()) {
                break;
            }
            // Each step is 90% of the last, e.g. 40, 36, 32.4 px; the loop ends at 8 px even if
            // the text still does not fit there.
            size = Math.max(MIN_TEXT_SIZE, size * 0.9f);
        }
        if (size != getTextSize()) {
            // super, not this class's setTextSize, so maxTextSize keeps the ceiling instead of
            // becoming the shrunk size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
