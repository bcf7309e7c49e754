package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Content ad holder that, unlike NativeContentAdViewHolder, also registers a logo view.
 */
public class NativeContentAdViewHoldertest extends RecyclerView.ViewHolder {

    /**
     * Initializes the view holder with the {@link NativeContentAdView} containing all asset views
     * defined in the {@code template}.
     *
     * @param adsContentView       layout containing {@link NativeContentAdView} with all asset views.
     */
    public NativeContentAdViewHoldertest(View adsContentView) {
        super(adsContentView);

        // Throws ClassCastException if the root is not a NativeContentAdView.
        NativeContentAdView adContentAdView = (NativeContentAdView) adsContentView;

        adContentAdView.setHeadlineView(adsContentView.findViewById(R.id.contentad_headline));


        adContentAdView.setImageView(adsContentView.findViewById(R.id.contentad_image));

        adContentAdView.setBodyView(adsContentView.findViewById(R.id.contentad_body));

        adContentAdView.setCallToActionView(adsContentView.findViewById(R.id.contentad_call_to_action));

        // If the layout has no contentad_logo, findViewById returns null and no logo view is
        // registered.
        adContentAdView.setLogoView(adsContentView.findViewById(R.id.contentad_logo));
    }
}
