/*
 * Process-wide static values that any class may read or set: an activity reference, a bitmap, a
 * zeroed int and a flag.
 */
package com.dordatra.meneditor;

import android.graphics.Bitmap;

import com.dordatra.meneditor.funBgEraser.BgEraserActivity;

public class MyApplicationClass {
    public static BgEraserActivity bgEraserActivity;
    public static Bitmap temp_image;
    public static int Count_minutes = 0;
    public static boolean native_ad_loaded = false;
}
