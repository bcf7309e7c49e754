// Stand-in for the Google Mobile Ads SDK (no ad ever loads).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        this(context, null);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored here, while the real view registers it as the logo asset.
     */
    public void setLogoView(View view) {
    }
}
