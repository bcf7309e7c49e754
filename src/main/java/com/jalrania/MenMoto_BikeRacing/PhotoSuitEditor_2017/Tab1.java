package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

/**
 * MainActivity's photo tab: the photo Const.bmp_view (mGrabRelimg) when there is one, else the
 * empty state (mGrabRelimg1). Crop switches the two through the statics.
 */
public class Tab1 extends Fragment {
    public static RelativeLayout mGrabRelimg;
    public static RelativeLayout mGrabRelimg1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab1, container, false);
        mGrabRelimg = root.findViewById(R.id.mGrabRelimg);
        mGrabRelimg1 = root.findViewById(R.id.mGrabRelimg1);
        ((ImageView) root.findViewById(R.id.photo)).setImageBitmap(Const.bmp_view);
        mGrabRelimg.setVisibility(Const.bmp_view != null ? View.VISIBLE : View.GONE);
        mGrabRelimg1.setVisibility(Const.bmp_view != null ? View.GONE : View.VISIBLE);
        return root;
    }
}
