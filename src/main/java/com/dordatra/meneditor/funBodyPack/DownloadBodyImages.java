/*
 * Fills both image stores for the category in BodyPartsActivity.strItemSelected, then either shows
 * the finished pack or rolls it back. onPreExecute shows a progress bar sized to the URL count.
 * doInBackground first stores four bundled drawables as thumbnails, then downloads each URL and
 * stores both the full image and a resized thumbnail, while onProgressUpdate moves the bar.
 * onPostExecute checks the stored count and the database's name list against the URL count. On
 * success it records the category and, after a short delay, starts BodyImgsConvertArrayToBitmap;
 * on failure it deletes the category's rows. A cancel stops the download loop, and onCancelled
 * then hides the bar.
 */
package com.dordatra.meneditor.funBodyPack;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.MalformedURLException;
import java.net.URL;

public class DownloadBodyImages extends AsyncTask<Void, Integer, Void> {

    BodyPartsActivity bodyPartsActivity;
    // Items whose full image and thumbnail were both stored.
    int stored;

    public DownloadBodyImages(BodyPartsActivity activity) {
        this.bodyPartsActivity = activity;
    }

    @Override
    public void onPreExecute() {

        bodyPartsActivity.numberProgressBar.setVisibility(View.VISIBLE);
        // The bar counts only downloaded URLs; the bundled drawables stored first do not move it.
        bodyPartsActivity.numberProgressBar.setMax(bodyPartsActivity.strArrayImgUrl.size());
        bodyPartsActivity.ibHide.setVisibility(View.VISIBLE);
        bodyPartsActivity.numberProgressBar.setProgress(0);
        bodyPartsActivity.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(bodyPartsActivity);

        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... arg0) {


        // Indices 1 to 4 pick drawables "<category>_1" to "<category>_4", and each one is stored
        // as thumbnail "<category>0" to "<category>3". This keeps names 0 to 3 for these four,
        // which is why downloaded thumbnails start at 4.
        for (int i = 1; i < 5; i++) {

            try {

                System.out.println("############## db saving image of Drawable "+"cat_name+\"_\"+i " + bodyPartsActivity.strItemSelected+"_"+i);

               int imgRes= bodyPartsActivity.getResources().getIdentifier(bodyPartsActivity.strItemSelected+"_"+i, "drawable", bodyPartsActivity.getPackageName());
                // getIdentifier gives 0 when no drawable has the name, and getDrawable then
                // throws. A drawable that is not a BitmapDrawable fails the cast below. Either way
                // that thumbnail is skipped without a message.
                Drawable myDrawable = bodyPartsActivity.getResources().getDrawable(imgRes);

                bodyPartsActivity.bitmapDrawable=((BitmapDrawable)myDrawable).getBitmap();
                bodyPartsActivity.bitmapDrawable=bodyPartsActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(bodyPartsActivity.bitmapDrawable,bodyPartsActivity.thumbWidthPx,bodyPartsActivity.thumbHeightPx);
                byte[] smallImageBytes = bodyPartsActivity.hairStyleLogicalWork_obj.convertToBytes(bodyPartsActivity.bitmapDrawable);
                String imageName =bodyPartsActivity.strItemSelected+(i-1);
                bodyPartsActivity.saveImageInDB_SmallImages(smallImageBytes,imageName,bodyPartsActivity.strItemSelected);
                System.out.println("############## db saving image of Drawable  cat_name+i " + bodyPartsActivity.strItemSelected+i);

            } catch (Exception e) {

            }


        }
        // Cancellation is checked only at the top of each download, so an item already under way
        // finishes first; the drawable loop above never checks it.
        for (int i = 0; i < bodyPartsActivity.strArrayImgUrl.size(); i++) {


            if (isCancelled()) {
                break;
            }

            URL url = null;
            byte[] byteimage = null;

            try {

                url = new URL(bodyPartsActivity.strArrayImgUrl.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Views may only be touched on the UI thread, so hiding the bar is posted with
                // runOnUiThread.
                bodyPartsActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        bodyPartsActivity.numberProgressBar.setVisibility(View.GONE);
                        bodyPartsActivity.ibHide.setVisibility(View.GONE);
                    }
                });

            }

