/*
 * Dialog that crops Const.photo in place. The cropper view is filled from it when the view is
 * made, and OK overwrites it with the cropped bitmap before dismissing, while Cancel dismisses and
 * leaves it as it was. Callers read Const.photo after the dialog closes, since nothing is returned
 * to them directly.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.utils.Const;

/**
 * The crop dialog of Addphoto: shows Const.photo; OK keeps the cropped part in Const.photo.
 */
public class Crop extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_crop, container, false);
        final CropImageView cropImageView = view.findViewById(R.id.cropimage);
        // Read once when the view is made, so a later change to Const.photo does not show while
        // the dialog is open.
        cropImageView.setImageBitmap(Const.photo);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken at tap time, so the window as the user last set it decides the
                // result.
                Const.photo = cropImageView.getCroppedImage();
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
