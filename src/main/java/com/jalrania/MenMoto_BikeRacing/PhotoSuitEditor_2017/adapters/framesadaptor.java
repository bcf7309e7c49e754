/*
 * Shows frames in a staggered two-column grid, with a full-width ad row after every six frames, up
 * to as many rows as there are loaded native ads. Adapter positions mix both kinds, so adsShown
 * caps the ad rows, getItemViewType finds the ad slots by arithmetic, and onBindViewHolder maps a
 * frame row back to its index in frames with adsBefore. Ad rows show only a text label. A tap on a
 * frame goes to the listener with the drawable id and the frame's index.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.model.frameslist;

import java.util.List;

/**
 * Two-column grid of frames (frameslist); each loaded native ad takes a full-width row after
 * every AD_EVERY frames.
 */
public class framesadaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_EVERY = 6;
    private static final int FRAME = 0, AD = 1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int drawable, int position);
    }

    private final Context context;
    private final List<Object> frames;
    private final List<NativeAd> nativeAds;
    private OnRecyclerViewItemClickListener listener;

    public framesadaptor(Context context, List<Object> frames, List<NativeAd> nativeAds) {
        this.context = context;
        this.frames = frames;
        this.nativeAds = nativeAds;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private int adsShown() {
        // Each ad needs six frames before it: with 14 frames and 5 ads, min(5, 14/6 = 2) gives 2
        // ad rows.
        return Math.min(nativeAds.size(), frames.size() / AD_EVERY);
    }

    private int adsBefore(int position) {
        // Each block of seven positions ends in an ad, so position/7 ads come before a position,
        // capped at adsShown. With 2 ads shown, position 8 gives 1 (frame index 7) and position 15
        // gives 2 (index 13).
        return Math.min(position / (AD_EVERY + 1), adsShown());
    }

    @Override
    public int getItemCount() {
        return frames.size() + adsShown();
    }

    @Override
    public int getItemViewType(int position) {
        // A position is an ad when position+1 is a multiple of 7 and falls within the shown ads.
        // With 20 frames and 1 ad, position 6 is the ad, but position 13 gives 14/7 = 2, which is
        // more than 1, so it stays a frame at index 12.
        return (position + 1) % (AD_EVERY + 1) == 0 && (position + 1) / (AD_EVERY + 1) <= adsShown() ? AD : FRAME;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == AD) {
            view = new TextView(context);
            ((TextView) view).setText(R.string.ad_row);
            // Only ad rows span both columns; each frame row fills one column.
            params.setFullSpan(true);
        } else {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            // Padding is set in raw pixels, not dp.
            image.setPadding(12, 12, 12, 12);
            view = image;
        }
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Ad rows keep their label and get no listener.
        if (getItemViewType(position) == AD) return;
        final int index = position - adsBefore(position);
        final int drawable = ((frameslist) frames.get(index)).drawable;
        ((ImageView) holder.itemView).setImageResource(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any frame is tapped. It gets the frame's index
                // in frames, not its adapter position.
                listener.onItemClick(v, drawable, index);
            }
        });
    }
}
