/*
 * Tapping the third swatch of the colour grid finishes ColorSelectionActivity with RESULT_OK. The
 * colour comes back under "erase_image" as six lower-case hex digits without '#', and it must
 * match the swatch's own background colour.
 */
package com.dordatra.meneditor.LogicalWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
public class ColorSelectionActivityTest {
    @Test
    public void tappedSwatchIsReturnedAsHexWithoutHash() {
        ColorSelectionActivity activity = Robolectric.buildActivity(ColorSelectionActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.color_grid);
        // The cell is built straight from the adapter for position 2, the same cell that
        // performItemClick reports.
        View cell = grid.getAdapter().getView(2, null, grid);
        grid.performItemClick(cell, 2, 2);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String hex = shadowOf(activity).getResultIntent().getStringExtra("erase_image");
        assertEquals("ff0000", hex);
        // Parsing "#" + hex yields an opaque colour (alpha ff), so this equality also requires the
        // swatch drawable to be fully opaque.
        assertEquals(((ColorDrawable) cell.getBackground()).getColor(), Color.parseColor("#" + hex));
    }
}
