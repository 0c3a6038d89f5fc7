/*
 * Fetches two JSON lists of image paths from a server, one for seasons and one for profile
 * pictures, and turns each entry into a full image URL. When the database version differs from
 * app_version, or the stored image count differs from the season list, it downloads each
 * season/profile image pair and stores both in one database row. The constructor starts
 * ReadJsonFile, whose onPostExecute decides whether to start DownloadSeasonAndProfileImages. Both
 * tasks share state through the static fields, and they raise
 * MainScreenActivity.isReadingAndDownloadingImages while they run.
 */
package com.dordatra.meneditor.funSeasonAndProfile;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.dordatra.meneditor.LogicalWork.SqlDataBaseCreation;
import com.dordatra.meneditor.LogicalWork.UrlHttpHandler;
import com.dordatra.meneditor.MainScreenActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSeasonAndProfilePicImages {

	public static Activity mContext;
	public static SqlDataBaseCreation sqlDataBaseCreation;
	/**
	 * Index-aligned with season_image_urls: the download loop stores entry i of both lists
	 * together in one row.
	 */
	public static ArrayList<String> profilepic_image_urls=new ArrayList<String>();
	public static ArrayList<String> season_image_urls=new ArrayList<String>();
	/**
	 * Filled from SeasonImagesSize(); only its size is used, as the count of rows already stored.
	 */
	public static ArrayList<String> season_image_urls_match_array=new ArrayList<String>();
	/**
	 * Compared with the stored database version after reading the lists; any difference forces a
	 * reset and a full download.
	 */
	public static int app_version; 
	public static String season_name;
	/**
	 * Reassigned on every download iteration; they hold the last URL attempted.
	 */
	public static URL season_url = null;
	public static URL profile_url = null;

	
	/**
	 * The statics are set before execute() so the background task and its error toast can use
	 * them; AsyncTask requires execute() on the UI thread, so construct this on the UI thread.
	 */
	public DownloadSeasonAndProfilePicImages(Activity context){

		sqlDataBaseCreation = new SqlDataBaseCreation(context);
		mContext= context;

		ReadJsonFile readJsonFile_obj = new ReadJsonFile();
		readJsonFile_obj.execute();

	}
	
	
	public static class ReadJsonFile extends AsyncTask<Void, Void, Void>{


		@Override
		public Void doInBackground(Void... params) {

			UrlHttpHandler sh_for_season = new UrlHttpHandler();
			String baseUrl = HairStyleLogicalWork.urlCategory;
			// The season and profile lists come from the same base URL with a different suffix; a
			// null result from either call skips all parsing.
			String jsonStrForSeason = sh_for_season.makeServiceCall(baseUrl+"season");

			UrlHttpHandler sh_for_profile = new UrlHttpHandler();
			String jsonStrForProfilePic = sh_for_profile.makeServiceCall(baseUrl+"profile");

			// for season Pic json
			if (jsonStrForSeason != null && jsonStrForProfilePic != null) {
				try {

					season_image_urls.clear();
					JSONArray seasonArray = null;
					// If parsing throws a RuntimeException, only a toast is shown; seasonArray
					// stays null and the loop below then throws.
					try{
						seasonArray = new JSONArray(jsonStrForSeason);
					} catch(RuntimeException e)
					{
						mContext.runOnUiThread(new Runnable() {
					         public void run() {
						    Toast.makeText(mContext, "Sorry Some Error occurred", Toast.LENGTH_SHORT).show();
					         }
					    });

					}
					// season_name ends up as "profile" after both lists are read; every row is
					// stored under "season", the table's own name.
					season_name = "season";

					for (int i = 0; i < seasonArray.length(); i++) {
						JSONObject h = seasonArray.getJSONObject(i);
						// The image base URL is joined directly to each entry's relative "url"
						// value; no separator is added.
						String thumbnail = HairStyleLogicalWork.urlImges+h.getString("url");

						season_image_urls.add(thumbnail);

					}

					// for profilePic json
					profilepic_image_urls.clear();
					season_name = "profile";

					// Profile parsing runs only when both responses are non-null; a parse
					// failure in either list leaves the lists partly filled.
					JSONArray  profilePicArray = new JSONArray(jsonStrForProfilePic);

					for (int i = 0; i < profilePicArray.length(); i++) {
						JSONObject h = profilePicArray.getJSONObject(i);
						String thumbnail = HairStyleLogicalWork.urlImges+h.getString("url");

						profilepic_image_urls.add(thumbnail);

					}


				} catch (final JSONException e) {
				}

			} else {
				// Clears the busy flag when a list did not come back, since no download will follow.
				MainScreenActivity.isReadingAndDownloadingImages = false ;
			}

			return null;
		}


		@Override
		public void onPreExecute()
		{
			season_image_urls.clear();
			profilepic_image_urls.clear();
			MainScreenActivity.isReadingAndDownloadingImages = true ;

			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Void result) {


				// On a version change the download starts without checking the list sizes; the
				// download task's own guard then skips empty lists.
				if(sqlDataBaseCreation.getVersion() != app_version){

					sqlDataBaseCreation.Reset( sqlDataBaseCreation.getVersion(),  app_version);
					DownloadSeasonAndProfileImages download_image_obj = new DownloadSeasonAndProfileImages();
					download_image_obj.execute();

				}


				else{

					// Both lists must be non-empty; otherwise nothing is downloaded and the busy
					// flag is cleared.
					if(season_image_urls.size() != 0 && profilepic_image_urls.size() != 0 ) {

						// Counts stored rows; if it equals the number of season URLs, the cache
						// counts as current even if the images changed.
						season_image_urls_match_array = sqlDataBaseCreation.SeasonImagesSize();

						if(season_image_urls.size() == season_image_urls_match_array.size()){

							MainScreenActivity.isReadingAndDownloadingImages = false ;
						}
						else{

							try{
								// Old rows are deleted first so SaveSeasonImageInDB's existence
								// check on tags such as "season_0" does not skip the new images.
								sqlDataBaseCreation.deleteAllRecords();

								sqlDataBaseCreation.Reset( sqlDataBaseCreation.getVersion(),  app_version);

								DownloadSeasonAndProfileImages download_image_obj = new DownloadSeasonAndProfileImages();
								download_image_obj.execute();

							}
							catch(Exception e){

							}
						}
					}
					else{
						MainScreenActivity.isReadingAndDownloadingImages = false ;
					}
				}


			super.onPostExecute(result);
		}


	}

	// ###################### download the images class ##########################	

	public static class DownloadSeasonAndProfileImages extends AsyncTask<Void, Void, Void>{


		@Override
		public Void doInBackground(Void... params) {

			if(season_image_urls.size() == 0 || profilepic_image_urls.size() == 0 ) {

				return null;
			}

			else{

				// The season list sets the loop bound, so the profile list must have at least as
				// many entries, because get(i) is read for both.
				int matchArraySize = season_image_urls.size();

				for(int i = 0; i < matchArraySize ; i++){

					// for season pic

					try {  

						season_url = new URL(season_image_urls.get(i));
						byte[] season_img = downloadUrl(season_url);

						//for profile pic
						profile_url = new URL(profilepic_image_urls.get(i));
						byte[] profile_img = downloadUr2(profile_url);

						String name = "season";
						// These tags, for example "season_2" and "profile_2" at i = 2, are the
						// keys ImagesConvertArrayToBitmap uses to read the images back.
						String season_name_tag = "season_"+i;

						Log.i("iaminfh"," url == "+season_url);

						SaveSeasonImageInDB( app_version,  name,
						        season_img,  season_name_tag, profile_img,  "profile_"+i,  season_image_urls.size() );
						
						// The flag is cleared once the last pair is stored.
						if (i == matchArraySize - 1)
							MainScreenActivity.isReadingAndDownloadingImages = false ;


					} 
					catch (MalformedURLException e) {

						e.printStackTrace();
						Log.i("iaminfh"," MalformedURLException == "+e);
					} 
					catch(Exception ex){}

				}

			}

			return null;
		}

		@Override
		public void onPreExecute()
		{
			MainScreenActivity.isReadingAndDownloadingImages = true ;

			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Void result) {
			
			System.out.println("@@@@@@@@@@ onPostExecutr DownloadSeasonAndProfileImages ");
				// Emptying the lists here means a later ReadJsonFile or download starts from fresh
				// server data.
				season_image_urls.clear();
				profilepic_image_urls.clear();
				MainScreenActivity.isReadingAndDownloadingImages = false ;

			super.onPostExecute(result);
		}
		
		@Override
		public void onCancelled() {
			
			System.out.println("@@@@@@@@@@ onPostExecutr DownloadSeasonAndProfileImages oncanceled ");
			
			MainScreenActivity.isReadingAndDownloadingImages = false ;
			super.onCancelled();
		}

	}
	
	/**
	 * Returns true only after a row is inserted; it returns false when either tag is already
	 * stored or the insert throws. For example, with "season_3" present, nothing is written for
	 * index 3.
	 */
	public static boolean SaveSeasonImageInDB(int appversion, String name, byte[] season_img,
			String season_name_tag, byte[] profile_img, String profile_name_tag, int season_image_urls_size) {

		sqlDataBaseCreation.Open();
		
		String seasonName = sqlDataBaseCreation.ExistSeasonName(season_name_tag);
		String profileName = sqlDataBaseCreation.ExistProfileName(profile_name_tag);
		
		sqlDataBaseCreation.Close();
		// A match on either tag alone skips the insert, so a pair is never partly rewritten.
		if(seasonName.equals(season_name_tag) || profileName.equals(profile_name_tag))// if season or profile pic name already exists in the database
		{
			
		}
		else {
		
			try{
				sqlDataBaseCreation.Open();
				System.out.println("@@@@@@@@@@ db data not exists  ");
				sqlDataBaseCreation.InsertImages( appversion,  name,
				        season_img,  season_name_tag, profile_img,  profile_name_tag,  season_image_urls_size);
	
				sqlDataBaseCreation.Close();
				
				return true;
			}
	
			catch(Exception ex){
				
			}
			
		}
		
		sqlDataBaseCreation.Close();

		return false;
	}
	
	/**
	 * Reads the whole response into memory in 8192-byte chunks; on an IOException it returns null,
	 * and that null is passed on to the insert.
	 */
	public static byte[] downloadUr2(URL url2) {

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			byte[] chunk = new byte[8192];
			InputStream is = url2.openStream();
			int byteRead;
			// read returns -1 at end of stream, which ends the loop.
			while ((byteRead = is.read(chunk)) > 0) {
				os.write(chunk, 0, byteRead);
			}
			return os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}


	/**
	 * Works the same as downloadUr2: chunked reads into memory, with null on an IOException.
	 */
	public static byte[] downloadUrl(URL toDownload) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			byte[] chunk = new byte[8192];
			InputStream is = toDownload.openStream();
			int byteRead;
			while ((byteRead = is.read(chunk)) > 0) {
				outputStream.write(chunk, 0, byteRead);
			}
			return outputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
