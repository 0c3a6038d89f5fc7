/*
 * Supplies grid cells that show the bitmaps in SeasonAndProfilePic.season_Or_profile_bitmaps, with
 * cell size taken from the activity's widthPx and heightPx. In season mode a cell is half the
 * screen width by half the height; in profile mode it is a square half the width. Each bitmap is
 * scaled to half the cell size before it is set.
 */
package com.dordatra.meneditor.funSeasonAndProfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ImageAdapter extends BaseAdapter {

	LayoutInflater layoutInflater = null;
	private SeasonAndProfilePic seasonPic;
	
	public ImageAdapter(SeasonAndProfilePic seasonAndProfilePic) {

		this.seasonPic = seasonAndProfilePic;
		
	}

	@Override
	public int getCount() {
		// Reads the shared static list, so the count matches whatever ImagesConvertArrayToBitmap
		// has added.
		return SeasonAndProfilePic.season_Or_profile_bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view keeps its inflated layout, and only its size and image are reset below.
		if (convertView == null) {

			layoutInflater = (LayoutInflater) seasonPic.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);
		}
		
		Holder holder = new Holder();
		
	    final RelativeLayout layout_shape = convertView.findViewById(R.id.layout_shape);
		
		holder.imageView = convertView.findViewById(R.id.imageView1);

		// Example with widthPx 1080 and heightPx 1920: a season cell is 540×960 with a 270×480
		// bitmap; a profile cell is 540×540 with a 270×270 bitmap.
		if (SeasonAndProfilePic.season){

			holder.imageView.getLayoutParams().width = seasonPic.widthPx / 2;
			holder.imageView.getLayoutParams().height = seasonPic.heightPx / 2;

			holder.imageView.setImageBitmap(seasonPic.resizeImageToNewSize(SeasonAndProfilePic.season_Or_profile_bitmaps.get(position),
					seasonPic.widthPx / 4, seasonPic.heightPx / 4));

		}

		else {

			holder.imageView.getLayoutParams().width = seasonPic.widthPx / 2;
			holder.imageView.getLayoutParams().height = seasonPic.widthPx / 2;

			holder.imageView.setImageBitmap(seasonPic.
					resizeImageToNewSize(SeasonAndProfilePic.season_Or_profile_bitmaps.get(position), 
						seasonPic.widthPx / 4, seasonPic.widthPx / 4));

		}

		return convertView;
	} // *************** end of get view ***************


	public class Holder {

		ImageView imageView;

	}



}
