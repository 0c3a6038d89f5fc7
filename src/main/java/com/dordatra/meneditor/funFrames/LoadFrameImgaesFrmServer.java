/*
 * Fetches the list of frame image URLs for the activity's current category and hands it to the
 * grid. onPreExecute empties stringArrayImgUrls on the UI thread. doInBackground requests the JSON
 * array at urlCategory+frameName and appends urlImges plus each element's url field. onPostExecute
 * attaches server_images_adapter to gvFrames.
 */
package com.dordatra.meneditor.funFrames;

import android.os.AsyncTask;
import android.util.Log;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;

import org.json.JSONArray;
import org.json.JSONException;

public class LoadFrameImgaesFrmServer extends AsyncTask<Void, Void, Void> {
    FramesActivity framesActivity;

    public LoadFrameImgaesFrmServer(FramesActivity framesActivity)
    {
        this.framesActivity = framesActivity;
    }

    @Override
    public void onPreExecute() {
        System.out.println("##### Xmas Url size" + framesActivity.stringArrayImgUrls.size());
        framesActivity.stringArrayImgUrls.clear();
        System.out.println("##### Xmas Url size" + framesActivity.stringArrayImgUrls.size());
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        UrlHttpHandler sh = new UrlHttpHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(HairStyleLogicalWork.urlCategory + framesActivity.frameName);

        Log.i("iaminfg", "Response from url: " + jsonStr);

        // A null response or a JSON error is only logged, which leaves the list empty or holding
        // the entries read before the bad element, and the adapter is attached in either case.
        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                String fUrl;
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each element must be an object with a string url key, so [{"url":"a.png"}]
                    // adds urlImges+"a.png".
                    fUrl = jsonArray.getJSONObject(i).getString("url");

                    framesActivity.stringArrayImgUrls.add(HairStyleLogicalWork.urlImges + fUrl);
                    // get(i) matches element i only because onPreExecute emptied the list first.
                    System.out.println("##### Xmas Url" + framesActivity.stringArrayImgUrls.get(i));
                    System.out.println("##### Xmas Url" + framesActivity.stringArrayImgUrls.size());
                }

                // imgUrlSize is set only when every element parses.
                framesActivity.imgUrlSize = framesActivity.stringArrayImgUrls.size();
                System.out.println("##### Xmas  out of bound Url" + framesActivity.imgUrlSize);

            } catch (JSONException e) {
                Log.e(framesActivity.TAG, "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e(framesActivity.TAG, "Couldn't get json from server.");

        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        framesActivity.gvFrames.setAdapter(framesActivity.server_images_adapter);
    }
}
