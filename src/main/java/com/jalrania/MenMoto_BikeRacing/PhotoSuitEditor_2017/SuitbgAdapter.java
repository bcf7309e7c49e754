/*
 * Backs a two-column staggered grid whose list mixes suits (Movie) with native ads of two kinds.
 * getItemViewType picks the view type from each item's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it in. Ads are stretched across both columns and
 * handed to their ad view; suits show their name and thumb and open on a tap. open loads the full
 * image with Picasso, writes it into Const and ColorsView's static controls, then starts
 * ColorsView.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Staggered grid of suits (Movies, as cards with name and thumb) with native ads between them, each
 * ad across both columns. A tap on a suit loads its image as the background and opens ColorsView.
 */
public class SuitbgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item that is neither ad class counts as a suit, so every other item must be a Movie or
     * the cast in onBindViewHolder throws.
     */
    private static final int SUIT_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private final Context context;
    /**
     * Suits and ads in display order, kept as passed and not copied, so list index equals adapter
     * position.
     */
    private final List<Object> items;
    /** Held here while it loads, because Picasso holds targets only weakly. */
    private Target loading;

    public SuitbgAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // App-install ads are checked before content ads. Both are NativeAd, which
        // onBindViewHolder uses to give them the full row.
        if (item instanceof NativeAppInstallAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        } else if (item instanceof NativeContentAd) {
            return NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return SUIT_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_APP_INSTALL_AD_VIEW_TYPE) {
            return new NativeAppInstallAdViewHolder(inflater.inflate(R.layout.ad_app_install, parent, false));
        } else if (viewType == NATIVE_CONTENT_AD_VIEW_TYPE) {
            return new NativeContentAdViewHolder(inflater.inflate(R.layout.ad_content, parent, false));
        }
        return new SuitViewHolder(inflater.inflate(R.layout.card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager. A holder is reused
        // only for its own view type, so a suit card never carries a full span left over from an
        // ad.
        if (item instanceof NativeAd) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        if (item instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) item;
            NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
            // Called after the texts are set; it registers the view with the ad so its clicks and
            // impressions count.
            adView.setNativeAd(ad);
        } else if (item instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) item;
            NativeContentAdView adView = (NativeContentAdView) holder.itemView;
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
            adView.setNativeAd(ad);
        } else {
            final Movie suit = (Movie) item;
            SuitViewHolder suitHolder = (SuitViewHolder) holder;
            suitHolder.name.setText(suit.getMovieName());
            // SuitbgActivity keeps the thumb in the genre field.
            Picasso.with(context).load(suit.getMovieGenre()).into(suitHolder.image);
            // The listener is set again on each bind, so a recycled card opens the suit that is
            // bound to it now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(suit);
                }
            });
        }
    }

    /** Loads the suit into Const.background_view, sets ColorsView's controls for a background and opens it. */
    private void open(Movie suit) {
        // Each tap replaces the held target, so only the latest load is kept referenced here.
        loading = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Runs once the bitmap is in. These ColorsView statics are assigned in its
                // onCreate, so a ColorsView must already have been created in this process. The
                // values set ColorsView up for a background: bglock is 1, the seek bar row and the
                // lock are shown, both fade bars are hidden, blur goes back to 0 and colour mode
                // is off.
                Const.bglock = 1;
                Const.background_view = bitmap;
                ColorsView.seekbarlayout.setVisibility(View.VISIBLE);
                ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
                ColorsView.mGrabimgfadebar.setVisibility(View.INVISIBLE);
                ColorsView.mGrabbglock.setVisibility(View.VISIBLE);
                ColorsView.mGrabblurbar.setVisibility(View.VISIBLE);
                ColorsView.blur.setProgress(0);
                ColorsView.colorclick = false;
                // ColorsView.onResume reads Const.background_view, which is why that value is
                // written before this start.
                context.startActivity(new Intent(context, ColorsView.class));
            }

            // On a failed load nothing changes and ColorsView is not opened.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The full image link, not the thumb, is what becomes the background.
        Picasso.with(context).load(suit.getImageLink()).into(loading);
    }

    static class SuitViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        SuitViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.moviename);
            image = view.findViewById(R.id.image);
        }
    }
}
