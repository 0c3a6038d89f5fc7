/*
 * Shows a full-screen translucent dialog whose edit field holds a sticker's text and copies the
 * edited text back to that sticker on confirm. The constructor builds the views through initView.
 * setUpdateText then loads a StickerTextView's text into the field and replaces the focus
 * listener. The confirm button runs updateText, which writes the field back to the sticker, hides
 * the keyboard, dismisses and clears the field, while cancel, back and stop each hide the keyboard
 * and dismiss. A separate pair of methods stores and reads one string in the private
 * "TextViewData" preferences file.
 */
package com.dordatra.meneditor.ViewsHandling;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dordatra.meneditor.stickerLogics.StickerTextView;

import photoeditor.manmakeup.handsome.R;

/**
 * Full-screen translucent dialog that edits the text of a StickerTextView. Call setUpdateText
 * before the confirm button is pressed, because updateText writes to updatedTextview and that field
 * starts out null.
 */
public class DialogView_Window extends Dialog {

    ImageButton ibCancelDg, ibStickerView;
    EditText edtUpdate;
    /**
     * Assigned inside the focus runnable from initView and in setUpdateText; the runnable built in
     * setUpdateText reads this field when it runs.
     */
    InputMethodManager inputMethodManager;
    public StickerTextView updatedTextview;
    /**
     * Name of the preferences file shared by GetSharedPreferenceName and SharedPreferenceName.
     */
    String editorTag = "TextViewData";

    public DialogView_Window(Context context) {
        // The translucent no-title theme makes the window see-through, and FLAG_FULLSCREEN hides
        // the status bar behind it.
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
        DialogView_Window.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The views must exist before setUpdateText runs, since it writes straight to edtUpdate.
        initView();


    }
    public  String GetSharedPreferenceName()
    {
        SharedPreferences pref =
                DialogView_Window.this.getContext().getSharedPreferences(editorTag, 0); // 0 - for private mode
        // Gives null when the key has never been written.
        String checkFirst = pref.getString("isCommingfromPreviousActivity",null);
        System.out.println("!!!!!!!!!!!!! checkFirst "+checkFirst);
        return  checkFirst;
    }
    public void InvisibleSoftKeyBoard()
    {
        // hideSoftInputFromWindow needs a window token, so with no focused view nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) DialogView_Window.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * This writes to the same "TextViewData" preferences file and key that GetSharedPreferenceName
     * reads.
     */
    public void SharedPreferenceName(String sharedPrefName)
    {

        SharedPreferences pref =
                DialogView_Window.this.getContext().getSharedPreferences(editorTag, 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();



        editor.putString("isCommingfromPreviousActivity",sharedPrefName);

        editor.apply();
        editor.commit();

    }
    public void initView() {

        // The layout must be set first, or the findViewById lookups below find nothing.
        DialogView_Window.this.setContentView(R.layout.dialog);
        ibCancelDg = DialogView_Window.this.findViewById(R.id.cancel_dialog);
        ibStickerView = DialogView_Window.this.findViewById(R.id.setText_inStickerView);


        edtUpdate = DialogView_Window.this.findViewById(R.id.textEdit_update);

        if (edtUpdate.getText() == null) {
            edtUpdate.setText("Double tap to edit");
        }


        // Puts the cursor after the last character, so for five characters the selection index is
        // 5.
        edtUpdate.setSelection(edtUpdate.getText().length());
        // Show the soft keyboard whenever the edit field's focus changes
        edtUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // hasFocus is not checked, so the keyboard request runs on losing focus as well as on
            // gaining it.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting moves the keyboard request out of the focus callback to a later turn of
                // the UI thread.
                edtUpdate.post(new Runnable() {
                    public void run() {

                        DialogView_Window.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        inputMethodManager = (InputMethodManager) DialogView_Window.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInputFromWindow(edtUpdate.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                        edtUpdate.requestFocus();
                        edtUpdate.setPressed(true);
                    }
                });
            }
        });


        // Gives the field focus at once, so the dialog opens ready for typing.
        edtUpdate.requestFocus();


        ibStickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Writes the field's text to the sticker set by setUpdateText, then closes the
               // dialog.
               updateText();

            }
        });
        ibCancelDg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogView_Window.this.InvisibleSoftKeyBoard();


                dismiss();

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (DialogView_Window.this.isShowing()) {
            dismiss();

        }
        // The keyboard is hidden here in addition to the default back handling, so it does not
        // stay up after the dialog goes away.
        DialogView_Window.this.InvisibleSoftKeyBoard();


        dismiss();

    }

    @Override
    public void onStop() {
        // The dialog is closed whenever it stops, for example when the app moves to the
        // background.
        super.onStop();
        DialogView_Window.this.InvisibleSoftKeyBoard();


        dismiss();

    }

    /**
     * stickerTextView must not be null, since its text is read right away.
     */
    public void setUpdateText(StickerTextView stickerTextView) {
        updatedTextview = stickerTextView;
        System.out.println("############ stickerTextView .getText " + stickerTextView.getText());
        edtUpdate.setText(stickerTextView.getText());

        if (edtUpdate.getText() == null) {
            edtUpdate.setText("Double tap to edit");
        }
        inputMethodManager = (InputMethodManager) DialogView_Window.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result is only logged and changes nothing.
        if (inputMethodManager.isAcceptingText()) {
            System.out.println("Software Keyboard was shown");
        } else {
            System.out.println("Software Keyboard was not shown");
        }
        edtUpdate.setSelection(edtUpdate.getText().length());
        // This replaces the focus listener set in initView. The new runnable reuses the
        // inputMethodManager fetched just above instead of fetching it again.
        edtUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edtUpdate.post(new Runnable() {
                    public void run() {


                        DialogView_Window.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                        inputMethodManager.toggleSoftInputFromWindow(edtUpdate.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                        edtUpdate.requestFocus();
                        edtUpdate.setPressed(true);
                    }
                });
            }
        });
    }

    public void updateText()
    {
        String tempWord = edtUpdate.getText().toString();
        // Empty input becomes the "Double Tap to Edit" placeholder, so the sticker does not end up
        // blank. Any other text, including only spaces such as "  ", is copied as it is.
        if(tempWord.equals(""))
        {
            updatedTextview.setText("Double Tap to Edit");
        }
        else {
            updatedTextview.setText(edtUpdate.getText().toString());

        }
        DialogView_Window.this.InvisibleSoftKeyBoard();
        dismiss();
        // The field is cleared after dismissing so no old text is left in it. setUpdateText loads
        // fresh text the next time the dialog is used.
        edtUpdate.setText(null);

    }
}