            try {
                byteimage = bodyPartsActivity.hairStyleLogicalWork_obj.downloadUrl(url);
                // The full image keeps the URL's own index. For URLs 0, 1 and 2 of category "c",
                // the full images are c0, c1 and c2, while their thumbnails become c4, c5 and c6
                // in the small-image store.
                String imageName =bodyPartsActivity.strItemSelected + i;
                bodyPartsActivity.insertImgToDb(byteimage, imageName, bodyPartsActivity.strItemSelected);

                System.out.println("############## db saving image of " + bodyPartsActivity.strArrayImgUrl.get(i));
                System.out.println("############## db catname i " + imageName);

                bodyPartsActivity.bitmapDrawable=bodyPartsActivity.hairStyleLogicalWork_obj.convertToBitmap(byteimage);

                System.out.println("############## BB resizedImage.getWidth() "+bodyPartsActivity.bitmapDrawable.getWidth()+" resizedImage.getHeight "+bodyPartsActivity.bitmapDrawable.getHeight());
                bodyPartsActivity.bitmapDrawable=bodyPartsActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(bodyPartsActivity.bitmapDrawable,bodyPartsActivity.thumbWidthPx,bodyPartsActivity.thumbHeightPx);

                System.out.println("############## AA resizedImage.getWidth() "+bodyPartsActivity.bitmapDrawable.getWidth()+" resizedImage.getHeight "+bodyPartsActivity.bitmapDrawable.getHeight());


                byte[] smallImageBytes = bodyPartsActivity.hairStyleLogicalWork_obj.convertToBytes(bodyPartsActivity.bitmapDrawable);
                imageName =bodyPartsActivity.strItemSelected + (i + 4);
                bodyPartsActivity.saveImageInDB_SmallImages(smallImageBytes,imageName,bodyPartsActivity.strItemSelected);
System.out.println("############## db saving image of DATABASE  cat_name+i " + imageName);

                // This is reached only when every step above succeeded. Any exception skips both
                // the count and the progress update, which makes onPostExecute take the failure
                // branch.
                stored++;
                // Progress is the 1-based index, not the number stored. With 5 URLs, if the second
                // one fails, the bar jumps from 1 to 3.
                publishProgress((i + 1));
            } catch (Exception e) {

            }

        }
        return null;

    }

    @Override
    public void onCancelled(Void result) {
        // AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled download
        // gets neither the success steps nor the rollback.
        System.out.println("########################## Async Task Canceled");
        bodyPartsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
        bodyPartsActivity.ibHide.setVisibility(View.GONE);
        super.onCancelled(result);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // This runs on the UI thread with the value passed to publishProgress.
        bodyPartsActivity.numberProgressBar.setProgress(progress[0]);

        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Success means the database holds as many category names as there were URLs and every
        // thumbnail was stored; a partial download fails this check.
        bodyPartsActivity.strArrayCatName = bodyPartsActivity.sqlDbHelper.getcatnames(bodyPartsActivity.strItemSelected);



            if (bodyPartsActivity.strArrayImgUrl.size() == bodyPartsActivity.strArrayCatName.size() && stored == bodyPartsActivity.strArrayImgUrl.size()) {

                bodyPartsActivity.SharedPreferenceFirstTime(bodyPartsActivity.strArrayImgUrl.size());

                bodyPartsActivity.numberProgressBar.setVisibility(View.GONE);

                bodyPartsActivity.relCatAd.setVisibility(View.VISIBLE);



                bodyPartsActivity.tvPackName.setText("Download successfully ");
                bodyPartsActivity.ibHide.setVisibility(View.GONE);


                    //Insert specific folder name in sqlite table
                    bodyPartsActivity.sqlDbHelper.open();
                    // Only a complete download inserts the category name.
                    bodyPartsActivity.sqlDbHelper.insertString(bodyPartsActivity.strItemSelected);
                    bodyPartsActivity.sqlDbHelper.close();

                    // Sent through LocalBroadcastManager, so only receivers inside this app get
                    // the "DownloadCompleted" action, with adLoaded set to true.
                    Intent localIntent=new Intent("DownloadCompleted");
                    localIntent.putExtra("adLoaded",true);
                    LocalBroadcastManager.getInstance(bodyPartsActivity).sendBroadcast(localIntent);

            // After 400 ms on the activity's handler, the grid is rebuilt only if
            // GetSharedPreference for the category returns the category name itself.
            bodyPartsActivity.handler.postDelayed(new Runnable() {
                public void run() {

                    String sharedPref = bodyPartsActivity.GetSharedPreference(bodyPartsActivity.strItemSelected);

                    if (bodyPartsActivity.strItemSelected.equals(sharedPref)) {

                        // Clearing the old bitmaps and detaching the adapter first keeps the grid
                        // from reading arrayBitmapDb while the new task refills it.
                        if (bodyPartsActivity.arrayBitmapDb != null) {
                            bodyPartsActivity.arrayBitmapDb.clear();
                        }
                        bodyPartsActivity.gridView.setAdapter(null);
                        bodyPartsActivity.gridView.setBackgroundColor(Color.parseColor("#EEEEEE"));

                        bodyPartsActivity.lnrInbuilt.setVisibility(View.GONE);
                        bodyPartsActivity.bodyImgsConvertArrayToBitmap = new BodyImgsConvertArrayToBitmap(bodyPartsActivity);

                        // Loads the stored thumbnails into arrayBitmapDb and attaches the
                        // downloaded-images adapter when done.
                        bodyPartsActivity.bodyImgsConvertArrayToBitmap.execute(bodyPartsActivity.strItemSelected);

                        bodyPartsActivity.btnDownloadNow.setVisibility(View.GONE);




                    }
                }
            }, 400);

            } else {
                //Toast unable to dwonload images
                // Show failed layout when all images aren't downalod successfully
                bodyPartsActivity.numberProgressBar.setVisibility(View.INVISIBLE);
                bodyPartsActivity.ibHide.setVisibility(View.GONE);
                //Delete image arrayList from database which is already inserted
                //open db and then  delete
                bodyPartsActivity.sqlDbHelper.open();
                // Both helpers written to during the run get a delete for this category, and each
                // is opened only around its own call.
                bodyPartsActivity.sqlDbHelper.DeleteSubTable(bodyPartsActivity.strItemSelected);
                bodyPartsActivity.sqlDbHelper.close();

                bodyPartsActivity.tinyImagedDb.Open();
                bodyPartsActivity.tinyImagedDb.DeleteSubTableSmall(bodyPartsActivity.strItemSelected);
                bodyPartsActivity.tinyImagedDb.Close();
                Toast.makeText(bodyPartsActivity,"Download failed, please try again",Toast.LENGTH_SHORT).show();
            }








    }

}
