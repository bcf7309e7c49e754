/*
 * Lists the images of one category from the image service in a two-column grid backed by
 * MytestbgAdapter. onCreate reads categoryId, sets the fixed title and layout manager, then always
 * calls getwebservices, with no connectivity check and no offline path. getwebservices posts that
 * id as subcat_id. For each entry of the reply's app_images array, it adds a Movie and resets
 * Const.catgry before attaching a new adapter built on the application context.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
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
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MytestbgActivity extends AppCompatActivity{
    private String TAG;
    private RecyclerView m_Recycler1;
    private List<Movie> movies;
    MytestbgAdapter myPhotoAdapter;
    private TextView txtTitle;
    private LinearLayout imgBack;
    AppUtility appUtility;
    /**
     * Taken from the categoryId extra, 0 when absent, and sent to the service as subcat_id.
     */
    private int mainCategoryId;

    private Bitmap mGrabDag_fr;





    private InterstitialAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private String interstiaid;
    String AD_UNIT_ID,APP_ID;



    String url = "https://photo-studio.example/imageservice/webservice/get_appimages.php";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        setContentView(R.layout.my_bgphoto);

        mainCategoryId = getIntent().getIntExtra("categoryId", 0);

        m_Recycler1  = findViewById(R.id.recycler_view);


        // initComponent assigns txtTitle, so it has to run before the title is set.
        initComponent();


        txtTitle.setText("Images for Background");



        // Fixed at two columns, unlike MybgActivity, which derives the count from screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        // Starts empty; only the reply listener adds rows, and the same list object is handed to
        // each adapter.
        movies = new ArrayList<>();

        getwebservices();
    }

    void initComponent() {
        appUtility = new AppUtility(this);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
    }

    public void getwebservices() {


        // Volley delivers both listeners on the main thread, so the grid can be updated directly
        // inside them.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            // A reply without app_images, or text that is not JSON, raises
                            // JSONException, which is only printed; rows already added stay.
                            JSONArray contacts = jsonObject.getJSONArray("app_images");



                            Log.e(TAG, "contacts.length(): " + contacts.length());
                            for (int i = 0; i < contacts.length(); i++) {

                                JSONObject c = contacts.getJSONObject(i);
                                String logo = "http://photo-studio.example/imageservice/admin_app/attachments/app_images/" + c.getString("image");
                                Log.d("contacts " + contacts.getJSONObject(i), "I: " + i);
                                // id, name and image must all be present or getInt/getString
                                // throws; the image value fills both of the last two Movie
                                // arguments.
                                Movie movie = new Movie(c.getInt("id"), c.getString("name"), c.getString("image"), c.getString("image"));
                                movies.add(movie);

                                System.out.println(c.getString("image"));
                                // Resets the shared category flag before MytestbgAdapter is built.
                                Const.catgry=0;
                                // Rebuilt on every entry, so after the loop the grid holds every
                                // parsed row, while an empty array leaves no adapter set. It
                                // receives the application context, not this Activity.
                                myPhotoAdapter = new MytestbgAdapter(getApplicationContext(), movies);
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
                        // Failures are only logged; the grid stays empty or unchanged and nothing
                        // retries.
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



}
