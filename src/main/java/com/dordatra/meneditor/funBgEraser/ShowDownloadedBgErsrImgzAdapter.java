/*
 * Shows a grid of bitmaps that BgEraserActivity already holds in bitmapFromDb, one cell per
 * bitmap. Each bitmap is scaled by the activity's hairStyleLogicalWork_obj to the activity's
 * thumbnail size. The activity owns both the list and the sizes, and the adapter reads them afresh
 * on every call.
 */
package com.dordatra.meneditor.funBgEraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ShowDownloadedBgErsrImgzAdapter extends BaseAdapter {


     private BgEraserActivity con;
   LayoutInflater layoutInflater=null;
    public ShowDownloadedBgErsrImgzAdapter(BgEraserActivity con) {

        super();
        this.con=con;
    }


    @Override
    public int getCount() {

        // The cell count follows bitmapFromDb directly, so the grid sees a change in the list's
        // size only when it is notified or the adapter is set again.
        return con.bitmapFromDb.size();
    }

    @Override
    public Object getItem(int position) {

        // The position itself stands in as the item, so callers get an Integer index, not the
        // bitmap.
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
             // Inflation happens only when the grid has no recycled view to hand back; a reused
             // view keeps its layout, and only its size and image are reset below.
             layoutInflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.grid_for_suits, null);

        }
        // The holder is not kept on the view, so both lookups run on every call.
        Holder holder = new Holder();
        final  RelativeLayout rl_BG= convertView.findViewById(R.id.layout_shape);
        holder.imageView = convertView.findViewById(R.id.imageView1);
         // The "background" category gets a tall cell, thumbWidthPx by thumbHeightPx; every
         // other category gets a square of thumbWidthPx.
         if(con.strItemSelected.equals("background")) {
             holder.imageView.getLayoutParams().width = con.thumbWidthPx;
             holder.imageView.getLayoutParams().height = con.thumbHeightPx;
             holder.imageView.setImageBitmap(con.hairStyleLogicalWork_obj.resizeImageToNewSize(con.bitmapFromDb.get(position),con.thumbWidthPx,con.thumbHeightPx));
             System.out.println("Image set to pos : " + position);

        }
        else {
             holder.imageView.getLayoutParams().width = con.thumbWidthPx;
             holder.imageView.getLayoutParams().height = con.thumbWidthPx;
             holder.imageView.setImageBitmap(con.hairStyleLogicalWork_obj.resizeImageToNewSize(con.bitmapFromDb.get(position), con.thumbWidthPx, con.thumbWidthPx));
             System.out.println("Image set to pos : " + position);
         }

        return convertView;
    }

}
