/*
 * Checks the static ImageFilters effects on tiny uniform bitmaps, where each expected pixel can be
 * worked out by hand from one input colour. Only the output pixels are checked, never the input
 * bitmaps.
 */
package com.dordatra.meneditor.LogicalWork;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * Builds an ARGB_8888 bitmap of the given size with every pixel set to one colour.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void effectsOnKnownPixels() {
        Bitmap pixel = filled(1, 1, Color.argb(200, 10, 20, 30));

        // Invert maps each colour channel c to 255 − c (10→245, 20→235, 30→225) and keeps alpha
        // 200.
        assertEquals(Color.argb(200, 245, 235, 225), ImageFilters.applyInvertEffect(pixel).getPixel(0, 0));

        int grey = ImageFilters.applyGreyscaleEffect(filled(1, 1, Color.rgb(200, 100, 50))).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // 124 matches 0.299·200 + 0.587·100 + 0.114·50 = 124.2, cut to an integer, with all three
        // channels equal.
        assertEquals(124, Color.red(grey));

        // With step 64 each channel drops to the multiple of 64 at or below it: 63→0, 100→64,
        // 255→192.
        assertEquals(Color.rgb(0, 64, 192),
                ImageFilters.applyDecreaseColorDepthEffect(filled(1, 1, Color.rgb(63, 100, 255)), 64).getPixel(0, 0));
        // Shading with pure green keeps only the green channel: (60, 100, 230) becomes (0, 100,
        // 0).
        assertEquals(Color.rgb(0, 100, 0),
                ImageFilters.applyShadingFilter(filled(1, 1, Color.rgb(60, 100, 230)), Color.GREEN).getPixel(0, 0));
        // Boost type 1 with 40 raises red by 40%: 100·1.4 = 140, while green and blue stay as they
        // are.
        assertEquals(Color.rgb(140, 100, 230),
                ImageFilters.applyBoostEffect(filled(1, 1, Color.rgb(100, 100, 230)), 1, 40).getPixel(0, 0));
        // A filter of (255, 0, 0) keeps red at 255 and zeroes green and blue.
        assertEquals(Color.rgb(255, 0, 0),
                ImageFilters.applyColorFilterEffect(filled(1, 1, Color.rgb(255, 128, 9)), 255, 0, 0).getPixel(0, 0));

        // Mean removal sharpens edges but leaves a flat picture flat (inside its one-pixel border).
        Bitmap flat = ImageFilters.applyMeanRemovalEffect(filled(5, 5, Color.rgb(90, 120, 150)));
        // On a 5×5 picture only the inner 3×3 pixels, x and y from 1 to 3, are checked.
        for (int y = 1; y < 4; y++) {
            for (int x = 1; x < 4; x++) {
                assertEquals(Color.rgb(90, 120, 150), flat.getPixel(x, y));
            }
        }

        // Round corners cut the corner away and keep the middle.
        Bitmap round = ImageFilters.applyRoundCornerEffect(filled(20, 20, Color.RED), 8);
        // With radius 8 on a 20×20 square the top-left corner pixel is cut away; the centre and
        // the middle of the top edge, a straight stretch, stay red.
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.RED, round.getPixel(10, 10));
        assertEquals(Color.RED, round.getPixel(10, 0));
    }
}
