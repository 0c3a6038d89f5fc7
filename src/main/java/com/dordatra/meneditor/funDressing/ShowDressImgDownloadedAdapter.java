/*
 * Grid adapter that shows the thumbnails decoded from the database, one cell per bitmap in the
 * activity's bitmapArrayFromDb, each view sized to the activity's cell dimensions.
 */
package com.dordatra.meneditor.funDressing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ShowDressImgDownloadedAdapter extends BaseAdapter {

    LayoutInflater layoutInflater =null;
    private DressingActivity con;

    public ShowDressImgDownloadedAdapter(DressingActivity dressingActivity) {
        con = dressingActivity;
    }

    @Override
    public int getCount() {

        // The count follows bitmapArrayFromDb, which the download task clears and the conversion
        // task refills before attaching this adapter.
        return con.bitmapArrayFromDb.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the bitmap.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int pos, View view, ViewGroup viewGroup) {
        // grid_for_suits is inflated only when no recycled view is passed in.
        if(view== null) {
            layoutInflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.grid_for_suits,
                    null);
        }
        final Holder holder = new Holder();
        RelativeLayout rlLay = view.findViewById(R.id.layout_shape);

        holder.imageView = view.findViewById(R.id.imageView1);

        // set Height and Width of imageView
        holder.imageView.getLayoutParams().width = con.cellWidth;
        holder.imageView.getLayoutParams().height = con.cellHeight;
        // The bitmap is set with no scaling here; the download task already resized each thumbnail
        // to cellWidth by cellHeight before saving it.
        holder.imageView.setImageBitmap(con.bitmapArrayFromDb.get(pos));
        System.out.println("Image set to pos : " + pos);

        return view;
    }

    public class Holder
    {
        ImageView imageView;

    }

}
