/*
 * Stores a category's hair items in two local databases in the background, then either shows them
 * in the grid or rolls the category back. The worker first saves four bundled drawables as
 * thumbnails. It then downloads each URL in the activity's stringArrayImgUrls, storing the full
 * bytes through insertImgToDb and a cell-sized thumbnail through saveImageInDB_SmallImages.
 * onPostExecute compares the main table's names and the stored counter with the URL count to pick
 * the outcome. All state lives on the activity, including bitmapDrawable, which each step
 * overwrites as scratch space.
 */
package com.dordatra.meneditor.funHairItems;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Holds the activity whose URL list, cell size, views and database helpers it reads and writes; an
 * AsyncTask instance can execute only once, so each download needs a new object.
 */
public class DownloadHairItems extends AsyncTask<Void, Integer, Void> {
    HairItemsActivity hairItemsActivity;
    // Items whose full image and thumbnail were both stored.
    int stored;

    public DownloadHairItems(HairItemsActivity ctx) {
        this.hairItemsActivity = ctx;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Bundled drawables named category_1 to category_4 become thumbnails category0 to
        // category3, so for category "hair" the drawable "hair_2" is stored as "hair1". A name
        // that can't be resolved throws, and only that iteration is skipped.
        for(int i=1; i<5; i++) {
            try {
                System.out.println("############## db saving image of Drawable cat_name+\"_\"+i " + hairItemsActivity.itemSelected + "_"+ i);
                Resources res = this.hairItemsActivity.getResources();
                Drawable drawable = this.hairItemsActivity.getResources().getDrawable(res.getIdentifier(hairItemsActivity.itemSelected + "_" + i, "drawable", this.hairItemsActivity.getPackageName()));

                hairItemsActivity.bitmapDrawable = ((BitmapDrawable) drawable).getBitmap();
                // Thumbnails are scaled to the grid's cellWidth by cellHeight before encoding to
                // bytes.
                hairItemsActivity.bitmapDrawable = hairItemsActivity.resizeImageToNewSize(hairItemsActivity.bitmapDrawable, hairItemsActivity.cellWidth, hairItemsActivity.cellHeight);

                byte[] imgBytes = hairItemsActivity.hairStyleLogicalWork_obj.convertToBytes(hairItemsActivity.bitmapDrawable);
                String newImgName = hairItemsActivity.itemSelected + (i - 1);
                hairItemsActivity.saveImageInDB_SmallImages(imgBytes, newImgName, hairItemsActivity.itemSelected);

                System.out.println("############## db saving image of Drawable  cat_name+i " + hairItemsActivity.itemSelected + i);

            }catch (Exception e){}
        }

        // Each URL index i gives two records: the full download as category+i and its thumbnail as
        // category+(i+4), past the four bundled slots. For index 2 of "hair" these are "hair2" and
        // "hair6". A cancel is only noticed here, before the next URL starts.
        for(int i=0;i<(hairItemsActivity.stringArrayImgUrls.size());i++){

            if (isCancelled()) break;
            URL url=null;
            try {
                url = new URL(hairItemsActivity.stringArrayImgUrls.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Views may only be touched on the UI thread, so the progress widgets are hidden
                // through runOnUiThread.
                hairItemsActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hairItemsActivity.numberProgressBar.setVisibility(View.GONE);
                        hairItemsActivity.ibHide.setVisibility(View.GONE);
                    }
                });
            }

