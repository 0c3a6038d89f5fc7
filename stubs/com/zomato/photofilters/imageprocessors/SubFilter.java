/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity: one step of a Filter.
 */
package com.zomato.photofilters.imageprocessors;

/**
 * The library's interface processes a Bitmap and also has tag accessors.
 */
public interface SubFilter {
    /**
     * Changes the ARGB pixels (row by row, width per row) in place.
     */
    void process(int[] pixels, int width, int height);
}
