/*
 * Backs the grid with the bitmaps read back from the thumbnail database, held in the activity's
 * bitmapArrayFromDb.
 */
package com.dordatra.meneditor.funHairItems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ShowHairItemsDownloaderAdapter extends BaseAdapter {
    LayoutInflater layoutInflater = null;
    private HairItemsActivity con;

    public ShowHairItemsDownloaderAdapter(HairItemsActivity con) {
        this.con = con;

    }

    @Override
    public int getCount() {

        // The count follows bitmapArrayFromDb, which HairItemsConvertArrayToBitmap fills before it
        // sets this adapter.
        return con.bitmapArrayFromDb.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the bitmap.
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
        // gets its size and bitmap set again below.
        if(convertView==null) {
            layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);
        }
        Holder holder = new Holder();
        RelativeLayout layout=convertView.findViewById(R.id.layout_shape);
        holder.imageView = convertView.findViewById(R.id.imageView1);
        // The image view is fixed to the cell size, so each tile matches the cellWidth by
        // cellHeight scaling used when the thumbnails were stored.
        holder.imageView.getLayoutParams().width = con.cellWidth;
        holder.imageView.getLayoutParams().height = con.cellHeight;

         holder.imageView.setImageBitmap(con.resizeImageToNewSize(con.bitmapArrayFromDb.get(position),con.cellWidth,con.cellHeight));// resized to the grid cell
        System.out.println("Image set to pos : " + position);

        return convertView;
    }
}
