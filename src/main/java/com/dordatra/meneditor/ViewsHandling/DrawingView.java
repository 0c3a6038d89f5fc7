/*
 * Shows a bitmap that the user can pan, pinch-zoom and paint on, placing each stroke point above
 * the finger and drawing finished strokes into that bitmap. The host calls setCanvasBitmap first,
 * so onSizeChanged can resize the bitmap and wrap it in drawCanvas. onDraw then scales and
 * translates around the zoom focus, draws the bitmap, stores the visible clip in rect and draws
 * the stroke in progress, a red touch dot and a blue ring. onTouchEvent maps screen points into
 * bitmap coordinates with rect and mScaleFactor, and the public flag chooses between
 * panning/zooming and building path. changeScalefactorTranslate hides the markers, renders the
 * view into a new bitmap and saves it as a PNG in the app files directory.
 */
package com.dordatra.meneditor.ViewsHandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;

public class DrawingView extends View {

    private static final String TAG = "PaintView";
    private static final int INVALID_POINTER_ID = -1;
    Bitmap bitmapNew;
    /*----------------paint variables---*/
    public static ArrayList<Path> drawPathList;
    public Bitmap canvasBitmap;
    public int screen_w;
    public int screen_h;
    public boolean changed;
    int bitmapWidth;
    int bitmapHeight;
    float scaledBrushSize;
    float brushSize;
    float strokeX;
    float strokeY;
    Rect rect;
    Context context;
    Path path;
    Path path1;
    private float mX;
    private float mY;
    TextPaint textPaint = new TextPaint();
    private Paint canvasPaint;
    private Paint drawPaint;
    private Paint drawPaint1;
    private Canvas drawCanvas, tempcanvas;
    private int paintColor = 0xFFFFFF;
    private boolean isTouched = false;
    /**
     * Starts true, so touches pan and zoom until the host sets it to false.
     */
    public boolean flag = true;
    private int paintAlpha = 255;
    private BlurMaskFilter blurMaskFilter;
    private Paint circle, circle_offset;
    private Canvas New_Canvas_Circle_draw;
    private static final float TOUCH_TOLERANCE = 5;

    /**
     * Set to 1 while changeScalefactorTranslate captures the view; EraseImage sets it back to 0.
     */
    int captureMode = 0;
    /**
     * Zoom applied in onDraw and used to map touches; onScale keeps it between 1 and 2.3, but
     * rescalecanvas can set it outside that range.
     */
    public float mScaleFactor = 1;
    private float scaleFactor = 1.f, startX = 1f, startY = 1f, translateX = 0.f, translateY = 0.f, previousTranslateX = -1f, previousTranslateY = -1f;
    private boolean dragged = false;
    float focusDotRadius;
    /**
     * Starts at 100 and is recomputed only in ResizeDistanceOffset.
     */
    int strokeOffset;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pan offset in screen pixels: onDraw divides it by the zoom before translating the already
     * scaled canvas, so content moves exactly as far as the finger. At zoom 2 a pan of 100 becomes
     * a translate of 50 bitmap units, which the scale turns back into 100 pixels.
     */
    private float mPosX;
    private float mPosY;
    int offsetDistanceSize;
    /**
     * Last touch in bitmap coordinates; the constructor's 100,250 places the markers before any
     * touch.
     */
    float touchX;
    float touchY;
    int canvasWidth;
    int canvasHeight;

    /**
     * Pinch focus from the latest scale gesture; onDraw keeps scaling around it after the gesture
     * ends, and it is 0,0 (the view's top-left) before any pinch.
     */
    private float mLastGestureX;
    private float mLastGestureY;
    private LinkedList<Path> paths;
    private boolean zoomEnabled = false;
    private static float MIN_ZOOM = 0.1f;
    private static float MAX_ZOOM = 8f;
    private ScaleGestureDetector detector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Rewritten at the end of every pan-mode event from the pointer at newPointerIndex.
     */
    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * Sets marker and brush defaults, then builds the scale detector and paints. It does not store
     * context, which EraseImage reads; only the two-argument constructor stores it.
     */
    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Paint paint = new Paint();
        changed = false;
        strokeX = -100;
        strokeY = -100;
        isTouched = false;
        paint = new Paint();
        path = new Path();
        path1 = new Path();

