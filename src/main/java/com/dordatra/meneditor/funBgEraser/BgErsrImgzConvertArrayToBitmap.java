package com.dordatra.meneditor.funBgEraser;

import android.os.AsyncTask;

/**
 * Decodes the cached small images of the selected category into bitmapFromDb, then attaches the
 * grid adapter.
 */
public class BgErsrImgzConvertArrayToBitmap extends AsyncTask<String, Void, String> {

    BgEraserActivity bgEraserActivity;

    public BgErsrImgzConvertArrayToBitmap(BgEraserActivity bgEraserActivity) {

        this.bgEraserActivity=bgEraserActivity;
    }


    @Override
    public void onPreExecute() {


        // This runs on the UI thread, so strArrayCatName is set before the loop in doInBackground
        // reads its size.
        bgEraserActivity.strArrayCatName = bgEraserActivity.tinyImagedDb.GetCatNames(bgEraserActivity.strItemSelected);
        System.out.println("########## Small Asyn "+bgEraserActivity.strArrayCatName.size());
        super.onPreExecute();


    }

    @Override
    public String doInBackground(String... strings) {


        for (int i = 0; i < bgEraserActivity.strArrayCatName.size() && !isCancelled(); i++) {

            try {


                // Keys are the category name plus a 0-based index, for example "sticker0" and
                // "sticker1".
                byte[] byteArray = bgEraserActivity.tinyImagedDb.RetrieveSmartySmallImagesFromDB(bgEraserActivity.strItemSelected + i);
                bgEraserActivity.bitmapFromDb.add(bgEraserActivity.hairStyleLogicalWork_obj.convertToBitmap(byteArray));

                // An entry that fails to load or decode is skipped, so bitmapFromDb can hold fewer
                // items than strArrayCatName.
                System.out.println("Image coverted befor display : " + bgEraserActivity.strItemSelected + i);
            } catch (Exception ex) {

            }
        }


        return null;
    }

    @Override
    public void onPostExecute(String implementing) {


        bgEraserActivity.gridView.setAdapter(bgEraserActivity.download_after_show_adapter);

        super.onPostExecute(implementing);
    }
}
