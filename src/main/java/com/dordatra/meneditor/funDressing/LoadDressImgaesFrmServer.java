package com.dordatra.meneditor.funDressing;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the JSON list of image paths for the selected category and fills strArrayImgUrls with
 * full URLs.
 */
public class LoadDressImgaesFrmServer extends AsyncTask<Void,Void,Void> {

    DressingActivity dressingActivity;
    // Filled off the UI thread, then handed to the activity's list in onPostExecute.
    ArrayList<String> urls = new ArrayList<>();

    LoadDressImgaesFrmServer(DressingActivity activity){
        dressingActivity=activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Creating service handler class instance
        UrlHttpHandler sh = new UrlHttpHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(HairStyleLogicalWork.urlCategory+dressingActivity.strSelectedItem);

        Log.e(dressingActivity.TAG, "Response from url: " + jsonStr);
        if (jsonStr != null) {
            try {
                // Response is expected to be a JSON array of objects, each with a "url" field
                // relative to urlImges.
                JSONArray jsonArray = new JSONArray(jsonStr);
                for(int i=0; i< jsonArray.length(); i++){
                    JSONObject json = jsonArray.getJSONObject(i);

                    String urlPath = HairStyleLogicalWork.urlImges+json.getString("url");
                    // URLs parsed before a JSON error stay in the list, so a malformed entry cuts
                    // the list short rather than emptying it.
                    urls.add(urlPath);

                }
            } catch (final JSONException e) {
                Log.e(dressingActivity.TAG, "Json parsing error: " + e.getMessage());

            }

        } else {
            Log.e(dressingActivity.TAG, "Couldn't get json from server.");

        }


        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The list is replaced here, on the UI thread, so the grid never reads it while a fetch
        // fills it, and a load still running for an earlier category mixes nothing into it.
        dressingActivity.strArrayImgUrls.clear();
        dressingActivity.strArrayImgUrls.addAll(urls);
        // Adapter is set even when the request or parsing failed, in which case it shows an empty
        // grid.
        dressingActivity.gridView.setAdapter(dressingActivity.server_images_adapter);

    }

    @Override
    public void onPreExecute() {

        System.out.println("##### Xmas Url size"+dressingActivity.strArrayImgUrls.size());
        // Cleared on the UI thread before the background fetch, so URLs from the previously
        // selected category are not kept.
        dressingActivity.strArrayImgUrls.clear();
        System.out.println("##### Xmas Url size"+dressingActivity.strArrayImgUrls.size());


        super.onPreExecute();
    }

}
