/*
 * Binds a list of Movie entries to inflated card views in a RecyclerView, showing each name and a
 * 100x100 center-cropped Picasso thumbnail with a placeholder for loading and failure. Tapping a
 * thumbnail loads the same link again, without resizing, into a Target kept by the holder. The
 * delivered bitmap goes to Const.erase_bmp_view and a mutable copy into dst, which every holder
 * shares. ColorsView starts only when that bitmap arrives before the tap handler finishes.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * The adapter's own onClick forwards a view to the registered listener, reading the position from
 * the view's Integer tag.
 */
public class MytestbgAdapter extends RecyclerView.Adapter<MytestbgAdapter.ViewHolder> implements View.OnClickListener {
    public Context context;
    private List<Movie> movies;
    /**
     * Mutable copy of the bitmap most recently delivered to a holder's Target; null means the
     * current tap has no image yet.
     */
    private Bitmap dst;
    public WallpaperManager wallPaperImageView;
    private int[] mResIds;
    private Bitmap mGrabDag_fr, bitm;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MytestbgAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
        Log.d(String.valueOf(context), "movies: " + movies);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // load a cardView layout
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    public void setOnItemClickListener() {
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is always below movies.size(), because getItemCount reports that size.
        holder.movieName.setText(movies.get(position).getMovieName());

         // Picasso loads asynchronously; centerCrop fills the 100x100 square and cuts off what
         // overflows, and dummyimg shows both while loading and after a failure.
         Picasso.with(context)
                .load(movies.get(position).getImageLink())
                .resize(100 , 100)
                .centerCrop()
                .placeholder(R.drawable.dummyimg)
                .error(R.drawable.dummyimg)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The ViewHolder constructor does not look up progressBar, so this check
                        // avoids a NullPointerException when it was never set.
                        if (holder.progressBar != null) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                        holder.imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Until a listener is registered, clicks are ignored; the view's tag must hold an Integer,
        // or the cast throws.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnItemClickListener (OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView movieName, movieGenre;
        public ImageView imageView;
        public ProgressBar progressBar;
        MybgActivity mybg = new MybgActivity();
        // Picasso holds targets only weakly, so the holder keeps the load's target until it ends.
        Target t;

        public ViewHolder(final View itemLayoutView) {
            super(itemLayoutView);

            movieName = itemLayoutView.findViewById(R.id.moviename);
            imageView = itemLayoutView.findViewById(R.id.image);
            // Taps on the image go to the holder's own onClick, not to the adapter's.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION (-1) while the adapter is updating: there is no image to load.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            t = new Target() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The original bitmap is published for other screens, while dst keeps an
                    // editable copy with the same pixel config.
                    Const.erase_bmp_view=bitmap;
                    dst = bitmap.copy(bitmap.getConfig(), true);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The Target receives the bitmap later, or right away when Picasso already has it in
            // its memory cache; dst is cleared first so that only this image can open ColorsView.
            dst = null;
            // No resize is requested here, so the Target receives the image at its loaded size
            // rather than the thumbnail size.
            Picasso.with(MytestbgAdapter.this.context)
                    .load(movies.get(position).getImageLink()).into(t);
            // ColorsView opens only if this tap's image has already been delivered; a tap on an
            // uncached image does not navigate.
            if (dst != null) {
                Log.d("ContentValues", "onCreate Bgadapter is started");
                Log.d("ContentValues", "onCreate Bgadapter is stopped.............");
                // Const.position is set before ColorsView starts, so the value is already in place
                // when that screen opens.
                Const.position = 1;
                Intent intent = new Intent(MytestbgAdapter.this.context, ColorsView.class);
                // MytestbgActivity hands over the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MytestbgAdapter.this.context.startActivity(intent);
            }
        }
    }




    /**
     * Stores the ids and redraws every item; the item count still comes from movies, not from
     * resIds.
     */
    public void setData(int []resIds){
        mResIds = resIds;
        notifyDataSetChanged();
    }
}
