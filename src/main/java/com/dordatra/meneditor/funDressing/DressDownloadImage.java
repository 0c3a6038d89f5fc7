/*
 * Downloads the selected category's images off the UI thread and records the outcome in two
 * databases. Before downloading, up to four bundled drawables named after the selected item are
 * shrunk to the grid cell size and stored as thumbnails. Each URL's image is then stored full size
 * and again as a thumbnail. onPreExecute sets up the progress bar, which advances as each item is
 * stored. onPostExecute compares the stored rows with the URL list: a full match marks the item
 * downloaded, broadcasts completion and reloads the grid from the database; otherwise both tables
 * for the item are deleted.
 */
package com.dordatra.meneditor.funDressing;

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

public class DressDownloadImage extends AsyncTask<Void,Integer,Void> {

    /**
     * Activity whose lists, databases, cell sizes and views every callback reads and writes.
     */
    DressingActivity dressingActivity;
    // Items whose full image and thumbnail were both stored.
    int stored;

    public DressDownloadImage(DressingActivity activity) {
        dressingActivity=activity;
    }
    @Override
    public Void doInBackground(Void... voids) {
        //####### Save bundled drawables first ##############
        for (int i = 1; i <5; i++) {
            // Looks up drawables named item_1 to item_4; a name with no matching drawable throws
            // at getDrawable or the cast, and the empty catch skips it, so a category may have
            // fewer than four bundled thumbnails.
            try{
                System.out.println("############## db saving image of "+"Drawable"+" cat_name+\"_\"+i "+dressingActivity.strSelectedItem+"_"+i);

                Resources res = dressingActivity.getResources();
                Drawable d = res.getDrawable(res.getIdentifier(dressingActivity.strSelectedItem + "_" + i, "drawable", dressingActivity.getPackageName()));

                dressingActivity.bitmapImgBtn = ((BitmapDrawable) d).getBitmap();
                // Scaled to cellWidth by cellHeight, the size both grid adapters give each image
                // view.
                dressingActivity.bitmapImgBtn = dressingActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(dressingActivity.bitmapImgBtn,dressingActivity.cellWidth,dressingActivity.cellHeight);
                byte[] inputData = dressingActivity.hairStyleLogicalWork_obj.convertToBytes(dressingActivity.bitmapImgBtn);


                // Bundled thumbnails take indices 0 to 3: for item "suit", drawable suit_1 is
                // saved as suit0 and suit_4 as suit3.
                String db_idx = dressingActivity.strSelectedItem+(i-1);
                dressingActivity.saveImageInDB_SmallImages(inputData, db_idx, dressingActivity.strSelectedItem);
                System.out.println("############## db saving image of "+"Drawable"+ "  cat_name+i "+dressingActivity.strSelectedItem+""+i);

            }
            catch (Exception e){}
        }
        //###### End save bundled drawables #############

        for(int i=0;i < dressingActivity.strArrayImgUrls.size() && !isCancelled();i++)
        {
            URL url = null;
            try {
                url = new URL(dressingActivity.strArrayImgUrls.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();

                // The view changes are posted with runOnUiThread because this code runs on the
                // background thread.
                dressingActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dressingActivity.numberProgressBar.setVisibility(View.GONE);
                        dressingActivity.ibHide.setVisibility(View.GONE);
                    }
                });
            }

