/*
 * Binds the web-service Movie list into card rows and turns a tap on a row's picture into the
 * editor background. onBindViewHolder sets the name and lets Picasso fill the image view, while
 * ViewHolder.onClick downloads the same link into a Target behind a progress dialog. When the
 * bitmap arrives it is stored in Const.background_view, static ColorsView views are reset and
 * ColorsView is started from the adapter's context. That context must allow startActivity without
 * FLAG_ACTIVITY_NEW_TASK, as the Activity passed by MybgActivity does. The outer onClick forwards
 * a tag-based position to whatever listener was registered through setOnItemClickListener.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class MybgAdapter extends RecyclerView.Adapter<MybgAdapter.ViewHolder>implements View.OnClickListener {
    /**
     * Held by reference, so rows the caller adds to the same list appear once the adapter is
     * rebound.
     */
    private List<Movie> movies;
    public WallpaperManager wallPaperImageView;
    private ProgressDialog mProgressDialog;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public Context context;
    private int[] mResIds;
    private Bitmap mGrabDag_fr;
    private Bitmap dst;
    private Bitmap bitm;

    public MybgAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
        Log.d(String.valueOf(context), "movies: " + movies);
    }

    @Override
    public MybgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MybgAdapter.ViewHolder holder, int position)
    {

        holder.movieName.setText(movies.get(position).getMovieName());
        // The image view is made visible only after Picasso loads it. On error nothing changes, so
        // the row keeps whatever visibility the card layout gives it.
        Picasso.with(context).load(movies.get(position).getImageLink()).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                holder.imageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError() {

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView movieName;
        public TextView movieGenre;

        public ImageView imageView;
        MybgActivity mybg = new MybgActivity();
        /**
         * Picasso keeps only a weak reference to a Target, so storing it in this field stops it
         * from being collected before the download finishes.
         */
        Target picassoImageTarget;


        public ViewHolder(View view) {
            super(view);

            movieName = view.findViewById(R.id.moviename);

            imageView = view.findViewById(R.id.image);
            imageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) while the row is being removed: there is no image to open.
            final int pos=getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // A new dialog is made for each tap. onPrepareLoad shows it and either bitmap callback
            // dismisses it; when the image is already in Picasso's memory cache, onPrepareLoad is
            // skipped and the bitmap is delivered at once.
            mProgressDialog = new ProgressDialog(context);

            picassoImageTarget = new Target()
            {

                @Override
                public void onPrepareLoad(Drawable arg0)
                {

                    mProgressDialog.show();

                }

                @Override
                public void onBitmapFailed(Drawable arg0)
                {
                    mProgressDialog.dismiss();

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    mProgressDialog.dismiss();
                        // The downloaded bitmap becomes the shared background before the copy is
                        // made. dst is a mutable copy kept in the adapter field, and only a
                        // non-null copy leads on to ColorsView.
                        Const.background_view=bitmap;
                    dst = bitmap.copy(bitmap.getConfig(), true);
                    if (dst != null)
                    {
                        Log.d("ContentValues", "onCreate Bgadapter is started");
                        Log.d("ContentValues", "onCreate Bgadapter is stopped.............");

                        Const.position = 1;
                        // These are static ColorsView views, so they must already exist.
                        ColorsView.seekbarlayout.setVisibility(View.VISIBLE);
                        ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
                        ColorsView.mGrabimgfadebar.setVisibility(View.INVISIBLE);
                        ColorsView.mGrabbglock.setVisibility(View.VISIBLE);

                        ColorsView.mGrabblurbar.setVisibility(View.VISIBLE);
                        ColorsView.blur.setProgress(0);

                        Intent i = new Intent(context, ColorsView.class);
                        context.startActivity(i);}

                }
            };
            // Loads the same link that onBindViewHolder displayed for this row, so Picasso can
            // serve it from its cache.
            Picasso.with(context)
                    .load(movies.get(pos).getImageLink())
                    .into(picassoImageTarget);

            mProgressDialog.setMessage("Downloading Please Wait...");
            mProgressDialog.setIndeterminate(false);


        }

    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The view's tag must be an Integer; the cast unboxes it, so a missing tag throws.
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

    /**
     * Stores the resource ids and asks the RecyclerView to rebind every row.
     */
    public void setData(int[] resIds) {
        mResIds = resIds;
        notifyDataSetChanged();


    }

    public void setOnItemClickListener() {

    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
