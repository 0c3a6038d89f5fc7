/*
 * An image editor view that erases or restores pixels of a bitmap with finger strokes, or clears
 * every pixel near a tapped colour, and keeps each result as a Base64 PNG string for undo and
 * redo. The constructor copies the source image into mEditImage, which the shared canvas wraps, so
 * strokes drawn there change the edited bitmap itself. onTouch maps screen points into bitmap
 * coordinates using the clip bounds saved by the last onDraw and the current zoom, then routes the
 * event to stroke editing, colour erasing or the zoom detectors, depending on the state flags.
 * After each finished edit a SaveEditBitmap task appends a snapshot to UndoArray. undo and redo
 * wait for that task, then decode a stored state back into OriginalImage and rebuild mEditImage
 * from it.
 */
package com.dordatra.meneditor.ViewsHandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dordatra.meneditor.EraserFunActivitiy;
import com.dordatra.meneditor.gestureHandling.RotateGestureDetector;
import com.dordatra.meneditor.gestureHandling.ShoveGestureDetector;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class EraserViewTouch extends View implements
        android.view.View.OnTouchListener {
    /**
     * Minimum move, in bitmap pixels along either axis, before a drag extends the stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Gesture states for onZoomTouch: NONE between gestures, DRAG for one finger, ZOOM once a
     * second finger is far enough away.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Bitmap being edited; init recreates it from OriginalImage, and the canvas field draws into
     * it.
     */
    public Bitmap mEditImage;
    /**
     * Paint for the stroke drawn into the canvas on every handled stroke event; after setMode 0 or
     * 1 its alpha is 0, so that draw leaves the pixels as they are.
     */
    Paint paint = new Paint();
    int bitmapWidth;
    int bitmapHeight;
    int[] intarrayPixel;
    /**
     * Both lists hold Base64 PNG snapshots; the last UndoArray entry is the current state, and its
     * first entry is the image saved by the constructor.
     */
    public ArrayList<String> RedoArray = new ArrayList<>();
    public ArrayList<String> UndoArray = new ArrayList<>();
    /**
     * onTouch tests eraserState and repairState first, then autoeraserState, and only uses the
     * zoom detectors when none of them is set.
     */
    public boolean autoeraserState = false;
    /**
     * Clip bounds in bitmap coordinates after onDraw's scale and translate; onTouch adds its left
     * and top edges to map touches, and ignores touches while it is still null.
     */
    Rect rect;
    Paint brushPaint = new Paint();
    Path path = new Path();
    Paint editPaint = new Paint();

    private Bitmap bmap;
    Paint sourcePaint = new Paint();
    public boolean eraserState = false;
    /**
     * Wraps mEditImage once init has run, so drawing here edits the bitmap rather than the screen.
     */
    Canvas canvas;
    private float scalePointX;
    private float scalePointY;
    /**
     * Radius of the red dot at the finger, kept at 10 screen pixels by dividing by the zoom.
     */
    float focusDotRadius = 5;
    /**
     * Brush centre in bitmap coordinates; it sits scaledOffset above the finger so the finger does
     * not hide the area being edited.
     */
    int brushX = 100;
    public float mRotationDegrees = 0.f;
    /**
     * Zoom factor, clamped to 1..5 by ScaleListener; screen distances are divided by it to get
     * bitmap distances.
     */
    public float mScaleFactor = 1.f;
    public float mScaleFactorNew = 0.6f;
    private EraserViewTouch fin;
    private float mPosX;
    private Paint circle, circle_offset, auto_erase_circle;
    private float mPosY;
    /**
     * Brush width in bitmap pixels, derived as brushSize / mScaleFactor, for example 30 at zoom
     * 1.5 gives 20.
     */
    private int mStrokeWidth = 30;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Previous brush point; ACTION_MOVE uses it as the control point of the next curve segment.
     */
    private int mX;
    private int mY;
    int brushY = 100;
    int touchX = 100;
    int touchY = 200;
    /**
     * Brush offset in bitmap pixels, which is offsetDistance divided by the zoom.
     */
    int scaledOffset = 100;
    EraserFunActivitiy eraserFunActivitiy;
    int offsetDistance = 100;
    public boolean repairState = false;
    /**
     * Brush width in screen pixels as the user chose it, before scaling.
     */
    private int brushSize = 30;
    /**
     * Blur radius of erase strokes before it is divided by the zoom.
     */
    int smoothVal = 15;
    private float cX;
    /**
     * Allowed difference per colour channel when the colour eraser matches pixels.
     */
    int thresholdVal = 20;
    private float cY;
    public boolean zoomState = false;
    private Matrix mMatrix = new Matrix();
    /**
     * matrix, savedMatrix, start, mid, oldDist, oldRot, newRot, lastEvent and mode hold the
     * gesture state of onZoomTouch.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float oldRot = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;
    private EraserViewTouch view;
    int scaledWidth;
    int scaledHeight;
    int greenMinusThreshold;
    /**
     * Source image passed to the constructor; it is drawn under the edit and serves as the repair
     * brush's shader.
     */
    public Bitmap mBitmap;
    int greenPlusThreshold;
    int redPlusThreshold;
    int redMinusThreshold;
    int bluePlusThreshold;
    int onDrawWidth;
    int onDrawHeight;
    int blueMinusThreshold;
    /**
     * Base image that init copies into mEditImage; colour erasing, undo and redo replace it.
     */
    public Bitmap OriginalImage;
    /**
     * Last mode passed to setMode; onTouch applies it again at every event.
     */
    int modeVal;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Most recently started save, which undo and redo wait for.
     */
    private SaveEditBitmap lastSave;

    /**
     * Requires a context that is an EraserFunActivitiy, because the cast to it throws a
     * ClassCastException for any other context.
     */
    public EraserViewTouch(Context context, Bitmap bitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        eraserFunActivitiy = (EraserFunActivitiy) context;
        mBitmap = bitmap;
        // Both fields start as the same bitmap object.
        OriginalImage = bitmap;
        canvas = new Canvas();
        // Software layer so that the CLEAR xfermode and the BlurMaskFilter on brushPaint take
        // effect when painting to the screen.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
        // initPaint must run before init, because init draws OriginalImage into mEditImage through
        // brushPaint.
        init();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        mShoveDetector = new ShoveGestureDetector(context, new ShoveListener());
        // Records the starting image as the first UndoArray entry, which undo never removes.
        new SaveEditBitmap().execute();
        circle = new Paint();
        circle.setAntiAlias(true);
        circle.setColor(Color.RED);
        circle.setStrokeWidth(5.0f);
        circle.setStyle(Paint.Style.FILL);
        circle.setStrokeJoin(Paint.Join.ROUND);
        circle.setStrokeCap(Paint.Cap.ROUND);

        circle_offset = new Paint();
        circle_offset.setColor(Color.BLUE);
        circle_offset.setAntiAlias(true);
        circle_offset.setStyle(Paint.Style.STROKE);
        circle_offset.setStrokeJoin(Paint.Join.ROUND);
        circle_offset.setStrokeCap(Paint.Cap.ROUND);

        auto_erase_circle = new Paint();
        auto_erase_circle.setColor(Color.RED);
        auto_erase_circle.setAntiAlias(true);
        auto_erase_circle.setStrokeWidth(2.0f);
        auto_erase_circle.setStyle(Paint.Style.STROKE);
        auto_erase_circle.setStrokeJoin(Paint.Join.ROUND);
        auto_erase_circle.setStrokeCap(Paint.Cap.ROUND);

        invalidate();
    }

    /**
     * Sets the brush offset in screen pixels and moves the brush point above the last touch at the
     * current zoom.
     */
    public void OffsetDistance(int value) {
        scaledOffset = value;
        offsetDistance = value;
        brushX = touchX;
        // to get another brush circle point
        brushY = touchY - value;
        ResizeDistanceOffset();
        invalidate();

    }

    /**
     * Converts the screen offset to bitmap pixels so the ring stays the same distance above the
     * finger at any zoom, for example 100 at zoom 2 gives 50, with the result truncated to an int.
     */
    public void ResizeDistanceOffset() {
        scaledOffset = offsetDistance;
        scaledOffset = (int) (scaledOffset / mScaleFactor);
        brushY = touchY - scaledOffset;
        invalidate();
    }

    /**
     * With true, shown at the end of a stroke or tap, it shows the controls for the active tool;
     * with false, shown while touching, it hides them.
     */
    public void SeekBarVisibility(boolean state) {
        if (state) {
            if (autoeraserState) {
                eraserFunActivitiy.threshold_layout.setVisibility(View.VISIBLE);
                eraserFunActivitiy.brush_offset_layout.setVisibility(View.VISIBLE);
            } else if (eraserState) {
                eraserFunActivitiy.threshold_layout.setVisibility(View.INVISIBLE);
                eraserFunActivitiy.brush_offset_layout.setVisibility(View.VISIBLE);
                eraserFunActivitiy.smoothness_layout.setVisibility(View.VISIBLE);
                // The eraser returns early so the smoothness control stays visible; the colour
                // eraser and repair modes fall through and hide it.
                return;
            } else if (repairState) {
                eraserFunActivitiy.threshold_layout.setVisibility(View.INVISIBLE);
                eraserFunActivitiy.brush_offset_layout.setVisibility(View.VISIBLE);

            } else {
                // With no tool active, visibility is left as it is.
                return;
            }
        } else {
            eraserFunActivitiy.threshold_layout.setVisibility(View.INVISIBLE);
            eraserFunActivitiy.brush_offset_layout.setVisibility(View.INVISIBLE);

        }
        eraserFunActivitiy.smoothness_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * true shows the blue brush ring and the red touch dot; false hides both; the colour eraser
     * crosshair is hidden in either case.
     */
    public void UpdateCategoryBrush(boolean state, boolean btn) {
        if (!state) {
            circle_offset.setColor(Color.TRANSPARENT);
            if (btn == true) {
                circle.setColor(Color.RED);
                auto_erase_circle.setColor(Color.RED);
                // invalidate only schedules a redraw, so the next draw uses the colours left when
                // the method ends.
                invalidate();
            }
            circle.setColor(Color.TRANSPARENT);
        } else {
            circle_offset.setColor(Color.BLUE);
            circle.setColor(Color.RED);
        }
        auto_erase_circle.setColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * Returns null when the string is not valid Base64 or the bytes do not decode to an image.
     */
    public Bitmap decodeBase64(String input) {
        try {
            byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * PNG is lossless and keeps alpha, so erased pixels stay transparent in every snapshot;
     * returns null if compression fails, for example on a null image.
     */
    public String encodeToBase64(Bitmap image) {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Copies the pixels into a new ARGB_8888 bitmap, so a snapshot does not change when later
     * strokes draw into mEditImage.
     */
    public Bitmap getBitmap() {
        if (mEditImage == null) {
            return null;
        }
        bitmapWidth = mEditImage.getWidth();
        bitmapHeight = mEditImage.getHeight();
        intarrayPixel = new int[bitmapWidth * bitmapHeight];
        mEditImage.getPixels(intarrayPixel, 0, bitmapWidth, 0, 0, bitmapWidth,
                bitmapHeight);
        return Bitmap.createBitmap(intarrayPixel, bitmapWidth,
                bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Replaces mEditImage with a bitmap the size of OriginalImage and points the canvas at it, so
     * later strokes edit the new bitmap.
     */
    public void init() {
        mEditImage = Bitmap.createBitmap(OriginalImage.getWidth(),
                OriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mEditImage);
        // brushPaint may still carry the CLEAR xfermode at this point; callers that restore an
        // image reset the xfermode first and then draw the image again.
        canvas.drawBitmap(OriginalImage, 0, 0, brushPaint);
        invalidate();
    }

    /**
     * Replaces brushPaint with a fresh paint, which drops the xfermode, blur and shader set by
     * setMode; onTouch applies them again at the next event.
     */
    public void initPaint() {
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setStrokeWidth(mStrokeWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        scaledWidth = mEditImage.getScaledWidth(canvas);
        scaledHeight = mEditImage.getScaledHeight(canvas);
        // Zooms about the centre of the scaled bitmap, so edges move out evenly as mScaleFactor
        // grows.
        canvas.scale(mScaleFactor, mScaleFactor, scaledWidth / 2,
                scaledHeight / 2);
        canvas.translate(mPosX, mPosY);
        // The source bitmap goes underneath, with sourcePaint's alpha set by setMode: 0 hides it,
        // and 100 shows it faintly so repair strokes can be seen.
        canvas.drawBitmap(mBitmap, 0, 0, sourcePaint);
        canvas.drawBitmap(mEditImage, 0, 0, editPaint);
        // Canvas clip bounds are in the transformed coordinates, so this is the visible part of
        // the bitmap that onTouch uses to map touches.
        rect = canvas.getClipBounds();
        // Shows the stroke in progress before ACTION_UP commits it to mEditImage.
        canvas.drawPath(path, brushPaint);
        // Colour eraser crosshair: four arms of half the brush width, each leaving a 2 pixel gap
        // at the centre, inside a circle of the brush width.
        if (autoeraserState == true) {
            circle_offset.setColor(Color.TRANSPARENT);
            canvas.drawLine(brushX - (mStrokeWidth / 2), brushY, brushX - 2,
                    brushY, auto_erase_circle);
            canvas.drawLine(brushX + 2, brushY, brushX + (mStrokeWidth / 2),
                    brushY, auto_erase_circle);
            canvas.drawLine(brushX, brushY - (mStrokeWidth / 2), brushX,
                    brushY - 2, auto_erase_circle);
            canvas.drawLine(brushX, brushY + 2, brushX,
                    brushY + (mStrokeWidth / 2), auto_erase_circle);
            canvas.drawCircle(brushX, brushY, (mStrokeWidth / 2),
                    auto_erase_circle);
        }

        // Red dot at the finger and blue ring of the brush width at the offset brush point.
        canvas.drawCircle(touchX, touchY, focusDotRadius,
                circle);
        canvas.drawCircle(brushX, brushY, mStrokeWidth / 2, circle_offset);

        onDrawWidth = getWidth();
        onDrawHeight = getHeight();
    }

    /**
     * Each event recomputes the touch, brush point and sizes at the current zoom before the active
     * tool handles it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Needed on every event because initPaint after each stroke resets brushPaint.
        setMode(modeVal);
        if (rect == null) {
            return false;
        }
        // For example, a touch at screen x 300 with zoom 2 and rect.left 150 maps to bitmap x 300.
        touchX = (int) ((event.getX() / mScaleFactor) + rect.left);
        touchY = (int) ((event.getY() / mScaleFactor) + rect.top);
        brushX = touchX;
        brushY = touchY - scaledOffset;
        resizePointCircle_OffsetCircle();
        ResizeDistanceOffset();
        if (eraserState || repairState) {
            brushPaint.setStrokeWidth(mStrokeWidth);
            circle_offset.setColor(Color.BLUE);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
            switch (event.getAction()) {
                // A new stroke hides the controls and starts a fresh path at the brush point.
                case MotionEvent.ACTION_DOWN:
                    SeekBarVisibility(false);
                    path.reset();
                    path.moveTo(brushX, brushY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(brushX - mX);
                    float dy = Math.abs(brushY - mY);
                    // Smaller moves are skipped and keep the last point, so slow drags add up
                    // until they pass it; the curve passes through midpoints, which smooths the
                    // stroke.
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        // The curve runs through the midpoint of the previous point and the new
                        // one, using the previous point as the control; for example (10,10) then
                        // (20,30) ends the segment at (15,20).
                        path.quadTo(mX, mY, (brushX + mX) / 2, (brushY + mY) / 2);
                    } else {
                        return true;
                    }
                    break;
                // Commits the stroke into mEditImage, resets the paint, clears the path and queues
                // an undo snapshot, in that order so the snapshot holds the finished stroke.
                case MotionEvent.ACTION_UP:
                    SeekBarVisibility(true);
                    path.lineTo(brushX, brushY);
                    canvas.drawPath(path, brushPaint);
                    initPaint();
                    path.reset();
                    new SaveEditBitmap().execute();
                    break;
                default:
                    // Other actions, such as a second finger, are not handled and return false.
                    return false;
            }

            // Stored for the next move's distance check and curve.
            mX = brushX;
            mY = brushY;
            canvas.drawPath(path, paint);
        } else if (autoeraserState == true) {
            circle_offset.setColor(Color.TRANSPARENT);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                SeekBarVisibility(false);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (brushY > mEditImage.getHeight()) {
                    System.out.println("     ");
                }
                int pixel = 0;
                try {
                    // getPixel throws for a point outside the bitmap; the catch below turns that
                    // into no change, and then the controls are not shown again.
                    pixel = mEditImage.getPixel(brushX, brushY);
                    int pixelRed = Color.red(pixel);
                    int pixelGreen = Color.green(pixel);
                    int pixelBlue = Color.blue(pixel);
                    System.out.println("### offDistVal rect paint1 " + pixelRed + " " + pixelGreen + " " + pixelBlue);
                    // These bounds can go below 0 or above 255; the range test in
                    // replaceIntervalColor still works with that.
                    redMinusThreshold = pixelRed - thresholdVal;
                    redPlusThreshold = pixelRed + thresholdVal;
                    greenMinusThreshold = pixelGreen - thresholdVal;
                    greenPlusThreshold = pixelGreen + thresholdVal;
                    blueMinusThreshold = pixelBlue - thresholdVal;
                    // For example, a sample of (200, 120, 10) with threshold 20 gives ranges
                    // 180..220, 100..140 and -10..30.
                    bluePlusThreshold = pixelBlue + thresholdVal;
                    // clear every pixel whose colour lies within the threshold of the touched one
                    if (!(pixelRed == 0 && pixelGreen == 0 && pixelBlue == 0)) {
                        OriginalImage = replaceIntervalColor(mEditImage, redMinusThreshold, redPlusThreshold, greenMinusThreshold, greenPlusThreshold, blueMinusThreshold, bluePlusThreshold, Color.TRANSPARENT);
                        // The xfermode is reset so init copies the new image instead of clearing
                        // it; the snapshot then holds the result.
                        brushPaint.setXfermode(null);
                        init();
                        new SaveEditBitmap().execute();
                        editPaint.setAlpha(255);
                        canvas.drawBitmap(mEditImage, 0, 0, editPaint);
                        invalidate();
                    }
                    SeekBarVisibility(true);

                } catch (Exception r) {

                }

            }
        } else {
            // Scale, rotate and shove events reach the detectors only in zoom mode; ScaleListener
            // changes mScaleFactor, which onDraw applies.
            if (zoomState) {
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mShoveDetector.onTouchEvent(event);
            }
        }
        invalidate();
        invalidate();
        return true;
    }

    /**
     * Moves the newest redo state onto UndoArray and shows it; does nothing when RedoArray is
     * empty.
     */
    public void redo() {
        waitForSave();
        System.out.println("%%%%%% AutoErase_redo.size() " + RedoArray.size());
        if (RedoArray.size() > 0) {
            //add base64 data  image on Undoarray
            String FinalAddbitmapData = RedoArray.remove(RedoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + RedoArray.size());
            UndoArray.add(FinalAddbitmapData);
            System.out.println("%%%%%% AutoErase_redo.size()-1 " + "show ==  " + (RedoArray.size() - 1));
            // The xfermode is reset so init copies the decoded state instead of clearing it.
            OriginalImage = decodeBase64(FinalAddbitmapData);
            brushPaint.setXfermode(null);
            init();
            editPaint.setAlpha(255);
            canvas.drawBitmap(mEditImage, 0, 0, editPaint);
            invalidate();


        }
    }

    /**
     * Replaces every pixel whose red, green and blue each fall inside the inclusive ranges; alpha
     * is ignored. The caller queues the undo snapshot once the result is in mEditImage.
     */
    public Bitmap replaceIntervalColor(Bitmap bitmap, int redMin, int redMax, int greenMin, int greenMax, int blueMin, int blueMax, int color) {
        int pixels[];
        int width, height;
        int i, j;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        // Pixels are read row by row, so the pixel at x 3, y 2 of a 10 wide bitmap is at index 23.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {
                int index = i * width + j;
                if (Color.red(pixels[index]) >= redMin && Color.red(pixels[index]) <= redMax) {
                    if (Color.green(pixels[index]) >= greenMin && Color.green(pixels[index]) <= greenMax) {
                        if (Color.blue(pixels[index]) >= blueMin && Color.blue(pixels[index]) <= blueMax) {
                            pixels[index] = color;
                        }
                    }
                }
            }
        }
        // The result is a new bitmap; the bitmap passed in is read only.
        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;

    }

    /**
     * Keeps the dot and brush the same size on screen at any zoom, for example brushSize 30 at
     * zoom 2 gives a 15 pixel stroke and a 5 pixel dot.
     */
    public void resizePointCircle_OffsetCircle() {
        focusDotRadius = 10 / mScaleFactor;
        mStrokeWidth = brushSize;
        mStrokeWidth = (int) (mStrokeWidth / mScaleFactor);
        brushPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    /**
     * Mode 0 erases with a blurred CLEAR stroke and hides the source; mode 1 repairs by painting
     * the source back through a shader and shows it faintly; mode 2 only hides the source; other
     * values change nothing.
     */
    public void setMode(int mode) {
        modeVal = mode;
        if (mode == 0) {
            sourcePaint.setAlpha(0);
            brushPaint.setColor(Color.WHITE);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The blur is divided by the zoom, so the soft edge keeps its screen width, for
            // example 15 at zoom 1.5 gives 10.
            brushPaint.setMaskFilter(new BlurMaskFilter(smoothVal / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
            paint.setAlpha(0);
            paint.setColor(Color.TRANSPARENT);

        } else if (mode == 1) {
            sourcePaint.setAlpha(100);
            brushPaint.setXfermode(null);
            brushPaint.setMaskFilter(null);
            paint.setAlpha(0);
            brushPaint.setColor(Color.WHITE);
            // The shader draws mBitmap at the bitmap origin, and stroke points are in bitmap
            // coordinates, so each stroked pixel takes the source pixel at the same place.
            brushPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
        } else if (mode == 2) {
            sourcePaint.setAlpha(0);
            return;
        } else {
            return;
        }
        invalidate();

    }

    /**
     * Takes the width in screen pixels; resizePointCircle_OffsetCircle divides it by the zoom for
     * the brush.
     */
    public void setPaintStrokeWidth(int mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
        brushSize = mStrokeWidth;
        resizePointCircle_OffsetCircle();
        brushPaint.setStrokeWidth(this.mStrokeWidth);
        invalidate();

    }

    /**
     * Applies to the brush now and is applied again by setMode 0 at the next touch.
     */
    public void setSmoothness(int smoothness) {
        smoothVal = smoothness;
        brushPaint.setMaskFilter(new BlurMaskFilter(smoothVal / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
        invalidate();

    }

    /**
     * Used at the next colour eraser tap; earlier results are not recomputed.
     */
    public void sethresoldSize(int thresholdValue) {
        thresholdVal = thresholdValue;
        invalidate();
    }

    /**
     * Needs at least two entries, so the first saved image is always kept; the current state moves
     * to RedoArray, and the entry before it becomes the image.
     */
    public void undo() {
        waitForSave();
        System.out.println("%%%%%% AutoErase_undo.size() " + UndoArray.size());
        if (UndoArray.size() > 1) {
            //Here we are add undoArrays bitmap data in RedoArray  and we will show data imageview by decodeBase64 class //
            String FinalAddbitmapData = UndoArray.remove(UndoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + UndoArray.size());
            RedoArray.add(FinalAddbitmapData);
            if (UndoArray.size() > 0) {
                String basFinalAddbitmapData = UndoArray.get(UndoArray.size() - 1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 " + "show  ==  " + (UndoArray.size() - 1));
                OriginalImage = decodeBase64(basFinalAddbitmapData);
                brushPaint.setXfermode(null);
                init();
                editPaint.setAlpha(255);
                canvas.drawBitmap(mEditImage, 0, 0, editPaint);
                invalidate();
            }
        }
    }


    //method definiton for zoom operation  (Zoom, dragging n Rotation)

    public boolean onZoomTouch(View v, MotionEvent event) {
        view = (EraserViewTouch) v;
        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger closer than 10 pixels does not start a zoom, which keeps the
                // scale ratio from using a tiny starting distance.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                oldRot = rotation(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);

                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // Rotation is the change of the angle between the fingers since the second
                    // finger went down, applied about the view centre scaled by the current x
                    // scale.
                    if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        float r = newRot - oldRot;
                        float[] values = new float[9];
                        matrix.getValues(values);

                        float tx = values[2];
                        float ty = values[5];

                        float sx = values[0];
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // After each event the view is rendered into a new RGB_565 bitmap of the view's size.
        bmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmap);
        view.draw(c);

        return true;
    }


    /**
     * Distance between the first two pointers, for example (0,0) and (3,4) give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint of the first two pointers, which pinch scaling uses as its centre.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from the second pointer to the first, in the range -180 to 180.
     */
    private float rotation(MotionEvent event) {

        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtracts each step's change in angle from mRotationDegrees.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by each pinch step and clamps to 1..5, for example 4.5 times 1.2 gives
            // 5.4, which is stored as 5.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactorNew = mScaleFactor * detector.getScaleFactor();
            mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, 5.f));

            invalidate();
            return true;
        }
    }

    /**
     * Undo and redo first wait for the last save, so UndoArray holds every finished edit and is
     * never changed on two threads at once.
     */
    private void waitForSave() {
        try {
            // get blocks the calling thread until doInBackground returns; any error it reports is
            // ignored.
            if (lastSave != null) lastSave.get();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Takes the snapshot on the UI thread when started, so it holds the finished edit and nothing
     * drawn later, and encodes it into UndoArray on a background thread. A new edit drops the redo
     * steps.
     */
    public class SaveEditBitmap extends AsyncTask<Void, Void, Void> {
        /**
         * Pixel copy taken when the task starts, which is the state this save stores.
         */
        private Bitmap snapshot;

        @Override
        public void onPreExecute() {
            snapshot = getBitmap();
            lastSave = this;
            // Cleared on the UI thread when the save starts, so a redo cannot bring back a state
            // from before the new edit.
            RedoArray.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            //Add base64 data here
            UndoArray.add(encodeToBase64(snapshot));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            System.out.println("%%%%%% AutoErase_undo.size " + UndoArray.size());
        }
    }
}
