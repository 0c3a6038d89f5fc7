/*
 * Downloads one frame category in the background and stores each image twice: the full bytes
 * through insertImgToDb, and a thumbnail at thumbWidth by thumbHeight through
 * saveImageInDB_SmallImages. The task reads and writes the FramesActivity's shared fields
 * (frameName, stringArrayImgUrls, bitmapNewSize, the progress bar and the grid), so
 * stringArrayImgUrls must be filled before execute, because onPreExecute takes the progress
 * maximum from it. Four bundled drawables are stored as thumbnails first, and then each URL is
 * fetched in order. onPostExecute then either records the category and reloads the grid through
 * ImagesConvertArrayToBitmap, or deletes the category from both databases.
 */
package com.dordatra.meneditor.funFrames;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordatra.hairStyle.HairStyleLogicalWork;

import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFramesImage extends AsyncTask<Void, Integer, Void>{
      FramesActivity frame;
     /**
      * Built from the activity in the constructor and used here for downloading and byte/bitmap
      * conversion, while resizing goes through the activity's own helper instance.
      */
     HairStyleLogicalWork hairStyleLogicalWork_obj;
    // Items whose full image and small copy were both stored.
    int stored;


    public DownloadFramesImage(FramesActivity frameActivity)
    {
        super();
        frame = frameActivity;
        hairStyleLogicalWork_obj = new HairStyleLogicalWork(frame);

    }

    @Override
    public Void doInBackground(Void...arg0) {

        // built-in drawables frameName_1..frameName_4 are stored as small images 0..3
        for(int i =1;i<5;i++)
        {
            try {
                System.out.println("############## db saving image of Drawable cat_name+\"_\"+i " + frame.frameName + "_"+i);

                Resources res = frame.getResources();
                // Looks the drawable up by name, so frameName "borderframe" with i = 1 asks for
                // borderframe_1; an unknown name gives id 0, getDrawable then throws, and the
                // empty catch skips that image.
                int frameId = res.getIdentifier( frame.frameName+"_"+i, "drawable", frame.getPackageName());
                Drawable frameDrwbl = frame.getResources().getDrawable(frameId);
                // The cast needs a BitmapDrawable, and any other drawable type throws into the
                // same empty catch.
                frame.bitmapNewSize  = ((BitmapDrawable) frameDrwbl).getBitmap();

                frame.bitmapNewSize = frame.hairStyleLogicalWork_obj.resizeImageToNewSize(frame.bitmapNewSize, frame.thumbWidth, frame.thumbHeight);
                byte[] bytearray  = hairStyleLogicalWork_obj.convertToBytes(frame.bitmapNewSize);

                frame.saveImageInDB_SmallImages( bytearray, frame.frameName+(i-1), frame.frameName);
                System.out.println("############## db saving image of Drawable  cat_name+i " + frame.frameName + i);

            } catch (Exception e) {

            }
        }


        // The index i sets three values: the full-image key frameName+i, the thumbnail key
        // frameName+(i+4) and the progress value i+1. Checking isCancelled on each pass lets
        // cancel() stop the loop between images.
        for (int i = 0; i < frame.stringArrayImgUrls.size(); i++) {
                if (isCancelled())
                    break;

                URL url = null;
                try {
                    url = new URL(frame.stringArrayImgUrls.get(i));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Views may only be changed on the UI thread, so hiding the progress bar and
                    // the hide button is posted from this background thread.
                    frame.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            frame.numberProgressBar.setVisibility(View.GONE);
                            frame.ibHide.setVisibility(View.GONE);
                        }
                    });
                }

                try {

                    // The downloaded bytes are stored unchanged as the full image and are decoded
                    // only to build the thumbnail.
                    byte[] bytearray = hairStyleLogicalWork_obj.downloadUrl(url);

                     System.out.println("############## db saving image of " + frame.stringArrayImgUrls.get(i));
                    System.out.println("############## db catname i " + frame.frameName + i);

                    // For the third URL (i = 2) the full image is stored as borderframe2 and its
                    // thumbnail as borderframe6.
                    frame.insertImgToDb( bytearray , frame.frameName+i, frame.frameName);

                    frame.bitmapNewSize = hairStyleLogicalWork_obj.convertToBitmap(bytearray);
                    System.out.println("############## BB resizedImage.getWidth() " + frame.bitmapNewSize.getWidth() + " resizedImage.getHeight " + frame.bitmapNewSize.getHeight());


                    frame.bitmapNewSize = frame.hairStyleLogicalWork_obj.resizeImageToNewSize(frame.bitmapNewSize, frame.thumbWidth, frame.thumbHeight);
                    System.out.println("############## AA resizedImage.getWidth() " + frame.bitmapNewSize.getWidth() + " resizedImage.getHeight " + frame.bitmapNewSize.getHeight());
                    byte[] bytearraysmall  = hairStyleLogicalWork_obj.convertToBytes(frame.bitmapNewSize);

                    // downloaded small images follow the four built-in ones
                    frame.saveImageInDB_SmallImages( bytearraysmall, frame.frameName+(i+4), frame.frameName);
                    System.out.println("############## db saving image of DATABASE  cat_name+i " + frame.frameName + (i+4));

                    // Only images that pass both inserts are counted here; an exception anywhere
                    // in this block skips both the count and the progress update, and
                    // onPostExecute then takes the failure branch.
                    stored++;
                    // onProgressUpdate receives i+1 on the UI thread, so the bar runs from 1 to N
                    // against the maximum N set in onPreExecute.
                    publishProgress(i + 1); //<------------------ publish progress

                } catch (Exception e) {

                }
        }
        return null;
    }

    @Override
    public void onCancelled(Void aVoid) {
        System.out.println("########################## Async Task Canceled");
        // After cancel() this callback runs instead of onPostExecute, so neither the success
        // branch nor the delete branch runs, and only the progress controls change.
        frame.numberProgressBar.setVisibility(View.INVISIBLE);
        frame.ibHide.setVisibility(View.GONE);
        super.onCancelled(aVoid);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        frame.numberProgressBar.setProgress(values[0]); //<---------------------------- publish progress
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Success is judged by the stored category names and small copies matching the URL
        // count, so any single skipped image fails the whole download.
        frame.stringArrayFrameNames = frame.sqlDbHelper.getcatnames(frame.frameName);
        if (frame.stringArrayImgUrls.size() == frame.stringArrayFrameNames.size() && stored == frame.stringArrayImgUrls.size()) {
            // SharedPreferenceFirstTime receives the URL count, and only once the checks above
            // pass.
            frame.SharedPreferenceFirstTime(frame.stringArrayImgUrls.size());
            frame.numberProgressBar.setVisibility(View.GONE);

            frame.hairStyleLogicalWork_obj.AdmobNativeAddLoad2(frame);

            frame.tvCatName.setText("Download successfully ");
            frame.ibHide.setVisibility(View.GONE);

            frame.sqlDbHelper.open();
            // Records frameName through insertString, between open and close.
            frame.sqlDbHelper.insertString(frame.frameName);
            frame.sqlDbHelper.close();

            //broadcasting download complete here
            Intent intent = new Intent("DownloadCompleted");
            intent.putExtra("adLoaded", true);
            // Local broadcasts reach only receivers registered in this app's process; the intent
            // carries the action DownloadCompleted and adLoaded set to true.
            LocalBroadcastManager.getInstance(frame).sendBroadcast(intent);


            // After 400 ms on the activity's handler, the grid is rebuilt only when
            // GetSharedPreference(frameName) returns frameName itself.
            frame.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (frame.frameName.equals(frame.GetSharedPreference(frame.frameName))) {
                        if (frame.bitmapArrayFromDb != null) {
                            frame.bitmapArrayFromDb.clear();
                        }
                        // The old bitmaps are cleared and the adapter detached so that no adapter
                        // is bound to the list while ImagesConvertArrayToBitmap adds to it; that
                        // task attaches the downloaded-images adapter when it finishes.
                        frame.gvFrames.setAdapter(null);

                        if(frame.frameName.equals("borderframe"))
                            frame.gvFrames.setBackgroundColor(Color.parseColor("#00ffffff"));
                        else
                            frame.gvFrames.setBackgroundColor(Color.parseColor("#EEEEEE"));


                        frame.lnrInBuilt.setVisibility(View.GONE);
                        ImagesConvertArrayToBitmap iat = new ImagesConvertArrayToBitmap(frame);
                        iat.execute(frame.frameName);
                        frame.ibCatDownloadNow.setVisibility(View.GONE);
                    }
                }
            }, 400);

        }  else {
            frame.numberProgressBar.setVisibility(View.INVISIBLE);
            frame.ibHide.setVisibility(View.GONE);
            // The failure branch issues a delete for frameName on both stores, full images through
            // sqlDbHelper and thumbnails through tinyImagedDb, each between its open and close.
            frame.sqlDbHelper.open();
            frame.sqlDbHelper.DeleteSubTable(frame.frameName);
            frame.sqlDbHelper.close();

            frame.tinyImagedDb.Open();
            frame.tinyImagedDb.DeleteSubTableSmall(frame.frameName);
            frame.tinyImagedDb.Close();

            Toast.makeText(frame, "Download failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        frame.numberProgressBar.setVisibility(View.VISIBLE);
        // The maximum counts only the URLs, because the four bundled drawables publish no
        // progress.
        frame.numberProgressBar.setMax(frame.stringArrayImgUrls.size()); //<------------------ Max number of progress
        frame.numberProgressBar.setProgress(0);
        frame.ibHide.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
