/*
 * Implements a sticker that can be dragged, rotated and resized: the content a subclass supplies
 * is framed by a border and four corner handles. One touch listener serves the sticker body and
 * the rotate and scale handles, and it tells them apart by the tags set in init. It keeps the last
 * raw pointer position in fields, so each move event applies only the change since the previous
 * one. Rotation comes from the angle between the pointer and the sticker's center. Resizing edits
 * the width and height of the sticker's own layout params in place and then requests a new layout.
 * Outside code hears about edit, top, double-tap and delete through OperationListener, and
 * subclasses get the onScaled and onRotated hooks.
 */
package com.dordatra.meneditor.stickerLogics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordatra.meneditor.MyApplicationClass;

import photoeditor.manmakeup.handsome.R;

/**
 * Subclasses must supply the content view and the current text view; init requests the content
 * view while the constructor is still running.
 */
public abstract class StickerView extends FrameLayout {
    public static final String TAG = "com.instantquotes";
    int borderInset = 70;
    /**
     * Handle size in dp. A third of its pixel size is the margin around the content and the
     * border, so each handle overlaps a corner of that frame.
     */
    private static final int BUTTON_SIZE_DP = 26;
    /**
     * Starting width and height of the sticker in dp; half of its pixel value is the floor the
     * scale handle respects when shrinking.
     */
    private static final int SELF_SIZE_DP = 150;
    /**
     * Window in milliseconds within which a second ACTION_DOWN counts as a double tap.
     */
    private final long doubleClickTimeLimit = 200;
    /**
     * Time of the down that opened the current tap window. It starts at 0, so the first tap always
     * opens a new window instead of firing onClick.
     */
    public long preClicktime;

    public StickerTextView textView;


    /**
     * Corner handles built in init, each a child of this FrameLayout pinned by gravity to one
     * corner.
     */
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_edit;

    private ImageView iv_rotate;
    private BorderView iv_border;


    /**
     * Touch code checks this for null before every call, so dragging works with no listener set.
     */
    public OperationListener operationListener;

    /**
     * onEdit and onTop receive the touch listener itself, not the touched view.
     */
    public static interface OperationListener {
        void onDelete();

        void onEdit(OnTouchListener view);

        void onClick(MotionEvent event);

        void onTop(OnTouchListener view);
    }


    /**
     * These are static, so all stickers share one copy. The scale handle sets refX and refY on its
     * down event and reads them on each later move.
     */
    static double rotationVal, refY, refX;
    /**
     * Last raw pointer position seen during a drag; -1 until the first down.
     */
    public float move_orgX;
    public float move_orgY;

    public float rotate_orgX;
    public float rotate_orgY;
    public float rotate_newX;
    public float rotate_newY;


    /**
     * Last raw pointer position during a resize. It is overwritten after each step, so the next
     * step measures only the newest movement.
     */
    public float scale_orgX;
    public float scale_orgY;
    private float scale_orgZ;
    public double scale_orgHeight;
    public double scale_orgWidth;

    /**
     * Sticker position when the scale gesture began.
     */
    public float this_orgX;
    public float this_orgY;
    private float this_orgZ;

