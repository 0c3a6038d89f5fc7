/*
 * Fills a grid with eleven background thumbnails and lets the user apply one to the activity's
 * background image. Position 0 is always taken from bundled drawables. Other positions count as
 * available once the activity's database holds a record under "trendybg_" plus the position. Until
 * then, tapping one starts a download through DownloadSeasonAndProfileImages, which saves the
 * bytes through the activity. On success it reattaches this adapter to the grid, so every cell is
 * rebound and re-checks the database.
 */
package com.dordatra.meneditor.funCircket;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordatra.meneditor.LogicalWork.TendingDataBase;

import java.net.URL;

import photoeditor.manmakeup.handsome.R;

public class CricketStudioAdapter extends BaseAdapter {

	CricketStudioActivity context;

	LayoutInflater layoutInflater = null;
	/**
	 * Target size used both for each thumbnail's layout params and for resizing a stored
	 * background before it is shown.
	 */
	int widthCb, heightCb;

	public CricketStudioAdapter(CricketStudioActivity cricketStudioActivity,
			int width, int height) {

		this.context = cricketStudioActivity;
		this.widthCb = width;
		this.heightCb = height;

	}

	@Override
	public int getCount() {
		// Eleven cells, positions 0 to 10.
		return 11;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			layoutInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater
					.inflate(R.layout.cricket_bgs_grid, null);
		}

		// A fresh Holder on each bind, so the views are found again on every call.
		Holder holder = new Holder(context);

		holder.ivDrawable = convertView
				.findViewById(R.id.imageView1);
		holder.ibDownloadBg = convertView
				.findViewById(R.id.download_bgs);

		// Sizes are forced on every bind, because a recycled view keeps whatever params it last
		// had.
		holder.ivDrawable.getLayoutParams().width = widthCb;
		holder.ivDrawable.getLayoutParams().height = heightCb;

		holder.ivDrawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Resources resources = context.getResources();

		// The drawable name has no underscore but the database key does: position 3 shows drawable
		// "trendybg3" and checks key "trendybg_3".
		final int drawableId = resources.getIdentifier("trendybg" + position,
				"drawable", context.getPackageName());

		holder.ivDrawable.setImageResource(drawableId);
		// The database is opened only around this single lookup and closed straight after.
		context.dbForTrendy_obj.Open();
		final String ExistTrendyName = context.dbForTrendy_obj
				.ExistTrendyName("trendybg_" + position);
		context.dbForTrendy_obj.Close();
		// The download icon is hidden for position 0 and for any position whose lookup returned
		// exactly its own key; every other cell shows it.
		if (position == 0
				|| ExistTrendyName.equals("trendybg_" + String.valueOf(position)))
			holder.ibDownloadBg.setVisibility(View.INVISIBLE);
		else {
			holder.ibDownloadBg.setVisibility(View.VISIBLE);
			holder.ibDownloadBg.setImageResource(R.drawable.download_icon);
		}

		// ExistTrendyName is captured at bind time, so a finished download takes effect only once
		// the grid rebinds.
		holder.ivDrawable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (position == 0) {

					context.ivBg.setImageResource(drawableId);

				} else {
					if (ExistTrendyName.equals("trendybg_"
							+ String.valueOf(position)))
						context.ivBg
								.setImageBitmap(context.hairStyleLogicalWork_obj
										.resizeImageToNewSize(
												context.hairStyleLogicalWork_obj
														.convertToBitmap(context.dbForTrendy_obj
																.RetrieveTrendyImagesFromDB("trendybg_"+position)),
												widthCb, heightCb));
					else {
						if (context.hairStyleLogicalWork_obj
								.isConnectingToInternet()) {
							new DownloadSeasonAndProfileImages(position)
									.execute("http://images.example/photoApp/trendybg"
											+ position + ".png");
							// Returning here skips hiding the grid, so the grid stays on screen
							// while the download runs.
							return;
						} else {

							Toast.makeText(context,
									"Please connect to Internet",
									Toast.LENGTH_SHORT).show();
							return;
						}

					}
				}

