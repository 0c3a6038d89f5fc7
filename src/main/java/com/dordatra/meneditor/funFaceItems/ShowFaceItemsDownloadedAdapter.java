/*
 * A grid adapter that shows each server image URL of the selected category as a cell-sized,
 * center-cropped picture loaded by Picasso. Its count and its contents are both read straight from
 * the activity's URL list on every call, so that list must not change while the grid is bound.
 */
package com.dordatra.meneditor.funFaceItems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class ShowFaceItemsDownloadedAdapter extends BaseAdapter {
    private FaceItemsActivity con;
    LayoutInflater layoutInflater = null;

    public ShowFaceItemsDownloadedAdapter(FaceItemsActivity con){
        this.con = con;
    }

    @Override
    public int getCount() {
        return con.arrayListStringImgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL, and getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // A new row is inflated only when no recycled row is passed in. A recycled row is reused,
        // and its image size and picture are set again below.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.gridimagelist2, null);
        }

        Holder holder = new Holder();
        holder.imageView=rowView.findViewById(R.id.imageView1);
        RelativeLayout layoutShape=rowView.findViewById(R.id.layout_shape);
        // The view size matches the resize target below, so Picasso delivers an image that already
        // fits the cell.
        holder.imageView.getLayoutParams().width=con.cellWidth;
        holder.imageView.getLayoutParams().height=con.cellHeight;
        // Picasso cancels any earlier load into the same ImageView, so a recycled row does not end
        // up showing the previous position's image.
        Picasso.get().load(con.arrayListStringImgUrls.get(position))
                .resize(con.cellWidth,con.cellHeight)
                .centerCrop()
                .into(holder.imageView);
        return rowView;
    }

    public class Holder {
ImageView imageView;
    }
}
