package com.dordatra.meneditor.stickerLogics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Image sticker: the StickerView square with an ImageView as its main view, so it is moved, scaled,
 * rotated and deleted by the StickerView handles. The screens add it with MATCH_PARENT; it keeps
 * its own square size and starts centred in the parent.
 */
public class StickerImageViewNew extends StickerView {
    /**
     * Must stay without an initializer. One would run after the StickerView constructor and clear
     * the view that getMainView created there.
     */
    private ImageView iv_main;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageViewNew stickerImageViewNew);

        void onTop(StickerImageViewNew stickerImageViewNew);
    }

    public StickerImageViewNew(Context context) {
        super(context);
        // The edit handle opens the text editor, which has nothing to edit here, so a tap on it
        // falls through to the sticker body.
        View edit = findViewWithTag("iv_edit");
        // setOnClickListener makes the view clickable even when given null, so setClickable(false)
        // has to come after it.
        edit.setOnClickListener(null);
        edit.setClickable(false);
    }

    @Override
    public ImageView getMainView() {
        // Called from the StickerView constructor, before this class's fields are set.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return iv_main;
    }

    @Override
    public StickerTextView getCurrentTextView() {
        // An image sticker has no text view, so callers get null.
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
        getMainView().setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        getMainView().setImageResource(resId);
    }

    /** false hides the border and handles, e.g. before the screen is captured. */
    public void setInEdit(boolean isInEdit) {
        setControlItemsHidden(!isInEdit);
    }

    public void setOperationListener(final OperationListener listener) {
        // Adapts the StickerView callbacks. Delete and top are passed on, an edit request reports
        // this sticker, and taps on the body are dropped.
        setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(OnTouchListener view) {
                listener.onEdit(StickerImageViewNew.this);
            }

            @Override
            public void onClick(MotionEvent event) {
            }

            @Override
            public void onTop(OnTouchListener view) {
                listener.onTop(StickerImageViewNew.this);
            }
        });
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams own = getLayoutParams();
        // A MATCH_PARENT or WRAP_CONTENT request keeps the square set by StickerView, because the
        // scale handle works on pixel sizes.
        if (own != null && (params.width < 0 || params.height < 0)) {
            // The caller's params object is changed in place.
            params.width = own.width;
            params.height = own.height;
            // Centring is added only for a RelativeLayout parent. Other parents keep the size but
            // place the sticker their own way.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        super.setLayoutParams(params);
    }
}
