/*
 * Rebuilds the activity's bitmapArrayFromDb from the thumbnails in tinyImagedDb and then shows
 * them in the grid. onPreExecute fixes the loop count from the category's names, doInBackground
 * decodes the thumbnail stored under frameName+i for each index, and onPostExecute attaches
 * download_after_show_adapter.
 */
package com.dordatra.meneditor.funFrames;

import android.os.AsyncTask;

public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String>
{
   FramesActivity frame;

    public ImagesConvertArrayToBitmap(FramesActivity frameActivity)
    {
        super();
        frame = frameActivity;
    }

    @Override
    public void onPreExecute() {
        frame.stringArrayFrameNames = frame.tinyImagedDb.GetCatNames(frame.frameName);
        System.out.println("########## Small Asyn " + frame.stringArrayFrameNames.size());
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        for( int i=0; i< frame.stringArrayFrameNames.size() ; i++)
        {

            if(isCancelled()) break;

            try
            {
                // A missing or undecodable entry is skipped by the empty catch, so later bitmaps
                // shift down one place in the list.
                frame.bitmapArrayFromDb.add(frame.hairStyleLogicalWork_obj.convertToBitmap( frame.tinyImagedDb.RetrieveSmartySmallImagesFromDB(frame.frameName+i) ));
                System.out.println("Image coverted befor display : " + frame.frameName+i);

            } catch (Exception e)
            {

            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        frame.gvFrames.setAdapter(frame.download_after_show_adapter);
        super.onPostExecute(s);
    }

}
