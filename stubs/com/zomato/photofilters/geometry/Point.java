/*
 * Stand-in for com.zomato.photofilters (the photo filters library), which no registry here serves.
 * Own code, written from its caller AllEffectsActivity: a control point of a tone curve.
 */
package com.zomato.photofilters.geometry;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