    /**
     * Shared by the sticker body and the rotate and scale handles. Every view it is attached to
     * has a tag, so getTag() is non-null here.
     */
    public OnTouchListener mTouchListener = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getTag().equals("DraggableViewGroup")) {
                int action = motionEvent.getAction();
                // A second down within 200 ms of the stored time fires onClick. preClicktime is not
                // reset then, so a third quick tap also counts as a double tap.
                if (action == MotionEvent.ACTION_DOWN) {
                    // Raw coordinates are screen-based and do not change when the sticker itself
                    // moves, so the deltas below stay consistent while it is being dragged.
                    move_orgX = motionEvent.getRawX();
                    move_orgY = motionEvent.getRawY();
                    if (operationListener != null) {
                        // "this" here is the anonymous listener, not the sticker view.
                        operationListener.onEdit(this);
                    }
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - preClicktime > doubleClickTimeLimit) {
                        preClicktime = clickTime;
                    } else {
                        if (operationListener != null) {
                            operationListener.onClick(motionEvent);
                        }
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Worked example: if the stored X is 100 and the raw X is now 112, the sticker
                    // shifts right by 12 and 112 becomes the new reference.
                    float offset_x = motionEvent.getRawX() - move_orgX;
                    float offset_y = motionEvent.getRawY() - move_orgY;
                    StickerView.this.setX(StickerView.this.getX() + offset_x);
                    StickerView.this.setY(StickerView.this.getY() + offset_y);
                    move_orgX = motionEvent.getRawX();
                    move_orgY = motionEvent.getRawY();
                }
            } else if (view.getTag().equals("iv_rotate")) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Horizontal center of the sticker: its own X plus the parent's X plus half
                    // its width.
                    refX = StickerView.this.getX() + ((View) StickerView.this.getParent()).getX() + (getWidth() / 2.0f);
                    int statusBarHeight = 0;
                    // The status bar height is added to the center's Y so it can be compared with
                    // raw pointer coordinates. If the system resource is missing, getIdentifier
                    // returns 0 and no offset is added.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }

                    refY = (double) (StickerView.this.getY() + ((View) StickerView.this.getParent()).getY()) + statusBarHeight + (getHeight() / 2.0f);
                    // Angle of the pointer around the center in degrees, with screen Y growing
                    // downward. Example: a pointer 100 px left of and 100 px below the center
                    // gives atan2(100, -100) = 135°, so the rotation comes out as 0.
                    rotationVal = Math.atan2(motionEvent.getRawY() - refY, motionEvent.getRawX() - refX) * 180 / Math.PI;
                    StickerView.this.setRotation(((float) rotationVal) - 135);
                    onRotated();
                    scale_orgX = motionEvent.getRawX();
                    scale_orgY = motionEvent.getRawY();
                    rotate_orgX = rotate_newX;
                    rotate_orgY = rotate_newY;
                }
            } else if (view.getTag().equals("iv_scale")) {
                // The scale gesture needs its down event first, because that is where the
                // reference point and the starting pointer are stored.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    this_orgX = StickerView.this.getX();
                    this_orgY = StickerView.this.getY();
                    scale_orgX = motionEvent.getRawX();
                    scale_orgY = motionEvent.getRawY();
                    scale_orgWidth = getLayoutParams().width;
                    scale_orgHeight = getLayoutParams().height;
                    rotate_orgX = motionEvent.getRawX();
                    rotate_orgY = motionEvent.getRawY();
                    // Here the reference is a quarter of the width and height in from the top-left
                    // corner, not the center.
                    refX = StickerView.this.getX() + ((View) StickerView.this.getParent()).getX() + (getWidth() / 4.0f);
                    int statusBarHeight = 0;
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }

                    refY = (double) (StickerView.this.getY() + ((View) StickerView.this.getParent()).getY()) + statusBarHeight + (getHeight() / 4.0f);
                } else if (action == MotionEvent.ACTION_UP) {
                    System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                } else if (action == MotionEvent.ACTION_MOVE) {
                    StickerView.this.getX();
                    ((View) StickerView.this.getParent()).getX();
                    StickerView.this.getWidth();
                    int statusBarHeight = 0;
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    StickerView.this.getY();
                    ((View) StickerView.this.getParent()).getY();
                    StickerView.this.getHeight();

                    // Distance from the reference to the previous pointer and to the current
                    // pointer; comparing the two tells growing from shrinking.
                    double orig_line_size = getLength(refX, refY, scale_orgX, scale_orgY);

                    double new_line_size = getLength(refX, refY, motionEvent.getRawX(), motionEvent.getRawY());

                    // getWidth1 uses the same Euclidean formula as getLength, so these two values
                    // equal the two line sizes above.
                    double orig_line_width = getWidth1(refX, refY, scale_orgX, scale_orgY);
                    double new_line_width = getWidth1(refX, refY, motionEvent.getRawX(), motionEvent.getRawY());

                    // Example: at densityDpi 360 this is 300 px, so shrinking stops once a side is
                    // no longer above 150 px.
                    int minSize = convertDpToPixel(SELF_SIZE_DP, getContext());

                    // Resizing happens only while the pointer is to the right of and below the
                    // reference point.
                    if (motionEvent.getRawX() > refX && motionEvent.getRawY() > refY) {

                        // Height grows by the vertical movement since the last stored pointer.
                        // Example: stored Y 500 and raw Y 520 add 20 px.
                        if (new_line_size > orig_line_size) {
                            double val_diff = Math.abs(motionEvent.getRawY() - scale_orgY);
                            System.out.println("@@@@@@@@@@@");
                            double height = getLayoutParams().height;
                            Double.isNaN(height);
                            getLayoutParams().height = (int) (height + val_diff);
                        } else {
                            // Shrinking is allowed only while the height is above the floor, and
                            // one step may go below it. Example: a height of 160 with a floor of
                            // 150 and a 20 px step becomes 140.
                            if (new_line_size < orig_line_size && getLayoutParams().height > minSize / 2) {
                                System.out.println("!!!!!!!");
                                double val_diff = Math.abs(motionEvent.getRawY() - scale_orgY);
                                double height = getLayoutParams().height;
                                Double.isNaN(height);
                                getLayoutParams().height = (int) (height - val_diff);
                            }
                            if (new_line_width > orig_line_width) {
                                System.out.println("^^^^^^^");
                                double val_diff = Math.abs(motionEvent.getRawX() - scale_orgX);
                                motionEvent.getRawX();
                                ViewGroup.LayoutParams params = getLayoutParams();
                                double width = params.width;
                                Double.isNaN(width);
                                params.width = (int) (width + val_diff);
                                onScaled(true);
                            }
                            // The same floor check as for height, applied to the width.
                            if (new_line_width < orig_line_width && getLayoutParams().width > minSize / 2) {
                                System.out.println("%%%%%%");
                                double val_diff = Math.abs(motionEvent.getRawX() - scale_orgX);
                                motionEvent.getRawX();
                                ViewGroup.LayoutParams params = getLayoutParams();
                                double width = params.width;
                                Double.isNaN(width);
                                params.width = (int) (width - val_diff);
                                onScaled(false);
                            }
                            scale_orgX = motionEvent.getRawX();
                            scale_orgY = motionEvent.getRawY();
                            StickerView.this.postInvalidate();
                            // Changing the params object in place does not re-measure the view;
                            // requestLayout makes the parent apply the new size.
                            requestLayout();
                        }
                        onScaled(false);
                        System.out.println("%%%%%%");
                        double val_diff = Math.abs(motionEvent.getRawX() - scale_orgX);
                        motionEvent.getRawX();
                        ViewGroup.LayoutParams params = getLayoutParams();
                        double width = params.width;
                        Double.isNaN(width);
                        params.width = (int) (width + val_diff);
                        onScaled(false);
                        scale_orgX = motionEvent.getRawX();
                        scale_orgY = motionEvent.getRawY();
                        StickerView.this.postInvalidate();
                        requestLayout();
                    } else {
                        // Returning false reports the event as not consumed.
                        return false;
                    }
                }
            }
            // Returning true from a down event is what keeps the later move and up events of that
            // gesture coming to this listener.
            return true;
        }
    };

    /**
     * Euclidean distance between two points. Example: from (0,0) to (3,4) it is 5.
     */
    public double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    /**
     * Scales by densityDpi / 180 and truncates. Example: at densityDpi 360 the factor is 2.0, so
     * 26 dp gives 52 px.
     */
    public static int convertDpToPixel(float value, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.densityDpi / 180.0f;
        return (int) (value * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Converts absolute coordinates into the parent's space by subtracting the parent's position.
     * Example: (300,500) with the parent at (20,100) gives (280,400).
     */
    private float[] getRelativePos(float absX, float absY) {
        Log.v("ken", "getRelativePos getX:" + ((View) getParent()).getX());
        Log.v("ken", "getRelativePos getY:" + ((View) getParent()).getY());
        return new float[]{absX - ((View) getParent()).getX(), absY - ((View) getParent()).getY()};
    }

    public double getWidth1(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0d) + Math.pow(y2 - y1, 2.0d));
    }


    /**
     * Called from init during construction, before any subclass field initializers have run, so
     * the implementation must not depend on them.
     */
    public abstract View getMainView();

    /**
     * Read by the edit handle when it opens the text editor.
     */
    public abstract StickerTextView getCurrentTextView();

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * A listener that consumes nothing: returning false lets each touch pass on to other handlers.
     */
    public OnTouchListener mTouchlistener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Frame view laid over the content; init gives it a gray background at 30% opacity.
     */
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Builds the rectangle from the view's own edges minus its margins and strokes it with a 7
         * px line.
         */
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams params = (LayoutParams) getLayoutParams();
            Rect rect = new Rect(borderInset, borderInset, canvas.getWidth() - borderInset, canvas.getHeight() - borderInset);
            rect.left = getLeft() - params.leftMargin;
            rect.top = getTop() - params.topMargin;
            rect.right = getRight() - params.rightMargin;
            rect.bottom = getBottom() - params.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(7.0f);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }
    }


    // Hook for subclasses, called while the sticker is being resized.
    public void onScaled(boolean zoomIn) {
    }

    // Hook for subclasses, called while the sticker is being rotated.
    public void onRotated() {
    }

    // Hook for subclasses; StickerTextView passes its call on to here.
    public void a(boolean z) {
    }

    /**
     * Each constructor resets the gesture fields to -1, meaning not yet recorded, and only then
     * runs init.
     */
    public StickerView(Context context) {
        super(context);
        this.move_orgX = -1.0f;
        this.move_orgY = -1.0f;
        this.rotate_newX = -1.0f;
        this.rotate_newY = -1.0f;
        this.rotate_orgX = -1.0f;
        this.rotate_orgY = -1.0f;
        this.scale_orgHeight = -1.0d;
        this.scale_orgWidth = -1.0d;
        this.scale_orgX = -1.0f;
        this.scale_orgY = -1.0f;
        this.scale_orgZ = -1.0f;
        this.this_orgX = -1.0f;
        this.this_orgY = -1.0f;
        this.this_orgZ = -1.0f;
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.move_orgX = -1.0f;
        this.move_orgY = -1.0f;
        this.rotate_newX = -1.0f;
        this.rotate_newY = -1.0f;
        this.rotate_orgX = -1.0f;
        this.rotate_orgY = -1.0f;
        this.scale_orgHeight = -1.0d;
        this.scale_orgWidth = -1.0d;
        this.scale_orgX = -1.0f;
        this.scale_orgY = -1.0f;
        this.scale_orgZ = -1.0f;
        this.this_orgX = -1.0f;
        this.this_orgY = -1.0f;
        this.this_orgZ = -1.0f;
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.move_orgX = -1.0f;
        this.move_orgY = -1.0f;
        this.rotate_newX = -1.0f;
        this.rotate_newY = -1.0f;
        this.rotate_orgX = -1.0f;
        this.rotate_orgY = -1.0f;
        this.scale_orgHeight = -1.0d;
        this.scale_orgWidth = -1.0d;
        this.scale_orgX = -1.0f;
        this.scale_orgY = -1.0f;
        this.scale_orgZ = -1.0f;
        this.this_orgX = -1.0f;
        this.this_orgY = -1.0f;
        this.this_orgZ = -1.0f;

        init(context);

    }

    /**
     * Builds the children, assigns the tags that mTouchListener dispatches on, and wires up the
     * listeners.
     */
    private void init(Context context) {
        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_edit = new ImageView(context);
        iv_rotate = new ImageView(context);


        iv_scale.setImageResource(R.drawable.zoom_sticker);
        iv_delete.setImageResource(R.drawable.cancel_sticker);

        iv_edit.setImageResource(R.drawable.edit_sticker);
        iv_rotate.setImageResource(R.drawable.rotate_sticker);

        // These tags are how the shared touch listener knows which view was touched.
        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");
        iv_edit.setTag("iv_edit");
        iv_rotate.setTag("iv_rotate");


        // The border's visible look comes from this background drawn at 0.3 alpha.
        iv_border.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));
        iv_border.setAlpha(0.3f);
        // Example: at densityDpi 360 the button is 52 px, and integer division makes the padding
        // 17 px.
        int padding = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 3;
        int self_size = convertDpToPixel(SELF_SIZE_DP, getContext());
        FrameLayout.LayoutParams lp_self = new FrameLayout.LayoutParams(self_size, self_size);
        // The content and the border fill the sticker minus the padding.
        FrameLayout.LayoutParams lp_content = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_content.setMargins(padding, padding, padding, padding);

        FrameLayout.LayoutParams lp_border = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_border.setMargins(padding, padding, padding, padding);

        FrameLayout.LayoutParams lp_scale = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        // The rotation offset of 135° depends on the rotate handle staying bottom-left.
        lp_scale.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        FrameLayout.LayoutParams lp_delete = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        lp_delete.gravity = Gravity.TOP | Gravity.RIGHT;

        FrameLayout.LayoutParams lp_edit = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        lp_edit.gravity = Gravity.TOP | Gravity.LEFT;

        FrameLayout.LayoutParams lp_rotate = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        lp_rotate.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // The scale handle later edits the width and height of this params object in place.
        setLayoutParams(lp_self);

        // FrameLayout draws children in the order they are added, so the handles draw over the
        // border and the border draws over the content.
        addView(getMainView(), lp_content);
        addView(this.iv_border, lp_border);
        addView(this.iv_scale, lp_scale);
        addView(this.iv_delete, lp_delete);
        addView(this.iv_edit, lp_edit);
        addView(this.iv_rotate, lp_rotate);


        // Only the body and the rotate and scale handles share the tag-dispatching listener;
        // delete and edit use click listeners instead.
        setOnTouchListener(this.mTouchListener);
        iv_rotate.setOnTouchListener(this.mTouchListener);
        iv_scale.setOnTouchListener(this.mTouchListener);
        this.iv_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // operationListener must be set before this handle is tapped, because it is called
                // here without a null check. The sticker is removed from its parent only if it is
                // still attached.
                StickerView.this.operationListener.onDelete();
                if (StickerView.this.getParent() != null) {
                    ((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);
                }
            }
        });

        this.iv_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current text view in a shared field before opening the text editor.
                // bgEraserActivity must already exist.
                MyApplicationClass.bgEraserActivity.mainStkrtextView = getCurrentTextView();
                MyApplicationClass.bgEraserActivity.showTextForEdit();
            }
        });

    }

    /**
     * Shows or hides the border and all four handles together; the content view is not touched.
     */
    public void setControlItemsHidden(boolean isHidden) {
        int visibility;
        if (isHidden) {
            // Hidden handles keep their layout space, so the content does not shift when they
            // toggle.
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        this.iv_border.setVisibility(visibility);
        this.iv_scale.setVisibility(visibility);
        this.iv_delete.setVisibility(visibility);

        this.iv_edit.setVisibility(visibility);

        this.iv_rotate.setVisibility(visibility);
    }
}
