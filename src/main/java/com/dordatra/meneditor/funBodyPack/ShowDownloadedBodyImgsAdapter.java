/*
 * Shows the thumbnails held in BodyPartsActivity.arrayBitmapDb, one cell per bitmap, each resized
 * to the activity's thumbnail width and height.
 */
package com.dordatra.meneditor.funBodyPack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ShowDownloadedBodyImgsAdapter extends BaseAdapter {


     private BodyPartsActivity con;
   LayoutInflater layoutInflater=null;
    public ShowDownloadedBodyImgsAdapter(BodyPartsActivity con) {

        super();
        this.con=con;
    }


    @Override
    public int getCount() {

        // BodyImgsConvertArrayToBitmap fills arrayBitmapDb and DownloadBodyImages clears it before
        // a reload, so the count is read fresh on every call.
        return con.arrayBitmapDb.size();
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
            // Inflation happens only when no recycled view is offered; a reused cell keeps its
            // layout and gets a new size and bitmap below.
            convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);

        }
        Holder holder = new Holder();
        final  RelativeLayout rl_BG= convertView.findViewById(R.id.layout_shape);
        holder.imageView = convertView.findViewById(R.id.imageView1);
        holder.imageView.getLayoutParams().width = con.thumbWidthPx;
        holder.imageView.getLayoutParams().height = con.thumbHeightPx;
        // Scaling runs on every bind, so scrolling back to a cell resizes its bitmap again.
        holder.imageView.setImageBitmap(con.hairStyleLogicalWork_obj.resizeImageToNewSize(con.arrayBitmapDb.get(position),con.thumbWidthPx,con.thumbHeightPx));
        System.out.println("Image set to pos : " + position);

        return convertView;
    }

}
