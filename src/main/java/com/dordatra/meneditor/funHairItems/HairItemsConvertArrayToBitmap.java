/*
 * Refills bitmapArrayFromDb with the category's stored thumbnails, then attaches the grid adapter
 * that shows them. onPreExecute reads the thumbnail names from tinyImagedDb, the worker decodes
 * one thumbnail per name, and onPostExecute hands the list to download_after_show_adapter.
 */
package com.dordatra.meneditor.funHairItems;

import android.os.AsyncTask;

public class HairItemsConvertArrayToBitmap extends AsyncTask<String, Void, String> {
    HairItemsActivity hairItemsActivity;

    public HairItemsConvertArrayToBitmap(HairItemsActivity ctx) {
        this.hairItemsActivity = ctx;
    }

    @Override
    public String doInBackground(String... params) {
        // Thumbnails are read by index, category0 upward, one for each name counted in
        // onPreExecute. An entry that fails to load is skipped, so every later bitmap moves down
        // one slot in the list.
        for (int i = 0; i < hairItemsActivity.stringArrayCatNames.size(); i++) {
            if (isCancelled()) break;
            try {
                hairItemsActivity.bitmapArrayFromDb.add(hairItemsActivity.hairStyleLogicalWork_obj.convertToBitmap(hairItemsActivity.tinyImagedDb.RetrieveSmartySmallImagesFromDB(hairItemsActivity.itemSelected + i)));
                System.out.println("Image coverted befor display : " + hairItemsActivity.itemSelected + i);
                System.out.println("$$$$$$$$$$$$$$ bitmapArray IMGuRI " + hairItemsActivity.bitmapArrayFromDb.size());
            } catch (Exception e){}
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        hairItemsActivity.gridView.setAdapter(hairItemsActivity.download_after_show_adapter);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        hairItemsActivity.stringArrayCatNames=hairItemsActivity.tinyImagedDb.GetCatNames(hairItemsActivity.itemSelected);
        System.out.println("########## Small Asyn " + hairItemsActivity.stringArrayCatNames.size());
        super.onPreExecute();
    }
}
