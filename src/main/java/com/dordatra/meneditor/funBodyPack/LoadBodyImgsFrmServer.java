package com.dordatra.meneditor.funBodyPack;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the image URL list for the selected body category and then attaches the server images
 * adapter.
 */
public class LoadBodyImgsFrmServer extends AsyncTask<Void, Void, Void> {

    BodyPartsActivity bodyPartsActivity;
    // Filled off the UI thread, then handed to the activity's list in onPostExecute.
    ArrayList<String> urls = new ArrayList<>();

    public LoadBodyImgsFrmServer(BodyPartsActivity activity) {
        this.bodyPartsActivity = activity;
    }


    @Override
    public void onPreExecute() {


        System.out.println("##### Xmas Url size"+bodyPartsActivity.strArrayImgUrl.size());
        // Cleared before fetching so a repeat run doesn't duplicate URLs; the adapter's count
        // follows this list.
        bodyPartsActivity.strArrayImgUrl.clear();
        System.out.println("##### Xmas Url size"+bodyPartsActivity.strArrayImgUrl.size());

        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // Creating service handler class instance
        UrlHttpHandler sh = new UrlHttpHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(HairStyleLogicalWork.urlCategory+bodyPartsActivity.strItemSelected);

        Log.i(bodyPartsActivity.TAG, "Response from url: " + jsonStr);

        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);


                // Every element needs a "url" string; a parse error stops the loop and keeps the
                // URLs already added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    String strImgUrl = jobj.getString("url");
                    // Each relative path is prefixed with the image base URL; the URLs are
                    // collected off the UI thread and reach the list in onPostExecute.
                    urls.add(HairStyleLogicalWork.urlImges + strImgUrl);


                }



            } catch (final JSONException e) {
                Log.e(bodyPartsActivity.TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e(bodyPartsActivity.TAG, "Couldn't get json from server.");

        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The list is replaced here, on the UI thread, so the grid never reads it while a fetch
        // fills it, and a load still running for an earlier category mixes nothing into it.
        bodyPartsActivity.strArrayImgUrl.clear();
        bodyPartsActivity.strArrayImgUrl.addAll(urls);
        // Attach the adapter to the grid
        bodyPartsActivity.gridView.setAdapter(bodyPartsActivity.server_images_adapter);



    }


}
