/*
 * Shows two sets of twenty drawable backgrounds in two-column staggered grids, one grid visible at
 * a time, and passes the tapped drawable to Addphoto through static fields on Const. onCreate
 * fills frames1 and frames from the two id arrays and builds one adapter per list. Both adapters
 * are given the same mNativeAds list, and the land and port buttons swap which RecyclerView is
 * visible. Native ads start loading as soon as the layout is set, and an interstitial is requested
 * last. A tap decodes the drawable into Const.frame and records the source list in
 * Const.frametype; for a few fixed drawables it shows the interstitial before starting Addphoto.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapters.framesadaptor;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapters.framesadaptor1;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.model.frameslist;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class Subframes5 extends AppCompatActivity {
    /**
     * m_Recycler1 shows frames1, built from the first array, and starts visible; m_Recycler2 shows
     * frames, built from the second array, and starts hidden.
     */
    private RecyclerView m_Recycler2,m_Recycler1;
    /**
     * myPhotoAdapter1 backs m_Recycler1 and its taps set frametype 1; myPhotoAdapter backs
     * m_Recycler2 and its taps set frametype 2.
     */
    private framesadaptor1 myPhotoAdapter1;
    private framesadaptor myPhotoAdapter;

    /**
     * Null until a load succeeds, and set back to null once an ad is shown or fails to show; the
     * click handlers go straight to Addphoto whenever it is null.
     */
    private InterstitialAd mInterstitialAd;

    private final String TAG = "Interstitial_ad";
    private AdRequest adRequest;
    /**
     * Kept in a field so the load callbacks can ask it whether more ads are still loading.
     */
    AdLoader adLoader2;


    /**
     * land selects m_Recycler1 and port selects m_Recycler2; the btn drawables mark which one is
     * active.
     */
    private Button land,port;
    private LinearLayout imgBack;


    /**
     * Resource ids for the first list. Entries at indexes 4, 9 and 14 are compared against tapped
     * ids to decide when the interstitial is shown.
     */
    private int[] FileNameStrings1 = {

            R.drawable.b1,
            R.drawable.b2,
            R.drawable.b3,
            R.drawable.b4,
            R.drawable.b5,
            R.drawable.b6,
            R.drawable.b7,
            R.drawable.b8,
            R.drawable.b9,
            R.drawable.b10,
            R.drawable.b11,
            R.drawable.b12,
            R.drawable.b13,
            R.drawable.b14,
            R.drawable.b15,
            R.drawable.b16,
            R.drawable.b17,
            R.drawable.b18,
            R.drawable.b19,
            R.drawable.b20

    };

    /**
     * Resource ids for the second list; entries at indexes 1, 6, 11 and 16 trigger the
     * interstitial when tapped.
     */
    private int[] FileNameStrings2 = {
            R.drawable.b21,
            R.drawable.b22,
            R.drawable.b23,
            R.drawable.b24,
            R.drawable.b25,
            R.drawable.b26,
            R.drawable.b27,
            R.drawable.b28,
            R.drawable.b29,
            R.drawable.b30,
            R.drawable.b31,
            R.drawable.b32,
            R.drawable.b33,
            R.drawable.b34,
            R.drawable.b35,
            R.drawable.b36,
            R.drawable.b37,
            R.drawable.b38,
            R.drawable.b39,
            R.drawable.b40
    };

    /**
     * frames receives items from FileNameStrings2 and frames1 from FileNameStrings1.
     */
    private List<Object> frames = new ArrayList<>();
    private List<Object> frames1 = new ArrayList<>();

    /**
     * The same list object is handed to both adapters and grows as native ads arrive.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subframes5);

        // Started before the adapters are built; its load listener calls notifyDataSetChanged on
        // both adapters, which setframes and setframes1 assign later in this method.
        loadNativeAds();


        // Opens the tap gate that both click handlers check and clear, so a freshly created screen
        // accepts one selection.
        Const.oksubframes5=true;

        m_Recycler2 = findViewById(R.id.recycler_view);
        m_Recycler1 = findViewById(R.id.recycler_view1);

        land = findViewById(R.id.land);
        port = findViewById(R.id.port);


        // The starting state matches what the land button sets: first list shown, btn2 on land and
        // btn3 on port.
        m_Recycler2.setVisibility(View.GONE);
        m_Recycler1.setVisibility(View.VISIBLE);

        land.setBackgroundResource(R.drawable.btn2);
        port.setBackgroundResource(R.drawable.btn3);

        imgBack = findViewById(R.id.imgBack);

        // Switches to the second list and reopens the tap gate, so a selection is possible again
        // after switching.
        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.oksubframes5=true;
                m_Recycler2.setVisibility(View.VISIBLE);
                m_Recycler1.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn1);
                land.setBackgroundResource(R.drawable.btn4);
                // Both grids are scrolled back to the top, so either list starts from its first
                // item after a switch.
                m_Recycler2.scrollToPosition(0);
                m_Recycler1.scrollToPosition(0);

                // Both adapters are told to rebind, whichever list is now showing.
                myPhotoAdapter1.notifyDataSetChanged();
                myPhotoAdapter.notifyDataSetChanged();

            }
        });

        // Mirror of the port handler: shows the first list, restores the starting button
        // backgrounds and reopens the gate.
        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.oksubframes5=true;
                    m_Recycler1.setVisibility(View.VISIBLE);
                    m_Recycler2.setVisibility(View.GONE);
                    port.setBackgroundResource(R.drawable.btn3);
                    land.setBackgroundResource(R.drawable.btn2);

                    m_Recycler2.scrollToPosition(0);
                    m_Recycler1.scrollToPosition(0);

                    myPhotoAdapter1.notifyDataSetChanged();
                    myPhotoAdapter.notifyDataSetChanged();

            }
        });

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // loadImages fills frames1 and loadImages1 fills frames; setframes wires frames into
        // m_Recycler2 and setframes1 wires frames1 into m_Recycler1, and each also attaches its
        // tap handler.
        loadImages();
        setframes();
        loadImages1();
        setframes1();
        // Requested after both tap handlers are attached; a tap made before the load finishes
        // skips the ad.
        LoadIntAd();


    }


    /**
     * Requests one interstitial for the R.string.interstial unit and stores it on success. It runs
     * from onCreate and again after a shown ad is dismissed or fails to show, and the field holds
     * at most one ad.
     */
    public void LoadIntAd() {

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Leaving the field null makes the next qualifying tap go straight to
                        // Addphoto.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Builds an AdLoader for R.string.nativeid and makes a single loadAd request. Each delivered
     * ad is appended to mNativeAds, and both adapters are refreshed. Failures are only logged, and
     * no further request is made here.
     */
    private void loadNativeAds() {


        final AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid));
        adLoader2 = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                        Log.d("MainActivity00", "add10000000: " + mNativeAds.size());
                        // Appending and then refreshing both adapters lets whichever grid is
                        // visible pick up the new ad.
                        mNativeAds.add(unifiedNativeAd);
                        myPhotoAdapter.notifyDataSetChanged();
                        myPhotoAdapter1.notifyDataSetChanged();
                        // isLoading() false means this loader has no more ads pending; while it is
                        // still loading, nothing is done.
                        if (adLoader2.isLoading()) {

                        } else {
                            // Loads have finished.
                            Log.d("NativeAd", "loaded1111: " + mNativeAds.size());
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("NativeAd", "add1error load another.");
                if (adLoader2.isLoading()) {

                } else {

                }

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .build()).build();

        adLoader2.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Wraps each id in FileNameStrings1 as a frameslist with category "Backgrounds" and passes the
     * index twice; for example, i = 4 gives frameslist(4, "Backgrounds", R.drawable.b5, 4). Each
     * item is appended to frames1.
     */
    private void loadImages() {

        for (int i = 0; i < FileNameStrings1.length; i++) {
            int drawable = FileNameStrings1[i];
            frameslist data = new frameslist(i, "Backgrounds", drawable, i);
            frames1.add(data);
        }
    }

    /**
     * Same wrapping for FileNameStrings2 into frames; the index restarts at 0, so b21 is stored
     * with index 0.
     */
    private void loadImages1() {

        for (int i = 0; i < FileNameStrings2.length; i++) {
            int drawable = FileNameStrings2[i];
            frameslist data = new frameslist(i, "Backgrounds", drawable, i);
            frames.add(data);
        }
    }



    /**
     * With no item animator, the notifyDataSetChanged calls from ad loads and button presses
     * redraw without change animations. framesclick is attached last because it needs
     * myPhotoAdapter1 to exist.
     */
    private void setframes1() {
        // Two columns with vertical orientation.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        m_Recycler1.setItemAnimator(null);
        System.out.println("Backgrounds"+ frames1.size());
        myPhotoAdapter1 = new framesadaptor1(this, frames1,mNativeAds);
        m_Recycler1.setAdapter(myPhotoAdapter1);
        myPhotoAdapter1.notifyDataSetChanged();
        framesclick();
    }

    /**
     * Same grid setup for m_Recycler2 with the second list; framesclick1 needs myPhotoAdapter, so
     * it is attached only after the adapter is created.
     */
    private void setframes() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler2.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler2.setHasFixedSize(true);
        m_Recycler2.setItemAnimator(null);
        System.out.println("Backgrounds"+ frames.size());
        myPhotoAdapter = new framesadaptor(this, frames,mNativeAds);
        m_Recycler2.setAdapter(myPhotoAdapter);
        myPhotoAdapter.notifyDataSetChanged();
        framesclick1();
    }



    /**
     * Handles taps in the first list: stores the picked bitmap, then starts Addphoto, possibly
     * after an interstitial.
     */
    private void framesclick() {
        myPhotoAdapter1.setOnItemClickListener(new framesadaptor1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data, int pos) {

                // The gate is checked and cleared before any work is done, so a second tap that
                // arrives before the activity changes is ignored. Addphoto reopens it.
                if(Const.oksubframes5==true) {

                    Const.oksubframes5 = false;

                    Log.d("Sticker catagiry: " + data, "Sticker catagiry:" + data);

                    // data is the drawable resource id from the adapter; it is decoded before any
                    // ad is shown.
                    Const.frame = BitmapFactory.decodeResource(Subframes5.this.getResources(), data);

                    // frametype 1 marks a pick from the first list; framesclick1 sets 2 for the
                    // second.
                    Const.frametype=1;
                    // Ids are compared rather than pos, which is unused, so the ad runs for b5,
                    // b10 and b15; for example, tapping b10 matches FileNameStrings1[9].
                    if (data == FileNameStrings1[4] || data == FileNameStrings1[9] || data == FileNameStrings1[14]) { //4,9,14
                        // Without a loaded ad, the tap still goes straight to Addphoto.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Subframes5.this);
                            // The callback is attached after show() has been called. Addphoto is
                            // started when the ad is dismissed or fails to show, so the frame
                            // chosen in Const.frame is kept through the ad.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    // A replacement is requested before leaving, so a later
                                    // qualifying tap can show one.
                                    LoadIntAd();
                                    Intent intent = new Intent(Subframes5.this, Addphoto.class);
                                    startActivity(intent);
                                }

                                // On a show failure Addphoto is started and a new interstitial is
                                // loaded, as after a dismissed ad.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    LoadIntAd();
                                    startActivity(new Intent(Subframes5.this, Addphoto.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                    // The field is cleared as soon as the ad appears, so it cannot
                                    // be shown twice; dismissal still reaches the callback
                                    // registered above, which starts Addphoto.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }
                            });
                        } else {
                            Intent intent = new Intent(Subframes5.this, Addphoto.class);
                            startActivity(intent);
                        }

                    }
                    else {
                        Intent intent = new Intent(Subframes5.this, Addphoto.class);
                        startActivity(intent);
                    }
                }
            }


        });

    }
    /**
     * Handles taps in the second list the same way, but records frametype 2 and uses a different
     * set of ad-triggering ids.
     */
    private void framesclick1() {

        myPhotoAdapter.setOnItemClickListener(new framesadaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data, int pos) {

                // Same single-use gate as the first list; both handlers share Const.oksubframes5,
                // so a tap in either list closes it for both.
                if(Const.oksubframes5==true) {

                    Const.oksubframes5 = false;

                    Log.d("Sticker catagiry: " + data, "Sticker catagiry:" + data);


                    // Decoded before the ad decision, so Addphoto receives this bitmap on every
                    // path below.
                    Const.frame = BitmapFactory.decodeResource(Subframes5.this.getResources(), data);

                    Const.frametype=2;
                    // Matches b22, b27, b32 and b37, the ids at indexes 1, 6, 11 and 16; any other
                    // id goes directly to Addphoto.
                    if (data == FileNameStrings2[1] || data == FileNameStrings2[6] ||
                            data == FileNameStrings2[11] || data == FileNameStrings2[16] ) { //1,6,11,16
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Subframes5.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    // As in the first list, a new interstitial is requested before
                                    // Addphoto is started.
                                    LoadIntAd();
                                    Intent intent = new Intent(Subframes5.this, Addphoto.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    LoadIntAd();
                                    startActivity(new Intent(Subframes5.this, Addphoto.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                    // Cleared on show, so only the dismiss or failure callback
                                    // starts Addphoto.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }
                            });
                        } else {
                            Intent intent = new Intent(Subframes5.this, Addphoto.class);
                            startActivity(intent);
                        }

                    }
                    else {
                        Intent intent = new Intent(Subframes5.this, Addphoto.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Back just finishes the activity, the same as imgBack, with no ad shown.
     */
    @Override
    public void onBackPressed() {
    finish();
    }
}
