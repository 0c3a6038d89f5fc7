/*
 * Grid adapter for a downloaded face-item category. It reads the activity's bitmap list and cell
 * size on every call and keeps no copy, so it shows the list as it stands whenever the grid asks.
 */
package com.dordatra.meneditor.funFaceItems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photoeditor.manmakeup.handsome.R;

/**
 * Shows the bitmaps FaceItemsConvertArrayToBitmap loads from the small-image table once a category
 * has been downloaded: the four bundled items first, then the downloaded ones.
 */
public class DownloadedFaceItemsAdapter extends BaseAdapter {
    private FaceItemsActivity con;
    LayoutInflater layoutInflater = null;

    public DownloadedFaceItemsAdapter(FaceItemsActivity con) {
        this.con = con;
    }

    @Override
    public int getCount() {
        // The list is live: after it changes, the grid needs a new adapter or a data-changed
        // notice to show it.
        return con.bitmapArrayListFromDb.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself, not the bitmap.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the size is set on the image view below.
            convertView = layoutInflater.inflate(R.layout.gridimagelist2, null);
        }
        ImageView imageView = convertView.findViewById(R.id.imageView1);
        // Every cell gets the activity's cell size, a quarter of the screen width.
        imageView.getLayoutParams().width = con.cellWidth;
        imageView.getLayoutParams().height = con.cellHeight;
        imageView.setImageBitmap(con.bitmapArrayListFromDb.get(position));
        return convertView;
    }
}
