package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Where Crop sends a photo: a picked one (Const.imguri) goes straight back to Crop; without one
 * it takes a camera picture into the cache file Crop also uses and hands that back.
 */
public class HomeAcitivity extends AppCompatActivity {
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Const.imguri != null) {
            backToCrop();
            return;
        }
        cameraUri = Uri.fromFile(new File(getExternalCacheDir(), " img.jpg"));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Const.imguri = cameraUri;
            backToCrop();
        } else {
            finish();
        }
    }

    private void backToCrop() {
        startActivity(new Intent(this, Crop.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
