/*
 * Loads the selected item's stored thumbnails, decodes each into a bitmap on a background thread
 * and appends it to the activity's bitmap list, then shows the list through the downloaded-image
 * adapter.
 */
package com.dordatra.meneditor.funDressing;

import android.os.AsyncTask;

public class DressImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> {
    DressingActivity dressingActivity;

    public DressImagesConvertArrayToBitmap(DressingActivity dressingActivity) {
        this.dressingActivity = dressingActivity;
    }

    @Override
        public String doInBackground(String... strings) {
            // Reads keys item0 up to item(n-1), where n is the name count fetched in onPreExecute;
            // for n = 6 that is suit0 to suit5. A key that fails to load or decode is skipped, so
            // the list can end up shorter than n.
            for(int i=0;i < dressingActivity.strArrayCatNames.size();i++){
                try {
                    byte[] img = dressingActivity.tinyImagedDb.RetrieveSmartySmallImagesFromDB(dressingActivity.strSelectedItem + i);
                    dressingActivity.bitmapArrayFromDb.add(dressingActivity.hairStyleLogicalWork_obj.convertToBitmap(img));
                    System.out.println("Image coverted befor display : " + dressingActivity.strSelectedItem + i );
                }
                catch (Exception e){}
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {


            dressingActivity.gridView.setAdapter(dressingActivity.download_after_show_adapter);
            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {
            // Fetched on the UI thread before the background loop starts, because the loop bound
            // depends on it.
            dressingActivity.strArrayCatNames = dressingActivity.tinyImagedDb.GetCatNames(dressingActivity.strSelectedItem);

            System.out.println("########## Small Asyn "+ dressingActivity.strArrayCatNames.size());
            super.onPreExecute();
        }
    }
