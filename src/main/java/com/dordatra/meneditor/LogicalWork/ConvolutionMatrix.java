/*
 * Applies a 3x3 kernel to a bitmap, one pixel at a time. Each output pixel is the weighted sum of
 * the red, green and blue channels of its 3x3 neighbourhood, divided by Factor, plus Offset,
 * clamped to 0..255, with the centre pixel's alpha kept. A caller fills Matrix through the
 * constructor, setAll or applyConfig, then passes the instance to the static
 * computeConvolution3x3.
 */
package com.dordatra.meneditor.LogicalWork;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix
{
    public static final int SIZE = 3;

    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size)
    {
        // The other methods index rows and columns 0..SIZE-1, so a size below SIZE makes them
        // throw.
        Matrix = new double[size][size];
    }

    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix)
    {
        int width = src.getWidth();
        int height = src.getHeight();

        // The outermost rows and columns of dst are never written by the loops below.
        Bitmap dst = Bitmap.createBitmap(width, height, src.getConfig());

        int A;
        double R, G, B;
        int[][] sourcePixels = new int[SIZE][SIZE];

        // The loops stop at width-2 and height-2 so that the window x..x+2, y..y+2 stays inside
        // src; the result goes to the window centre (x+1, y+1).
        for (int y = 0; y < height - 2; ++y)
        {
            for(int x = 0; x < width - 2; ++x)
            {
                for (int i = 0; i < SIZE; i++)
                {
                    for (int j = 0; j < SIZE; j++)
                    {
                        // The first index is the horizontal offset, so Matrix[i][j] weights column
                        // i, row j.
                        sourcePixels[i][j] = src.getPixel(x+i, y+j);
                    }
                }

                A = Color.alpha(sourcePixels[1][1]);
                R = G  = B  = 0;

                for (int i = 0; i < SIZE; ++i)
                {
                    for (int j = 0; j < SIZE; ++j)
                    {
                        R += Color.red(sourcePixels[i][j])  * matrix.Matrix[i][j];
                        G += Color.green(sourcePixels[i][j])* matrix.Matrix[i][j];
                        B += Color.blue(sourcePixels[i][j]) * matrix.Matrix[i][j];
                    }
                }

                // The cast truncates before clamping. With Factor 1 and Offset 1, a sum of 300
                // becomes 301 and then 255, and a sum of -3.5 becomes -2 and then 0.
                R = (int) (R / matrix.Factor + matrix.Offset);
                if(R < 0) { R = 0; }
                else if (R > 255) { R = 255; }

                G = (int) (G / matrix.Factor + matrix.Offset);
                if(G < 0) { G = 0; }
                else if (G > 255) { G = 255; }

                B = (int) (B / matrix.Factor + matrix.Offset);
                if(B < 0) { B = 0; }
                else if (B > 255) { B = 255; }

                dst.setPixel(x+1, y+1, Color.argb(A, (int) R, (int) G, (int) B));
            }
        }

        return dst;
    }

    /**
     * Copies only the top-left 3x3 entries, so config must be at least 3x3.
     */
    public void applyConfig(double[][] config)
    {
        for(int i = 0; i < SIZE; ++i)
        {
            for(int j = 0; j < SIZE; ++j)
            {
                Matrix[i][j] = config[i][j];
            }
        }
    }

    public void setAll(double value)
    {
        for(int i = 0; i < SIZE; ++i)
        {
            for(int j = 0; j < SIZE; ++j)
            {
                Matrix[i][j] = value;
            }
        }
    }
}
