package com.dordatra.updates.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import photoeditor.manmakeup.handsome.R;

/**
 * Five emoji faces for a rating from 1 to 5 and an optional feedback text. Submit hands the
 * picked rating (0 when none was picked) and the text to the listener; "maybe later" defers.
 */
public class RateAppEmojiDialog extends Dialog {

    CallbackListener callbackListener;
    ImageView[] ivFaces;
    EditText etFeedback;
    /**
     * 0 means no face has been picked yet. A pick sets a value from 1 to 5.
     */
    int rating = 0;

    public RateAppEmojiDialog(Context context, CallbackListener callbackListener) {
        super(context);
        this.callbackListener = callbackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app_emoji);
        etFeedback = findViewById(R.id.et_feedback);
        ivFaces = new ImageView[]{findViewById(R.id.face_1), findViewById(R.id.face_2),
                findViewById(R.id.face_3), findViewById(R.id.face_4), findViewById(R.id.face_5)};
        for (int i = 0; i < ivFaces.length; i++) {
            // Face i gives rating i + 1, so face_1 is 1 and face_5 is 5.
            final int faceRating = i + 1;
            ivFaces[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rating = faceRating;
                    // The picked face stays fully visible, the others are dimmed.
                    for (int j = 0; j < ivFaces.length; j++) {
                        // rating - 1 is the index of the picked face.
                        ivFaces[j].setAlpha(j == rating - 1 ? 1f : 0.4f);
                    }
                }
            });
        }

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a pick the dialog stays open so the user can still rate.
                if (rating > 0) {
                    dismiss();
                }
                // The listener is called on every submit, also with rating 0, so it decides what
                // an empty submit does.
                callbackListener.onRating(rating, etFeedback.getText().toString());
            }
        });

        findViewById(R.id.btn_maybe_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maybe later always closes the dialog, whatever the listener then does.
                dismiss();
                callbackListener.onMaybeLater();
            }
        });
    }
}
