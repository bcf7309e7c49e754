// Stand-in for the Google Mobile Ads SDK (no ad ever loads).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        this(context, null);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored here, while the real view registers it to show the ad's media.
     */
    public void setMediaView(MediaView view) {
    }
}
