/*
 * Loads the stored season or profile images from the database into bitmaps and then shows them in
 * the grid. onPreExecute fetches the stored rows on the UI thread and clears the old bitmaps.
 * doInBackground reads each image by its tag and converts it. onPostExecute attaches the adapter
 * once the list is full.
 */
package com.dordatra.meneditor.funSeasonAndProfile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ImagesConvertArrayToBitmap extends AsyncTask<Void, Void, Void>{

	
	@Override
	public Void doInBackground(Void... params) {
		
		
		// The number of stored rows sets the bound; tags "season_"+i or "profile_"+i must match
		// those written by the download task.
		for(int i = 0; i < SeasonAndProfilePic.season_images.size(); i++){
			
			
			byte[] imageBytes = null;
			
			if(SeasonAndProfilePic.season){
				
				imageBytes = SeasonAndProfilePic.sqlDataBaseCreation.RetrieveSeasonImagesFromDB("season_"+i);
			}
			
			else{
				
				imageBytes = SeasonAndProfilePic.sqlDataBaseCreation.RetrieveProfileImagesFromDB("profile_"+i);
			}
			
			
			
			
			Bitmap bitmap = SeasonAndProfilePic.hairStyleLogicalWork_obj.convertToBitmap(imageBytes);
			// Bitmaps are added in index order, so grid position i shows the image stored under
			// tag i.
			SeasonAndProfilePic.season_Or_profile_bitmaps.add(bitmap);
			
			System.out.println("@@@@@@@@@@ season_Or_profile_bitmaps "+SeasonAndProfilePic.season_Or_profile_bitmaps.size());
			
		}
		
		return null;
	}
	
	
	@Override
	public void onPreExecute() {
		
		SeasonAndProfilePic.season_images.clear();
		SeasonAndProfilePic.season_Or_profile_bitmaps.clear();
		// Replaces the list just cleared; its size sets how many images are read in
		// doInBackground.
		SeasonAndProfilePic.season_images = SeasonAndProfilePic.sqlDataBaseCreation.SeasonImagesSize();
		
		System.out.println("@@@@@@@@@@ season_images.size "+SeasonAndProfilePic.season_images.size());
		
		
		super.onPreExecute();
	}

	@Override
	public void onPostExecute(Void result) {

		
		// Set only after all bitmaps are added, so getCount sees the complete list.
		SeasonAndProfilePic.gridView.setAdapter(SeasonAndProfilePic.server_images_adapter);
		
		
		super.onPostExecute(result);
	}

}
