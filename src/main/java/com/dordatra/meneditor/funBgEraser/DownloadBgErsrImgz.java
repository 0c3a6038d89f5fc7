/*
 * Fills local storage for the selected category (strItemSelected) while updating the activity's
 * progress bar. On a background thread it first stores thumbnails of up to four bundled drawables.
 * It then downloads each URL in strArrayImgUrls and stores the full image and a thumbnail under
 * keys built from the category name and an index. On the UI thread, onPostExecute reloads the
 * stored names. On success it records the category, broadcasts "DownloadCompleted" and, after 400
 * ms, starts BgErsrImgzConvertArrayToBitmap to fill the grid; on failure it deletes the category's
 * rows and shows a toast. All shared state lives in fields of the passed BgEraserActivity.
 */
package com.dordatra.meneditor.funBgEraser;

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

public class DownloadBgErsrImgz extends AsyncTask <Void,Integer,Void> {

    BgEraserActivity bgEraserActivity;
    // Items whose full image and thumbnail were both stored.
    int stored;

    public DownloadBgErsrImgz(BgEraserActivity activity){

        bgEraserActivity= activity;

    }



    @Override
    public Void doInBackground(Void... voids) {


        // Bundled images: i runs from 1 to 4, looking up drawables named <category>_1 to
        // <category>_4 and storing their thumbnails under keys <category>0 to <category>3; for
        // example, with category "sticker", drawable "sticker_1" is stored as "sticker0".
        for(int i=1;i<5;i++){

            try {

                System.out.println("############## db saving image of Drawable cat_name+\"_\"+i " + bgEraserActivity.strItemSelected + "_" + i);

                Resources res = bgEraserActivity.getResources();

                // getIdentifier returns 0 when no drawable has this name; getDrawable(0) then
                // throws, the catch skips this index, and the loop goes on.
                int resId = res.getIdentifier(bgEraserActivity.strItemSelected+"_"+i, "drawable", bgEraserActivity.getPackageName());

                Drawable drawable = res.getDrawable(resId);
                // The cast throws for a drawable that is not a BitmapDrawable, and the catch skips
                // that index as well.
                bgEraserActivity.bitmapThumb = ((BitmapDrawable)drawable).getBitmap();




                //  drawable large resized to small
                bgEraserActivity.bitmapThumb = bgEraserActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(bgEraserActivity.bitmapThumb, bgEraserActivity.thumbWidthPx, bgEraserActivity.thumbHeightPx);
                //  converting resized image to bytes
                byte[] smallImageBytes = bgEraserActivity.hairStyleLogicalWork_obj.convertToBytes(bgEraserActivity.bitmapThumb);
                //   insert resized image in small images db
                bgEraserActivity.saveImageInDB_SmallImages(smallImageBytes, bgEraserActivity.strItemSelected + (i-1), bgEraserActivity.strItemSelected);



                System.out.println("############## db saving image of Drawable  cat_name+i " + bgEraserActivity.strItemSelected+(i));

            }catch (Exception ex){


            }




        }





        // The download loop stops early once the task is cancelled, leaving later URLs
        // unprocessed.
        for(int i=0;i<bgEraserActivity.strArrayImgUrls.size() && !isCancelled();i++){

        // If the URL is malformed, url stays null; the download below then fails and its
        // exception is swallowed, so that item is missing.
        URL url = null;


            try {
                url = new URL(bgEraserActivity.strArrayImgUrls.get(i));
            } catch (MalformedURLException e) {

                e.printStackTrace();
                // Views may only be changed on the main thread, so this background loop hides them
                // through runOnUiThread.
                bgEraserActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bgEraserActivity.numberProgressBar.setVisibility(View.GONE);
                        bgEraserActivity.ibHide.setVisibility(View.GONE);

                    }
                });
            }


            try {
                // A failure here or in any step below jumps to the catch, so neither stored nor
                // the progress bar advances for this URL.
                byte[] byteArray = bgEraserActivity.hairStyleLogicalWork_obj.downloadUrl(url);

                System.out.println("############## db saving image of "+bgEraserActivity.strArrayImgUrls.get(i));
                System.out.println("############## db catname i " + bgEraserActivity.strItemSelected+(i));

                //insert to sqlite db
                bgEraserActivity.insertImgToDb(byteArray, bgEraserActivity.strItemSelected + i, bgEraserActivity.strItemSelected);

                bgEraserActivity.bitmapThumb = bgEraserActivity.hairStyleLogicalWork_obj.convertToBitmap(byteArray);
                System.out.println("############## BB resizedImage.getWidth() "+bgEraserActivity.bitmapThumb.getWidth()+" resizedImage.getHeight "+bgEraserActivity.bitmapThumb.getHeight());

                // The thumbnail is scaled to thumbWidthPx by thumbHeightPx before being
                // re-encoded, the same size used for the bundled images.
                bgEraserActivity.bitmapThumb = bgEraserActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(bgEraserActivity.bitmapThumb, bgEraserActivity.thumbWidthPx, bgEraserActivity.thumbHeightPx);
                System.out.println("############## AA resizedImage.getWidth() "+bgEraserActivity.bitmapThumb.getWidth()+" resizedImage.getHeight "+bgEraserActivity.bitmapThumb.getHeight());

                byte[] smallImageBytes = bgEraserActivity.hairStyleLogicalWork_obj.convertToBytes(bgEraserActivity.bitmapThumb);

                // Thumbnail keys are offset by 4 past the bundled ones, while the full image above
                // uses the plain index; for "sticker" and i = 0, the full image goes in as
                // "sticker0" and its thumbnail as "sticker4".
                bgEraserActivity.saveImageInDB_SmallImages(smallImageBytes, bgEraserActivity.strItemSelected + (i + 4), bgEraserActivity.strItemSelected);

                System.out.println("############## db saving image of DATABASE  cat_name+i " + bgEraserActivity.strItemSelected+(i+4));

            // Counted only after every store step for this URL has succeeded; onPostExecute
            // compares this count with the URL count.
            stored++;
            // Progress is the 1-based position, which matches the maximum set in onPreExecute; for
            // example, the third of five URLs sets the bar to 3 of 5.
            publishProgress(i+1);
            }catch (Exception ex){

            }
        }


        return null;
    }



    /**
     * Runs on the UI thread in place of onPostExecute after cancellation, so neither branch there
     * runs and rows stored so far are kept.
     */
    @Override
    public void onCancelled(Void aVoid) {

        System.out.println("########################## Async Task Canceled");

        bgEraserActivity.numberProgressBar.setVisibility(View.INVISIBLE);

        bgEraserActivity.ibHide.setVisibility(View.GONE);

        super.onCancelled(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

        // values[0] is the position passed to publishProgress.
        bgEraserActivity.numberProgressBar.setProgress(values[0]);


        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Void aVoid) {


        super.onPostExecute(aVoid);


        // Reloaded from the database so that the check below counts what was actually stored, not
        // what the loops attempted.
        bgEraserActivity.strArrayCatName = bgEraserActivity.sqlDbHelper.getcatnames(bgEraserActivity.strItemSelected);


        // Success means every URL has a stored row and a thumbnail; a single missing image sends
        // the flow to the failure branch.
        if(bgEraserActivity.strArrayImgUrls.size()==bgEraserActivity.strArrayCatName.size() && stored == bgEraserActivity.strArrayImgUrls.size()){

            bgEraserActivity.SharedPreferenceFirstTime( bgEraserActivity.strArrayImgUrls.size());


            bgEraserActivity.numberProgressBar.setVisibility(View.GONE);

            bgEraserActivity.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(bgEraserActivity);



            bgEraserActivity.tvCatPackName.setText("Download successfully ");
            bgEraserActivity.ibHide.setVisibility(View.GONE);

            bgEraserActivity.sqlDbHelper.open();
            bgEraserActivity.sqlDbHelper.insertString(bgEraserActivity.strItemSelected);
            bgEraserActivity.sqlDbHelper.close();


            // Receivers registered for "DownloadCompleted" get adLoaded set to true;
            // LocalBroadcastManager delivers it only within this app's process.
            Intent intent = new Intent("DownloadCompleted");
            intent.putExtra("adLoaded", true);
            // sending the download complete broadcast
            LocalBroadcastManager.getInstance(bgEraserActivity).sendBroadcast(intent);

            // after the download completes, show the images stored in the database
            bgEraserActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The grid is rebuilt only if the preference stored under the category name
                    // equals the name itself, checked 400 ms after the download ends.
                    if(bgEraserActivity.strItemSelected.equals(bgEraserActivity.GetSharedPreference(bgEraserActivity.strItemSelected))) {

                        // Cleared first because BgErsrImgzConvertArrayToBitmap appends to
                        // bitmapFromDb; otherwise old bitmaps would stay ahead of the new ones.
                        if (bgEraserActivity.bitmapFromDb != null) {
                            bgEraserActivity.bitmapFromDb.clear();
                        }

                        // Detaching the adapter empties the grid until the conversion task sets
                        // the adapter again in its onPostExecute.
                        bgEraserActivity.gridView.setAdapter(null);
                        String color;
                        if (bgEraserActivity.strItemSelected.equals("sticker")) {
                            // #00ffffff has zero alpha, so the sticker grid is fully transparent;
                            // every other category gets light gray.
                            color = "#00ffffff";
                        }else {
                            color = "#EEEEEE";
                        }
                        bgEraserActivity.gridView.setBackgroundColor(Color.parseColor(color));
                        bgEraserActivity.lnrInBuiltImgs.setVisibility(View.GONE);

                        // A new task object is needed for each run because an AsyncTask instance
                        // can be executed only once.
                        bgEraserActivity.bgErsrImgzConvertArrayToBitmap = new BgErsrImgzConvertArrayToBitmap(bgEraserActivity);
                        bgEraserActivity.bgErsrImgzConvertArrayToBitmap.execute(bgEraserActivity.strItemSelected);

                        bgEraserActivity.btnDownloadNow.setVisibility(View.GONE);

                    }
                }
            },400);






        }else {

            bgEraserActivity.numberProgressBar.setVisibility(View.INVISIBLE);

            bgEraserActivity.ibHide.setVisibility(View.GONE);

            // Removes partly stored rows from both databases, so a retry starts this category from
            // empty.
            bgEraserActivity.sqlDbHelper.open();
            bgEraserActivity.sqlDbHelper.DeleteSubTable(bgEraserActivity.strItemSelected);
            bgEraserActivity.sqlDbHelper.close();


            bgEraserActivity.tinyImagedDb.Open();
            bgEraserActivity.tinyImagedDb.DeleteSubTableSmall(bgEraserActivity.strItemSelected);
            bgEraserActivity.tinyImagedDb.Close();

            Toast.makeText(bgEraserActivity, "Download failed, please try again", Toast.LENGTH_SHORT).show();


        }





    }

    @Override
    public void onPreExecute() {


        bgEraserActivity.numberProgressBar.setVisibility(View.VISIBLE);

        // The maximum equals the URL count; bundled images are not part of the progress.
        bgEraserActivity. numberProgressBar.setMax(bgEraserActivity.strArrayImgUrls.size());

        bgEraserActivity.numberProgressBar.setProgress(0);

        bgEraserActivity.ibHide.setVisibility(View.VISIBLE);


        super.onPreExecute();
    }
}
