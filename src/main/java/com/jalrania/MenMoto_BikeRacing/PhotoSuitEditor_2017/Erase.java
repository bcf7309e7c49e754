package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/** Crop's route for imgsts 3: shows the photo it is given in Const.bmp_view. */
public class Erase extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(Const.bmp_view);
        setContentView(photo);
    }
}
