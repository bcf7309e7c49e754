/*
 * Splash screen that starts loading an interstitial ad, then steps a SeekBar forward every 50 ms
 * on a Handler and, after about one hundred steps, opens MainActivity. If the interstitial has
 * loaded by then it is shown first, and MainActivity opens only when the ad is closed.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class welcome extends AppCompatActivity {
    public ProgressBar progressBar;
    private Timer timer;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private long fileSize = 0;
    private String interstiaid;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        interstiaid=getString(R.string.interstial);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstiaid);

        adRequest = new AdRequest.Builder().build();
        // Loading starts at once, so the ad has the whole progress run, about five seconds, to
        // become ready.
        mInterstitialAd.loadAd(adRequest);

        stackedHorizontalProgressBar = findViewById(R.id.stackedhorizontalprogressbar);
        stackedHorizontalProgressBar.setMax(max);
        handlerPrimaryProgress=new Handler();
        // The first step runs straight away; each step then schedules the next.
        handlerPrimaryProgress.post(runnablePrimary);
    }

    SeekBar stackedHorizontalProgressBar;
    int progress=0,max=100;
    Handler handlerPrimaryProgress;

    int countPrimary=0;


    final int primary_pts=100;
    // Advances the progress bar every 50 ms and opens the main screen once it reaches 100.
    Runnable runnablePrimary = new Runnable() {
        @Override
        public void run() {
            // Steps run while countPrimary is at most 100, so the bar receives the values 0 to 100
            // and the step that sees 101 stops posting.
            if (countPrimary<=(primary_pts))
            {
                stackedHorizontalProgressBar.setProgress(countPrimary);
                handlerPrimaryProgress.postDelayed(runnablePrimary,50);

                countPrimary++;
                // Reached on the step that sets progress 99, about 100 steps of 50 ms after start;
                // one more step then sets 100 and the chain ends.
                if (countPrimary==100) {

                    if (mInterstitialAd.isLoaded()) {

                        displayInterstitial();


                        // The listener is attached after show(), and only onAdClosed does
                        // anything: it opens MainActivity.
                        mInterstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(welcome.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdOpened() {
                            }
                        });

                    }
                    else {
                        // No ad ready, so MainActivity opens without waiting.
                        Intent intent = new Intent(welcome.this, MainActivity.class);
                        startActivity(intent);

                    }
                }

            }
        }
    };

    /**
     * A welcome screen that is left stops its progress, so it opens nothing later.
     */
    @Override
    protected void onDestroy() {
        handlerPrimaryProgress.removeCallbacks(runnablePrimary);
        super.onDestroy();
    }

    public void displayInterstitial() {
        // Showing only when loaded avoids calling show() on an ad that is still loading or failed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadIntAdd(){

        // A fresh request is built each time and the same InterstitialAd loads again.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
