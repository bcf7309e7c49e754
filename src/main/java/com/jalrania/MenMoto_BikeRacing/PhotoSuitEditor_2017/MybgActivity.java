/*
 * Shows a grid of background images for one category and hands the chosen picture to the
 * ColorsView editor. onCreate reads the intent extras, starts loading an interstitial ad, wires
 * the title and back button, and sizes the grid from the screen width. With a Wi-Fi or mobile
 * connection and a non-negative categoryId, getwebservices posts the id to the image service and
 * fills MybgAdapter from the reply. Otherwise offlinebg_views shows the ten bundled drawables
 * through offMainBgadapter. A tap on a bundled image runs addBgItem, which writes the bitmap into
 * Const.background_view, adjusts static ColorsView views and starts ColorsView.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter.offMainBgadapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MybgActivity extends AppCompatActivity{
    private String TAG;
    private RecyclerView m_Recycler1;
    private List<Movie> movies;
    MybgAdapter myPhotoAdapter;
    private TextView txtTitle;
    private LinearLayout imgBack;
    AppUtility appUtility;
    /**
     * All four ids come from intent extras in onCreate and read as 0 when the extra is absent.
     * mainCategoryId is the one sent to the service and tested for the online or offline choice.
     */
    private int mainCategoryId, mainBgId, mainstickerCatId, mainstickerId;
    /**
     * Category name from the intent, shown as the screen title; it is null when the extra is
     * missing.
     */
    String mainbgOFfCatId;
    private Bitmap mGrabDag_fr;
    offMainBgadapter bgadapter;
    /**
     * Bundled backgrounds for offline mode, paired by index with the labels in FileNameStringsnm1,
     * so both arrays must keep the same length and order.
     */
    int[] FileNameStrings = {R.drawable.offbg1, R.drawable.offbg2, R.drawable.offbg3, R.drawable.offbg4, R.drawable.offbg5, R.drawable.offbg6, R.drawable.offbg7, R.drawable.offbg8, R.drawable.offbg9, R.drawable.offbg10};
    String FileNameStringsnm1[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    private InterstitialAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private String interstiaid;
    String AD_UNIT_ID,APP_ID;

    /**
     * Span count computed once in onCreate and reused by offlinebg_views, so it must be set before
     * either grid path runs.
     */
    int mNoOfColumns;


    String url = "https://photo-studio.example/imageservice/webservice/get_appimages.php";

    /**
     * The activity itself, used as the Context for the connectivity check, the offline adapter and
     * addBgItem.
     */
    final Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        setContentView(R.layout.my_bgphoto);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        mainCategoryId = getIntent().getIntExtra("categoryId", 0);
        mainstickerCatId = getIntent().getIntExtra("stickcatId", 0);
        mainbgOFfCatId = getIntent().getStringExtra("oflinecategorname");
        mainBgId = getIntent().getIntExtra("oflinecategoryId", 0);
        mainstickerId = getIntent().getIntExtra("stickId", 0);
        m_Recycler1  = findViewById(R.id.recycler_view);

        interstiaid = getString(R.string.interstial);
        MobileAds.initialize(this, APP_ID);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstiaid);


        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        // initComponent assigns txtTitle, so it has to run before the title is set.
        initComponent();


        txtTitle.setText(mainbgOFfCatId);



        mNoOfColumns = Utility.calculateNoOfColumns(getApplicationContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        // Starts empty and is only filled by the web-service reply listener.
        movies = new ArrayList<>();

        // The web list needs both an active Wi-Fi or mobile connection and mainCategoryId >= 0. A
        // missing categoryId extra reads as 0 and so still goes online; only a negative id or no
        // connection falls back to the bundled images.
        if (InternetConnection.checkConnection(context)) {
            if(mainCategoryId>=0) {
                getwebservices();
            }else {

                offlinebg_views();
            }
        }
        else {
            offlinebg_views();
        }

    }

    void initComponent() {
        appUtility = new AppUtility(this);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends one form-encoded POST with subcat_id and builds Movie rows from the reply
     * asynchronously. Volley delivers both listeners on the main thread, so the RecyclerView can
     * be touched from them.
     */
    public void getwebservices() {


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            // The reply must be a JSON object holding an app_images array. A
                            // missing key or malformed text raises JSONException, which is only
                            // printed, and any rows already added stay on screen.
                            JSONArray contacts = jsonObject.getJSONArray("app_images");



                            Log.e(TAG, "contacts.length(): " + contacts.length());
                            for (int i = 0; i < contacts.length(); i++) {

                                JSONObject c = contacts.getJSONObject(i);
                                String logo = "http://photo-studio.example/imageservice/admin_app/attachments/app_images/" + c.getString("image");
                                Log.d("contacts " + contacts.getJSONObject(i), "I: " + i);
                                // Each entry needs id, name and image or getInt/getString throws;
                                // the image value is passed for both of the last two Movie
                                // arguments.
                                Movie movie = new Movie(c.getInt("id"), c.getString("name"), c.getString("image"), c.getString("image"));
                                movies.add(movie);

                                System.out.println(c.getString("image"));
                                // A new adapter is built and attached on every pass, so after the
                                // loop the grid shows all parsed rows. With an empty array no
                                // adapter is ever set and the grid stays empty.
                                myPhotoAdapter = new MybgAdapter(MybgActivity.this, movies);
                                m_Recycler1.setAdapter(myPhotoAdapter);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures are only logged; the grid keeps whatever it
                        // showed and no offline fallback is tried.
                        Log.d("error: " + error, "error: " + error);
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("subcat_id", mainCategoryId + "");

                Log.d("params: " + params, "params: " + params);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(postRequest);

    }

    /**
     * Shows the bundled images in the offline adapter.
     */
    public void offlinebg_views(){
        // The offline grid gets its own layout manager with the same span count. initEvent3 then
        // attaches the click handler, which needs bgadapter already assigned.
        bgadapter = new offMainBgadapter(context, FileNameStrings, FileNameStringsnm1);
        System.out.println("mainBgId"+mainBgId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mNoOfColumns);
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

    /**
     * Clears the app cache first, then sets the shared background and the ColorsView state before
     * starting the editor.
     */
    private void addBgItem(int position) {
        deleteCache(context);


        // the offline adapter hands over a drawable resource id
        Const.background_view = BitmapFactory.decodeResource(getResources(), position);


        float density = getResources().getDisplayMetrics().density;

        Matrix matrix = new Matrix();

        // An identity Matrix over the full width and height yields a bitmap of the same size and
        // content, which replaces the decoded one in Const.background_view.
        Const.background_view = Bitmap.createBitmap(Const.background_view, 0, 0, Const.background_view.getWidth(), Const.background_view.getHeight(), matrix, true);
        Const.nav = 0;
        Const.bglock = 1;
        Intent ii = new Intent(getApplication(), ColorsView.class);
        // When ColorsView is already in the task, CLEAR_TOP closes the activities above it on
        // launch, this one included.
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // These reach into static views on ColorsView, so that activity must already have been
        // created or these lines throw.
        ColorsView.seekbarlayout.setVisibility(View.VISIBLE);
        ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
        ColorsView.mGrabimgfadebar.setVisibility(View.INVISIBLE);
        ColorsView.mGrabbglock.setVisibility(View.VISIBLE);

        ColorsView.mGrabblurbar.setVisibility(View.VISIBLE);
        ColorsView.blur.setProgress(0);

        ColorsView.colorclick = false;
        // Only the older-API branch finishes this activity. On Jelly Bean and later it uses the
        // zoom animation and stays on the back stack unless CLEAR_TOP removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(ii, ActivityOptions.makeCustomAnimation(context, R.anim.zoom_in, R.anim.zoom_out).toBundle());

        } else {
            startActivity(ii);
            finish();

        }
    }

    public static class Utility {

        /**
         * Screen width in dp divided by 100, truncated: 1080 px at density 3.0 is 360 dp, giving 3
         * columns.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            return (int) (screenWidthDp / 100);
        }
    }
    public static class InternetConnection {
        /**
         * True only when there is an active network whose type is Wi-Fi or mobile. No active
         * network, or any other type such as Ethernet, gives false.
         */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                } else
                    return false;
            }
            return false;
        }
    }

    /**
     * Empties the app cache directory; any exception is swallowed so a failed cleanup never stops
     * addBgItem.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Depth-first delete: children go first because File.delete removes only empty directories,
     * and the directory itself is deleted last. It returns false at the first child that fails,
     * leaving the rest. Null, or a path that is neither a file nor a directory, also returns
     * false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio, truncating the other
     * side. 2000x1000 with maxSize 500 gives 500x250, and 1000x2000 gives 250x500. A square goes
     * through the else branch and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = (float) width / (float) height;
        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (maxSize / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (maxSize * aspectRatio);
        }
        return Bitmap.createScaledBitmap(
                bm, width, height, true);
    }


}
