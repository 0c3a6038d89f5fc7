/*
 * Shows the sixteen swatches of COLORS in a grid and closes as soon as one is tapped, putting that
 * swatch's entry into the result. onCancelClick closes without setting a result.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import photoeditor.manmakeup.handsome.R;

/**
 * Plain colour picker. A tap on a swatch returns RESULT_OK with "erase_image" holding the colour
 * in hex without '#', e.g. "ff0000".
 */
public class ColorSelectionActivity extends AppCompatActivity {
    /**
     * Hex strings without '#'; the index in the grid is the index here, so reordering changes what
     * each cell returns.
     */
    public static final String[] COLORS = {
            "ffffff", "000000", "ff0000", "00ff00", "0000ff", "ffff00", "00ffff", "ff00ff",
            "9e9e9e", "795548", "ff9800", "e91e63", "9c27b0", "3f51b5", "009688", "8bc34a"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_selection);
        // Each cell is a square a quarter of the screen width wide, e.g. 1080 px gives 270 x 270
        // px.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 4;

        GridView gridView = findViewById(R.id.color_grid);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their size and only get a new colour below.
                if (convertView == null) {
                    convertView = new View(ColorSelectionActivity.this);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                }
                // Color.parseColor needs the leading '#', which COLORS leaves out.
                convertView.setBackgroundColor(Color.parseColor("#" + COLORS[position]));
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent output = new Intent();
                // The same "erase_image" key the editor screens use for their results.
                output.putExtra("erase_image", COLORS[position]);
                setResult(RESULT_OK, output);
                finish();
            }
        });
    }

    /**
     * Finishing without setResult leaves the result at RESULT_CANCELED, so the caller sees no
     * colour.
     */
    public void onCancelClick(View view) {
        finish();
    }
}
