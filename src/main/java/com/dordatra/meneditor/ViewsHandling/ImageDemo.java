/*
 * Copies a background bitmap into an editable ARGB_8888 bitmap and shows it at the view's top-left
 * corner. A quick tap, under 200 ms from down to up, samples the color of the editable bitmap near
 * the touch point. It then paints a blurred, opaque circle of that color at the touch point. The
 * brush radius comes either from BrushSize or from a local broadcast with action "custom-message".
 * The receiver is registered in the constructor and unregistered when the view leaves its window.
 */
package com.dordatra.meneditor.ViewsHandling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;

public class ImageDemo extends View {

    int sampleX = 0, sampleY = 0;
    /**
     * Radius in pixels of both the painted circle and its blur; it starts at 10 and is replaced by
     * each BrushSize call or broadcast.
     */
    int brushSize=10;

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "pos" extra sets the size to 0.
            brushSize=intent.getIntExtra("pos",0);

        }
    };
    /**
     * Longest down-to-up interval, in milliseconds, still treated as a tap rather than a press or
     * drag.
     */
    private static final int MAX_CLICK_DURATION = 200;
    private long startClickTime;

    public float mScaleFactor = 1.f;

    /**
     * Editable copy of the background; every painted circle goes into it through canvas, and
     * onDraw shows it.
     */
    Bitmap bitmapNew;
    Canvas canvas;
    private Path mPath;
    private ScaleGestureDetector mScaleDetector;
    private Paint mPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public void BrushSize(int progress){

        brushSize=progress;
    }

    public ImageDemo(Context context, Bitmap bitmapBackground) {
        super(context);
        Log.v("Panel", ">>>>>>");
        setFocusable(true);
        mPaint = new Paint();
        // setColor in onTouchEvent later replaces this alpha with the full opacity of the sampled
        // color.
        mPaint.setAlpha(0);
        mPaint.setAntiAlias(true);

        getContext().getResources();

        // Same size as the background, so pixel coordinates in the copy match those of the source.
        bitmapNew = Bitmap.createBitmap(bitmapBackground.getWidth(), bitmapBackground.getHeight(), Bitmap.Config.ARGB_8888);

        canvas=new Canvas();
        canvas.setBitmap(bitmapNew);
        // Drawing at the origin makes the copy start as an exact replica; later painting goes only
        // into bitmapNew.
        canvas.drawBitmap(bitmapBackground,0,0,null);


        // Paired with the unregister call in onDetachedFromWindow.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));


        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());


    }

    /**
     * Releases the receiver, which would otherwise keep this view and its bitmap alive after the
     * view is removed or its screen is closed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override

    public void onDraw(Canvas canvas) {

        int resultWidth=canvas.getWidth();
        int resultHeight=canvas.getHeight();

        int x=(resultWidth - bitmapNew.getWidth())/2;
        int y=(resultHeight - bitmapNew.getHeight())/2;

        // The bitmap is drawn unscaled at the origin, so view touch coordinates map one-to-one
        // onto bitmapNew pixels.
        canvas.drawBitmap(bitmapNew, 0, 0, null);
        super.onDraw(canvas);

    }


    @Override

    public boolean onTouchEvent(MotionEvent event) {
        try {

            int action = event.getAction();

            // Both coordinates are shifted by 5 px, so a tap at (0,0) samples at (5,5); the circle
            // is painted at the tap itself.
            sampleX = (int)event.getX() + 5;
            sampleY = (int)event.getY() + 5;



            switch (action){
                case MotionEvent.ACTION_DOWN:
                    // The tap length is the difference between this stamp and the one taken at
                    // ACTION_UP.
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    // Example: down at 1000 ms and up at 1150 ms gives 150, under 200, so the tap
                    // paints; a 250 ms press paints nothing.
                    if(clickDuration < MAX_CLICK_DURATION) {

                        if ((sampleY > 0) || (sampleX > 0))

                        {

                            // getPixel throws IllegalArgumentException when the shifted point lies
                            // outside the bitmap, for instance within 5 px of its right or bottom
                            // edge; the catch below then skips painting.
                            int pixel = bitmapNew.getPixel(sampleX, sampleY);

                            // Only a pixel whose four channels are all zero counts as transparent;
                            // a pixel with zero alpha but nonzero color channels is still sampled.
                            if (pixel == 0) {
                                Toast.makeText(getContext(), "TRANSPARENT area touched", Toast.LENGTH_SHORT).show();

                            } else {
                                int red = Color.red(pixel);
                                int green = Color.green(pixel);
                                int blue = Color.blue(pixel);
                                // Rebuilding the color with Color.rgb drops the sampled alpha, so
                                // a semi-transparent pixel yields an opaque paint color.
                                int colorOnTouch = Color.rgb(red, green, blue);
                                mPaint.setColor(colorOnTouch);

                                // The blur radius equals brushSize; the platform rejects a radius
                                // of 0 with IllegalArgumentException, which the catch absorbs, so
                                // nothing is painted.
                                mPaint.setMaskFilter(new BlurMaskFilter((brushSize), BlurMaskFilter.Blur.NORMAL));

                                // Draws into bitmapNew through canvas, not onto the screen; the
                                // change appears once invalidate triggers onDraw.
                                canvas.drawCircle(event.getX(), event.getY(), (brushSize), mPaint);
                            }


                        }
                    }


                    break;

            }
        }catch (IllegalArgumentException e){

        }
        // Runs for every event, even when nothing was painted or an exception was caught.
        invalidate();
        // Returning true for ACTION_DOWN keeps the later ACTION_UP of the same gesture coming to
        // this view.
        return true;

    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates across scale events and is clamped to 0.1..5.0; for example,
            // 4.0 times a pinch of 1.5 gives 6.0, which is stored as 5.0.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

            invalidate();
            return true;
        }
    }

}