            // Any exception below skips the rest of this item, so stored and the progress bar are
            // not advanced for it, and onPostExecute will then take the rollback branch.
            try {
                byte[] bytesOrgImg = hairItemsActivity.hairStyleLogicalWork_obj.downloadUrl(url);
                String imgName = hairItemsActivity.itemSelected + i;

                hairItemsActivity.insertImgToDb(bytesOrgImg, imgName, hairItemsActivity.itemSelected);
                System.out.println("############## db saving image of " + hairItemsActivity.stringArrayImgUrls.get(i));
                System.out.println("############## db catname i " + hairItemsActivity.itemSelected + i);
                // get bitmap from bytes
                hairItemsActivity.bitmapDrawable = hairItemsActivity.hairStyleLogicalWork_obj.convertToBitmap(bytesOrgImg);
                System.out.println("############## BB resizedImage.getWidth() " + hairItemsActivity.bitmapDrawable.getWidth() + " resizedImage.getHeight " + hairItemsActivity.bitmapDrawable.getHeight());

                //// now resizing the bitmap for the grid
                hairItemsActivity.bitmapDrawable = hairItemsActivity.resizeImageToNewSize(hairItemsActivity.bitmapDrawable, hairItemsActivity.cellWidth, hairItemsActivity.cellHeight);
                System.out.println("############## AA resizedImage.getWidth() " + hairItemsActivity.bitmapDrawable.getWidth() + " resizedImage.getHeight " + hairItemsActivity.bitmapDrawable.getHeight());

                byte[] imgBytes = hairItemsActivity.hairStyleLogicalWork_obj.convertToBytes(hairItemsActivity.bitmapDrawable);
                int j = i + 4;
                String newImgName = hairItemsActivity.itemSelected + (j);
                hairItemsActivity.saveImageInDB_SmallImages(imgBytes, newImgName, hairItemsActivity.itemSelected);
                System.out.println("############## db saving image of DATABASE  cat_name+i " + hairItemsActivity.itemSelected + j);

                stored++;
                // Passes the list position i + 1, which onProgressUpdate sets directly; after URL
                // index 2 the bar reads 3 of the total set in onPreExecute.
                publishProgress(i + 1);
            } catch (Exception e){}
        }
        return null;
    }

    @Override
    public void onCancelled(Void aVoid) {
        System.out.println("########################## Async Task Canceled");
        hairItemsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
        hairItemsActivity.ibHide.setVisibility(View.GONE);
        super.onCancelled(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        hairItemsActivity.numberProgressBar.setProgress(values[0]);
        super.onProgressUpdate(values);
    }
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Reloads the main table's names for the category, the list the success check below
        // counts.
        hairItemsActivity.stringArrayCatNames=hairItemsActivity.sqlDbHelper.getcatnames(hairItemsActivity.itemSelected);

        // Success only when the main table holds one entry per URL and every thumbnail was
        // stored; any failed download takes the rollback branch.
        if(hairItemsActivity.stringArrayImgUrls.size()==hairItemsActivity.stringArrayCatNames.size() && stored == hairItemsActivity.stringArrayImgUrls.size()) {
            hairItemsActivity.SharedPreferenceFirstTime(hairItemsActivity.stringArrayImgUrls.size());
            hairItemsActivity.numberProgressBar.setVisibility(View.GONE);
            hairItemsActivity.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(hairItemsActivity);
            hairItemsActivity.tvCatName.setText("Download successfully ");
            hairItemsActivity.ibHide.setVisibility(View.GONE);
            // The category is recorded through insertString only on full success, with the helper
            // opened and closed around the call.
            hairItemsActivity.sqlDbHelper.open();
            hairItemsActivity.sqlDbHelper.insertString(hairItemsActivity.itemSelected);
            hairItemsActivity.sqlDbHelper.close();

            // The local broadcast "DownloadCompleted", with adLoaded set to true, reaches
            // receivers registered in this app only.
            Intent i = new Intent("DownloadCompleted");
            i.putExtra("adLoaded",true);
            LocalBroadcastManager.getInstance(hairItemsActivity).sendBroadcast(i);


            // After 400 ms, and only if GetSharedPreference for the category returns the category
            // itself, the grid is emptied and refilled from stored thumbnails by a fresh
            // HairItemsConvertArrayToBitmap. The adapter is detached first so the grid doesn't
            // read bitmapArrayFromDb while that task fills it.
            hairItemsActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hairItemsActivity.itemSelected.equals(hairItemsActivity.GetSharedPreference(hairItemsActivity.itemSelected))) {

                        if(hairItemsActivity.bitmapArrayFromDb!=null) {
                            hairItemsActivity.bitmapArrayFromDb.clear();
                        }
                        hairItemsActivity.gridView.setAdapter(null);
                        hairItemsActivity.gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        hairItemsActivity.lnrInbuiltImgs.setVisibility(View.GONE);

                        hairItemsActivity.hairItemsConvertArrayToBitmap=new HairItemsConvertArrayToBitmap(hairItemsActivity);
                        hairItemsActivity.hairItemsConvertArrayToBitmap.execute(hairItemsActivity.itemSelected);
                        hairItemsActivity.btnDownloadNow.setVisibility(View.GONE);
                    }
                }
            }, 400);
        } else {

            // Rollback deletes the category's sub-table in both databases, each opened and closed
            // around its call, so a partial download leaves no records behind.
            hairItemsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
            hairItemsActivity.ibHide.setVisibility(View.GONE);
            hairItemsActivity.sqlDbHelper.open();
            hairItemsActivity.sqlDbHelper.DeleteSubTable(hairItemsActivity.itemSelected);
            hairItemsActivity.sqlDbHelper.close();
            hairItemsActivity.tinyImagedDb.Open();
            hairItemsActivity.tinyImagedDb.DeleteSubTableSmall(hairItemsActivity.itemSelected);
            hairItemsActivity.tinyImagedDb.Close();
            Toast.makeText(hairItemsActivity, "Download failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before the worker starts; the bar's maximum is the URL count, so
        // it fills once the last URL is stored.
        hairItemsActivity.numberProgressBar.setVisibility(View.VISIBLE);
        hairItemsActivity.numberProgressBar.setMax(hairItemsActivity.stringArrayImgUrls.size());
        hairItemsActivity.ibHide.setVisibility(View.VISIBLE);
        hairItemsActivity.numberProgressBar.setProgress(0);
        super.onPreExecute();
    }
}
