/*
 * Fetches a sticker subcategory list from a web service, shows it in a two-column staggered grid
 * and mixes native ads into it. onCreateView checks connectivity and, when online, calls
 * getstickers_catagaries, whose response fills mRecyclerViewItems with MenuItem entries. loadMenu
 * shows those entries at once while loadNativeAd(int) asks for NUMBER_OF_ADS ads one after
 * another; once every request has answered, insertAdsInMenuItems spreads the loaded ads through
 * the same list and loadMenu builds the grid again. Offline, a retry button makes the view again
 * so the check repeats. Further helpers fill a single native ad into the adds1 frame and switch
 * the grid to an offline sticker adapter.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.oflinStickerMaincat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class grid1 extends Fragment {

    private BottomNavigationView bottomNavigationView;
    private RecyclerView m_Recycler1;
    private Context context;
    /**
     * Replaced with a new catAdapter on each loadMenu call.
     */
    private catAdapter myPhotoAdapter;
    private GridView gridView;
    private TypedArray allImages;
    ArrayList<Drawable> allDrawableImages = new ArrayList<Drawable>();
    private List<BgSubCatlist> bg_subcat;

    private oflinStickerMaincat stickerffline_Gallery;
    private LinearLayout nonet;
    private Button retrybtn;

    private int itemcount1;
    private int index;

    private String ADMOB_AD_UNIT_ID;
    private String ADMOB_APP_ID;

    /**
     * How many ad requests loadNativeAd makes in turn; a failed request counts too, so fewer ads
     * than this may end up in the grid.
     */
    public static final int NUMBER_OF_ADS = 2;
    /**
     * Ads collected by loadNativeAd(int) in arrival order, for insertAdsInMenuItems to spread
     * through the grid.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Backs the grid: MenuItem entries from the response, mixed with NativeAd objects once ads are
     * inserted.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();

    ImageView retry_view;
    /**
     * Static, so it holds the bgcolor layout of whichever grid1 view was made last.
     */
    public static LinearLayout bgcolor;

    /**
     * Endpoint asked by POST in getstickers_catagaries; the answer is expected to be JSON with a
     * sub_category array.
     */
    String url="https://stickers.example/service/webservice/get_subcategories.php";
    /**
     * Labels for offlineSticker_gallery, matched by position with mGrabstickerlist; both hold 20
     * entries.
     */
    ArrayList<String> list = new ArrayList<String>(Arrays.asList("Animal", "ESmiley", "Carnival", "C Face", "Mouth", "Dog & Cat","Mask", "Crown", "Glasses", "W-Hair", "W-Hat", "Tattoo", "Candy", "Love",  "M-Hair", "M-Hat", "P.Booth","Comic", "Mustache", "Beard"));

    int[] mGrabstickerlist = { R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,
            R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,
            R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,
            R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,
            R.drawable.dummyimg,

    };

     int [] mGrabb ={
         R.drawable.dummyimg, R.drawable.dummyimg,
    };

    /**
     * Created once per view in onCreateView and reused by refreshAd.
     */
    AdLoader.Builder builder;
    FrameLayout adds1;

    int count_ads= 3 ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_one, null);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        MobileAds.initialize(getContext(), getString(R.string.appid));
        ADMOB_AD_UNIT_ID = getString(R.string.nativeid);
        ADMOB_APP_ID = getString(R.string.appid);

        bottomNavigationView = root.findViewById(R.id.navigation1);
        // All five menu items, indices 0 to 4, are disabled, so the bar shows but none can be
        // picked; the menu must hold at least five items or getItem throws.
        bottomNavigationView.getMenu().getItem(1).setEnabled(false);
        bottomNavigationView.getMenu().getItem(2).setEnabled(false);
        bottomNavigationView.getMenu().getItem(3).setEnabled(false);
        bottomNavigationView.getMenu().getItem(4).setEnabled(false);
        bottomNavigationView.getMenu().getItem(0).setEnabled(false);


        m_Recycler1 = root.findViewById(R.id.recycler_view);

        nonet = root.findViewById(R.id.nonet);
        retrybtn = root.findViewById(R.id.retrybtn);

        // INVISIBLE rather than GONE, so the no-network panel keeps its space in the layout while
        // hidden.
        nonet.setVisibility(View.INVISIBLE);

        builder = new AdLoader.Builder(getActivity(), ADMOB_AD_UNIT_ID);

        adds1= root.findViewById(R.id.first);
        bgcolor = root.findViewById(R.id.bgcolor);


        // Covers the grid until data arrives; loadMenu then installs a fresh manager of the same
        // shape.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        m_Recycler1.setLayoutManager(manager);
        m_Recycler1.setHasFixedSize(true);
        bg_subcat = new ArrayList<>();
        // Offline, no request is sent and the no-network panel with its retry button is shown
        // instead.
        if (InternetConnection.checkConnection(getContext())) {
            getstickers_catagaries();

        }else{
            nonet.setVisibility(View.VISIBLE);
            retrybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Detaching, then reattaching in a second transaction (androidx makes nothing of
                    // both in one), runs onCreateView again: the connectivity check and the request.
                    getFragmentManager().beginTransaction().detach(grid1.this).commitNow();
                    getFragmentManager().beginTransaction().attach(grid1.this).commit();
                }
            });

        }

        return root;
    }


   /**
    * The response is parsed into MenuItem entries added to mRecyclerViewItems. Both lists are
    * cleared first, so a view made again does not list the entries and ads twice.
    */
   public void getstickers_catagaries(){
        mRecyclerViewItems.clear();
        mNativeAds.clear();
        // Volley runs both listeners on the main thread, so they can touch views directly.
        StringRequest stringRequest =  new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try{

                    // A body that is not JSON, or that lacks sub_category, throws JSONException
                    // here; it is caught below, and entries read before a failing one stay in the
                    // list.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray contacts = jsonObject.getJSONArray("sub_category");

                    Log.d("val", "contacts.length(): "+contacts.length());
                    for(int i =0;i<contacts.length();i++){
                        // Getting json object
                        JSONObject tutorial = contacts.getJSONObject(i);
                        Log.d("contacts " + contacts.getJSONObject(i), "I: " + i);

                        // A missing id, name or subcat_image key, or an id that is not a number,
                        // also throws and ends the loop at this entry.
                        MenuItem menuItem = new MenuItem(tutorial.getInt("id"),tutorial.getString("name"),tutorial.getString("subcat_image"),tutorial.getString("subcat_image"));
                        mRecyclerViewItems.add(menuItem);
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // The ad requests run in the background, so loadMenu shows the entries at once;
                // once every ad request has answered, loadNativeAd(int) inserts the ads and calls
                // loadMenu again. Both still run when parsing failed.
                loadNativeAd();
                loadMenu();

            }},

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed request the grid gets no entries and the no-network panel
                        // stays hidden; only a log line is written.
                        Log.d("error: " + error, "error: " + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to the request
                Map<String, String> params = new HashMap<>();
                // Volley sends these as a form-encoded POST body; cat_id is fixed at 1.
                params.put("cat_id", "1");


                Log.d("params: " + params, "params: " + params);
                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());

        //Adding request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Returns the list itself, not a copy, so changes made by callers show up in the grid's data.
     */
    public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;
    }


    /**
     * Each insert grows the list by one, so the loop bound moves with it: with 12 entries, views
     * go in at 10, 12 and 14, leaving 15 entries; with fewer than 10 entries nothing is added.
     */
    private void addNativeAppInstallAds() {
        // Starting at index 10, place a new NativeContentAdView every 2 items.
        for (int i = 10; i <= mRecyclerViewItems.size(); i += 2) {
            NativeContentAdView nativeContentAd = new NativeContentAdView(getContext());
            mRecyclerViewItems.add(i, nativeContentAd);
        }
    }

    private void loadMenu() {

        mRecyclerViewItems = getRecyclerViewItems();

        System.out.println("mRecyclerViewItems count" + mRecyclerViewItems.size());

        // A new layout manager and a new catAdapter on every call, so the second call, after ads
        // arrive, rebuilds the grid from scratch.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        m_Recycler1.setLayoutManager(manager);
        m_Recycler1.setHasFixedSize(true);
        myPhotoAdapter = new catAdapter(getContext(),mRecyclerViewItems);
        m_Recycler1.setAdapter(myPhotoAdapter);

        // bg_subcat is set in onCreateView before any request goes out, so this holds whenever
        // loadMenu runs; the background is cleared on API 16 and up, where setBackground exists.
        if(bg_subcat != null)
        {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                m_Recycler1.setBackground(null);
            }
        }
    }

    /**
     * Spreads the ads evenly with offset = items / ads + 1: with 10 items and 2 ads the offset is
     * 6, so ads land at 0 and 6 in a list of 12. The k-th ad goes in at k*offset while the list
     * holds items+k entries, and k*(items/ads) never exceeds items, so the index stays in range.
     */
    private void insertAdsInMenuItems() {
        // Also keeps the division below from running when every ad request failed.
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = (mRecyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : mNativeAds) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
    }


    /**
     * Each call makes one request that yields one ad, of either format, or a failure; every
     * outcome calls this again with adLoadCount + 1, so the requests run one after another until
     * NUMBER_OF_ADS have answered.
     */
    private void loadNativeAd(final int adLoadCount) {
        // A tab that left its activity before this answer or ad callback has nothing to show.
        if (!isAdded()) return;

        // All requests have answered: spread whatever ads arrived, possibly none, and build the
        // grid again.
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            loadMenu();
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(getContext(), getString(R.string.nativeid))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Add the Native App Install Ad to the list.
                        mNativeAds.add(ad);
                        loadNativeAd(adLoadCount + 1);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        // Add the Native Content Ad to the list.
                        mNativeAds.add(ad);
                        loadNativeAd(adLoadCount + 1);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int e) {
                        Log.e("BgsublistActivity1", "The previous native ad failed to load. Attempting to load another.");
                        loadNativeAd(adLoadCount + 1);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadNativeAd() {
        loadNativeAd(0);
    }

    public static class Utility {
        /**
         * Width in dp divided by 100, truncated: 1080 pixels at density 3 is 360 dp, giving 3
         * columns; a screen under 100 dp wide gives 0.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100; // You can vary the value held by the scalingFactor variable. The smaller it is the more no. of columns you can have and vice versa.
            return (int) (dpWidth / scalingFactor);
        }
    }

    public static class InternetConnection {

        /**
         * True only when the active network is Wi-Fi or mobile data; no active network, or one of
         * another type such as Ethernet, counts as offline.
         */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = false, mobile = false;

            // Null when there is no default network.
            final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) { // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    wifi = true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    mobile = true;
                }
            }

            if (wifi || mobile) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * Replaces whatever adapter the grid holds with the offline sticker list built from list and
     * mGrabstickerlist.
     */
    private void offlineSticker_gallery(){
        stickerffline_Gallery = new oflinStickerMaincat(getContext(),list,mGrabstickerlist);
        m_Recycler1.setAdapter(stickerffline_Gallery);
    }

    /**
     * Asks for one native ad for the adds1 frame; each format is requested only when its flag is
     * set, and with neither set nothing is requested.
     */
    private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds) {
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }

        Log.d("requestAppInstallAds: "+requestAppInstallAds, "requestAppInstallAds: "+requestAppInstallAds);

        if (requestAppInstallAds) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // The ad can arrive after the fragment has left its activity; with no activity
                    // there is no inflater, so the ad is dropped.
                    if (getActivity() != null) {
                        NativeAppInstallAdView adView =
                                (NativeAppInstallAdView) getActivity().getLayoutInflater()
                                        .inflate(R.layout.small_app_install, null);
                        populateAppInstallAdView(appInstallAd, adView);
                        // Clearing first keeps a single ad in the frame, replacing any shown by an
                        // earlier load.
                        adds1.removeAllViews();
                        adds1.addView(adView);
                    }
                }
            });
        }

        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    if (getActivity() != null) {
                        NativeContentAdView adView = (NativeContentAdView) getActivity()
                                .getLayoutInflater()
                                .inflate(R.layout.smal_content, null);
                        populateContentAdView(contentAd, adView);
                        adds1.removeAllViews();
                        adds1.addView(adView);
                    }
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

        // A failed load leaves the frame as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        // Asset views are registered first; setNativeAd at the end binds the ad to the views
        // registered by then.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));


        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            // With video the media view takes the space and the image view is hidden; without it,
            // the reverse, and the first image fills the image view.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // At least one image is guaranteed.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Call the NativeAppInstallAdView's setNativeAd method to register the
        // NativeAdObject.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView       the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {


        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // The image view is registered even when the ad has no image; it is filled below only when
        // one exists.
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


        // These assets aren't guaranteed to be in every NativeContentAd, so it's important to
        // check before trying to display them.

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (!images.isEmpty()) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


}
