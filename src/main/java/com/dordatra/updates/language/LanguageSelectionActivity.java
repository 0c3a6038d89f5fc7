/*
 * Shows the first-run language picker and then moves on to MainScreenActivity. SharedPrefsData
 * controls the flow: if the first-time flag is already false, the screen forwards at once. The
 * select button and Back both clear that flag before forwarding, so the picker shows until the
 * user leaves it once. The list pairs flag drawables with names and is handed to
 * LanguagesKbAdapter. The adapter marks the row whose name equals
 * LocalLanguageHelper.selLanguageName, which is loaded before the list is built. A native ad shows
 * only when the from-splash flag is set.
 */
package com.dordatra.updates.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.control.admob.Admob;
import com.dordatra.meneditor.MainScreenActivity;
import com.dordatra.updates.ManageNativeAd;
import com.dordatra.updates.SharedPrefsData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import photoeditor.manmakeup.handsome.R;

public class LanguageSelectionActivity extends Activity {
    RecyclerView recyclerView;

    /**
     * The order must match the entries of R.array.language_option, because getCountriesList pairs
     * them by index. It must also match the cases of ChangeLanguagueDial.checkLangSelc, which
     * receives the tapped row's position.
     */
    int arr_flags[] = {
            R.drawable.country_us, R.drawable.country_in,
            R.drawable.country_pt, R.drawable.country_es,
            R.drawable.country_id, R.drawable.country_kr};

    public ImageView tvSelLang;
    SharedPrefsData sharedPrefsData_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sharedPrefsData_obj = new SharedPrefsData(this);
        Admob.getInstance().setOpenActivityAfterShowInterAds(true);
        // finish() does not return, so the rest of onCreate still runs for this finishing
        // activity.
        if (!sharedPrefsData_obj.getFirstTime()) {
            startActivity(new Intent(LanguageSelectionActivity.this, MainScreenActivity.class));
            finish();
        }
        setContentView(R.layout.activity_language_selection);
        tvSelLang = findViewById(R.id.tv_select_lang);

        // This must run before getActiveLanguages, because the adapter compares each row's name
        // with selLanguageName while binding.
        LocalLanguageHelper.selLanguageName = LocalLanguageHelper.getLanguage(LanguageSelectionActivity.this);
        tvSelLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the first-time flag makes later launches forward straight to the main
                // screen.
                sharedPrefsData_obj.setFirstTime(false);
                startActivity(new Intent(LanguageSelectionActivity.this,
                        MainScreenActivity.class));
                finish();
            }
        });


        getActiveLanguages();
        if (sharedPrefsData_obj.getFromSplash()) {
            ManageNativeAd manageNativeAd = new ManageNativeAd();
            manageNativeAd.showNativeAd(this, "ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx");
        } else {
            // Without the from-splash flag, the ad container is hidden rather than left in the
            // layout.
            findViewById(R.id.aperoNativeAds).setVisibility(View.GONE);
        }
    }

    /**
     * Logs the SHA digest of each signing certificate as Base64, one log line per signature. Any
     * exception, including a missing algorithm, is logged, not thrown.
     */
    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("iaminlan", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("iaminlan", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("iaminlan", "printHashKey()", e);
        }
    }

    /**
     * Builds a vertical list with divider lines between rows. setHasFixedSize tells RecyclerView
     * that changes to the items do not change its own size.
     */
    public void getActiveLanguages() {
        recyclerView = findViewById(R.id.rv_kblanguages);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LanguageSelectionActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setHasFixedSize(true);
        LanguagesKbAdapter recyclerViewAdapter = new LanguagesKbAdapter(LanguageSelectionActivity.this,
                getCountriesList());
        recyclerView.setAdapter(recyclerViewAdapter);

    }

    /**
     * Back takes the same path as the select button: the flag is cleared and the main screen
     * opens.
     */
    @Override
    public void onBackPressed() {
        sharedPrefsData_obj.setFirstTime(false);
        startActivity(new Intent(LanguageSelectionActivity.this,
                MainScreenActivity.class));
        finish();
    }

    /**
     * Builds one model per flag and names row i with entry i of language_option. For example, i =
     * 2 pairs country_pt with the third name. The string array must have at least as many entries
     * as arr_flags, or the indexing throws.
     */
    ArrayList<KeyboardLanguageModel> getCountriesList() {
        ArrayList<KeyboardLanguageModel> rowListItem =
                new ArrayList<>();

        for (int i = 0; i < arr_flags.length; i++) {
            KeyboardLanguageModel keyboardLanguageModel = new KeyboardLanguageModel();
            keyboardLanguageModel.setFlagId(arr_flags[i]);
            keyboardLanguageModel.setLangName(getResources().getStringArray(R.array.language_option)[i]);
            rowListItem.add(keyboardLanguageModel);

        }

        return rowListItem;
    }

}
