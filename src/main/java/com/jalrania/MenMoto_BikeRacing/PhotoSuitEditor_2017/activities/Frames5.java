/*
 * Shows two 20-item galleries of frame drawables in two-column staggered grids, one visible at a
 * time, and hands the tapped frame to the Addphoto screen through shared Const fields. onCreate
 * starts the native and interstitial ad loads, fills both item lists, then builds the adapters and
 * their tap listeners. The two tab buttons swap which grid is visible and re-arm Const.okframes5,
 * which every item tap clears, so one tap opens at most one Addphoto until the flag is set again.
 * Native ads collect in mNativeAds, which both adapters receive, and each arrival refreshes both
 * grids. Some frames show a loaded interstitial first and open Addphoto only after it is dismissed
 * or fails to show.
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

public class Frames5 extends AppCompatActivity {

    private LinearLayout imgBack;
    private RecyclerView m_Recycler2, m_Recycler1;
    private Button land, port;
    /**
     * Resource ids for the first gallery, which is shown by default; loadImages wraps each one,
     * and the entries at indexes 4, 9 and 14 are the ones that trigger an interstitial in
     * framesclick.
     */
    private int[] FileNameStrings1= new int[]{R.drawable.f1, R.drawable.f2,R.drawable.f3,R.drawable.f4,R.drawable.f5,R.drawable.f6,R.drawable.f7, R.drawable.f8,R.drawable.f9,R.drawable.f10,R.drawable.f11,R.drawable.f12,R.drawable.f13, R.drawable.f14,R.drawable.f15,R.drawable.f16,R.drawable.f17,R.drawable.f18,R.drawable.f19,R.drawable.f20

    };


    /**
     * Resource ids for the second gallery, shown by the port button; the entries at indexes 1, 6,
     * 11 and 16 trigger an interstitial in framesclick1.
     */
    private int[] FileNameStrings2= new int[]{R.drawable.f21, R.drawable.f22,R.drawable.f23,R.drawable.f24,R.drawable.f25,R.drawable.f26,R.drawable.f27, R.drawable.f28,R.drawable.f29,R.drawable.f30,R.drawable.f31,R.drawable.f32,R.drawable.f33, R.drawable.f34,R.drawable.f35,R.drawable.f36,R.drawable.f37,R.drawable.f38,R.drawable.f39,R.drawable.f40


    };


    /**
     * frames holds the second gallery's items and frames1 holds the first's, so the suffixes run
     * opposite to the array names.
     */
    private List<Object> frames =new ArrayList<>();
    private List<Object> frames1 =new ArrayList<>();
    private framesadaptor myPhotoAdapter;
    private framesadaptor1 myPhotoAdapter1;
    /**
     * Passed to both adapter constructors and appended to by loadNativeAds, which then notifies
     * both adapters.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    //for intersial
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Interstitial_ad";
    private AdLoader adLoader2;
    private AdRequest adRequest;

    public Frames5() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames5);
        // The ad load callbacks use myPhotoAdapter and myPhotoAdapter1, which are only assigned
        // near the end of onCreate.
        loadNativeAds();

        LoadIntAd();
        // Arms the one-shot tap guard that both item listeners check and clear.
        Const.okframes5=true;


        m_Recycler2 = findViewById(R.id.recycler_view);
        m_Recycler1 = findViewById(R.id.recycler_view1);
        land = findViewById(R.id.land);
        port = findViewById(R.id.port);
        // The first gallery (m_Recycler1) starts visible, and the land/port backgrounds mark it as
        // the active tab.
        m_Recycler2.setVisibility(View.GONE);
        m_Recycler1.setVisibility(View.VISIBLE);

        land.setBackgroundResource(R.drawable.btn2);
        port.setBackgroundResource(R.drawable.btn3);


        imgBack=findViewById(R.id.imgBack);

        // Switches to the second gallery and re-arms the tap guard. After onCreate, the two tab
        // handlers are the only places shown here that set it true again.
        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.okframes5 = true;
                m_Recycler2.setVisibility(View.VISIBLE);
                m_Recycler1.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn1);
                land.setBackgroundResource(R.drawable.btn4);
                // Both grids go back to the top on every switch, so the newly shown gallery opens
                // at its first item.
                m_Recycler2.scrollToPosition(0);
                m_Recycler1.scrollToPosition(0);
                myPhotoAdapter1.notifyDataSetChanged();
                myPhotoAdapter.notifyDataSetChanged();

            }
        });


        // Mirror of the port handler: it shows the first gallery again, with the same scroll
        // resets, refreshes and re-arming.
        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.okframes5 = true;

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

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each list is filled before its adapter is built. loadImages fills frames1, which
        // setframes1 uses, and loadImages1 fills frames, which setframes uses.
        loadImages();
        setframes();


        loadImages1();
        setframes1();

    }
    private void loadImages() {

        // Get all drawables.
        int drawableSize = FileNameStrings1.length;
        // Each item gets the array index as both its first and last constructor argument, plus the
        // resource id; for example, i = 0 gives R.drawable.f1.
        for (int i = 0; i < drawableSize; i++) {
            int id = FileNameStrings1[i];
            frameslist photo = new frameslist(i,"Backgrounds",id,i);
            frames1.add(photo);
        }

    }

    private void loadImages1() {

        // Get all drawables.
        int drawableSize = FileNameStrings2.length;
        // Same as loadImages but reads FileNameStrings2 into frames, so i = 0 maps to
        // R.drawable.f21.
        for (int i = 0; i < drawableSize; i++) {
            int id = FileNameStrings2[i];
            frameslist photo = new frameslist(i,"Backgrounds",id,i);
            frames.add(photo);
        }

    }
    /**
     * Builds the first gallery's two-column vertical grid and its adapter over frames1 and
     * mNativeAds, then attaches the tap listener. framesclick must run after the adapter is
     * assigned because it calls into myPhotoAdapter1.
     */
    private void setframes1() {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler1.setHasFixedSize(true);

        // With no item animator, the whole-list notifies from tab switches and native ad arrivals
        // redraw without change animations.
        m_Recycler1.setItemAnimator(null);
        System.out.println("Backgrounds" + frames1.size());
        myPhotoAdapter1 = new framesadaptor1(this,frames1,mNativeAds);
        m_Recycler1.setAdapter(myPhotoAdapter1);
        myPhotoAdapter1.notifyDataSetChanged();
        framesclick();
    }

    /**
     * Same setup for the second gallery, using frames with framesadaptor and wiring framesclick1.
     */
    private void setframes() {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler2.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler2.setHasFixedSize(true);

        m_Recycler2.setItemAnimator(null);
        System.out.println("Backgrounds" + frames.size());
        myPhotoAdapter = new framesadaptor(this,frames,mNativeAds);
        m_Recycler2.setAdapter(myPhotoAdapter);
        myPhotoAdapter.notifyDataSetChanged();
        framesclick1();
    }


    /**
     * On a tap while the guard is armed, clears the guard, decodes the tapped drawable into
     * Const.frame, sets Const.bgs to 1 for the first gallery and opens Addphoto. For the three
     * marked frames, it first shows the interstitial if one is loaded.
     */
    private void framesclick() {
        myPhotoAdapter1.setOnItemClickListener(new framesadaptor1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int drawable, int position) {

                if (Const.okframes5){
                    Const.okframes5=false;
                    Log.d("Sticker catagiry: " + drawable,"Sticker catagiry:" +drawable);

                    // Decoding happens before any ad is shown, so Const.frame is already set when
                    // Addphoto starts from the ad callbacks.
                    Const.frame = BitmapFactory.decodeResource(getResources(), drawable);
                    Const.bgs =1;

                    // Compares the tapped resource id rather than the position, so f5, f10 and f15
                    // qualify whatever position the adapter reports.
                    if(drawable==FileNameStrings1[4]||
                            drawable==FileNameStrings1[9]||
                            drawable==FileNameStrings1[14])

                    {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Frames5.this);
                            // The callback is attached right after show(). Addphoto is started
                            // from the dismissed callback, so the user comes back from the ad
                            // before moving on, or at once when the ad fails to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clearing the reference and calling LoadIntAd requests a
                                    // fresh interstitial for the next marked tap.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");

                                    LoadIntAd();

                                    Intent intent = new Intent(
                                            Frames5.this,
                                            Addphoto.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show: the user moves on as after a
                                    // dismissed ad.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    LoadIntAd();
                                    startActivity(new Intent(Frames5.this, Addphoto.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("TAG", "The ad was shown.");
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                            });

                        } else {
                            // No interstitial has loaded yet, or the last one was used, so the tap
                            // goes straight to Addphoto and is not lost.
                            Intent intent = new Intent(
                                    Frames5.this,
                                    Addphoto.class);
                            startActivity(intent);

                        }
                    } else {
                        // Frames that are not marked open Addphoto directly.
                        Intent intent = new Intent(
                                Frames5.this,
                                Addphoto.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Same flow for the second gallery, with Const.bgs = 2. Its marked frames are f22, f27, f32
     * and f37 (indexes 1, 6, 11 and 16 of FileNameStrings2).
     */
    private void framesclick1() {
        myPhotoAdapter.setOnItemClickListener(new framesadaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int drawable, int position) {

                if (Const.okframes5){
                    Const.okframes5=false;
                    Log.d("Sticker catagiry: " + drawable,"Sticker catagiry:" +drawable);

                    Const.frame = BitmapFactory.decodeResource(getResources(), drawable);
                    Const.bgs =2;

                    if(drawable==FileNameStrings2[1]||
                            drawable==FileNameStrings2[6]||
                            drawable==FileNameStrings2[11]||
                            drawable==FileNameStrings2[16])

                    {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Frames5.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // As in the first gallery, the used ad is dropped and a new
                                    // one requested before Addphoto opens.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");

                                    LoadIntAd();

                                    Intent intent = new Intent(
                                            Frames5.this,
                                            Addphoto.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show: the user moves on as after a
                                    // dismissed ad.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    LoadIntAd();
                                    startActivity(new Intent(Frames5.this, Addphoto.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("TAG", "The ad was shown.");
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                            });

                        } else {
                            // Without a loaded interstitial, the marked frame opens Addphoto
                            // directly.
                            Intent intent = new Intent(
                                    Frames5.this,
                                    Addphoto.class);
                            startActivity(intent);

                        }
                    } else {
                        Intent intent = new Intent(
                                Frames5.this,
                                Addphoto.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Requests one interstitial. mInterstitialAd stays null until onAdLoaded runs, so marked taps
     * before then skip the ad. This is called from onCreate and again after each dismissed or
     * failed ad.
     */
    public void LoadIntAd(){

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(Frames5.this,getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Leaving the reference null sends marked taps straight to Addphoto
                        // through the null checks in the click handlers.
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Requests native ads with the nativeid unit. Each delivered ad is appended to mNativeAds, and
     * both grids are notified so they rebind with the new list contents.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(Frames5.this, getString(R.string.nativeid));

        adLoader2 = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        Log.d("MainActivity00", "add10000000: " + mNativeAds.size());
                        mNativeAds.add(nativeAd);
                        myPhotoAdapter.notifyDataSetChanged();
                        myPhotoAdapter1.notifyDataSetChanged();

                        // Logs the running count once the loader reports that no load is in
                        // progress.
                        if (!adLoader2.isLoading()) {

                            Log.d("NativeAd", "loaded1111: " + mNativeAds.size());

                        }


                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("NativeAd", "add1error load another.");
                adLoader2.isLoading();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build())
                .build();

        // A single request; the listeners built above handle every ad or failure it returns.
        adLoader2.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Back closes this screen, the same way the imgBack button does.
     */
    @Override
    public void onBackPressed() {
        finish();


    }
}
