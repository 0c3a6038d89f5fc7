/*
 * Grid adapter that shows the current category's server images by URL, one cell per entry of
 * strArrayImgUrls, each loaded by Picasso at the activity's cell size.
 */
package com.dordatra.meneditor.funDressing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class LoadDressImageAdapter  extends BaseAdapter {

    LayoutInflater layoutInflater =null;
    private DressingActivity con;

    public LoadDressImageAdapter(DressingActivity dressingActivity) {
        con = dressingActivity;
    }

    @Override
    public int getCount() {

        // Count follows strArrayImgUrls, which the server loader clears before each request and
        // fills when the request is done.
        return con.strArrayImgUrls.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not a URL; the data is read from strArrayImgUrls directly.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView( final int pos, View view, ViewGroup viewGroup) {
        // A recycled view is reused; grid_for_suits is inflated, without a parent, only when none
        // is passed in.
        if(view== null) {
            layoutInflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.grid_for_suits,
                    null);
        }
        Holder holder = new Holder();
        RelativeLayout  rlLay = view.findViewById(R.id.layout_shape);

        holder.imageView = view.findViewById(R.id.imageView1);

        // set Height and Width of imageView
        holder.imageView.getLayoutParams().width = con.cellWidth;
        holder.imageView.getLayoutParams().height = con.cellHeight;

        // Picasso fetches and decodes off the UI thread, then scales the image to fit within
        // cellWidth by cellHeight, keeping its aspect ratio, before setting it on the view.
        Picasso.get().load(con.strArrayImgUrls.get(pos)).resize(con.cellWidth,con.cellHeight).centerInside().into(holder.imageView);


        return view;
    }

   public class Holder
    {
        ImageView imageView;
    }
 }
