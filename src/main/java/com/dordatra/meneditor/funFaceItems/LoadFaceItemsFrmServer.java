package com.dordatra.meneditor.funFaceItems;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the JSON list of image entries for the clicked category and fills the activity's URL
 * list, which both the downloaded-items adapter and the download task read.
 */
public class LoadFaceItemsFrmServer extends AsyncTask<Void, Void, Void> {

    FaceItemsActivity faceItemsActivity;
    // Filled off the UI thread, then handed to the activity's list in onPostExecute.
    ArrayList<String> urls = new ArrayList<>();

     public LoadFaceItemsFrmServer(FaceItemsActivity faceItemsActivity) {
        this.faceItemsActivity = faceItemsActivity;
    }

    @Override
    public void onPreExecute() {
        System.out.println("##### Xmas Url size" + faceItemsActivity.arrayListStringImgUrls.size());
        // The list is cleared on the UI thread before the fetch so URLs from an earlier category
        // or run are not kept.
        faceItemsActivity.arrayListStringImgUrls.clear();
        System.out.println("##### Xmas Url size" + faceItemsActivity.arrayListStringImgUrls.size());
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void...v) {

        UrlHttpHandler urlHandler = new UrlHttpHandler();

        String jsonStr = urlHandler.makeServiceCall(HairStyleLogicalWork.urlCategory + faceItemsActivity.clickedItem);

        Log.e(faceItemsActivity.TAG, "Response from url: " + jsonStr);

        if (jsonStr != null) {
            try {
                // The response must be a JSON array of objects with a "url" field. A parse error
                // keeps any URLs already added, so the list can be partial.
                JSONArray jsonArray = new JSONArray(jsonStr);
                // collecting the full image URL of every entry
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    // Entries hold a relative path; the image base URL is prepended.
                    String urlPath = HairStyleLogicalWork.urlImges + entry.getString("url");
                     urls.add(urlPath);
                }

            } catch (JSONException e) {
                Log.e(faceItemsActivity.TAG, "Json parsing error: " + e.getMessage());
            }

        } else {
            Log.e(faceItemsActivity.TAG, "Couldn't get json from server.");

        }

        return null;
    }

    @Override
    public void onPostExecute(Void n) {
        super.onPostExecute(n);
        // The list is replaced here, on the UI thread, so the grid never reads it while a fetch
        // fills it, and a load still running for an earlier category mixes nothing into it.
        faceItemsActivity.arrayListStringImgUrls.clear();
        faceItemsActivity.arrayListStringImgUrls.addAll(urls);
        // The adapter is set even when the fetch failed, in which case it shows an empty grid.
        faceItemsActivity.gvImages.setAdapter(faceItemsActivity.server_images_adapter);
    }
}
