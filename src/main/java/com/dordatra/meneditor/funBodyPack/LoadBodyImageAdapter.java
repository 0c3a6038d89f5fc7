/*
 * Shows one grid cell per URL in BodyPartsActivity.strArrayImgUrl, with Picasso fetching each
 * image and cropping it to the activity's thumbnail size.
 */
package com.dordatra.meneditor.funBodyPack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class LoadBodyImageAdapter extends BaseAdapter {


     private BodyPartsActivity con;
   LayoutInflater layoutInflater=null;
    public LoadBodyImageAdapter(BodyPartsActivity con) {

        super();
        this.con=con;
    }


    @Override
    public int getCount() {

        // The count tracks the URL list, which LoadBodyImgsFrmServer replaces as a whole on the UI
        // thread, so the grid never counts a half-filled list.
        return con.strArrayImgUrl.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public class Holder{

        ImageView imageView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView==null){
             layoutInflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);

        }
        Holder holder = new Holder();
        final  RelativeLayout rl_BG= convertView.findViewById(R.id.layout_shape);
        holder.imageView = convertView.findViewById(R.id.imageView1);
        holder.imageView.getLayoutParams().width = con.thumbWidthPx;
        holder.imageView.getLayoutParams().height = con.thumbHeightPx;

        // resize followed by centerCrop fills the whole cell and trims the overflow rather than
        // stretching the image. Calling into again on a recycled ImageView makes Picasso drop the
        // earlier request for that view, so a reused cell does not end up showing an old image.
        Picasso.get()
                .load(con.strArrayImgUrl.get(position))
                .resize(con.thumbWidthPx, con.thumbHeightPx)
                .centerCrop()
                .into(holder.imageView);
        return convertView;
    }

}
