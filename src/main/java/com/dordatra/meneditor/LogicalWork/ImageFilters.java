package com.dordatra.meneditor.LogicalWork;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The pixel effects of the effects screen. Each method leaves its source alone and returns a new
 * ARGB_8888 bitmap of the same size. Alpha is kept unless the effect says otherwise. They run on
 * the UI thread, so each works on one int[] of the pixels.
 */
public class ImageFilters {

    /**
     * Makes the pixels outside a circle of the given radius in each corner transparent.
     */
    public static Bitmap applyRoundCornerEffect(Bitmap src, float radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = getPixels(src);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The nearest point of the inner rectangle whose corners are the circle centres.
                float px = x + 0.5f;
                float py = y + 0.5f;
                // Each coordinate is clamped into [radius, size - radius], so between the corner
                // centres the distance is 0. Example: 100x100 with radius 10 at pixel (0,0): (0.5,
                // 0.5) snaps to (10, 10), and the squared distance is 180.5 > 100, so the pixel
                // becomes transparent.
                float cx = Math.max(radius, Math.min(width - radius, px));
                float cy = Math.max(radius, Math.min(height - radius, py));
                if ((px - cx) * (px - cx) + (py - cy) * (py - cy) > radius * radius) {
                    pixels[y * width + x] = Color.TRANSPARENT;
                }
            }
        }
        return toBitmap(pixels, width, height);
    }

    /**
     * Turns the dark pixels (average channel below a third of full) black.
     */
    public static Bitmap applyBlackFilter(Bitmap src) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // A sum below 255 means an average below 85, a third of 255. Example: (80, 90, 70)
            // sums to 240 and turns black.
            if (Color.red(p) + Color.green(p) + Color.blue(p) < 255) {
                pixels[i] = Color.argb(Color.alpha(p), 0, 0, 0);
            }
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Turns the light pixels (average channel above two thirds of full) white.
     */
    public static Bitmap applySnowEffect(Bitmap src) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // A sum above 510 means an average above 170, two thirds of 255. Example: (200, 180,
            // 160) sums to 540 and turns white.
            if (Color.red(p) + Color.green(p) + Color.blue(p) > 510) {
                pixels[i] = Color.argb(Color.alpha(p), 255, 255, 255);
            }
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Turns the colour of each pixel by degree degrees around the grey axis (in the YIQ colour
     * space), keeping its brightness, as a television's tint knob does.
     */
    public static Bitmap applyTintEffect(Bitmap src, int degree) {
        double cos = Math.cos(Math.toRadians(degree));
        double sin = Math.sin(Math.toRadians(degree));
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            // Forward RGB to YIQ. Rotating the (I, Q) pair changes the hue while Y, the
            // brightness, stays the same.
            double luma = 0.299 * r + 0.587 * g + 0.114 * b;
            double inPhase = 0.596 * r - 0.274 * g - 0.322 * b;
            double quadrature = 0.211 * r - 0.523 * g + 0.312 * b;
            double i2 = inPhase * cos - quadrature * sin;
            double q2 = inPhase * sin + quadrature * cos;
            // Inverse YIQ to RGB, clamped because a rotated colour can fall outside 0..255. Degree
            // 0 gives back the input colours, up to rounding.
            pixels[i] = Color.argb(Color.alpha(p),
                    clamp(luma + 0.956 * i2 + 0.621 * q2),
                    clamp(luma - 0.272 * i2 - 0.647 * q2),
                    clamp(luma - 1.106 * i2 + 1.703 * q2));
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * ANDs each pixel with the colour, which keeps only the bits the colour has.
     */
    public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is ANDed too, so a shading colour with alpha below 0xFF also makes the pixels
            // more transparent. Example: 0xFFFF0000 keeps only alpha and red.
            pixels[i] &= shadingColor;
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Raises one channel (1 red, 2 green, 3 blue) by the given percent.
     */
    public static Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
        // Example: percent 50 gives factor 1.5, so red 200 becomes 300 and clamps to 255. A
        // negative percent lowers the channel, and any type outside 1..3 copies the picture.
        double factor = 1 + percent / 100.0;
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            if (type == 1) {
                r = clamp(r * factor);
            } else if (type == 2) {
                g = clamp(g * factor);
            } else if (type == 3) {
                b = clamp(b * factor);
            }
            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Adds value to every channel.
     */
    public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
        // A negative value darkens. Results clamp at 0 and 255.
        return applyPerChannel(src, 1, 1, 1, value, value, value);
    }

    /**
     * Scales each channel by its own amount out of 255: (255, 0, 0) keeps only the red.
     */
    public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
        // Example: red 128 gives a factor of about 0.5, so a red of 200 becomes 100.
        return applyPerChannel(src, red / 255, green / 255, blue / 255, 0, 0, 0);
    }

    /**
     * Rounds every channel down to a multiple of bitOffset, leaving fewer colours.
     */
    public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        // bitOffset must be positive, since 0 throws ArithmeticException from the %. Example: 64
        // maps 0..63 to 0 and 64..127 to 64, which leaves four levels per channel.
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p),
                    Color.red(p) - Color.red(p) % bitOffset,
                    Color.green(p) - Color.green(p) % bitOffset,
                    Color.blue(p) - Color.blue(p) % bitOffset);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Spreads the channels away from the middle grey (128) by (100 + value) percent.
     */
    public static Bitmap applyContrastEffect(Bitmap src, double value) {
        // Example: value 50 gives factor 1.5 and shift -64, so 200 becomes 236 and 50 becomes 11.
        // Value -100 gives factor 0, which turns every channel to 128.
        double factor = (100 + value) / 100;
        double shift = 128 - 128 * factor;
        return applyPerChannel(src, factor, factor, factor, shift, shift, shift);
    }

    /**
     * Gamma-corrects each channel: out = 255 * (in / 255) ^ (1 / gamma). Above 1 lightens the
     * mid tones.
     */
    public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        // Each channel's 256-entry table is built once per call, so Math.pow runs 768 times rather
        // than three times per pixel.
        int[] redTable = gammaTable(red);
        int[] greenTable = gammaTable(green);
        int[] blueTable = gammaTable(blue);
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p),
                    redTable[Color.red(p)], greenTable[Color.green(p)], blueTable[Color.blue(p)]);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Sets all three channels to the pixel's luminance.
     */
    public static Bitmap applyGreyscaleEffect(Bitmap src) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int grey = luminance(p);
            pixels[i] = Color.argb(Color.alpha(p), grey, grey, grey);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Multiplies each pixel's hue by level (wrapping past 360 degrees), keeping its saturation
     * and value.
     */
    public static Bitmap applyHueFilter(Bitmap src, int level) {
        float[] hsv = new float[3];
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            // One hsv array serves every pixel, and colorToHSV overwrites all three entries each
            // time.
            Color.colorToHSV(pixels[i], hsv);
            // Example: level 2 maps hue 200 to 400 % 360 = 40. Level 1 leaves the hue as it is,
            // and level 0 gives every pixel hue 0, red.
            hsv[0] = (hsv[0] * level) % 360;
            pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * Replaces each channel c with 255 - c.
     */
    public static Bitmap applyInvertEffect(Bitmap src) {
        return applyPerChannel(src, -1, -1, -1, 255, 255, 255);
    }

    /**
     * Sharpens by removing the mean of the 3x3 neighbourhood: nine times the centre minus the
     * eight around it, so flat areas stay as they are.
     */
    public static Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 9 - 8 = 1, so Factor 1 and Offset 0 leave flat areas unchanged.
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
        convMatrix.setAll(-1);
        convMatrix.Matrix[1][1] = 9;
        convMatrix.Factor = 1;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Greyscale, then each channel lifted by depth times its own amount, which tones the grey
     * picture towards that colour.
     */
    public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int grey = luminance(p);
            // Example: grey 100, depth 20 and red 1.2 give red 124.
            pixels[i] = Color.argb(Color.alpha(p),
                    clamp(grey + depth * red), clamp(grey + depth * green), clamp(grey + depth * blue));
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    /**
     * out = in * scale + offset for each channel, clamped to 0..255.
     */
    private static Bitmap applyPerChannel(Bitmap src, double redScale, double greenScale, double blueScale,
                                          double redOffset, double greenOffset, double blueOffset) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p),
                    clamp(Color.red(p) * redScale + redOffset),
                    clamp(Color.green(p) * greenScale + greenOffset),
                    clamp(Color.blue(p) * blueScale + blueOffset));
        }
        return toBitmap(pixels, src.getWidth(), src.getHeight());
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            // Example: gamma 2.2 maps input 128 to 255 * 0.502^0.4545, about 186.
            table[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
        }
        return table;
    }

    private static int luminance(int p) {
        // The weights sum to 1, so white stays 255 and black stays 0.
        return clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
    }

    private static int clamp(double value) {
        // Rounds to the nearest integer, then bounds the result to 0..255. Color.argb does not
        // mask its arguments, so an out-of-range value would spill into the other channels.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int[] getPixels(Bitmap src) {
        // One int per pixel. Example: a 12-megapixel picture needs 48 MB for this array, on top of
        // both bitmaps.
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap toBitmap(int[] pixels, int width, int height) {
        // Always ARGB_8888, whatever the source's config, so the alpha the filters write is kept.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
