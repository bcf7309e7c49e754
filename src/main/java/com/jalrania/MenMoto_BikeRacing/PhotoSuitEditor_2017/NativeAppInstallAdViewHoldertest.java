/*
 * Registers the media, headline, body, call-to-action and icon children of an app-install ad
 * layout with its NativeAppInstallAdView, once per holder at creation.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeAppInstallAdViewHoldertest extends RecyclerView.ViewHolder {

    public NativeAppInstallAdViewHoldertest(View adView) {
        super(adView);

        // The cast requires the holder's root to be a NativeAppInstallAdView; any other view
        // throws ClassCastException here.
        NativeAppInstallAdView adAppInstallAdView = (NativeAppInstallAdView) adView;

        adAppInstallAdView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));


        adAppInstallAdView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));


        adAppInstallAdView.setBodyView(adView.findViewById(R.id.appinstall_body));


        adAppInstallAdView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));


        adAppInstallAdView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
    }
}
