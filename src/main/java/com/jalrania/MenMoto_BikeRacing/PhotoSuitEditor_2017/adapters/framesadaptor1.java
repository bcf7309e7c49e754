package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapters;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * The adapter of the other grid of a frame screen; it works as framesadaptor does.
 */
public class framesadaptor1 extends framesadaptor {
    public framesadaptor1(Context context, List<Object> frames, List<NativeAd> nativeAds) {
        super(context, frames, nativeAds);
    }
}
