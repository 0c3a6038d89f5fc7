/*
 * Checks that resizeImageToNewSize fits a bitmap inside a width-by-height box, keeps its aspect
 * ratio and returns null for a null bitmap.
 */
package com.dordatra.hairStyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HairStyleLogicalWorkTest {
    private final HairStyleLogicalWork work =
            new HairStyleLogicalWork(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void resizeFitsInsideTheBoxKeepingTheRatio() {
        // 400 x 300 into 108 x 192: the width ratio 0.27 is below 0.64, so both sides scale by
        // 0.27, giving 108 x 81.
        Bitmap wide = work.resizeImageToNewSize(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 108, 192);
        assertEquals(108, wide.getWidth());
        assertEquals(81, wide.getHeight());
        // 100 x 200 into 300 x 300: the height ratio 1.5 is below 3, giving 150 x 300, so small
        // pictures are enlarged too.
        Bitmap tall = work.resizeImageToNewSize(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 300, 300);
        assertEquals(150, tall.getWidth());
        assertEquals(300, tall.getHeight());
        assertNull(work.resizeImageToNewSize(null, 10, 10));
    }
}
