/*
 * Shows promotion cards whose image and button open an external link. onBindViewHolder loads each
 * Movie's image link with Picasso and reveals both the image and the button only after the load
 * succeeds. A tap on either one reads the row's movieGenre value as a URI and fires an ACTION_VIEW
 * intent from the adapter's context. The outer onClick and the listener interface forward a
 * tag-based position to a registered OnRecyclerViewItemClickListener.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MypromoAdapter extends RecyclerView.Adapter<MypromoAdapter.ViewHolder>implements View.OnClickListener {
    private List<Movie> movies;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Link of the most recently tapped row, overwritten on every click.
     */
    private String addurl;

    public Context context;
    private int[] mResIds;
    private Bitmap mGyngDag_fr;
    private Bitmap dst;
    private Bitmap bitm;
    public WallpaperManager wallPaperImageView;

    public MypromoAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
        Log.d(String.valueOf(context), "movies: " + movies);
    }
    @Override
    public MypromoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addspro, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MypromoAdapter.ViewHolder holder, int position)
    {
        Picasso.with(context).load(movies.get(position).getImageLink()).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                holder.imageView.setVisibility(View.VISIBLE);
                // The button is made visible only here, so it appears together with a successfully
                // loaded image.
                holder.btn1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView movieGenre;
        public ProgressBar progressBar;
        public ImageView imageView;
        MybgActivity mybg = new MybgActivity();
        public Button btn1;

        public ViewHolder(View view) {
            super(view);


            imageView = view.findViewById(R.id.image);
            imageView = view.findViewById(R.id.image);
            imageView = view.findViewById(R.id.image);
            btn1=view.findViewById(R.id.btn1);
            // Image and button share this holder as listener, so both open the same link.
            imageView.setOnClickListener(this);
            btn1.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            final int pos=getAdapterPosition();
            // movieGenre must hold a full URI with a scheme. ACTION_VIEW lets the system pick an
            // app to open it, and startActivity throws ActivityNotFoundException when no app
            // handles it.
            addurl = movies.get(pos).getMovieGenre();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(addurl));
            context.startActivity(intent);


        }

    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag must be an Integer; a missing tag fails on the unboxing cast.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(int[] resIds) {
        // Stores the ids and triggers a full rebind of the list.
        mResIds = resIds;
        notifyDataSetChanged();


    }

    public void setOnItemClickListener() {

    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
