/*
 * Adapts a mixed list of category items and native ads into a RecyclerView laid out as a staggered
 * grid. getItemViewType picks a view type from the runtime class of each list element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element back and
 * fills the views. Ad cells span every column, and category cells load their picture with Picasso
 * over a random coloured placeholder. A tap on a category opens MybgActivity with the item's id
 * and name. On even positions, when the shared interstitial is loaded, the ad is shown first and
 * the activity opens only once it closes.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

class catAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Each element is a NativeAppInstallAd, a NativeContentAd or a MenuItem; anything else reaches
     * the MenuItem cast in onBindViewHolder and throws ClassCastException.
     */
    private final List<Object> mRecyclerViewItems;
    /**
     * Holds the eight placeholder colours that getRandomDrawbleColor picks from; the same drawable
     * instances are handed to every cell.
     */
    private ColorDrawable[] vibrantLightColorList;
    /**
     * The three view type values are used as switch cases in two methods, so they must stay
     * distinct.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    /**
     * These interstitial fields belong to the adapter, not to a holder, so every
     * MenuItemViewHolder reads and overwrites the same ones.
     */
    private String interstiaid;
    private String ADMOB_AD_UNIT_ID;
    private ImageView menu_item_price;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    public catAdapter(Context context, List<Object> RecyclerViewItems) {
        this.vibrantLightColorList = new ColorDrawable[] {new ColorDrawable(Color.parseColor("#9ACCCD")),new ColorDrawable(Color.parseColor("#8FD8A0")),
                new ColorDrawable(Color.parseColor("#CBD890")),new ColorDrawable(Color.parseColor("#DACC8F")),new ColorDrawable(Color.parseColor("#D9A790")),new ColorDrawable(Color.parseColor("#D18FD9")),new ColorDrawable(Color.parseColor("#FF6772")),
                new ColorDrawable(Color.parseColor("#DDFB5C"))};
        this.context = context;
        // The list is kept by reference, so changes the caller makes show up here and need the
        // usual notify calls on this adapter.
        this.mRecyclerViewItems = RecyclerViewItems;
    }
    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }
    @Override
    public int getItemViewType(int position) {
        // App-install is checked before content, and any element that is neither falls through to
        // the category type.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof NativeAppInstallAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        } else if (recyclerViewItem instanceof NativeContentAd) {
            return NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the default branch serves MENU_ITEM_VIEW_TYPE
        // and any unknown value alike.
        switch (viewType) {
            case NATIVE_APP_INSTALL_AD_VIEW_TYPE:
            View appInstallLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install,
                        parent, false);
                // onBindViewHolder casts this holder's itemView to NativeAppInstallAdView, so
                // ad_app_install must have that view as its root; ad_content likewise needs
                // NativeContentAdView.
                return new NativeAppInstallAdViewHoldertest(appInstallLayoutView);
            case NATIVE_CONTENT_AD_VIEW_TYPE:
                View contentLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_content,
                        parent, false);
                return new NativeContentAdViewHoldertest(contentLayoutView);
            default:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.stickcatagaries, parent, false);
                return new MenuItemViewHolder(menuItemLayoutView);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the element at this position rather than taken from
        // the holder, so both must agree for the casts below to succeed.
        switch (getItemViewType(position)) {
            case NATIVE_APP_INSTALL_AD_VIEW_TYPE:
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) mRecyclerViewItems.get(position);
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Full span stretches the ad across all grid columns; the cast needs the
                // RecyclerView's layout manager to be a StaggeredGridLayoutManager.
                layoutParams.setFullSpan(true);
                populateAppInstallAdView(appInstallAd, (NativeAppInstallAdView) holder.itemView);
                break;
            case NATIVE_CONTENT_AD_VIEW_TYPE:
                NativeContentAd contentAd = (NativeContentAd) mRecyclerViewItems.get(position);
                StaggeredGridLayoutManager.LayoutParams layoutParams2 =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams2.setFullSpan(true);
                populateContentAdView(contentAd, (NativeContentAdView) holder.itemView);
                break;
            default:
                final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
                int logo = context.getResources().getIdentifier(menuItem.getImageLink(), "drawable",
                        context.getPackageName());
                menuItemHolder.movieName.setText(menuItem.getname());
                menuItemHolder.movieName.setText(menuItem.getname());
                // Picasso shows a random palette colour until the image at getImageLink() arrives,
                // then runs the callback on success.
                Picasso.with(context)
                .load(menuItem.getImageLink())
                        .placeholder(getRandomDrawbleColor())
                        .into(menuItemHolder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                // On success the view reached through sticker1.bgcolor gets a
                                // white background and the cell's image is made visible.
                                sticker1.bgcolor.setBackgroundColor(context.getResources().getColor(R.color.white));
                                menuItemHolder.imageView.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onError() {
                            }
                        });
                break;
        }
    }
    /**
     * Copies icon, headline, body and call-to-action text into the asset views registered on the
     * ad view. setNativeAd comes last, after the assets are filled, so it binds the ad to the
     * finished view.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        // Only the first image is shown; with an empty list the image view keeps whatever it
        // displayed before, for example from a recycled holder.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeContentAd);
    }
    /**
     * Holds one category cell. Both the title and the image route taps to onClick, which decides
     * between showing an interstitial first and opening MybgActivity at once.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        public TextView movieName;
        public TextView movieGenre;
        public ImageView imageView;
        /**
         * Fades from full to half opacity; it is replayed on the image at every tap as press
         * feedback.
         */
        private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
        MenuItemViewHolder(View view) {
            super(view);
            // Every new holder replaces the adapter's shared interstitial with a fresh instance
            // and starts loading it, so only the one made by the most recently created holder
            // stays in use.
            interstiaid = context.getString(R.string.interstial);
            ADMOB_AD_UNIT_ID = context.getString(R.string.nativeid);
            movieName = itemView.findViewById(R.id.moviename);
            imageView = itemView.findViewById(R.id.image);
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(interstiaid);
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            movieName.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position counts ad rows too, since ads sit in the same list. For example,
            // position 4 gives 4 % 2 == 0 and goes to the interstitial path, while position 3
            // opens the activity directly.
            final int position = getAdapterPosition();
            imageView.startAnimation(buttonClick);
            // every other item shows an interstitial first, when one is ready
            if (position % 2 == 0) {
                if (mInterstitialAd.isLoaded()) {
                    // The listener is attached right after show and replaces any earlier one. Its
                    // onAdClosed uses this click's final position, so closing the ad opens the
                    // item that was tapped.
                    displayInterstitial();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                            Log.i("Ads", "onAdFailedToLoad");
                        }
                        @Override
                        public void onAdOpened() {
                            // Code to be executed when the ad is displayed.
                            Log.i("Ads", "onAdOpened");
                        }
                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                            Log.i("Ads", "onAdLeftApplication");
                        }
                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.
                            Log.i("Ads", "onAdClosed");
                            System.out.println("position"+position);
                            // The item is looked up again when the ad closes, using the index
                            // captured at tap time.
                            MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
                            Log.d("position1234: " + position, "menuItem: " + menuItem);
                            Log.d("menuItem.getId(): " + menuItem.getId(),
                                    "menuItem.getId(): " + menuItem.getId());
                            Intent intent = new Intent(context,
                                    MybgActivity.class);
                            // NEW_TASK lets startActivity work from a Context that may not be an
                            // Activity. CLEAR_TOP drops any MybgActivity already above in the
                            // stack rather than stacking another.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // These two extra keys are what MybgActivity receives; the same keys
                            // are repeated in the two other launch branches below.
                            intent.putExtra("categoryId", menuItem.getId());
                            intent.putExtra("oflinecategorname", menuItem.getname());
                            context.startActivity(intent);
                            // Requests a new ad into the same instance after it has been shown, so
                            // a later even-position tap can show one again.
                            loadIntAdd();
                        }
                    });
                } else {
                    // When no ad is ready yet, the category opens at once rather than waiting for
                    // a load.
                    MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
                    Log.d("position: " + position, "menuItem: " + menuItem);
                    Log.d("menuItem.getId(): " + menuItem.getId(),
                            "menuItem.getId(): " + menuItem.getId());
                    Intent intent = new Intent(context,
                            MybgActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("categoryId", menuItem.getId());
                    intent.putExtra("oflinecategorname", menuItem.getname());
                    context.startActivity(intent);
                }
            } else {
                // Odd positions never touch the interstitial and always open the activity directly
                // with the same flags and extras.
                MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
                Log.d("position: " + position, "menuItem: " + menuItem);
                Log.d("menuItem.getId(): " + menuItem.getId(),
                        "menuItem.getId(): " + menuItem.getId());
                Intent intent = new Intent(context,
                        MybgActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", menuItem.getId());
                intent.putExtra("oflinecategorname", menuItem.getname());
                context.startActivity(intent);
            }
        }
    }
    /**
     * nextInt(length) returns 0 to length - 1, so with eight colours idx is 0 to 7; a new Random
     * is built on every call.
     */
    public ColorDrawable getRandomDrawbleColor() {
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }
    /**
     * Shows the ad when it is loaded. Otherwise it starts a new request only if none is already
     * running, so repeated calls do not stack loads.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }


        }

    }

    /**
     * Builds a new request, stores it in the shared adRequest field and reloads the same
     * interstitial instance.
     */
    private void loadIntAdd() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");
    }
    /**
     * Looks up a content-ad card's parts by id once at construction, so binding code can reach
     * them without calling findViewById again.
     */
    public class AdViewContent extends RecyclerView.ViewHolder {

        CardView mAdParentView;
        NativeContentAdView mNativeContentAd;
        TextView mAdHeadline1;
        ImageView mAdImage1;
        TextView mAdBody1;
        TextView mAdButton1;

        public AdViewContent(View itemView) {
            super(itemView);

            mAdParentView = itemView.findViewById(R.id.adCardView);
            mNativeContentAd = itemView.findViewById(R.id.nativecontent1);
            mAdImage1 = itemView.findViewById(R.id.appinstall_image);
            mAdHeadline1 = itemView.findViewById(R.id.contentad_headline);
            mAdBody1 = itemView.findViewById(R.id.appinstall_body);
            mAdButton1 = itemView.findViewById(R.id.appinstall_call_to_action);
        }
    }

    /**
     * Does the same for an app-install card: it finds the card, the ad view and its image,
     * headline, body and button by id at construction.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        CardView mAdParentView;
        NativeAppInstallAdView mNativeAppInstallAdView;
        TextView mAdHeadline;
        ImageView mAdImage;
        TextView mAdBody;
        Button mAdButton;
        NativeContentAd nativeContentAd;

        public AdViewHolder(View itemView) {
            super(itemView);

            mAdParentView = itemView.findViewById(R.id.adCardView);
            mNativeAppInstallAdView = itemView.findViewById(R.id.nativeAppInstallAdView);
            mAdImage = itemView.findViewById(R.id.appinstall_image);
            mAdHeadline = itemView.findViewById(R.id.appinstall_headline);
            mAdBody = itemView.findViewById(R.id.appinstall_body);
            mAdButton = itemView.findViewById(R.id.appinstall_call_to_action);
        }
    }

}
