/*
 * Fills a grid with twenty sticker thumbnails. Each one is loaded from a drawable whose name is a
 * fixed prefix plus the position plus one. Tapping a thumbnail passes that drawable id to the
 * activity's addStickerImage. It then hides the activity's sticker grid and resets the parent
 * background colour.
 */
package com.dordatra.meneditor.funCircket;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class CricketStickersAdapter extends BaseAdapter {

	CricketStudioActivity context;

	LayoutInflater layoutInflater;

	public CricketStickersAdapter(CricketStudioActivity cricketStudioActivity,
			int width, int height) {

		context = cricketStudioActivity;

	}

	@Override
	public int getCount() {
		// The count is fixed, so positions 0 to 19 map to resource suffixes 1 to 20.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflation happens only when the grid has no recycled view to hand back; a recycled view
		// is rebound as is.
		if (convertView == null) {

			layoutInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.cricket_sticker_layout, null);

		}

		// A new Holder is built on every call and never stored as the view's tag, so both lookups
		// below run on every bind.
		Holder holder = new Holder(this);

		holder.ivCricket = convertView
				.findViewById(R.id.imageView_cricket);
		RelativeLayout relCricket = convertView
				.findViewById(R.id.rootLayout_cricket_sticker);

		holder.ivCricket.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		Resources resources = context.getResources();
		// getIdentifier resolves the drawable by name at run time; position 0 looks up suffix 1. A
		// name with no matching resource yields id 0.
		final int drawableId = resources.getIdentifier("dhoni_"
				+ (position + 1), "drawable", context.getPackageName());
		holder.ivCricket.setImageResource(drawableId);

		holder.ivCricket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Resources resources = context.getResources();
				// The listener resolves the id again from the captured position rather than
				// reusing the outer value.
				final int drawableId = resources.getIdentifier(
						"dhoni_" + (position + 1), "drawable",
						context.getPackageName());
				context.addStickerImage(drawableId);

				// Hiding the grid after a pick returns the user to the editing view.
				context.relGridSticker.setVisibility(View.INVISIBLE);
				context.relParent.setBackgroundResource(R.color.button_default);

			}
		});

		return convertView;

	}

	public class Holder {

		ImageView ivCricket;

		public Holder(CricketStickersAdapter adapter) {
		}

	}
}