				context.relGrid.setVisibility(View.INVISIBLE);
				context.relParent.setBackgroundResource(R.color.button_default);

			}
		});

		// The download button applies the same three-way choice as tapping the thumbnail: bundled,
		// stored, or download.
		holder.ibDownloadBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (position == 0) {

					context.ivBg.setImageResource(drawableId);

				} else{
					if (ExistTrendyName.equals("trendybg_"
							+ String.valueOf(position)))
						context.ivBg
								.setImageBitmap(context.hairStyleLogicalWork_obj
										.resizeImageToNewSize(
												context.hairStyleLogicalWork_obj
														.convertToBitmap(context.dbForTrendy_obj
																.RetrieveTrendyImagesFromDB("trendybg_"+position)),
												widthCb, heightCb));
					else {
						if (context.hairStyleLogicalWork_obj
								.isConnectingToInternet()) {
							new DownloadSeasonAndProfileImages(position)
									.execute("http://images.example/photoApp/trendybg"
											+ position + ".png");
							return;
						} else {

							Toast.makeText(context,
									"Please connect to Internet",
									Toast.LENGTH_SHORT).show();
							return;
						}

					}
				}

				context.relGrid.setVisibility(View.INVISIBLE);
				context.relParent.setBackgroundResource(R.color.button_default);

			}
		});

		return convertView;
	}

	public class Holder {

		ImageView ivDrawable;
		ImageButton ibDownloadBg;
		
		public Holder(CricketStudioActivity paramCricketStudioActivity)
		{
			
			
			
		}
		

	}

	/**
	 * Downloads one background image off the UI thread and stores it under "trendybg_" plus
	 * imgNum. Every UI change goes through runOnUiThread or the callbacks that run on the main
	 * thread.
	 */
	public class DownloadSeasonAndProfileImages extends
			AsyncTask<String, Integer, Void> {

		int imgNum;

		public DownloadSeasonAndProfileImages(int imgNum) {
			this.imgNum = imgNum;
		}

		@Override
		public Void doInBackground(String... params) {

			try {
				// params[0] is the URL built in the click handler from the same position as
				// imgNum.
				URL url = new URL(params[0]);
				System.out.println("############# url " + url);
				byte[] bytes = context.hairStyleLogicalWork_obj
						.downloadUrl(url);

				// A null result from downloadUrl is treated the same as any other download
				// failure.
				if (bytes != null) {
					boolean isSaved = context.SaveSeasonImageInDB("trendybg_" + imgNum,
							bytes);

					// The decoded bitmap is assigned even when the save below fails.
					context.bitmapConverting = context.hairStyleLogicalWork_obj
							.convertToBitmap(bytes);

					if (isSaved) {
						System.out.println("############# isSaved " + isSaved);
						
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// Clearing the adapter and setting it again makes the grid rebuild
								// every cell, so getView re-reads the database and hides the new
								// image's download icon.
								context.gvLayout.setAdapter(null);
								context.tvDownload
										.setText(" Image downloaded successfully ");
								context.gvLayout
										.setAdapter(context.cricketStudioAdapter_obj);

							}
						});

					} else {
						// A failed save removes any record left under this key, so the cell still
						// shows as not downloaded.
						context.dbForTrendy_obj
								.deleteRecordData("trendybg_" + imgNum);

						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context,
										"Download failed, Please try again ",
										Toast.LENGTH_SHORT).show();
								context.relDownloading.setVisibility(View.INVISIBLE);
							}
						});
					}

				} else {
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(context,
									"Download failed, Please try again ",
									Toast.LENGTH_SHORT).show();
							context.relDownloading.setVisibility(View.INVISIBLE);
						}
					});
				}

			} catch (Exception e) {
				// Any exception, including a malformed URL, ends with the same failure toast, and
				// the downloading overlay is hidden.
				e.printStackTrace();
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context,
								"Download failed, Please try again ",
								Toast.LENGTH_SHORT).show();
						context.relDownloading.setVisibility(View.INVISIBLE);
					}
				});
			}
			return null;

		}

		@Override
		public void onProgressUpdate(Integer... values) {
			// Runs on the UI thread, so the progress bar can be updated here directly.
			System.out.println("############## values[0] " + values[0]);
			context.numberProgressBar.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}

		@Override
		public void onPreExecute() {

			// Runs on the UI thread before doInBackground: it shows the downloading overlay and
			// resets the bar to 0 for each new download.
			context.relDownloading.setVisibility(View.VISIBLE);
			context.numberProgressBar.setVisibility(View.VISIBLE);
			context.numberProgressBar.setProgress(0);

			super.onPreExecute();
		}
	}
}
