package com.dordatra.meneditor.funBgEraser;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the image list for the selected category and fills the activity's URL list, then
 * attaches the server images adapter to the grid.
 */
public class LoadBgErsrImgzFrmServer extends AsyncTask<Void, Void, Void> {

    BgEraserActivity bgEraserActivity;

    public LoadBgErsrImgzFrmServer(BgEraserActivity ma) {
        this.bgEraserActivity = ma;
    }


    @Override
    public void onPreExecute() {


        System.out.println("##### widthCb Xmas Url size"+bgEraserActivity.strArrayImgUrls.size());
        // Cleared on the UI thread before the background fetch, so a repeat run doesn't append a
        // second copy of every URL.
        bgEraserActivity.strArrayImgUrls.clear();
        System.out.println("##### context Xmas Url size"+bgEraserActivity.strArrayImgUrls.size());

        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // Creating service handler class instance
        UrlHttpHandler sh = new UrlHttpHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(HairStyleLogicalWork.urlCategory+bgEraserActivity.strItemSelected );

        Log.e(bgEraserActivity.TAG, "Response from url: " + jsonStr);

        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);


                // Each element must be an object with a "url" string; one bad element ends the
                // loop, and the URLs added before it stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    String strImgUrl = jobj.getString("url");
                    // The list is filled from the background thread; the grid only gets its
                    // adapter in onPostExecute, after the list is complete.
                    bgEraserActivity.strArrayImgUrls.add(HairStyleLogicalWork.urlImges + strImgUrl);


                }



            } catch (final JSONException e) {
                Log.e(bgEraserActivity.TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e(bgEraserActivity.TAG, "Couldn'heightPx get json from server.");

        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Attach the adapter to the grid
        bgEraserActivity.gridView.setAdapter(bgEraserActivity.server_images_adapter);



    }


}
