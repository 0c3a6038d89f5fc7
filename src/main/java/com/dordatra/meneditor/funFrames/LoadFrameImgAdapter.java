/*
 * Fills the frames grid with previews loaded straight from the URLs in the activity's
 * stringArrayImgUrls, one cell per URL. Picasso fetches each image asynchronously, resizes it to
 * thumbWidth by thumbHeight and centres it inside that box. The list must therefore be filled
 * before this adapter is set, as LoadFrameImgaesFrmServer does in its onPostExecute.
 */
package com.dordatra.meneditor.funFrames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class LoadFrameImgAdapter extends BaseAdapter
{
    LayoutInflater layoutInflater = null;
    private FramesActivity framesActivity;


    public LoadFrameImgAdapter(FramesActivity c) {
        framesActivity = c;
    }

    @Override
    public int getCount() {
        return framesActivity.stringArrayImgUrls.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the URL.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A recycled view is reused, and only a new cell is inflated from grid_for_suits.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) framesActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.grid_for_suits, null);
        }
        Holder holder = new Holder();
        RelativeLayout rlShpParent = vi.findViewById(R.id.layout_shape);
        holder.imageView = vi.findViewById(R.id.imageView1);

        // The size is set on every call, so a recycled cell also takes the current thumbWidth and
        // thumbHeight.
        holder.imageView.getLayoutParams().width = framesActivity.thumbWidth;
        holder.imageView.getLayoutParams().height = framesActivity.thumbHeight;

        String urlString =  framesActivity.stringArrayImgUrls.get(pos);
        Picasso.get()
                .load(urlString)
                .resize(framesActivity.thumbWidth, framesActivity.thumbHeight)
                .centerInside()
                .into(holder.imageView);

        return vi;

    }

    public class Holder {
        ImageView imageView;
    }


}
