/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Maps the channels through tone curves given as control points (x = input, y = output, both
 * 0..255, in rising x), joined by straight lines. The rgb curve acts on all three channels, then
 * each channel's own curve; a null curve leaves its channels as they are.
 */
public class ToneCurveSubFilter implements SubFilter {
    private final int[] rgbCurve;
    private final int[] redCurve;
    private final int[] greenCurve;
    private final int[] blueCurve;

    public ToneCurveSubFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgbCurve = table(rgbKnots);
        redCurve = table(redKnots);
        greenCurve = table(greenKnots);
        blueCurve = table(blueKnots);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), map(redCurve, map(rgbCurve, Color.red(p))),
                    map(greenCurve, map(rgbCurve, Color.green(p))),
                    map(blueCurve, map(rgbCurve, Color.blue(p))));
        }
    }

    private static int map(int[] curve, int channel) {
        return curve == null ? channel : curve[channel];
    }

    /**
     * The curve's output for each input 0..255: flat before the first point and after the last.
     */
    private static int[] table(Point[] knots) {
        if (knots == null || knots.length == 0) {
            return null;
        }
        int[] curve = new int[256];
        int k = 0;
        for (int x = 0; x < 256; x++) {
            while (k < knots.length - 1 && knots[k + 1].x <= x) {
                k++;
            }
            float y;
            if (x <= knots[0].x) {
                y = knots[0].y;
            } else if (k == knots.length - 1) {
                y = knots[k].y;
            } else {
                Point from = knots[k];
                Point to = knots[k + 1];
                // Straight lines join the points here, while the library fits a Bézier spline
                // through them, so curves differ.
                y = from.y + (to.y - from.y) * (x - from.x) / (to.x - from.x);
            }
            curve[x] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return curve;
    }
}
