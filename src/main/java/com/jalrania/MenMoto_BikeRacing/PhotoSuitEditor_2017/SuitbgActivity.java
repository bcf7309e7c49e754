/*
 * Shows a two-column staggered grid of suit images fetched from a web service, with native ads
 * mixed into the list and another native ad in a banner slot. When a connection exists at start,
 * onCreate posts the request and loads the banner ad. The response fills mRecyclerViewItems02 with
 * Movie objects. loadNativeAd2 then tries three ad loads in turn, insertAdsInMenuItems2 spreads
 * the loaded ads through the list, and loadMenu binds it to SuitbgAdapter. Without a connection,
 * the retry button can switch the grid to a fixed set of bundled drawables, and tapping one of
 * those configures the static widgets of ColorsView before opening it.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.offMainBgadapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuitbgActivity extends AppCompatActivity {


    /**
     * Parallel to FileNameStringsnm1: ten drawable ids and ten labels, handed together to
     * offMainBgadapter for the offline grid.
     */
    int[] FileNameStrings = {R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg,};
    String[] FileNameStringsnm1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private String TAG;
    SuitbgAdapter myPhotoAdapter;
    /**
     * Assigned a fresh list in onCreate; the online items live in mRecyclerViewItems02 instead,
     * which the five-second polling task checks.
     */
    private List<Object> movies = new ArrayList<Object>();
    int mNoOfColumns;
    offMainBgadapter bgadapter;
    String url = "https://photo-service.example/service/webservice/get_appimages.php";
    final Context context = this;
    private TextView txtTitle;
    private Button retrybtn;
    private LinearLayout imgBack;
    private RecyclerView m_Recycler1;
    private FrameLayout adds1;
    private String interstiaid;
    private InterstitialAd mInterstitialAd;
    private LinearLayout nonet;
    AppUtility appUtility;
    private InterstitialAd interstitialAd;
    private int mainBgId;
    String mainBgCatname;
    private int itemcount1;
    private int mainstickerId;
    private int suititem;
    private int mainCategoryId;
    private int mainstickerCatId;
    private List<NativeAd> mNativeAds2 = new ArrayList<>();
    /**
     * Mixed list of Movie entries and NativeAd objects; SuitbgAdapter receives this same list, so
     * anything inserted here shows up on the next rebind.
     */
    private List<Object> mRecyclerViewItems02 = new ArrayList<Object>();
    public static final int NUMBER_OF_ADS = 2;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    public static String ADMOB_AD_UNIT_ID;
    private AdRequest adRequest;
    /**
     * Created in onCreate with the native ad unit id and reused by refreshAd, which adds its
     * handlers and options to this builder before building the loader.
     */
    AdLoader.Builder builder;
    String AD_UNIT_ID;
    String APP_ID;
    RewardedVideoAd mRewardedVideoAd;

    private Bitmap mGrabDag_fr;
    /** Runs the five-second polling task until the screen is destroyed. */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_bgphoto);
        ADMOB_AD_UNIT_ID = getString(R.string.nativeid);
        nonet = findViewById(R.id.nonet);
        retrybtn = findViewById(R.id.retrybtn);
        nonet.setVisibility(View.INVISIBLE);
        // Missing extras fall back to 0 for the ids and null for the category name.
        mainCategoryId = (getIntent().getIntExtra("categoryId", 0));
        mainstickerCatId = (getIntent().getIntExtra("stickcatId", 0));
        mainBgCatname = (getIntent().getStringExtra("categoryBgname"));
        mainBgId = (getIntent().getIntExtra("oflinecategoryId", 0));
        mainstickerId = (getIntent().getIntExtra("stickId", 0));
        m_Recycler1 = findViewById(R.id.recycler_view);
        interstiaid = getString(R.string.interstial);
        MobileAds.initialize(this, APP_ID);
        builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        adds1 = findViewById(R.id.addslay1);


        // The interstitial is created and begins loading here; this code never shows it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstiaid);

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        txtTitle.setText("Suits");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared Const.msuit flag before closing, so other screens read 0 after
                // the user backs out.
                Const.msuit = 0;
                finish();
            }
        });


        //change recycle view layout here.
        mNoOfColumns = Utility.calculateNoOfColumns(getApplicationContext());
        // The span count is fixed at 2 here and in loadMenu and offlinebg_views; the column count
        // computed just above does not feed into it.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        m_Recycler1.setItemAnimator(null);


        movies = new ArrayList<>();

        // Sent as the "subcat_id" POST parameter by getwebservices, so it must be set before that
        // request is built.
        suititem = 48;
        // Every 5 seconds, fall back to the offline backgrounds once if online and no items are present
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean isInternetPresent = ColorsView.InternetConnection.checkConnection(context);
                if (isInternetPresent) {
                    if (mRecyclerViewItems02.isEmpty() && bgadapter == null) {
                        offlinebg_views();
                    }

                }
                handler.postDelayed(this, 5000);
            }
        }, 5000);


        if (InternetConnection.checkConnection(context)) {

            // Starts an asynchronous request; the grid is filled later from its response callback.
            getwebservices();

            // Binds the adapter right away, while the list is still empty. loadMenu runs again
            // once the response has been parsed and the ad attempts are done.
            loadMenu();

            refreshAd(true, true);

        } else {
            nonet.setVisibility(View.VISIBLE);
            // The retry button does not repeat the web request; with a connection it shows the
            // bundled offline images.
            retrybtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Boolean isInternetPresent1 = ColorsView.InternetConnection.checkConnection(context);
                    if (isInternetPresent1) {
                        offlinebg_views();
                    }

                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void initComponent() {
        appUtility = new AppUtility(this);
        // Shows the name passed in the "categoryBgname" extra as the title, replacing the "Suits"
        // text set in onCreate.
        txtTitle.setText(mainBgCatname);

    }

    public static class Utility {
        /**
         * Converts the screen width to dp and divides by 100 dp per column. For example, 1080 px
         * at density 3.0 gives 360 dp, which becomes 3 columns after truncation. A screen narrower
         * than 100 dp yields 0.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100;
            return (int) (dpWidth / scalingFactor);
        }
    }


    public void getwebservices() {
        // Both lists are cleared before the request, so a repeated call starts from empty instead
        // of appending to the old items and ads.
        mRecyclerViewItems02.clear();
        mNativeAds2.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jsonobject = null;
                        try {
                            jsonobject = new JSONObject(response);
                            // Expects a top-level object with an "app_images" array whose entries
                            // each carry int "id" and string "image", "name" and "thumb".
                            JSONArray jsonarray = jsonobject.getJSONArray("app_images");
                            Log.e(TAG, "contacts.length(): " + jsonarray.length());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject contact = jsonarray.getJSONObject(i);

                                Log.d("contacts " + jsonarray.getJSONObject(i), "I: " + i);
                                int idstr = contact.getInt("id");
                                String imagestr = contact.getString("image");
                                String namestr = contact.getString("name");
                                String thumbur = contact.getString("thumb");


                                Movie movie = new Movie(idstr, namestr, imagestr, thumbur);

                                mRecyclerViewItems02.add(movie);
                                System.out.println(contact.getString("image"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Starts the ad chain, which ends by inserting the ads and rebinding the
                        // grid; it runs on every successful response, even one with no items.
                        loadNativeAd2();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error: " + error, "error: " + error);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("subcat_id", String.valueOf(suititem));
                Log.d("params: " + params, "params: " + params);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public List<Object> getRecyclerViewItems2() {
        return this.mRecyclerViewItems02;
    }

    int count_ads = 3;


    /**
     * Number of native ad load attempts, not the number of ads that succeed; failed attempts count
     * toward it too.
     */
    int NUMBER_OF_ADS2 = 3;

    /**
     * Loads native ads one after another, then inserts them into the items and shows the list.
     */
    private void loadNativeAd2(final int adLoadCount2) {
        // Each attempt advances the counter whether it succeeds or fails, so the chain always ends
        // after three attempts. Only at that point are the ads inserted and the grid rebound.
        if (adLoadCount2 >= NUMBER_OF_ADS2) {
            insertAdsInMenuItems2();
            loadMenu();
            return;
        }

        // A fresh AdLoader is built for each attempt, so the attempts run one after another, each
        // started from the previous one's callback.
        new AdLoader.Builder(this, getString(R.string.nativeid))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        mNativeAds2.add(ad);
                        loadNativeAd2(adLoadCount2 + 1);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        mNativeAds2.add(ad);
                        loadNativeAd2(adLoadCount2 + 1);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("BgsublistActivity1", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        loadNativeAd2(adLoadCount2 + 1);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());


    }

    private void loadNativeAd2() {
        loadNativeAd2(0);
    }

    private void insertAdsInMenuItems2() {
        // Returning early when no ads loaded also keeps the division on the next line from
        // dividing by zero.
        if (mNativeAds2.size() <= 0) {
            return;
        }

        // Spacing between ads, based on the item count before any insertion. For example, 10 items
        // and 3 ads give 10/3+1 = 4, so the ads are placed at indices 0, 4 and 8 as the list grows
        // to 11, 12 and 13 entries.
        int offset = mRecyclerViewItems02.size() / mNativeAds2.size() + 1;
        int ad_index2 = 0;

        for (NativeAd ad2 : mNativeAds2) {
            System.out.println("mRecyclerViewItems02 size" + mRecyclerViewItems02.size());
            // Inserting at an index shifts the later items right, and each following index already
            // counts the ads placed before it.
            mRecyclerViewItems02.add(ad_index2, ad2);
            System.out.println("mRecyclerViewItems2212 size" + mRecyclerViewItems02.size());
            ad_index2 = ad_index2 + offset;
        }


    }

    /**
     * Sets up the recycler view and associates the items with its adapter.
     */

    private void loadMenu() {
        // Re-reads the same list through its getter; the reference does not change here.
        mRecyclerViewItems02 = getRecyclerViewItems2();
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        //change adapter view layout here.
        myPhotoAdapter = new SuitbgAdapter(this, mRecyclerViewItems02);
        m_Recycler1.setAdapter(myPhotoAdapter);

        // The list is never null at this point, so only the API-level check decides whether the
        // background is set to white.
        if (mRecyclerViewItems02 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            m_Recycler1.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    public void offlinebg_views() {
        // Replaces whatever adapter was bound, including the online list, with the ten bundled
        // drawables.
        bgadapter = new offMainBgadapter(context, FileNameStrings, FileNameStringsnm1);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        m_Recycler1.setAdapter(bgadapter);
        initEvent3();

    }

    private void initEvent3() {
        bgadapter.setOnItemClickListener(new offMainBgadapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addBgItem(position);

            }
        });

    }

    private void addBgItem(int position) {
        // Sets the shared background flags read by ColorsView before that screen opens.
        Const.bglock = 1;

        Const.background_view = BitmapFactory.decodeResource(getResources(), position);
        Intent iShayri = new Intent(getApplication(), ColorsView.class);
        // These static views of ColorsView must already exist, so this path assumes that screen
        // was created earlier in the task. Their visibility is set here: the seek bar layout, lock
        // and blur bar are shown, the fade bars are hidden, and the blur level is reset to 0.
        ColorsView.seekbarlayout.setVisibility(View.VISIBLE);
        ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
        ColorsView.mGrabimgfadebar.setVisibility(View.INVISIBLE);
        ColorsView.mGrabbglock.setVisibility(View.VISIBLE);
        ColorsView.mGrabblurbar.setVisibility(View.VISIBLE);
        ColorsView.blur.setProgress(0);
        ColorsView.colorclick = false;

        startActivity(iShayri);
    }


    private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds) {
        // With both flags false nothing is requested; onCreate always passes true for both.
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }

        // The app-install handler is always registered. Either ad type replaces whatever view the
        // banner container already holds.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                NativeAppInstallAdView adView
                        = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.small_app_install, null);
                populateAppInstallAdView(appInstallAd, adView);
                adds1.removeAllViews();
                adds1.addView(adView);

            }

        });
        // Content ads are accepted only when requestContentAds is set; otherwise the loader requests
        // app-install ads alone.
        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    NativeContentAdView adView
                            = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.smal_content, null);
                    populateContentAdView(contentAd, adView);
                    adds1.removeAllViews();
                    adds1.addView(adView);

                }
            });
        }


        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is ignored, leaving the banner container empty.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // The end-of-video callback only defers to the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // A video ad uses the media view and hides the still image; otherwise the first entry of
        // getImages() fills the image view and the media view is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }

        // Registers the ad with its view only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }


    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // The image view is left unchanged when the ad supplies no images.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    public static class InternetConnection {
        /**
         * CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
         */
        public static boolean checkConnection(Context context) {

            final ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only the currently active network is inspected; it is null when no network is
            // active, and the method then returns false.
            final NetworkInfo activeNetwork = connMgr
                    .getActiveNetworkInfo();

            if (activeNetwork != null) {

                // Only Wi-Fi and mobile networks count as connected; any other active network type
                // also makes the method return false.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

                    return true;
                }
            }
            return false;
        }
    }
}
