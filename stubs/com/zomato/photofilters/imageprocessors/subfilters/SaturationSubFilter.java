/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Scales each pixel's distance from its own grey (luminance) by level: 1 keeps the colours, 0
 * gives greyscale, above 1 makes them stronger.
 */
public class SaturationSubFilter implements SubFilter {
    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), saturate(Color.red(p), grey),
                    saturate(Color.green(p), grey), saturate(Color.blue(p), grey));
        }
    }

    private int saturate(int channel, float grey) {
        return Math.max(0, Math.min(255, Math.round(grey + (channel - grey) * level)));
    }
}
