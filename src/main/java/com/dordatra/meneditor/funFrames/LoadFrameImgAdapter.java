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

/**
 * Grid adapter for frames not yet downloaded; each cell loads its server URL through Picasso.
 */
public class LoadFrameImgAdapter extends BaseAdapter
{
    LayoutInflater layoutInflater = null;
    private FramesActivity con;


    public LoadFrameImgAdapter(FramesActivity c) {
        con = c;
    }

    @Override
    public int getCount() {
        // Item count follows the live URL list, so that list must only change before the adapter
        // is set again.
        return con.stringArrayImgUrls.size();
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

        if (convertView == null) {
            layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.grid_for_suits, null);
        }
        // A new Holder is built per call and never attached to the view, so both lookups run every
        // time.
        Holder holder = new Holder();
        RelativeLayout rlShpParent = vi.findViewById(R.id.layout_shape);
        holder.imageView = vi.findViewById(R.id.imageView1);

        holder.imageView.getLayoutParams().width = con.densityOtherVal;
        holder.imageView.getLayoutParams().height = con.heightOtherVal;

        String urlString =  con.stringArrayImgUrls.get(pos);
        Picasso.get()
                .load(urlString)
                .resize(con.densityOtherVal, con.heightOtherVal)
                .centerInside()
                .into(holder.imageView);

        return vi;

    }

    public class Holder {
        ImageView imageView;
    }


}
