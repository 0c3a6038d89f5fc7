package com.dordatra.meneditor.funBodyPack;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the image URL list for the selected body category and then attaches the server images
 * adapter.
 */
public class LoadBodyImgsFrmServer extends AsyncTask<Void, Void, Void> {

    BodyPartsActivity bodyPartsActivity;

    public LoadBodyImgsFrmServer(BodyPartsActivity ma) {
        this.bodyPartsActivity = ma;
    }


    @Override
    public void onPreExecute() {


        System.out.println("##### widthCb Xmas Url size"+bodyPartsActivity.strArrayImgUrl.size());
        // Cleared before fetching so a repeat run doesn't duplicate URLs; the adapter's count
        // follows this list.
        bodyPartsActivity.strArrayImgUrl.clear();
        System.out.println("##### context Xmas Url size"+bodyPartsActivity.strArrayImgUrl.size());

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
                    // Each relative path is prefixed with the image base URL; the list is filled
                    // off the UI thread before the adapter is set.
                    bodyPartsActivity.strArrayImgUrl.add(HairStyleLogicalWork.urlImges + strImgUrl);


                }



            } catch (final JSONException e) {
                Log.e(bodyPartsActivity.TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e(bodyPartsActivity.TAG, "Couldn'heightPx get json from server.");

        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Attach the adapter to the grid
        bodyPartsActivity.gridView.setAdapter(bodyPartsActivity.server_images_adapter);



    }


}
