/*
 * Adapts the parent sticker's listener to one typed for this class. Callers register a cricket
 * listener; each parent callback is forwarded with this view as the argument.
 */
package com.dordatra.meneditor.funCircket;

import android.content.Context;

import com.dordatra.meneditor.stickerLogics.StickerImageViewNew;

/**
 * The cricket studio's image sticker: the same sticker as StickerImageViewNew (image set with
 * setImageResource), with a listener that hands back this type.
 */
public class StickerImageViewCricket extends StickerImageViewNew {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageViewCricket stickerImageViewCricket);

        void onTop(StickerImageViewCricket stickerImageViewCricket);
    }

    public StickerImageViewCricket(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener listener) {
        // The parent's argument is ignored and this view is passed instead, so the cricket
        // listener always receives the cricket type.
        setOperationListener(new StickerImageViewNew.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerImageViewNew stickerImageViewNew) {
                listener.onEdit(StickerImageViewCricket.this);
            }

            @Override
            public void onTop(StickerImageViewNew stickerImageViewNew) {
                listener.onTop(StickerImageViewCricket.this);
            }
        });
    }
}
