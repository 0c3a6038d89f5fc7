/*
 * Reads a category's stored thumbnails back as bitmaps into BodyPartsActivity.arrayBitmapDb, then
 * gives the grid the downloaded-images adapter.
 */
package com.dordatra.meneditor.funBodyPack;

import android.os.AsyncTask;

public class BodyImgsConvertArrayToBitmap extends AsyncTask<String, Void, String> {
    BodyPartsActivity bodyPartsActivity;

    public BodyImgsConvertArrayToBitmap(BodyPartsActivity activity) {
        this.bodyPartsActivity = activity;
    }


    @Override
    public void onPreExecute() {

        // This runs on the UI thread before the loop; the size of the name list sets how many
        // indices are read.
        bodyPartsActivity.strArrayCatName = bodyPartsActivity.tinyImagedDb.GetCatNames(bodyPartsActivity.strItemSelected);
        System.out.println("########## Small Asyn "+bodyPartsActivity.strArrayCatName.size());
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {





        for (int i = 0; i < bodyPartsActivity.strArrayCatName.size(); i++) {
            if (isCancelled()) {
                break;
            }
            try {
                // Keys are the category name plus the index, so a category "c" with three names
                // reads c0, c1 and c2.
                byte[] byteArray= bodyPartsActivity.tinyImagedDb.RetrieveSmartySmallImagesFromDB(bodyPartsActivity.strItemSelected + i);
                // A failing index is skipped, so later bitmaps move down a slot.
                bodyPartsActivity.arrayBitmapDb.add(bodyPartsActivity.hairStyleLogicalWork_obj.convertToBitmap(byteArray));
                System.out.println("Image coverted befor display : "+bodyPartsActivity.strItemSelected + i);
            }catch (Exception e){

            }

        }

        return null;
    }


    @Override
    public void onPostExecute(String params) {
        bodyPartsActivity.gridView.setAdapter(bodyPartsActivity.download_after_show_adapter);
        super.onPostExecute(params);

    }
}
