/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Darkens the picture towards its edges: the centre stays, and the corners lose alpha/255 of
 * their brightness, growing with the square of the distance from the centre.
 */
public class VignetteSubFilter implements SubFilter {
    private final int alpha;

    /**
     * The context is ignored, whereas the library overlays its own vignette image at this alpha.
     */
    public VignetteSubFilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float centreX = width / 2f;
        float centreY = height / 2f;
        float cornerDistanceSquared = centreX * centreX + centreY * centreY;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x + 0.5f - centreX;
                float dy = y + 0.5f - centreY;
                float keep = 1 - alpha / 255f * (dx * dx + dy * dy) / cornerDistanceSquared;
                int p = pixels[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(p), Math.round(Color.red(p) * keep),
                        Math.round(Color.green(p) * keep), Math.round(Color.blue(p) * keep));
            }
        }
    }
}
