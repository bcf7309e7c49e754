/*
 * Fragment that fills a two-column staggered grid with sticker subcategories fetched by a POST to
 * a web service, then mixes native ads into the same list. onCreateView checks connectivity:
 * online it calls getstickers_catagaries, offline it shows a retry panel. The response handler
 * parses entries into mRecyclerViewItems, shows them through loadMenu and starts a chain of ad
 * loads through loadNativeAd. When that chain ends, insertAdsInMenuItems spreads the ads through
 * the same list and loadMenu sets a fresh adapter. Separately, refreshAd and the two populate
 * methods fill the single FrameLayout slot adds1 with one native ad.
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

public class sticker1 extends Fragment {

    private GridView gridView;
    private TypedArray allImages;
    ArrayList<Drawable> allDrawableImages = new ArrayList<>();
    private BottomNavigationView bottomNavigationView;
    private LinearLayout nonet;
    private Button retrybtn;
    private String ADMOB_AD_UNIT_ID;
    private String ADMOB_APP_ID;
    /**
     * Number of ad load attempts loadNativeAd makes before inserting ads; a failed attempt
     * advances the count too, so fewer ads than this may be inserted.
     */
    public static final int NUMBER_OF_ADS = 3;
    FrameLayout adds1;
    ImageView retry_view;
    /**
     * Made in onCreateView with this fragment's ad unit id; only refreshAd uses it, while
     * loadNativeAd goes through MainActivity.builder instead.
     */
    AdLoader.Builder builder;

    private RecyclerView m_Recycler1;
    private catAdapter myPhotoAdapter;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * The one list behind catAdapter; it holds MenuItem entries and NativeAd objects side by side,
     * so the adapter has to handle both kinds.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Set to an empty list in onCreateView and never filled in this class; loadMenu only tests it
     * for null.
     */
    private List<BgSubCatlist> bg_subcat;
    private oflinStickerMaincat stickerffline_Gallery;
    private int index;
    private int itemcount1;
    String url = "https://sticker-service.example/service/webservice/get_subcategories.php";
    /**
     * Twenty names paired by position with the twenty drawable ids in mGrabstickerlist, both
     * handed to the offline adapter in offlineSticker_gallery.
     */
    ArrayList<String> list = new ArrayList<>(Arrays.asList("Animal", "ESmiley", "Carnival", "C Face", "Mouth", "Dog & Cat",
            "Mask", "Crown", "Glasses", "W-Hair", "W-Hat", "Tattoo", "Candy", "Love", "M-Hair", "M-Hat", "P.Booth", "Comic", "Mustache", "Beard"));

    int[] mGrabstickerlist = {R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg,
            R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg, R.drawable.dummyimg,
            R.drawable.dummyimg,R.drawable.dummyimg, R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,
            R.drawable.dummyimg, R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg,R.drawable.dummyimg};

    private Context context = getActivity();
    public static LinearLayout bgcolor;
    int[] mGrabb = {R.drawable.dummyimg, R.drawable.dummyimg};

    int count_ads = NUMBER_OF_ADS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, null);

        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        MobileAds.initialize(getContext(), getString(R.string.appid));

        ADMOB_AD_UNIT_ID = getString(R.string.nativeid);
        ADMOB_APP_ID = getString(R.string.appid);


        bottomNavigationView = rootView.findViewById(R.id.navigation1);
        // All five items, indexes 0 to 4, are disabled, so the navigation bar shows but does
        // nothing on this screen; the menu needs at least five items for these calls.
        bottomNavigationView.getMenu().getItem(1).setEnabled(false);
        bottomNavigationView.getMenu().getItem(2).setEnabled(false);
        bottomNavigationView.getMenu().getItem(3).setEnabled(false);
        bottomNavigationView.getMenu().getItem(4).setEnabled(false);
        bottomNavigationView.getMenu().getItem(0).setEnabled(false);
        m_Recycler1 = rootView.findViewById(R.id.recycler_view);
        nonet = rootView.findViewById(R.id.nonet);
        retrybtn = rootView.findViewById(R.id.retrybtn);

        // Hidden by default and made visible only in the offline branch below.
        nonet.setVisibility(View.INVISIBLE);

        builder = new AdLoader.Builder(getActivity(), ADMOB_AD_UNIT_ID);
        adds1 = rootView.findViewById(R.id.first);
        bgcolor = rootView.findViewById(R.id.bgcolor);

        // A layout manager is set here so the grid is usable before any data arrives; loadMenu
        // installs another one later.
        StaggeredGridLayoutManager ll1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(ll1);
        m_Recycler1.setHasFixedSize(true);
        bg_subcat = new ArrayList<>();

        if (InternetConnection.checkConnection(getContext())) {

            getstickers_catagaries();

        } else {
            nonet.setVisibility(View.VISIBLE);
            retrybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Detaching, then re-attaching in a second transaction (androidx makes nothing of
                    // both in one), runs onCreateView again: the check and, if online, the request.
                    getFragmentManager().beginTransaction().detach(sticker1.this).commitNow();
                    getFragmentManager().beginTransaction().attach(sticker1.this).commit();

                }
            });
        }
        return rootView;
    }

    public static class InternetConnection {
        public static boolean checkConnection(Context context) {


            // Returns true only when the active network is Wi-Fi or mobile; no active network, or
            // any other type such as Ethernet, gives false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }

        }
    }

    /**
     * Fetches the entries for cat_id 2 and, on success, hands control to loadNativeAd and
     * loadMenu; nothing happens until Volley delivers the response.
     */
    public void getstickers_catagaries() {
        // Both lists are cleared first, so a view made again lists the entries and ads once.
        mRecyclerViewItems.clear();
        mNativeAds.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The reply must hold a top-level sub_category array; if that key or a field
                    // of an entry is missing, a JSONException ends parsing at that point.
                    JSONArray contacts = jsonObject.getJSONArray("sub_category");
                    Log.d("val", "contacts.length(): " + contacts.length());
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        Log.d("contacts " + contacts.getJSONObject(i), "I: " + i);
                        int id = c.getInt("id");
                        String name = c.getString("name");
                        // The same subcat_image value fills both image fields of MenuItem.
                        String color_cat_image = c.getString("subcat_image");
                        String photo_inside_color = c.getString("subcat_image");

                        MenuItem menuItem = new MenuItem(id, name, color_cat_image, photo_inside_color);
                        mRecyclerViewItems.add(menuItem);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failure stay in the list, and the ad chain and
                    // menu still load below.
                    e.printStackTrace();
                }

                // loadNativeAd only starts an asynchronous chain, so loadMenu first shows the
                // entries without ads; the chain calls loadMenu again after inserting them.
                loadNativeAd();
                loadMenu();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged: the offline panel stays hidden and the grid stays empty.
                Log.d("error: " + error, "error: " + error);
            }
        }) {

            // Sent as form parameters of the POST body; cat_id 2 selects which subcategories the
            // service returns.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("cat_id", "2");
                Log.d("params: " + params, "params: " + params);
                return params;

            }
        };

        // A new RequestQueue is created on every call rather than shared.
        RequestQueue rq = Volley.newRequestQueue(getContext());
        rq.add(stringRequest);
    }

    /**
     * Returns the live list itself, so callers that change it change the adapter's data.
     */
    public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;
    }

    /**
     * Add all ads to the items list.
     */
    private void addNativeAppInstallAds() {

        // Since i rises by 3 while each insert grows the list by 1, views land every third
        // position from 10; with 20 entries the loop inserts at 10, 13, 16, 19, 22 and 25, then
        // stops as 28 exceeds 26.
        for (int i = 10; i <= mRecyclerViewItems.size(); i += 3) {
            final NativeContentAdView contentAdView = new NativeContentAdView(getContext());
            mRecyclerViewItems.add(i, contentAdView);
        }
    }

    private void loadMenu() {
        // getRecyclerViewItems returns this same field, so the assignment leaves the list
        // unchanged.
        mRecyclerViewItems = getRecyclerViewItems();

        StaggeredGridLayoutManager ll1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(ll1);
        m_Recycler1.setHasFixedSize(true);

        // A new adapter over the same list is built on every call, which is how the second call
        // shows the inserted ads.
        myPhotoAdapter = new catAdapter(getContext(), mRecyclerViewItems);
        m_Recycler1.setAdapter(myPhotoAdapter);
        // bg_subcat is set in onCreateView, so this normally passes and the grid's background is
        // removed on API 16 and later.
        if (bg_subcat != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                m_Recycler1.setBackground(null);
            }

        }

    }



    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Spaces the ads evenly: 20 entries and 3 ads give offset 20/3+1 = 7, so ads go to
        // positions 0, 7 and 14.
        int offset = (mRecyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : mNativeAds) {
            // index already counts the ads inserted so far, so each ad is followed by offset-1
            // menu entries (six in the example) before the next.
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
    }

    private void loadNativeAd(final int adLoadCount) {

        // Ends the chain once NUMBER_OF_ADS attempts are done, whatever their outcome, then
        // rebuilds the grid with the ads.
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            loadMenu();


            return;
        } else {
            // Registers fresh listeners on the shared static builder each attempt; every load
            // triggers exactly one further call through a success or failure callback, which makes
            // the recursion sequential.
            AdLoader adLoader = MainActivity.builder
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                            // Each loaded ad is kept, then the next attempt starts.
                            mNativeAds.add(ad);
                            loadNativeAd(adLoadCount + 1);

                        }
                    })
                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {

                            mNativeAds.add(contentAd);
                            loadNativeAd(adLoadCount + 1);
                        }
                    })


                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A native ad failed to load; go on with the next one.
                            Log.e("BgsublistActivity1", "The previous native ad failed to load. Attempting to" + " load another.");
                            // A failure advances the count like a success, so a failing ad service
                            // still ends the chain after three attempts.
                            loadNativeAd(adLoadCount + 1);
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }


    private void loadNativeAd() {
        loadNativeAd(0);
    }



    private void offlineSticker_gallery() {
        stickerffline_Gallery = new oflinStickerMaincat(getContext(), list, mGrabstickerlist);
        m_Recycler1.setAdapter(stickerffline_Gallery);

    }

    private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds) {

        // With neither kind requested no loader is built and no request is sent.
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }

        Log.d("requestAppInstallAds: " + requestAppInstallAds, "requestAppInstallAds: " + requestAppInstallAds);

        if (requestAppInstallAds) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // The ad can arrive after the fragment has left its activity, in which case
                    // getActivity is null and the ad is dropped.
                    if (getActivity() != null) {
                        NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) getActivity().getLayoutInflater()
                                .inflate(R.layout.small_app_install, null);


                        populateAppInstallAdView(ad, appInstallAdView);
                        // Clearing first keeps at most one ad view in the slot, the latest to
                        // arrive.
                        adds1.removeAllViews();
                        adds1.addView(appInstallAdView);


                    }
                }

            });
        }

        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    // Show the content ad.
                    if (getActivity() != null) {
                        NativeContentAdView contentAdview = (NativeContentAdView) getActivity().getLayoutInflater()
                                .inflate(R.layout.smal_content, null);
                        populateContentAdView(ad, contentAdview);
                        adds1.removeAllViews();
                        adds1.addView(contentAdview);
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

        // A failed load is ignored, and the slot keeps whatever it showed before.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    public static class Utility {

        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Width in dp divided by 100, truncated: 1080 px at density 3.0 gives 360 dp and so 3
            // columns.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100; // You can vary the value held by the scalingFactor
            // variable. The smaller it is the more no. of columns you can display & vice versa.
            return (int) (dpWidth / scalingFactor);
        }

    }

    private void populateAppInstallAdView(NativeAppInstallAd appInstallAd, NativeAppInstallAdView v) {

        VideoController vc = appInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        v.setHeadlineView(v.findViewById(R.id.appinstall_headline));
        v.setBodyView(v.findViewById(R.id.appinstall_body));
        v.setCallToActionView(v.findViewById(R.id.appinstall_call_to_action));

        ((TextView) v.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) v.getBodyView()).setText(appInstallAd.getBody());
        ((Button) v.getCallToActionView()).setText(appInstallAd.getCallToAction());

        MediaView mediaView = v.findViewById(R.id.appinstall_media);

        ImageView mainImageView = v.findViewById(R.id.appinstall_image);
        // A video ad uses the MediaView and hides the image; otherwise the MediaView is hidden and
        // the first image from the ad's list is shown.
        if (vc.hasVideoContent()) {
            v.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            v.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(appInstallAd.getImages().get(0).getDrawable());
        }

        // Called after every asset view is registered, so the ad is tied to a fully filled view.
        v.setNativeAd(appInstallAd);
    }

    private void populateContentAdView(NativeContentAd contentAd, NativeContentAdView v) {

        v.setHeadlineView(v.findViewById(R.id.contentad_headline));
        v.setImageView(v.findViewById(R.id.contentad_image));
        v.setBodyView(v.findViewById(R.id.contentad_body));
        v.setCallToActionView(v.findViewById(R.id.contentad_call_to_action));

        ((TextView) v.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) v.getBodyView()).setText(contentAd.getBody());
        ((TextView) v.getCallToActionView()).setText(contentAd.getCallToAction());
        List<NativeAd.Image> images = contentAd.getImages();
        // Content ads without images leave the image view untouched.
        if (images.size() > 0) {
            ((ImageView) v.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        v.setNativeAd(contentAd);
    }
}
