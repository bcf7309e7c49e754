/*
 * Home screen with two buttons, one for each frame set. Each button starts its screen on top
 * without finishing this one, so Back returns here.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;

/**
 * Home screen: leads to the two frame sets, Frames5 and Subframes5.
 */
public class Startpage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);

        findViewById(R.id.frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Startpage.this, Frames5.class));
            }
        });
        // The two listeners differ only in the target class. Neither passes extras.
        findViewById(R.id.subframes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Startpage.this, Subframes5.class));
            }
        });
    }
}
