package com.dordatra.meneditor.funHairItems;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the category's image list as a JSON array and turns each "url" field into a full URL in
 * the activity's shared list.
 */
public class LoadHairsItemsFrmServer extends AsyncTask<Void, Void, Void> {
    HairItemsActivity hairItemsActivity;
    String itemSelected;
    // Filled off the UI thread, then handed to the activity's list in onPostExecute.
    ArrayList<String> urls = new ArrayList<>();

    public LoadHairsItemsFrmServer(HairItemsActivity ctx, String itemSelected) {
        this.hairItemsActivity = ctx;
        this.itemSelected = itemSelected;
    }

    @Override
    public Void doInBackground(Void... params) {
        UrlHttpHandler sh = new UrlHttpHandler();
        // Making a request to url and getting response
        String url = HairStyleLogicalWork.urlCategory + itemSelected;
        String jsonStr = sh.makeServiceCall(url);

        Log.i("iaminbf", " sb.toString() === " + "Response from url: " + jsonStr);
        if (jsonStr != null) {
            try {

                // The response must be a top-level array; an object or bad JSON is logged and
                // leaves the list as far as it got.
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);

                    // Each entry's "url" is relative and is prefixed with the image base URL.
                    String urlPath = HairStyleLogicalWork.urlImges + entry.getString("url");

                    // Collected on the worker thread; the list is filled and the adapter attached
                    // only after the task completes.
                    urls.add(urlPath);
                    Log.i("iaminbf", " bearf data === " + i + " == " + entry.getString("url"));
                }
            } catch (final JSONException e) {
                Log.e(hairItemsActivity.TAG, "Json parsing error: " + e.getMessage());
                Log.i("iaminbf", " sb.toString() e === " + e.toString());
            }

        } else {
            Log.e(hairItemsActivity.TAG, "Couldn't get json from server.");
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The list is replaced here, on the UI thread, so the grid never reads it while a fetch
        // fills it, and a load still running for an earlier category mixes nothing into it.
        hairItemsActivity.stringArrayImgUrls.clear();
        hairItemsActivity.stringArrayImgUrls.addAll(urls);
        hairItemsActivity.gridView.setAdapter(hairItemsActivity.server_images_adapter);
    }

    @Override
    public void onPreExecute() {
        System.out.println("##### Xmas Url size" + hairItemsActivity.stringArrayImgUrls.size());
        // Cleared on the UI thread before the fetch, so a repeat load does not duplicate entries.
        hairItemsActivity.stringArrayImgUrls.clear();
        System.out.println("##### Xmas Url size" + hairItemsActivity.stringArrayImgUrls.size());
        super.onPreExecute();
    }
}
