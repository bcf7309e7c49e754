/*
 * Tells the ads SDK which child views of a native app-install ad layout show its media, headline,
 * body, call to action and icon. All five are registered once, when the holder is created, so a
 * recycled holder reuses the same children.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeAppInstallAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAppInstallAdViewHolder(View adView) {
        super(adView);

        // The root view must itself be a NativeAppInstallAdView, or this cast throws
        // ClassCastException.
        NativeAppInstallAdView adAppInstallAdView = (NativeAppInstallAdView) adView;

        adAppInstallAdView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));


        adAppInstallAdView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));


        adAppInstallAdView.setBodyView(adView.findViewById(R.id.appinstall_body));


        adAppInstallAdView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));


        adAppInstallAdView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
    }
}