        strokeOffset = 100;
        focusDotRadius = 10f;
        scaledBrushSize = 40f;
        brushSize = 30f;
        offsetDistanceSize = 100;
        touchX = 100f;
        touchY = 250f;
        paths = new LinkedList<Path>();
        flag = true;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setupDrawing();
    }

    /**
     * Stores context for EraseImage; the detector and paints are then rebuilt, replacing those the
     * delegated constructor made.
     */
    public DrawingView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        this.context = context;
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();
    }

    /**
     * Creates fresh paths and paints: drawPaint draws finished strokes into the bitmap, drawPaint1
     * draws the stroke in progress in onDraw, and circle and circle_offset draw the touch dot and
     * stroke ring.
     */
    private void setupDrawing() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        path = new Path();
        drawPaint = new Paint();
        path1 = new Path();
        drawPaint1 = new Paint();

        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        // Both stroke paints start at scaledBrushSize (40); onTouchEvent resets them to the
        // current scaledBrushSize on every event.
        drawPaint.setStrokeWidth(scaledBrushSize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint1.setColor(Color.parseColor("#8140FF4A"));
        drawPaint1.setAntiAlias(true);
        drawPaint1.setStrokeWidth(scaledBrushSize);
        drawPaint1.setStyle(Paint.Style.STROKE);
        drawPaint1.setStrokeJoin(Paint.Join.ROUND);
        drawPaint1.setStrokeCap(Paint.Cap.ROUND);


        canvasPaint = new Paint();
        paths.add(path);


        textPaint.setColor(Color.parseColor("#218c97"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        circle = new Paint();
        circle.setAntiAlias(true);
        circle.setColor(Color.RED);
        circle.setStyle(Paint.Style.FILL_AND_STROKE);
        circle_offset = new Paint();
        circle_offset.setColor(Color.BLUE);
        circle_offset.setAntiAlias(true);
        circle_offset.setStyle(Paint.Style.STROKE);

        circle_offset.setStrokeWidth(2);
        circle_offset.setStrokeJoin(Paint.Join.ROUND);
        circle_offset.setStrokeCap(Paint.Cap.ROUND);

        drawPathList = new ArrayList<>();
        drawPathList.add(path);

    }


    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            path1.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            path1.lineTo(x, y);
            tempcanvas.drawPath(path1, drawPaint1);

        }

    }

    private void touchStart(float x, float y) {

        path1 = new Path();
        path1.reset();

        path1.moveTo(x, y);
        mX = x;
        mY = y;
        drawPaint1.setColor(Color.parseColor("#FFB6C1"));
        tempcanvas.drawPath(path1, drawPaint1);


    }

    private void touchUp() {
        path1.lineTo(mX, mY);
        drawPaint1.setColor(Color.TRANSPARENT);
        tempcanvas.drawPath(path1, drawPaint1);
        path1.reset();
    }

    /**
     * Renders the whole view into bitmapNew through draw, which runs onDraw with the current
     * captureMode, writes it as sign.png in the app files directory and returns it. bitmapNew must
     * already exist, as changeScalefactorTranslate arranges.
     */
    public Bitmap EraseImage() {

        SystemClock.sleep(1000);
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        this.setDrawingCacheEnabled(false);

        Canvas c = new Canvas(bitmapNew);
        draw(c);
        String tempLocation = context.getFilesDir() + "/sign.png";
        FileOutputStream bitmapFile;

        // A failed write is only printed; the rendered bitmap is still returned.
        try {
            bitmapFile = new FileOutputStream(new File(tempLocation));
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmapNew.compress(Bitmap.CompressFormat.PNG, 100, bitmapFile);
            bitmapFile.close();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        // Restores normal drawing so the next onDraw skips the capture branch; the markers stay
        // transparent until a touch or TransparentCircleColors recolors them.
        captureMode = 0;
        return bitmapNew;
    }

    public void Magnify(Bitmap bmp) {

        drawPaint = new Paint();
        path = new Path();

        Matrix matrix = new Matrix();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(50);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * Divides the dot radius and the stroke offset by the zoom so both keep the same on-screen
     * size: offsetDistanceSize 100 at zoom 2 gives strokeOffset 50 bitmap units, shown as 100
     * pixels. strokeY then moves to the new offset and a redraw is requested.
     */
    public void ResizeDistanceOffset() {
        focusDotRadius = 10 / mScaleFactor;
        // The int cast truncates: 100 at zoom 2.3 gives 43.47, stored as 43.
        strokeOffset = (int) (offsetDistanceSize / mScaleFactor);
        strokeY = touchY - strokeOffset;
        System.out.println("########## grenplstresold" + strokeX + "  Y  " + strokeY + " offsetDistance " + offsetDistanceSize);
        New_Canvas_Circle_draw.drawCircle(strokeX, strokeY, strokeOffset, circle_offset);
        New_Canvas_Circle_draw.drawCircle(touchX, touchY, focusDotRadius, circle);
        invalidate();
    }

    /**
     * Stores the size only; scaledBrushSize and the paints pick it up at the next
     * resizePointCircle_OffsetCircle, which setBrushSize and onScale call.
     */
    public void Setstrokesize(int strokeSize) {
        brushSize = strokeSize;
    }

    /**
     * onTouchEvent sets these colors again on the next touch, so this lasts only until then.
     */
    public void TransparentCircleColors(boolean showCircles) {
        if (showCircles) {
            circle.setColor(Color.RED);
            circle_offset.setColor(Color.BLUE);
        } else {

            circle.setColor(Color.TRANSPARENT);
            circle_offset.setColor(Color.TRANSPARENT);
        }
        invalidate();
    }


    /**
     * Captures the current drawing on the calling thread, including EraseImage's one-second sleep,
     * and returns the rendered bitmap.
     */
    public Bitmap changeScalefactorTranslate() {

        captureMode = 1;
        circle.setColor(Color.TRANSPARENT);
        circle_offset.setColor(Color.TRANSPARENT);
        // The capture is drawn at the zoom that rescalecanvas derives from the detector's last
        // step, not at the zoom shown before.
        rescalecanvas();
        // Recreates the capture target at the stored bitmap size. EraseImage draws the view into
        // it, and captureMode is set above so onDraw hides the markers.
        bitmapNew = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth" + canvasWidth + "canvasHeight" + canvasHeight);
        return EraseImage();

    }

    /**
     * Replaces canvasBitmap with a blank bitmap at the stored size and wraps it in a new
     * drawCanvas, so earlier strokes and the loaded image are gone. drawPaint loses any brush
     * shader or blur.
     */
    public void clear() {
        drawPaint = new Paint(Paint.DITHER_FLAG);
        canvasBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(Color.RED);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Width 0 draws a hairline, but onTouchEvent sets the width back to scaledBrushSize on the
        // next touch.
        drawPaint.setStrokeWidth(0);
        textPaint.setColor(Color.BLUE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        invalidate();

    }

    /**
     * Rebuilds both stroke paints and turns drawPaint into a blurred brush that paints
     * brushImage's pixels instead of a solid color.
     */
    public void firstsetupdrawing(Bitmap brushImage) {
        path = new Path();
        drawPaint = new Paint();
        path1 = new Path();
        drawPaint1 = new Paint();

        setFocusable(true);
        setFocusableInTouchMode(true);

        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(scaledBrushSize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint1.setColor(Color.parseColor("#8140FF4A"));
        drawPaint1.setAntiAlias(true);
        drawPaint1.setStrokeWidth(scaledBrushSize);
        drawPaint1.setStyle(Paint.Style.STROKE);
        drawPaint1.setStrokeJoin(Paint.Join.ROUND);
        drawPaint1.setStrokeCap(Paint.Cap.ROUND);

        canvasPaint = new Paint();
        drawPathList = new ArrayList<>();
        drawPathList.add(path);
        // A NORMAL blur of radius 20 softens committed strokes both inside and outside their
        // outline.
        blurMaskFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        drawPaint.setMaskFilter(blurMaskFilter);
        drawPaint.setColor(paintColor);


        // The shader is anchored at the canvas origin, and drawCanvas draws into canvasBitmap at
        // its origin, so a stroke copies brushImage's pixel at the same position; past the image's
        // edges CLAMP repeats its border pixels.
        BitmapShader shader = new BitmapShader(brushImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // With a bitmap shader the paint's color is not used for the fill but its alpha still
        // applies; white keeps the stroke opaque.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(shader);

    }

    /**
     * Maps the stored 0-255 alpha back to the 0-40 scale that setPaintAlpha takes: 128 gives
     * round(20.08) = 20.
     */
    public int getPaintAlpha() {
        return Math.round((float) paintAlpha / 255 * 40);
    }

    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Everything up to restore is drawn in zoomed, panned bitmap coordinates.
        canvas.save();

        float scaleFactor = mScaleFactor;
        float focusX;
        float focusY;
        // During a pinch the pivot follows the gesture focus; afterwards the last recorded focus
        // keeps the zoom anchored where it was.
        if (mScaleDetector.isInProgress()) {
            focusX = mScaleDetector.getFocusX();
            focusY = mScaleDetector.getFocusY();
        } else {
            focusX = mLastGestureX;
            focusY = mLastGestureY;
        }
        canvas.scale(scaleFactor, scaleFactor, focusX, focusY);

        // Clamps the pan before applying it and writes the clamped value back, so the limit
        // carries into the next pan. Example: bitmap width 1200, canvas width 1000 and zoom 2 give
        // bitMapLeft (600 - 1000) / 2 = -200, so mPosX is held between -250 and 750.
        if (mScaleFactor <= 2.3f) {
            int bitMapLeft = (int) (canvasBitmap.getWidth() / mScaleFactor - canvas.getWidth()) / 2;
            int bitMapTop = (int) (canvasBitmap.getHeight() / mScaleFactor - canvas.getHeight()) / 2;
            if (mPosX > canvas.getWidth() + bitMapLeft - 50) {
                mPosX = canvas.getWidth() + bitMapLeft - 50;
            }
            if (mPosX < bitMapLeft - 50) {
                mPosX = bitMapLeft - 50;
            }
            if (mPosY > canvas.getHeight() + bitMapTop - 50) {
                mPosY = canvas.getHeight() + bitMapTop - 50;
            }
            if (mPosY < -canvasBitmap.getHeight() - bitMapTop + 50) {
                mPosY = -canvasBitmap.getHeight() - bitMapTop + 50;
            }

            canvas.translate(mPosX / mScaleFactor, mPosY / mScaleFactor);
        }

        int bitMapLeft = (canvas.getWidth() - canvasBitmap.getWidth()) / 2;
        int bitMapTop = (canvas.getHeight() - canvasBitmap.getHeight()) / 2;
        // The bitmap sits at the transformed origin, which is why touches map back using the same
        // zoom and the clip offset.
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);

        // rect is the visible area in bitmap coordinates; onTouchEvent adds its left and top to
        // map touches, and ignores every touch until this first draw sets it.
        rect = canvas.getClipBounds();
        // In capture mode the content drawn so far is cleared and the bitmap is drawn again with
        // its origin at the top-left of the visible area, and both markers are made transparent.
        if (captureMode == 1) {
            circle.setColor(Color.TRANSPARENT);
            circle_offset.setColor(Color.TRANSPARENT);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            canvas.translate(rect.left, rect.top);


            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);


            int w1 = canvasBitmap.getWidth();
            int h1 = canvasBitmap.getHeight();

        }

        // The red dot marks the finger; the blue ring sits strokeOffset above it with a radius of
        // half the stroke width, so its outline shows where and how wide the stroke will be.
        canvas.drawCircle(touchX, touchY, focusDotRadius, circle);

        canvas.drawCircle(touchX, touchY - strokeOffset, scaledBrushSize / 2, circle_offset);

        // The stroke in progress; path is reset once it has been drawn into the bitmap on finger
        // up.
        canvas.drawPath(path, drawPaint1);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);

        Log.e("hiyt wid-----------", screen_w + "dsgvdfg jordan redMnstresold will be happy" + screen_h);
        // Resizes the existing bitmap, so setCanvasBitmap must run before the view is laid out.
        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, bitmapWidth, bitmapHeight, true);

        Bitmap.createBitmap(canvasBitmap.getWidth() + 1, canvasBitmap.getHeight() + 1, Bitmap.Config.ARGB_8888);
        // Finished strokes are drawn through this canvas, so they land in canvasBitmap.
        drawCanvas = new Canvas(canvasBitmap);
        New_Canvas_Circle_draw = new Canvas();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex;

        if (rect == null) {
            return false;
        }
        if (mScaleFactor == 1) {
            strokeX = (int) (event.getX());
            strokeY = (int) (event.getY());
            System.out.println("Path -------------- " + strokeX + "  " + strokeY);
        } else {
            strokeX = (int) (event.getX() / mScaleFactor);
            strokeY = (int) (event.getY() / mScaleFactor);
        }
        // Example: zoom 2, rect.left 100 and screen x 300 give touchX 300 / 2 + 100 = 250; the int
        // cast drops fractions.
        touchX = (int) ((event.getX() / mScaleFactor) + rect.left);
        touchY = (int) ((event.getY() / mScaleFactor) + rect.top);
        strokeX = touchX;
        // The stroke point sits strokeOffset pixels above the finger, so the finger does not cover
        // it. strokeOffset is offsetDistanceSize divided by the zoom.
        strokeY = touchY - strokeOffset;
        // Keeps both stroke widths in step with the current zoom-scaled brush size.
        drawPaint.setStrokeWidth(scaledBrushSize);
        drawPaint1.setStrokeWidth(scaledBrushSize);


        circle.setColor(Color.RED);
        circle_offset.setColor(Color.BLUE);
        int action = event.getAction();


        // flag set: touches pan and zoom the canvas; otherwise they draw the path
        if (flag) {
            // Markers are hidden while panning or zooming.
            circle.setColor(Color.TRANSPARENT);
            circle_offset.setColor(Color.TRANSPARENT);
            // The detector sees every event first, so isInProgress below already reflects this
            // event.
            mScaleDetector.onTouchEvent(event);
            // index of the pointer that becomes the active one after this event
            int newPointerIndex = 0;
            switch (action & MotionEvent.ACTION_MASK) {
                // A single finger sets the pan anchor unless a pinch is running.
                case MotionEvent.ACTION_DOWN: {
                    if (!mScaleDetector.isInProgress()) {
                        mLastTouchX = event.getX();
                        mLastTouchY = event.getY();
                    }

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (mScaleDetector.isInProgress()) {
                        // A second finger during a pinch records its focus as the pivot onDraw
                        // uses.
                        mLastGestureX = mScaleDetector.getFocusX();
                        mLastGestureY = mScaleDetector.getFocusY();
                    }
                    mLastTouchY = event.getY(event.findPointerIndex(mActivePointerId));
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!mScaleDetector.isInProgress()) {
                        float x = 0, y = 0;
                        final int pointerIndex1 = event.findPointerIndex(mActivePointerId);
                        x = event.getX(pointerIndex1);
                        y = event.getY(pointerIndex1);

                        // The move since the last event is added to the pan offset, which onDraw
                        // clamps and applies.
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;
                        mPosX += dx;
                        mPosY += dy;

                        invalidate();

                        mLastTouchX = x;
                        mLastTouchY = y;
                    } else {
                        final float focusX = mScaleDetector.getFocusX();
                        final float focusY = mScaleDetector.getFocusY();
                        invalidate();
                        mLastGestureX = focusX;
                        mLastGestureY = focusY;
                        System.out.println("move1:" + focusX + "move2:" + focusY);
                        // Follows the finger while zooming, so a pan after the zoom ends starts
                        // from it.
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(pointerIndex);
                        mLastTouchY = event.getY(pointerIndex);
                    }
                    break;

                }
                // Lifting the last finger leaves the pan offset where it is.
                case MotionEvent.ACTION_UP: {
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // Extracts the index of the lifting pointer from the action bits.
                    final int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex2);
                    if (pointerId == mActivePointerId) {
                        // If the active finger lifted, the other of the first two pointers takes
                        // over from where it is.
                        newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                    } else {
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(pointerIndex);
                        mLastTouchY = event.getY(pointerIndex);
                    }
                    break;
                }
                default:
                    // Any other action, such as cancel, resets only the Y anchor.
                    mLastTouchY = 0;
                    break;


            }
            // newPointerIndex stays 0 unless the active pointer lifted at index 0, so after most
            // events the active pointer is the one at index 0.
            mActivePointerId = event.getPointerId(newPointerIndex);

        } else

        {
            // Drawing mode shows both markers.
            circle.setColor(Color.RED);
            circle_offset.setColor(Color.BLUE);
            int maskedAction = event.getActionMasked();


            // action & maskedAction equals the masked action, since the masked value is the low
            // byte of action.
            switch (action & maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    // Path points use strokeX and strokeY, the offset point, not the finger
                    // position.
                    path.moveTo(strokeX, strokeY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(strokeX, strokeY);

                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(strokeX, strokeY);
                    // Draws the finished stroke into canvasBitmap through drawCanvas with
                    // drawPaint, then clears path so onDraw no longer shows it.
                    drawCanvas.drawPath(path, drawPaint);
                    path.reset();
                    break;
                default:
                    break;
            }
            invalidate();

        }

        System.out.println("############## mScaleDetector OnTouch " + mScaleDetector + " mScaleFactor " + mScaleFactor);

        // Every event is consumed once rect is set.
        return true;

    }

    /**
     * Takes height before width. Scales the source to w by h and copies it as a mutable ARGB_8888
     * bitmap, since drawCanvas can draw only into a mutable bitmap; the caller's bitmap is not
     * drawn on.
     */
    public void setCanvasBitmap(Bitmap drawbitmap, int h, int w) {
        canvasBitmap = drawbitmap;
        bitmapHeight = h;
        bitmapWidth = w;
        System.out.println("Canvas canvasBitmap@@@@@@@@@@" + canvasBitmap.getWidth() + "" + "Canvas canvasBitmap" + canvasBitmap.getHeight() + "");

        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, bitmapWidth, bitmapHeight, true);
        canvasBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Stores the gap and immediately recomputes strokeOffset and the markers.
     */
    public void setOffsetDistanceSize(int progress) {
        offsetDistanceSize = progress;
        ResizeDistanceOffset();
    }

    /**
     * Maps a 0-40 value to 0-255: 20 gives round(127.5) = 128. Rebuilds the brush shader from
     * brushImage and applies the alpha, so finished strokes paint brushImage at that opacity; an
     * earlier blur filter stays on drawPaint.
     */
    public void setPaintAlpha(int newAlpha, Bitmap brushImage) {
        paintAlpha = Math.round((float) newAlpha / 40 * 255);
        drawPaint.setColor(paintColor);
        BitmapShader shader = new BitmapShader(brushImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAlpha(paintAlpha);
        drawPaint.setShader(shader);
    }

    /**
     * getScaleFactor gives the ratio of the detector's last step, not the accumulated zoom; its
     * inverse becomes mScaleFactor, so a last step of 1.25 gives 0.8. Unlike in onScale, the
     * result is not clamped.
     */
    public void rescalecanvas() {
        mScaleFactor = mScaleDetector.getScaleFactor();
        System.out.println("##################### mScaleFactor " + mScaleFactor);
        mScaleFactor = 1f / mScaleFactor;
        System.out.println("##################### 1f/mScaleFactor " + mScaleFactor);
        invalidate();

    }

    /**
     * Divides the dot radius and brush by the zoom so both keep their on-screen size: brush 30 at
     * zoom 1.5 gives scaledBrushSize 20 bitmap units, 30 pixels on screen.
     */
    public void resizePointCircle_OffsetCircle() {
        focusDotRadius = 10 / mScaleFactor;
        scaledBrushSize = brushSize;
        scaledBrushSize = brushSize / mScaleFactor;
        // The paints get the unscaled brushSize here; onTouchEvent replaces it with
        // scaledBrushSize on the next touch.
        drawPaint.setStrokeWidth(brushSize);
        drawPaint1.setStrokeWidth(brushSize);
        System.out.println("########## grenplstresold" + strokeX + "  Y  " + strokeY + "" + "  brushsize  " + brushSize);
        New_Canvas_Circle_draw.drawCircle(touchX, touchY, focusDotRadius, circle);
        New_Canvas_Circle_draw.drawCircle(strokeX, strokeY, scaledBrushSize, circle_offset);

        invalidate();
    }

    /**
     * Unlike Setstrokesize, recomputes the scaled sizes and redraws at once.
     */
    public void setBrushSize(int newSize) {
        brushSize = newSize;
        resizePointCircle_OffsetCircle();
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setScreen_w(int screen_w) {
        this.screen_w = screen_w;
    }

    public void setScreen_h(int screen_h) {
        this.screen_h = screen_h;
    }

    public void text() {
        circle.setColor(Color.TRANSPARENT);
        circle_offset.setColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        String v = "My Text";
        Canvas canvas = new Canvas();
        canvas.drawPaint(paint);
        paint.setColor(Color.RED);
        paint.setTextSize(16);
        canvas.drawText(v,100,100,paint);
    }

    /**
     * Multiplies each pinch step into mScaleFactor and resizes the markers and offset for the new
     * zoom.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            mScaleFactor *= detector.getScaleFactor();
            // Clamped to 1..2.3: zoom 2.0 times a step of 1.3 gives 2.6, stored as 2.3, and the
            // view never zooms out below the original size.
            mScaleFactor = Math.max(1f, Math.min(mScaleFactor, 2.3f));
            System.out.println("############# ScaleListener " + mScaleFactor);
            // Both resize calls follow the clamp, so the sizes are divided by the stored zoom.
            resizePointCircle_OffsetCircle();
            ResizeDistanceOffset();
            invalidate();
            return true;
        }

    }


}
