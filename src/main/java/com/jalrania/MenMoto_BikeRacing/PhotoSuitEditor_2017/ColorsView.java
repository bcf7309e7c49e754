package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor the pickers and Crop return to: the background (Const.background_view) under the
 * photo (Const.bmp_view). Its views are static, so those screens show, hide and reset its controls
 * before they bring it back.
 */
public class ColorsView extends AppCompatActivity {
    public static ImageView mGrabImage, mGrabImg1;
    public static View seekbarlayout, mGrabfadebar, mGrabimgfadebar, mGrabbglock, mGrabblurbar;
    public static SeekBar blur, barimgOpacity;
    public static boolean colorclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_view);
        mGrabImage = findViewById(R.id.mGrabImage);
        mGrabImg1 = findViewById(R.id.mGrabImg1);
        seekbarlayout = findViewById(R.id.seekbarlayout);
        mGrabfadebar = findViewById(R.id.mGrabfadebar);
        mGrabimgfadebar = findViewById(R.id.mGrabimgfadebar);
        mGrabbglock = findViewById(R.id.mGrabbglock);
        mGrabblurbar = findViewById(R.id.mGrabblurbar);
        blur = findViewById(R.id.blur);
        barimgOpacity = findViewById(R.id.barimgOpacity);
    }

    /**
     * Shows what it was handed, also when a picker brings it back (CLEAR_TOP). The two-column
     * grid hands its background as Const.erase_bmp_view: it is taken over once, so a background
     * handed later still shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Const.erase_bmp_view != null) {
            Const.background_view = Const.erase_bmp_view;
            Const.erase_bmp_view = null;
        }
        mGrabImage.setImageBitmap(Const.background_view);
        mGrabImg1.setImageBitmap(Const.bmp_view);
    }

    /** The same check as its siblings': the active network is Wi-Fi or mobile. */
    public static class InternetConnection extends SuitbgActivity.InternetConnection {
    }
}
