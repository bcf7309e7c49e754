/*
 * Adapter for a grid of font cells that shows item_text in each typeface and highlights the chosen
 * cell. The constructor loads one Typeface per path through FontCache up front, so getView only
 * has to index typeFaceArray by position. setSelection stores the chosen position and refreshes
 * the grid, and getView then styles the matching cell as selected. NOT_SELECTED (-1) matches no
 * position, so every cell starts unselected.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

@SuppressWarnings("ALL")
public class WriteTextFontAdapter extends ArrayAdapter<ClipData.Item> {

    private static final int NOT_SELECTED = -1;
    public Context context;
    public int layoutResourceId;
    public Typeface[] typeFaceArray;
    /**
     * These static fields are overwritten on every getView call, so they hold the views of the
     * last row bound by any instance.
     */
    public static TextView textfont;
    public static NeumorphCardView Fontbutton;
    public String[] fontPathList;
    private int selectedPos = NOT_SELECTED;
    /**
     * The stroke width and light-grey stroke colour are applied only to the selected cell.
     */
    float selectedStrokeWidth = (float) 7.0;
    int selectedStrokeColor = Color.rgb(224, 229, 236);

    public WriteTextFontAdapter(final Context context, final int layoutResourceId, final String[] fontPathList) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.fontPathList = fontPathList;
        typeFaceArray = new Typeface[fontPathList.length];
        for (int i = 0; i < fontPathList.length; i++)
            this.typeFaceArray[i] = FontCache.get(context, this.fontPathList[i]);
    }

    String[] plants = {
            "Catalina ironwood",
            "Cabinet cherry",
            "Pale corydalis",
            "Pink corydalis",
            "Belle Isle cress",
            "Land cress",
            "Orange coneflower",
            "Coast polypody",
            "Water fern",
            "Coast polypody",
            "Catalina ironwood",
            "Cabinet cherry",
            "Pale corydalis",
            "Pink corydalis",
            "Belle Isle cress",
            "Land cress",
            "Orange coneflower",
            "Coast polypody",
            "Water fern",
            "Coast polypody",
    };

    final List<String> plantsList = new ArrayList<>(Arrays.asList(plants));

    @Override
    public ClipData.Item getItem(int position) {
        return null;
    }

    /**
     * notifyDataSetChanged runs even when the position is unchanged, so every call redraws the
     * visible rows.
     */
    public void setSelection(final int position) {
        if (selectedPos != position) {
            selectedPos = position;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The cell count is fixed at the 20 entries of plants, duplicates included. getView
        // indexes typeFaceArray with these positions, so fontPathList needs at least 20 paths.
        return plants.length;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;

        // A row is inflated only when no recycled view is passed in. A recycled row may still
        // carry selected styling, so both branches below set text colour, shape type and
        // stroke width.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_grid, parent, false);
        }
        textfont = row.findViewById(R.id.item_text);
        Fontbutton = row.findViewById(R.id.textbtn);

        textfont.setTypeface(typeFaceArray[position]);

        // The selected cell gets red text, shape type 2 and the stroke; every other cell gets
        // black text, shape type 0 and no stroke.
        if (position == selectedPos) {
            textfont.setTextColor(Color.parseColor("#fc210d"));
            Fontbutton.setShapeType(2);
            Fontbutton.setStrokeColor(ColorStateList.valueOf(selectedStrokeColor));
            Fontbutton.setStrokeWidth(selectedStrokeWidth);
        } else {
            textfont.setTextColor(Color.parseColor("#000000"));
            Fontbutton.setShapeType(0);
            Fontbutton.setStrokeWidth(0);
        }

        return row;
    }


}
