/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (the Android Image Cropper view),
 * which no registry here serves. Own code, written from its caller MainScreenActivity: it shows a
 * bitmap with a crop window the user can move (drag inside) and resize (drag a corner), keeps the
 * window at a fixed aspect ratio when asked, rotates the image, and returns the part of the
 * (rotated) bitmap inside the window. The window starts as the whole image, or as the largest
 * centred rectangle of the fixed ratio; it starts again after each change of image, ratio or
 * rotation.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int DRAG_NONE = -1, DRAG_MOVE = 4;
    private static final float MIN_CROP_SIZE = 20f;

    private Bitmap bitmap;
    private Bitmap rotatedBitmap;
    private int degrees;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;

    // Crop window in pixels of rotatedBitmap.
    private final RectF cropRect = new RectF();
    // Where rotatedBitmap is drawn in the view.
    private final RectF imageRect = new RectF();
    private float scale = 1f;

    private int dragMode = DRAG_NONE;
    private float lastX, lastY;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        rotatedBitmap = bitmap;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    /**
     * Sets the ratio the window keeps (width : height) and turns the fixed ratio on.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    /**
     * Turns the image further by the given degrees (clockwise).
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        if (this.degrees == 0) {
            rotatedBitmap = bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(this.degrees);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        resetCropRect();
    }

    /**
     * The part of the rotated image inside the crop window, or null without an image.
     */
    public Bitmap getCroppedImage() {
        if (rotatedBitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.max(1, Math.min(rotatedBitmap.getWidth() - left, Math.round(cropRect.width())));
        int height = Math.max(1, Math.min(rotatedBitmap.getHeight() - top, Math.round(cropRect.height())));
        return Bitmap.createBitmap(rotatedBitmap, left, top, width, height);
    }

    private void resetCropRect() {
        if (rotatedBitmap == null) {
            cropRect.setEmpty();
        } else {
            float w = rotatedBitmap.getWidth(), h = rotatedBitmap.getHeight();
            float cropW = w, cropH = h;
            if (fixedAspectRatio) {
                if (w * aspectRatioY > h * aspectRatioX) {
                    cropW = h * aspectRatioX / aspectRatioY;
                } else {
                    cropH = w * aspectRatioY / aspectRatioX;
                }
            }
            float left = (w - cropW) / 2f, top = (h - cropH) / 2f;
            cropRect.set(left, top, left + cropW, top + cropH);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotatedBitmap == null) {
            return;
        }
        updateImageRect();
        canvas.drawBitmap(rotatedBitmap, null, imageRect, bitmapPaint);
        RectF window = new RectF(imageRect.left + cropRect.left * scale, imageRect.top + cropRect.top * scale,
                imageRect.left + cropRect.right * scale, imageRect.top + cropRect.bottom * scale);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, dimPaint);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    // Fits the rotated image into the view, centred, keeping its ratio.
    private void updateImageRect() {
        float bw = rotatedBitmap.getWidth(), bh = rotatedBitmap.getHeight();
        float vw = getWidth() > 0 ? getWidth() : bw, vh = getHeight() > 0 ? getHeight() : bh;
        scale = Math.min(vw / bw, vh / bh);
        float left = (vw - bw * scale) / 2f, top = (vh - bh * scale) / 2f;
        imageRect.set(left, top, left + bw * scale, top + bh * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rotatedBitmap == null) {
            return false;
        }
        updateImageRect();
        // Touch point in bitmap pixels.
        float x = (event.getX() - imageRect.left) / scale, y = (event.getY() - imageRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = pickDragMode(x, y, 24 * getResources().getDisplayMetrics().density / scale);
                lastX = x;
                lastY = y;
                if (dragMode != DRAG_NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    float dx = Math.max(-cropRect.left, Math.min(rotatedBitmap.getWidth() - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(rotatedBitmap.getHeight() - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragMode != DRAG_NONE) {
                    moveCorner(dragMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
        }
        return false;
    }

    // Corners are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
    private int pickDragMode(float x, float y, float radius) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= radius && Math.abs(y - corners[i][1]) <= radius) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
    }

    // Moves one corner while the opposite one stays; with a fixed ratio the height follows the width.
    private void moveCorner(int corner, float x, float y) {
        boolean right = corner == 1 || corner == 2, bottom = corner == 2 || corner == 3;
        float anchorX = right ? cropRect.left : cropRect.right;
        float anchorY = bottom ? cropRect.top : cropRect.bottom;
        float maxW = right ? rotatedBitmap.getWidth() - anchorX : anchorX;
        float maxH = bottom ? rotatedBitmap.getHeight() - anchorY : anchorY;
        float w = Math.max(MIN_CROP_SIZE, Math.min(maxW, Math.abs(x - anchorX)));
        float h = Math.max(MIN_CROP_SIZE, Math.min(maxH, Math.abs(y - anchorY)));
        if (fixedAspectRatio) {
            h = w * aspectRatioY / aspectRatioX;
            if (h > maxH) {
                h = maxH;
                w = h * aspectRatioX / aspectRatioY;
            }
        }
        cropRect.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }
}
