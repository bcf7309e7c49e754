package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Help for the crop editor: a picture and how each tab works. */
public class Crophelp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crophelp);
    }
}
