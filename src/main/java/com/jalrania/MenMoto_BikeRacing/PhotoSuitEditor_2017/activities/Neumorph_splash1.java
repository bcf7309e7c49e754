/*
 * Splash screen that waits six seconds and then moves to Startpage. When the application object is
 * MyApplication, the move happens in the completion callback passed to showAdIfAvailable;
 * otherwise it happens at once. The delayed step is posted on handler1 and cleared in onDestroy,
 * and Back is ignored while the splash waits.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.MyApplication;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;

import soup.neumorphism.NeumorphCardView;

public class Neumorph_splash1 extends AppCompatActivity {
    Animation animation_fadein;
    ImageView logo, bottomlogo;
    NeumorphCardView progressbar;
    /**
     * Created when the activity is constructed on the main thread, so the delayed runnable runs on
     * the UI thread.
     */
    Handler handler1=new Handler();
    Runnable r = null;
    float stroke = 15;
    int selectedColor = Color.rgb(224, 229, 236);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neumorph_splash1);

        final Application application = getApplication();

        logo=findViewById(R.id.logo);
        bottomlogo=findViewById(R.id.bottom_image);
        progressbar=findViewById(R.id.progressBar2);

        // After the splash delay, show the app-open ad if possible, then go to the start page.
        handler1.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Falls back to a direct move when the application is not MyApplication, so
                // Startpage is reached either way.
                if (!(application instanceof MyApplication)) {
                    Intent intent = new Intent(
                            Neumorph_splash1.this,
                            Startpage.class);

                    startActivity(intent);

                    finish();
                } else {
                    ((MyApplication) application).showAdIfAvailable(Neumorph_splash1.this, new MyApplication.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            Intent intent = new Intent(Neumorph_splash1.this, Startpage.class);
                            startActivity(intent);
                            // finish removes the splash from the back stack, so pressing Back on
                            // Startpage does not return here.
                            finish();

                        }
                    });
                }
            }
        },6000);
    }
    /**
     * A splash that is destroyed (turned, or closed) drops its pending step; a new one posts its own.
     */
    @Override
    protected void onDestroy() {
        handler1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The empty body swallows Back, so the splash cannot be left before the delayed step runs.
     */
    @Override
    public void onBackPressed() {

    }
}
