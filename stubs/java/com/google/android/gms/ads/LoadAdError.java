// Stand-in for the Google Mobile Ads SDK (no ad ever loads).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** How every load of the stand-in ends: a no-fill failure, delivered on the main thread. */
    public static void deliverNoFill(final Consumer<LoadAdError> to) {
        new Handler(Looper.getMainLooper()).post(() -> to.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