            // Any exception in the download, decode, resize or save skips the rest of this item,
            // so stored is not incremented and onPostExecute treats the whole download as failed.
            try {
                byte[] inputData = dressingActivity.hairStyleLogicalWork_obj.downloadUrl(url);
                //####### Insert downloaded image to database
                String db_idx = dressingActivity.strSelectedItem+i;
                dressingActivity.insertImgToDb(inputData,db_idx,dressingActivity.strSelectedItem);
                System.out.println("############## db saving image of "+dressingActivity.strArrayImgUrls.get(i));
                System.out.println("############## db catname i "+dressingActivity.strSelectedItem+i);


                // Make big image to tiny and save in database
                dressingActivity.bitmapImgBtn = dressingActivity.hairStyleLogicalWork_obj.convertToBitmap(inputData);
                System.out.println("############## BB resizedImage.getWidth() "+dressingActivity.bitmapImgBtn.getWidth()+" resizedImage.getHeight "+dressingActivity.bitmapImgBtn.getHeight());

                dressingActivity.bitmapImgBtn = dressingActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(dressingActivity.bitmapImgBtn,dressingActivity.cellWidth,dressingActivity.cellHeight);
                System.out.println("############## AA resizedImage.getWidth() "+dressingActivity.bitmapImgBtn.getWidth()+" resizedImage.getHeight "+dressingActivity.bitmapImgBtn.getHeight());

                inputData = dressingActivity.hairStyleLogicalWork_obj.convertToBytes(dressingActivity.bitmapImgBtn);
                // Thumbnails sit four past the bundled ones: URL index 0 becomes suit4 and index 2
                // becomes suit6, following indices 0 to 3 in the small-image table, while the full
                // image keeps the plain index (suit0, suit2).
                db_idx = dressingActivity.strSelectedItem+(i+4);
                dressingActivity.saveImageInDB_SmallImages(inputData,db_idx,dressingActivity.strSelectedItem);
                System.out.println("############## db saving image of "+"DATABASE"+ "  cat_name+i "+dressingActivity.strSelectedItem+""+(i+4));

                stored++;
                // Progress reports the last stored index plus one, not the count: if URL 1 fails
                // and URL 2 succeeds, the bar goes from 1 to 3.
                publishProgress(i+1);


            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Once cancel has been called, AsyncTask runs this on the UI thread instead of onPostExecute,
     * so no success check or table cleanup happens; only the progress views are hidden.
     */
    @Override
    public void onCancelled(Void aVoid) {
        System.out.println("########################## Async Task Canceled");
        dressingActivity.numberProgressBar.setVisibility(View.INVISIBLE);
        dressingActivity.ibHide.setVisibility(View.GONE);
        super.onCancelled(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

        dressingActivity.numberProgressBar.setProgress(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Success means every URL produced a row and a thumbnail: the count of stored names for
        // this item must equal the URL count.
        dressingActivity.strArrayCatNames = dressingActivity.sqlDbHelper.getcatnames(dressingActivity.strSelectedItem);
        // With 3 URLs and one failed save, stored is 2, so the else branch runs even if the name
        // count matches.
        if(dressingActivity.strArrayImgUrls.size() == dressingActivity.strArrayCatNames.size() && stored == dressingActivity.strArrayImgUrls.size()) {

            dressingActivity.SharedPreferenceFirstTime(dressingActivity.strArrayImgUrls.size());
            dressingActivity.numberProgressBar.setVisibility(View.GONE);


            dressingActivity.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(dressingActivity);
            dressingActivity.tvCatName.setText("Download successfully ");
            dressingActivity.ibHide.setVisibility(View.GONE);

            // Records the item name in sqlDbHelper only after the success check; open and close
            // bracket the single insert.
            dressingActivity.sqlDbHelper.open();
            dressingActivity.sqlDbHelper.insertString(dressingActivity.strSelectedItem);
            dressingActivity.sqlDbHelper.close();

            // Receivers registered in this process for the "DownloadCompleted" action get it with
            // adLoaded set to true.
            Intent intent = new Intent("DownloadCompleted");
            intent.putExtra("adLoaded", true);
            LocalBroadcastManager.getInstance(dressingActivity).sendBroadcast(intent);

            // After 400 ms, the grid is rebuilt from the database only if the preference stored
            // under the item's name holds that same name.
            dressingActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String value= dressingActivity.strSelectedItem;


                    if (value.equals(dressingActivity.GetSharedPreference(value))) {
                        if (dressingActivity.bitmapArrayFromDb != null) {
                            dressingActivity.bitmapArrayFromDb.clear();
                        }
                        // The adapter is detached and the bitmap list emptied before the
                        // conversion task refills bitmapArrayFromDb and attaches the
                        // downloaded-image adapter.
                        dressingActivity.gridView.setAdapter(null);
                        dressingActivity.gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        dressingActivity.lnrInbuilt.setVisibility(View.GONE);
                        dressingActivity.dressImagesConvertArrayToBitmap= new DressImagesConvertArrayToBitmap(dressingActivity);
                        dressingActivity.dressImagesConvertArrayToBitmap.execute(dressingActivity.strSelectedItem);// converts the stored images to bitmaps and adds them to the list
                        dressingActivity.btnDownloadNow.setVisibility(View.GONE);

                    }

                }
            }, 400);


        }

        else
        {
            // On failure, this item's rows are deleted from both the full-image and thumbnail
            // tables, so a later attempt starts with none.
            dressingActivity.numberProgressBar.setVisibility(View.INVISIBLE);
            dressingActivity.ibHide.setVisibility(View.GONE);
            dressingActivity.sqlDbHelper.open();
            dressingActivity.sqlDbHelper.DeleteSubTable(dressingActivity.strSelectedItem);
            dressingActivity.sqlDbHelper.close();

            dressingActivity.tinyImagedDb.Open();
            dressingActivity.tinyImagedDb.DeleteSubTableSmall(dressingActivity.strSelectedItem);
            dressingActivity.tinyImagedDb.Close();


            Toast.makeText(dressingActivity,"Download failed, please try again",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onPreExecute() {
        dressingActivity.numberProgressBar.setVisibility(View.VISIBLE);
        // Sizing the bar to the URL count lets publishProgress(i+1) reach the maximum when the
        // last URL is stored.
        dressingActivity.numberProgressBar.setMax(dressingActivity.strArrayImgUrls.size());
        dressingActivity.numberProgressBar.setProgress(0);
        dressingActivity.ibHide.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

}
