/*
 * Binds each language model to a row showing its name, flag and radio image. The row whose name
 * equals LocalLanguageHelper.selLanguageName gets the checked image. A tap stores the choice in
 * the static fields and in LocalLanguageHelper, calls setLanguage, and shows a success dialog.
 * Only the dialog's OK button redraws the list and applies the locale through ChangeLanguagueDial,
 * using the tapped position. For that reason the list order must match that class's cases.
 */
package com.dordatra.updates.language;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import photoeditor.manmakeup.handsome.R;

public class LanguagesKbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<KeyboardLanguageModel> recyclerViewItems;
    LanguageSelectionActivity context;
    String selTranslation = "";


    public LanguagesKbAdapter(LanguageSelectionActivity context,
                              ArrayList<KeyboardLanguageModel> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang_adapt, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        getItemViewType(position);

        KeyboardLanguageModel keyboardLanguageModel = recyclerViewItems.get(position);


        if (keyboardLanguageModel != null && holder instanceof CountryHolder) {
            final CountryHolder countryHolder = (CountryHolder) holder;

            countryHolder.tvLangname.setText(recyclerViewItems.get(position).getLangName());

            countryHolder.ivFlag.setImageResource(recyclerViewItems.get(position).getFlagId());

            Log.i("iaminghs", "Selected Lang  positoin = " + LocalLanguageHelper.selLanguageName);
            // Names are compared by exact string equality, so the stored name must match a
            // language_option entry character for character. The position of the matching row is
            // saved in selLangIndex.
            if (recyclerViewItems.get(position).getLangName().equals(LocalLanguageHelper.selLanguageName)) {
                countryHolder.ivRadioLangSel.setBackgroundResource(R.drawable.ic_radio_button_checked);
                selLangIndex = position;
            } else {
                countryHolder.ivRadioLangSel.setBackgroundResource(R.drawable.ic_radio_button_unchecked);
            }

            // position is captured per bind, so each click listener refers to the row it was bound
            // to.
            countryHolder.relLangSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("iaminghs", "Selected Lang  positoin = " + position);
                    selLangIndex = position;
                    isLangChange = true;
                    // The flag and name are stored statically and setLanguage is called on tap,
                    // before the dialog. The locale switch itself waits for OK.
                    KeyboardLanguageModel.imgFlag = recyclerViewItems.get(position).getFlagId();
                    LocalLanguageHelper.selLanguageName = recyclerViewItems.get(position).getLangName();
                    LocalLanguageHelper.setLanguage(context);
                    successfullydialog(position);
                }
            });

        }


    }

    @Override

    public int getItemViewType(int position) {
        // Returns 1 for positions 0, 3, 6 and so on, and 0 otherwise. onCreateViewHolder ignores
        // viewType, so every row uses the same layout.
        if ((position % 3) == 0) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {

        return recyclerViewItems.size();
    }


    // VIEWHOLDER

    public class CountryHolder extends RecyclerView.ViewHolder {

        TextView tvLangname;
        ImageView ivRadioLangSel, ivFlag;

        RelativeLayout relLangSel;

        public CountryHolder(final View itemView) {
            super(itemView);
            tvLangname = itemView.findViewById(R.id.tv_langname);
            ivRadioLangSel = itemView.findViewById(R.id.iv_radiolangsel);
            // The flag image is looked up by the id btn_dwonload.
            ivFlag = itemView.findViewById(R.id.btn_dwonload);
            relLangSel = itemView.findViewById(R.id.rel_language_sel);

        }
    }

    /**
     * These are static, so they are shared by every adapter instance and outlive this one.
     */
    public static boolean isLangChange;
    public static int selLangIndex;


    public void successfullydialog(int pos) {
        SweetAlertDialog bAlert = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        bAlert.setTitleText("Select Language")
                .setContentText(
                        "Press Ok to select Language successfuly")
                .setConfirmText("OK")

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // Rebinding all rows moves the checked radio image to the row matching the
                        // new selLanguageName.
                        LanguagesKbAdapter.this.notifyDataSetChanged();
                        sDialog.dismissWithAnimation();

                        ChangeLanguagueDial languageDial = new ChangeLanguagueDial();
                        // pos chooses the locale in checkLangSelc. The Resources passed here are
                        // replaced inside that method.
                        languageDial.checkLangSelc(pos, context, context.getResources());
                    }
                }).show();

    }
}
