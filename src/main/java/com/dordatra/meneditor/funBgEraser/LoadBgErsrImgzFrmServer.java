package com.dordatra.meneditor.funBgEraser;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the image list for the selected category and fills the activity's URL list, then
 * attaches the server images adapter to the grid.
 */
public class LoadBgErsrImgzFrmServer extends AsyncTask<Void, Void, Void> {

    BgEraserActivity bgEraserActivity;
    // Filled off the UI thread, then handed to the activity's list in onPostExecute.
    ArrayList<String> urls = new ArrayList<>();

    public LoadBgErsrImgzFrmServer(BgEraserActivity activity) {
        this.bgEraserActivity = activity;
    }


    @Override
    public void onPreExecute() {


        System.out.println("##### Xmas Url size"+bgEraserActivity.strArrayImgUrls.size());
        // Cleared on the UI thread before the background fetch, so a repeat run doesn't append a
        // second copy of every URL.
        bgEraserActivity.strArrayImgUrls.clear();
        System.out.println("##### Xmas Url size"+bgEraserActivity.strArrayImgUrls.size());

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
                    // Collected on the background thread; the list and the grid's adapter are
                    // set in onPostExecute, after the list is complete.
                    urls.add(HairStyleLogicalWork.urlImges + strImgUrl);


                }



            } catch (final JSONException e) {
                Log.e(bgEraserActivity.TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e(bgEraserActivity.TAG, "Couldn't get json from server.");

        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The list is replaced here, on the UI thread, so the grid never reads it while a fetch
        // fills it, and a load still running for an earlier category mixes nothing into it.
        bgEraserActivity.strArrayImgUrls.clear();
        bgEraserActivity.strArrayImgUrls.addAll(urls);
        // Attach the adapter to the grid
        bgEraserActivity.gridView.setAdapter(bgEraserActivity.server_images_adapter);



    }


}
