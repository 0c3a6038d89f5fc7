/*
 * Shows a sticker's text in one auto-resizing text view and lets callers change and read back its
 * text, font, colour, size, shadow, underline and alignment. getMainView creates that view the
 * first time it is called, giving it white text, a black glow, size 80, up to ten lines and a
 * centred, parent-filling layout. Most other methods do nothing or return a default (null, 0 or
 * false) until that view exists. setFontFace, Shadow, Shade, RemoveShade, removeUnderline and
 * setFont have no such check, so getMainView must have run before they are called. The shadow,
 * typeface and alignment fields hold the last values passed in, so getters can report them.
 */
package com.dordatra.meneditor.stickerLogics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dordatra.meneditor.ViewsHandling.AutoResizeTextView;

import photoeditor.manmakeup.handsome.R;

public class StickerTextView extends StickerView {
    private AutoResizeTextView tv_main;
    /**
     * Filled only by setShadowColor and 0 until then, so the radius-10 black shadow that
     * getMainView sets first is not recorded here.
     */
    int shadowColor, shadowWidth;
    /**
     * Only stored and returned; nothing in this class applies it to the text view, whose gravity
     * is set through setText_Allignment instead.
     */
    int alignmentVal = 0;
    /**
     * Recorded only by setFontFace; setFont changes the face without updating it, so
     * getTypefaceFonts can then differ from getFontType.
     */
    Typeface typeface;

    public StickerTextView(Context context) {
        super(context);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View getMainView() {
        // Later calls return this same instance, so the default styling below is applied only
        // once.
        if (tv_main != null) {
            return tv_main;
        }

        tv_main = new AutoResizeTextView(getContext());
        tv_main.setTextColor(Color.WHITE);
        tv_main.setGravity(Gravity.CENTER_HORIZONTAL);
        // The one-argument setTextSize takes scaled pixels (sp), while getTextSize reports plain
        // pixels.
        tv_main.setTextSize(80);
        // A radius of 10 with no x or y offset draws the shadow evenly on every side of the
        // glyphs.
        tv_main.setShadowLayer(10, 0, 0, Color.BLACK);
        tv_main.setMaxLines(10);

        // Fills the parent in both directions, so the text uses the whole sticker area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(layoutParams);
        return tv_main;
    }

    public void setFontFace(Typeface fontFace, int style) {
        tv_main.setTypeface(fontFace, style);
        typeface = fontFace;
    }

    public String getText() {
        if (tv_main != null) {
            return tv_main.getText().toString();
        }
        return null;
    }

    public Typeface getFontType() {
        if (tv_main != null) {
            return tv_main.getTypeface();
        }
        return null;
    }

    public boolean getFonttype() {
        if (tv_main != null) {
            // getTypeface returns null when no typeface is set; that face is not bold.
            return tv_main.getTypeface() != null && tv_main.getTypeface().isBold();
        }
        return false;
    }

    public Paint getUnderline() {
        if (tv_main != null) {
            tv_main.getPaintFlags();
        }
        return null;
    }

    public int getUnderlineFind() {
        // 1 means the text is not underlined.
        if (tv_main != null && (tv_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == 0) {
            return 1;
        }
        return 0;
    }

    public int getAllignmentIntValue() {
        return alignmentVal;
    }

    public void setAllignmentIntValue(int value) {
        this.alignmentVal = value;
    }

    public void a(boolean z) {
        super.a(z);
    }

    public void setShadowColor(int color, int shadowSize) {
        if (tv_main != null) {
            shadowColor = color;
            shadowWidth = shadowSize;
            // Both offsets are 0, so shadowSize acts only as the blur radius around the text.
            tv_main.setShadowLayer(shadowSize, 0, 0, color);
        }
    }

    public int getShadowColor() {
        if (tv_main != null) {
            return shadowColor;
        }
        return 0;
    }

    public int getShadowWidth() {
        if (tv_main != null) {
            return shadowWidth;
        }
        return 0;
    }

    public void highlight() {

    }

    public float getTextSize() {
        if (tv_main != null) {

            // The value is in pixels; pixelsToSp converts it back to the sp units that setTextSize
            // takes.
            return tv_main.getTextSize();
        }
        return 0.0f;
    }

    public static float pixelsToSp(Context context, float px) {
        // Divides by the display's scaledDensity; for example, 160 px with a scaledDensity of 2.0
        // gives 80 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public Typeface getTypefaceFonts() {
        return typeface;
    }

    /**
     * Sets the offsets directly and leaves shadowColor and shadowWidth unchanged, so the getters
     * keep reporting the last setShadowColor values.
     */
    public void Shadow(float radius, float dx, float dy, int color) {
        tv_main.setShadowLayer(radius, dx, dy, color);
    }

    public void Shade(Bitmap bitmap) {
        // REPEAT in both directions tiles the bitmap when the text covers more area than the
        // bitmap.
        Shader textShader = new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The view stays on a software layer while the shader is set; RemoveShade returns it to no
        // layer and clears the shader together.
        tv_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv_main.getPaint().setShader(textShader);
    }

    public void RemoveShade() {
        tv_main.setLayerType(View.LAYER_TYPE_NONE, null);
        // With the shader cleared, the glyphs are drawn again in the text colour.
        tv_main.getPaint().setShader(null);
    }

    public void setTextColor(int currentColor) {
        if (tv_main != null) {
            tv_main.setTextColor(currentColor);
        }
    }

    public void removeUnderline() {
        // XOR flips the underline bit on each call, so an underlined text becomes plain and a
        // plain text becomes underlined.
        tv_main.setPaintFlags(tv_main.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setFont(Typeface selectedFont) {
        // Unlike setFontFace, this passes no style and does not update the stored typeface field.
        tv_main.setTypeface(selectedFont);
    }

    public void setText(String text) {
        if (tv_main != null) {
            tv_main.setText(text);
        }
    }

    public void setText_Allignment(int gravity) {
        if (tv_main != null) {
            // Takes Gravity constants; alignmentVal is left unchanged.
            tv_main.setGravity(gravity);
        }
    }

    public void setTextSize(float size) {
        if (tv_main != null) {
            tv_main.setTextSize(size);
        }
    }

    /**
     * Returns itself, so a caller holding a StickerView reference can reach the text methods.
     */
    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    /**
     * Toggles the underline flag alone, keeping the others such as anti-aliasing, and tints the
     * button to match.
     */
    public void setUnderline(ImageButton btn_txtUnderLine) {
        if (tv_main != null) {
            // The underline bit is tested alone, so other paint flags do not affect which branch
            // runs.
            if ((tv_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0) {
                tv_main.setPaintFlags(tv_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                btn_txtUnderLine.setColorFilter(getResources().getColor(R.color.unselected));
                return;
            }
            tv_main.setPaintFlags(tv_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            btn_txtUnderLine.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
        }
    }
}
