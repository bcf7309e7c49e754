/*
 * Registers the headline, image, body and call-to-action children of a content ad layout with its
 * NativeContentAdView, once per holder.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeContentAdViewHolder extends RecyclerView.ViewHolder {

    public NativeContentAdViewHolder(View adsContentView) {
        super(adsContentView);
        // The root must be a NativeContentAdView, or this cast throws ClassCastException.
        NativeContentAdView adContentAdView = (NativeContentAdView) adsContentView;
        adContentAdView.setHeadlineView(adsContentView.findViewById(R.id.contentad_headline));
        adContentAdView.setImageView(adsContentView.findViewById(R.id.contentad_image));
        adContentAdView.setBodyView(adsContentView.findViewById(R.id.contentad_body));
        adContentAdView.setCallToActionView(adsContentView.findViewById(R.id.contentad_call_to_action));
    }

}
