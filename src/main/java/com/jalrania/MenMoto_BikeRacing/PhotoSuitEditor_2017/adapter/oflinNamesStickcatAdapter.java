/*
 * Shows a grid of drawable resources, each with a text label, and passes taps to one listener with
 * the tapped resource id and label. The two arrays are parallel: position i shows mResIds[i] and
 * mCtIds[i]. Binding stores both values as view tags, and the adapter itself, set as each row's
 * click listener, reads them back from the tapped view.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;

import com.squareup.picasso.Picasso;

public class oflinNamesStickcatAdapter extends RecyclerView.Adapter<com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Drawable resource ids, one per row; its length is the item count, so mCtIds needs at least
     * as many entries or binding fails with an index error.
     */
    private int[] mResIds;
    private String[] mCtIds;
    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * one, so it is set by the time onBindViewHolder uses it.
     */
    private Context context;


    private com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public oflinNamesStickcatAdapter(int[] resIds, String[] ctIds) {
        this.mResIds = resIds;
        this.mCtIds = ctIds;

        Log.d("resIds ad1:" + resIds, "resIds: "+resIds);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_sticker);
            text = itemView.findViewById(R.id.text);
        }

    }

    @Override
    public com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery,parent,false);

        com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.ViewHolder holder = new com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.ViewHolder(view);
        // One listener, the adapter itself, serves every row and tells rows apart by the tags set
        // in onBindViewHolder.
        view.setOnClickListener(this);



        return holder;
    }

    @Override
    public void onBindViewHolder(com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.ViewHolder holder, int position) {
        Picasso.with(context).load(mResIds[position]).into(holder.imageView);
        // Tagged on the row view so onClick can read the id back; the boxed Integer stored here is
        // what its int cast expects.
        holder.itemView.setTag(mResIds[position]);

        holder.text.setText(mCtIds[position]);
        holder.text.setTag(mCtIds[position]);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            // The third argument is the row's label, kept as its text view's tag.
            mOnItemClickListener.onItemClick(view, (int)view.getTag(),(String)view.findViewById(R.id.text).getTag());

            Log.d("resIds ad2:" + view.toString(), "resIds:2 "+view.getTag());
        }
    }

    public void setOnItemClickListener(com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinNamesStickcatAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mResIds.length;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int resId, String s);
    }
}
