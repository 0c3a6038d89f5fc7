/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Spreads each colour channel away from the middle grey (128) by the contrast factor: 1 keeps the
 * picture, above 1 makes darks darker and lights lighter.
 */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), stretch(Color.red(p)), stretch(Color.green(p)),
                    stretch(Color.blue(p)));
        }
    }

    private int stretch(int channel) {
        return Math.max(0, Math.min(255, Math.round((channel - 128) * contrast + 128)));
    }
}
