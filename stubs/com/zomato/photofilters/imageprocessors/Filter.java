/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity. The library's native part is not needed:
 * the sub-filters run in Java. (AllEffectsActivity still loads a library of its name; the build
 * makes an empty one from NativeImageProcessor.c next to this package.)
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sub-filters applied in the order they were added.
 */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Returns a new ARGB_8888 bitmap: the input's pixels after each sub-filter in turn. The input
     * is left as it is.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        // A null bitmap throws here, whereas the library returns null for it.
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, width, height);
        }
        Bitmap outputImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputImage;
    }
}
