/*
 * Shows a picture whose URI string arrives in the imageToShare-uri intent extra. It decodes the
 * picture through the content resolver into iv_final, then shows a banner ad and a loading dialog
 * that cannot be cancelled. A background thread waits four seconds and posts the dialog's
 * dismissal back through handler. onDestroy dismisses the dialog too, in case the screen closes
 * first. The back key is passed to the interstitial helper.
 */
package com.dordatra.updates;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dordatra.hairStyle.AdaptiveBannerAD;
import com.dordatra.meneditor.adsManager.AdmobInterstitalAd;
import com.google.android.gms.ads.AdLoader;

import java.io.FileNotFoundException;
import java.io.InputStream;

import photoeditor.manmakeup.handsome.R;

public class ShowPhotoActivity extends AppCompatActivity {

    ImageView ivShowPhoto;
    String getPhoto;
    AdmobInterstitalAd admobInterstitalAd_obj;
    AdLoader adLoader;

    /**
     * Created when the activity is constructed on the main thread, so work posted to it runs on
     * the UI thread.
     */
    private Handler handler = new Handler();
    private ProgressDialog delayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);

        getPhoto = getIntent().getStringExtra("imageToShare-uri");

        ivShowPhoto = findViewById(R.id.iv_final);

        admobInterstitalAd_obj = new AdmobInterstitalAd(ShowPhotoActivity.this);

        // A missing extra gives a null uri, and there is no photo to show.
        Uri resultUri = getPhoto == null ? null : Uri.parse(getPhoto);

        if (resultUri == null) {
            // Returning here skips every later step, including the dialog, so delayer stays null;
            // onDestroy checks for that.
            super.finish();
            return;
        }

        InputStream imageStream = null;
        try {
            // If the URI cannot be opened, imageStream stays null and the view stays empty, but
            // the banner and dialog are still shown.
            imageStream = getContentResolver().openInputStream(resultUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (imageStream != null) {
            // decodeStream returns null for data it cannot decode, and setImageBitmap(null) then
            // leaves the view showing nothing.
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            try { imageStream.close(); } catch (Exception e) { }
            ivShowPhoto.setImageBitmap(bitmap);
        }

        new AdaptiveBannerAD().showAdaptiveBanner(ShowPhotoActivity.this);

        delayer = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        delayer.setMessage("LoadingPage.");
        delayer.setIndeterminate(false);
        // Back presses and outside taps cannot close it; only the timed dismissal or onDestroy
        // does.
        delayer.setCancelable(false);
        delayer.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Waits four seconds; if the thread is interrupted, it logs the exception and
                    // dismisses the dialog early.
                    Thread.sleep(4 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Dialogs must be dismissed on the UI thread, so the worker thread posts the
                // dismissal through handler.
                handler.post(new Runnable() {
                    public void run() {
                        delayer.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so what back does is decided by backActivityAdmobAd.
        admobInterstitalAd_obj.backActivityAdmobAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still up when the screen goes is closed with it; the delayed dismiss then does
        // nothing.
        if (delayer != null) delayer.dismiss();
    }
}
