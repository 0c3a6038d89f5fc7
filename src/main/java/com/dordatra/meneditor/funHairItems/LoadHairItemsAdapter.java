/*
 * Backs the grid with the category's image URLs before they are downloaded, sizing each cell to
 * the activity's cellWidth and cellHeight and loading each image through Picasso.
 */
package com.dordatra.meneditor.funHairItems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class LoadHairItemsAdapter extends BaseAdapter {
    LayoutInflater layoutInflater = null;
    private HairItemsActivity con;

    public LoadHairItemsAdapter(HairItemsActivity con) {
        this.con = con;

    }

    @Override
    public int getCount() {

        // The count follows stringArrayImgUrls, so it changes whenever LoadHairsItemsFrmServer
        // replaces that list.
        return con.stringArrayImgUrls.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the URL.
        return (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // gridimagelist2 is inflated only when the grid offers no recycled view; a recycled view
        // is resized and reloaded the same way.
        if(convertView==null) {
            layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);
        }
        Holder holder = new Holder();
        RelativeLayout layout=convertView.findViewById(R.id.layout_shape);
        holder.imageView = convertView.findViewById(R.id.imageView1);
        holder.imageView.getLayoutParams().width = con.cellWidth;
        holder.imageView.getLayoutParams().height = con.cellHeight;

        // Picasso fetches the URL at this position, scales it to the cell and crops the centre so
        // the image fills the cell exactly.
        Picasso.get().load(con.stringArrayImgUrls.get(position))
                .resize(con.cellWidth,con.cellHeight)
                .centerCrop()
                .into(holder.imageView);

        return convertView;
    }

}
