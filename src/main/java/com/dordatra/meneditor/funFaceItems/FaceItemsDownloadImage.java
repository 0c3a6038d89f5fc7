/*
 * Fills both image stores for the selected category and then reports the outcome in the activity's
 * views. Before the work starts, the progress bar is sized to the URL count. In the background,
 * four bundled drawables and then every server URL are turned into cell-sized thumbnails, and each
 * server image is also stored full size. On completion, the stored counts decide between marking
 * the category downloaded and showing its thumbnails, or deleting the category's tables in both
 * stores. The task reads and writes many activity fields, so arrayListStringImgUrls and
 * clickedItem must be set before execute.
 */
package com.dordatra.meneditor.funFaceItems;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.MalformedURLException;
import java.net.URL;

public class FaceItemsDownloadImage extends AsyncTask<Void, Integer, Void> {
    FaceItemsActivity faceItemsActivity;
    // Items whose full image and thumbnail were both stored.
    int stored;

    public FaceItemsDownloadImage(FaceItemsActivity faceItemsActivity) {
        this.faceItemsActivity = faceItemsActivity;
    }

    @Override
    public void onPreExecute() {
        faceItemsActivity.numberProgressBar.setVisibility(View.VISIBLE);
        // The maximum is the server URL count only, so the bundled drawables add no progress
        // steps.
        faceItemsActivity.numberProgressBar.setMax(faceItemsActivity.arrayListStringImgUrls.size());
        faceItemsActivity.ibHideBtn.setVisibility(View.VISIBLE);
        faceItemsActivity.numberProgressBar.setProgress(0);
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void...v) {
        //storing the bundled drawables as small images for instant gallary display and editing

        for (int i = 1; i < 5; i++) {
            try {
                System.out.println("############## db saving image of Drawable cat_name+\"_\"+i " + faceItemsActivity.clickedItem +  "_" + i);

                            Resources resources=faceItemsActivity.getResources();

                            Drawable drawable;
                                // getIdentifier returns 0 when no drawable has that name,
                                // getDrawable then throws, and the empty catch skips that index.
                                drawable = faceItemsActivity.getResources().getDrawable(resources.getIdentifier(faceItemsActivity.clickedItem + "_" + i, "drawable",
                                        faceItemsActivity.getPackageName()));

                                // bitmapDrawable is a shared activity field used as scratch space
                                // for each conversion. A drawable that is not bitmap-backed fails
                                // the cast and is skipped by the catch.
                                faceItemsActivity. bitmapDrawable = (((BitmapDrawable) drawable).getBitmap());
                                // Scaled to the grid cell size, the same size the adapters use for
                                // their cells.
                                faceItemsActivity. bitmapDrawable = faceItemsActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(faceItemsActivity.bitmapDrawable, faceItemsActivity.cellWidth, faceItemsActivity.cellHeight);
                                byte[] array = faceItemsActivity.hairStyleLogicalWork_obj.convertToBytes(faceItemsActivity.bitmapDrawable);
                                   // i - 1 keys the four bundled thumbnails as indexes 0 to 3,
                                   // e.g. "abc0" to "abc3".
                                   faceItemsActivity.saveImageInDB_SmallImages(array, faceItemsActivity.clickedItem + (i - 1), faceItemsActivity.clickedItem);
                                System.out.println("############## db saving image of Drawable  cat_name+i " + faceItemsActivity.clickedItem  + i);

            } catch (Exception e) {
            }
        }
        //downloading each server image, storing it and a resized small copy;
        //small copies are numbered after the 4 bundled ones
        for (int i = 0;i < faceItemsActivity.arrayListStringImgUrls.size(); i++) {

            // Checked once per URL, so a cancel stops the loop before the next download, not
            // during one.
            if (isCancelled()) {
                break;
            }
            URL url = null;
            try {
                url = new URL(faceItemsActivity.arrayListStringImgUrls.get(i));


            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Views may be touched only on the UI thread, so the bar and the hide button are
                // hidden through runOnUiThread. The loop itself is not stopped here.
                faceItemsActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        faceItemsActivity.numberProgressBar.setVisibility(View.GONE);
                        faceItemsActivity.ibHideBtn.setVisibility(View.GONE);
                    }
                });
            }

            try {
                // The full-size bytes are stored under index i (e.g. "abc0"), while this URL's
                // thumbnail below goes under i + 4, so the two entries for one URL carry different
                // indexes.
                byte[] byteArray = faceItemsActivity.downloadUrl(url);// This is where It download the image from the array
                faceItemsActivity.insertImgToDb(byteArray, faceItemsActivity.clickedItem + i, faceItemsActivity.clickedItem);
                System.out.println("############## db saving image of " + faceItemsActivity.arrayListStringImgUrls.get(i));
                System.out.println("############## db catname i " + faceItemsActivity.clickedItem + i);
                faceItemsActivity. bitmapDrawable = faceItemsActivity.convertToBitmap(byteArray);
                System.out.println("############## BB resizedImage.getWidth() " + faceItemsActivity. bitmapDrawable.getWidth() + " resizedImage.getHeight "+ faceItemsActivity.bitmapDrawable.getHeight());
                faceItemsActivity. bitmapDrawable = faceItemsActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(faceItemsActivity.bitmapDrawable, faceItemsActivity.cellWidth, faceItemsActivity.cellHeight);
                System.out.println("############## AA resizedImage.getWidth() " +faceItemsActivity. bitmapDrawable.getWidth() + " resizedImage.getHeight "+faceItemsActivity. bitmapDrawable.getHeight());
                byte[] array = faceItemsActivity.hairStyleLogicalWork_obj.convertToBytes(faceItemsActivity.bitmapDrawable);
                    // Offset by 4 past the bundled thumbnails: the first URL (i 0) becomes "abc4"
                    // and the second becomes "abc5".
                    faceItemsActivity.saveImageInDB_SmallImages(array, faceItemsActivity.clickedItem + (i + 4), faceItemsActivity.clickedItem);
                System.out.println("############## db saving image of DATABASE  cat_name+i " + faceItemsActivity.clickedItem  +(i + 4));
                // Reached only when every step above succeeded, which makes stored the count of
                // fully stored items.
                stored++;
                // This reports i + 1, not stored, so the bar skips ahead past failed items. With
                // 10 URLs where the 3rd fails, the bar still reaches 10 once the 10th succeeds.
                publishProgress(i + 1);
            } catch (Exception e) {
            }
        }

        return null;
    }

    @Override
    public void onCancelled(Void aVoid) {
        System.out.println("########################## Async Task Canceled");
        // INVISIBLE keeps the bar's layout space, while the hide button is removed with GONE.
        faceItemsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
        faceItemsActivity.ibHideBtn.setVisibility(View.GONE);
        super.onCancelled(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... prog) {
        faceItemsActivity.numberProgressBar.setProgress(prog[0]);
        super.onProgressUpdate(prog);
    }

    @Override
    public void onPostExecute(Void n) {
        super.onPostExecute(n);
        // Success is judged by comparing the stored full-size names and the stored thumbnails
        // against the URL count; any single failure sends the task to the cleanup branch.
        faceItemsActivity.stringArrayListCategoryName = faceItemsActivity.sqlDbHelper.getcatnames(faceItemsActivity.clickedItem);
        // With 6 URLs, success needs 6 stored names and stored equal to 6. Either count at 5 sends
        // the task to the failure branch. The bundled thumbnails are not counted in either check.
        if ((faceItemsActivity.arrayListStringImgUrls.size()) == (faceItemsActivity.stringArrayListCategoryName.size()) && stored == faceItemsActivity.arrayListStringImgUrls.size()) {
            faceItemsActivity.SharedPreferenceFirstTime(faceItemsActivity.arrayListStringImgUrls.size());
            faceItemsActivity.numberProgressBar.setVisibility(View.GONE);
            faceItemsActivity.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(faceItemsActivity);
            faceItemsActivity.tvCategoryName.setText("Download successfully ");
            faceItemsActivity.ibHideBtn.setVisibility(View.GONE);

            faceItemsActivity.sqlDbHelper.open();
            // Records the category name in sqlDbHelper, wrapped in its own open and close calls.
            faceItemsActivity.sqlDbHelper.insertString(faceItemsActivity.clickedItem);
            faceItemsActivity.sqlDbHelper.close();

            // A local broadcast, received only inside this app, by receivers registered for the
            // "DownloadCompleted" action, with adLoaded set to true.
            Intent i = new Intent("DownloadCompleted");
            i.putExtra("adLoaded", true);
            LocalBroadcastManager.getInstance(faceItemsActivity).sendBroadcast(i);

            // After 400 ms, the stored thumbnails are shown only if the preference read for
            // clickedItem equals clickedItem. The old bitmaps and adapter are cleared first so the
            // display task starts from an empty list.
            faceItemsActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String subcatExist = faceItemsActivity.GetSharedPreference(faceItemsActivity.clickedItem);
                    if (faceItemsActivity.clickedItem.equals(subcatExist)) {
                        if (faceItemsActivity.bitmapArrayListFromDb != null)
                            faceItemsActivity.bitmapArrayListFromDb.clear();
                        faceItemsActivity.gvImages.setAdapter(null);
                        faceItemsActivity.gvImages.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        faceItemsActivity.lnrInbuiltImgs.setVisibility(View.GONE);
                        faceItemsActivity.faceItemsConvertArrayToBitmap =new FaceItemsConvertArrayToBitmap(faceItemsActivity);
                        faceItemsActivity.faceItemsConvertArrayToBitmap.execute(faceItemsActivity.clickedItem);
                        faceItemsActivity.btnDownloadNow.setVisibility(View.GONE);
                    }
                }
            }, 400);
        } else {
            // On failure, the category's sub-table is deleted in both stores, including the
            // bundled thumbnails saved by the first loop, and then the user is told to retry.
            faceItemsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
            faceItemsActivity.ibHideBtn.setVisibility(View.GONE);
            faceItemsActivity.sqlDbHelper.open();
            faceItemsActivity.sqlDbHelper.DeleteSubTable(faceItemsActivity.clickedItem);
            faceItemsActivity.sqlDbHelper.close();

            faceItemsActivity.tinyImagedDb.Open();
            faceItemsActivity.tinyImagedDb.DeleteSubTableSmall(faceItemsActivity.clickedItem);
            faceItemsActivity.tinyImagedDb.Close();
            Toast.makeText(faceItemsActivity, "Download failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
