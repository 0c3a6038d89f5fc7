/*
 * Feeds a grid with remote images, one cell for each URL in the activity's strArrayImgUrls. Each
 * cell inflates grid_for_suits when no recycled view is given and sizes its image view from the
 * activity's thumbnail dimensions. Picasso then fetches and scales the picture asynchronously.
 * Positions serve as both item and id.
 */
package com.dordatra.meneditor.funBgEraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import photoeditor.manmakeup.handsome.R;

public class LoadBgErsrImgzAdapter extends BaseAdapter {
    LayoutInflater layoutInflater = null;
    private BgEraserActivity con;

    public LoadBgErsrImgzAdapter(BgEraserActivity activity) {

        this.con = activity;
    }

    @Override
    public int getCount() {

        // The count follows the URL list at each call; the grid picks up a change in the list only
        // after the adapter is reset or notified.
        return con.strArrayImgUrls.size();
    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {




        // A recycled view is reused as given; only a null convertView is inflated.
        if (convertView == null) {

            layoutInflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.grid_for_suits,
                    null);
        }

        // A new Holder is made on each call and not stored on the view, so it only groups the
        // looked-up image view for this call.
        LoadBgErsrImgzAdapter.Holder holder = new LoadBgErsrImgzAdapter.Holder(this);
        RelativeLayout relative;
        relative = convertView.findViewById(R.id.layout_shape);

        holder.imageView = convertView.findViewById(R.id.imageView1);

        // "background" cells use the quarter-height size; all others are square at thumbWidthPx.
        if (con.strItemSelected.equals("background")){
            holder.imageView.getLayoutParams().width = (con.thumbWidthPx);
            holder.imageView.getLayoutParams().height = (con.thumbHeightPx);

        }else {
            holder.imageView.getLayoutParams().width =(con.thumbWidthPx);
            holder.imageView.getLayoutParams().height = (con.thumbWidthPx);

        }

        // Picasso always resizes to thumbWidthPx by thumbHeightPx; centerInside keeps the
        // aspect ratio inside that box.
        Picasso.get().load(con.strArrayImgUrls.get(i))
                .resize(con.thumbWidthPx, con.thumbHeightPx)
                .centerInside()
                .into(holder.imageView);


        return convertView;
    }

    /**
     * Container for the cell's ImageView; its constructor ignores the adapter it is given.
     */
    public class Holder {
        ImageView imageView;
        public Holder(LoadBgErsrImgzAdapter adapter){

        }

    }

}
