/*
 * Rebuilds the grid's bitmap list from the stored thumbnails of the selected category. The
 * UI-thread step reads the category's name list, the background step reads and decodes one
 * thumbnail per name, and the final step attaches the grid adapter that shows them. It must run
 * only after the thumbnails have been stored, as in the download task's delayed callback.
 */
package com.dordatra.meneditor.funFaceItems;

import android.os.AsyncTask;

public class FaceItemsConvertArrayToBitmap extends AsyncTask<String, Void,String> {
    FaceItemsActivity faceItemsActivity;

    public FaceItemsConvertArrayToBitmap(FaceItemsActivity faceItemsActivity) {
        this.faceItemsActivity = faceItemsActivity;
    }

    @Override
    public void onPreExecute() {
        // Only the size of this list is used below, and it sets how many thumbnail indexes are
        // looked up.
        faceItemsActivity.stringArrayListCategoryName = faceItemsActivity.tinyImagedDb.GetCatNames(faceItemsActivity.clickedItem);
        System.out.println("########## Small Asyn " + faceItemsActivity.stringArrayListCategoryName.size());
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String...s) {
        int i = 0;
        while(i<faceItemsActivity.stringArrayListCategoryName.size()) {
            if(isCancelled()){
                break;
            }
            try {
                // Thumbnails are keyed by category plus index, e.g. clickedItem "abc" with i 2
                // reads "abc2". A failed read or decode skips that index, so the bitmap list can
                // end up shorter than the name list.
                faceItemsActivity.bitmapArrayListFromDb.add(faceItemsActivity.convertToBitmap(faceItemsActivity.tinyImagedDb.RetrieveSmartySmallImagesFromDB(faceItemsActivity.clickedItem + i)));
                System.out.println("Image coverted befor display : " + faceItemsActivity.clickedItem + i);
                System.out.println("$$$$$$$$$$$$$$ bitmapArray IMGuRI " + faceItemsActivity.bitmapArrayListFromDb.size());
            }catch (Exception e){

            }
            i++;
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {

        faceItemsActivity.gvImages.setAdapter(faceItemsActivity.download_after_show_adapter);
        super.onPostExecute(s);
    }

}
