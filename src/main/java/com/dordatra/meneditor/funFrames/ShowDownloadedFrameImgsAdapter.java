/*
 * Shows the thumbnails decoded into the activity's bitmapArrayFromDb in the frames grid, one cell
 * per bitmap. ImagesConvertArrayToBitmap attaches this adapter after it fills that list. Each
 * getView resizes the stored bitmap again to the cell size through the activity's
 * HairStyleLogicalWork helper and sets it on the image view.
 */
package com.dordatra.meneditor.funFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import photoeditor.manmakeup.handsome.R;

public class ShowDownloadedFrameImgsAdapter extends BaseAdapter
{
    LayoutInflater layoutInflater = null;
    private FramesActivity framesActivity;


    public ShowDownloadedFrameImgsAdapter(FramesActivity c) {

        framesActivity = c;
    }

    @Override
    public int getCount() {
        System.out.println("====================== " + framesActivity.bitmapArrayFromDb.size());
        // The count follows the list size, so entries skipped during decoding leave no empty
        // cells.
        return framesActivity.bitmapArrayFromDb.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only new cells are inflated, and recycled views are rebound.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) framesActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.grid_for_suits, null);
        }
        Holder holder = new Holder();
        RelativeLayout rlShpParent = vi.findViewById(R.id.layout_shape);
        holder.imageView = vi.findViewById(R.id.imageView1);

        holder.imageView.getLayoutParams().width = framesActivity.thumbWidth;
        holder.imageView.getLayoutParams().height = framesActivity.thumbHeight;

        Bitmap bitmapChunk = framesActivity.bitmapArrayFromDb.get(pos);
        // The resize runs on the UI thread on every getView, including rebinds while scrolling;
        // the result replaces only the local variable, so the list keeps its original bitmap.
        bitmapChunk = framesActivity.hairStyleLogicalWork_obj.resizeImageToNewSize(bitmapChunk, framesActivity.thumbWidth, framesActivity.thumbHeight);
        holder.imageView.setImageBitmap(bitmapChunk);

        System.out.println("Image set to pos : " + pos);

        return vi;

    }


    public class Holder {
        ImageView imageView;
    }
}
