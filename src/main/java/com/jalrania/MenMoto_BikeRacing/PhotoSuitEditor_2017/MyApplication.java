/*
 * Keeps at most one app-open ad and shows it when the process comes to the foreground. onCreate
 * registers the class twice: the activity callbacks keep the last started activity in
 * currentActivity, and the process lifecycle observer sends ON_START to onMoveToForeground. loadAd
 * fills appOpenAd with one load at a time. showAdIfAvailable uses up that ad, drops it when it is
 * dismissed or fails to show, and starts the next load, while isShowingAd blocks a second show in
 * the meantime.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app's Application. It keeps one app-open ad: shown when the app comes to the foreground
 * (MyApplication_LifecycleAdapter calls onMoveToForeground) and by the splash screen.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Called once a show attempt ends: after the ad is dismissed or fails to show, or at once when
     * no ad was loaded. It is not called when a show is already running.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    /**
     * Not replaced while an ad is showing, and set to null when its activity is destroyed.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Both registrations are needed: the activity callbacks keep currentActivity up to date,
        // and the process observer delivers ON_START.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        // With no known activity there is nothing to show the ad over, so only a load is started.
        if (currentActivity == null) {
            loadAd(this);
            return;
        }
        // The listener is empty because a show on return to the foreground needs no follow-up.
        showAdIfAvailable(currentActivity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        });
    }

    private void loadAd(Context context) {
        // Starts no second load while one is running and none while an unshown ad is held. A
        // failed load clears isLoadingAd, so the next call tries again.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        // The ad unit id comes from the appopen string resource. The callback arrives later, so
        // appOpenAd stays null until then.
        AppOpenAd.load(context, getString(R.string.appopen), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
    }

    public void showAdIfAvailable(@NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (isShowingAd) {
            return;
        }
        // With no ad ready, the caller goes on at once and a load is started for the next time.
        if (appOpenAd == null) {
            onShowAdCompleteListener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        // Set before show so that the dismissal is seen. A failure to show takes the same path, so
        // in both cases the ad is dropped, the flag is cleared, the listener runs once and a new
        // load begins.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }
        });
        // Set before show so that activities started while the ad is up do not replace
        // currentActivity.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the field only when the destroyed activity is the tracked one, so the reference
        // never outlives its activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
