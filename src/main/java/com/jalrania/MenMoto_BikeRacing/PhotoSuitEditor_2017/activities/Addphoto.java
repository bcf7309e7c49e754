/*
 * Lets the user pick a photo from the camera or the gallery to place into the current frame.
 * onCreate loads an adaptive banner, clears the app cache, shows Const.frame and paints a gradient
 * on both button labels. Each button checks the permissions for its API level. If they are
 * granted, it sets isCamera and starts the single shared result launcher; otherwise it only
 * requests them. The launcher callback stores the picked uri and decoded bitmap in Const.imguri
 * and Const.photo, then opens the Crop dialog. Every way out or forward sets Const.oksubframes5
 * and Const.okframes5 to true first.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.fragments.Crop;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.utils.Const;

import java.io.File;
import java.io.IOException;

import soup.neumorphism.NeumorphCardView;

public class Addphoto extends AppCompatActivity {
    /**
     * Filled from a string resource in onCreate; because it is static, it holds whatever value the
     * latest instance set.
     */
    public static String ADMOB_AD_UNIT_ID;
    private static final int REQU_ACCOUNT = 112;
    /**
     * Public static state left by onCreate: the last gradient shader built and its two color
     * strings.
     */
    public static String sColor1;
    public static String sColor2;
    public static Shader sshader;
    private FrameLayout adContainerView;
    private AdView adView;
    private LinearLayout back;
    private NeumorphCardView cam;
    private TextView cameratxt;
    private ImageView frame;
    private NeumorphCardView gal;
    private TextView gallerytxt;
    /**
     * Set by getPickImageChooserIntent to the file the camera app writes into, and read back by
     * the callback when isCamera is true. Both it and isCamera are kept over a recreation.
     */
    private Uri imageUri;
    /**
     * Records which button started the launch, since both share openGalleryOrCamera and the result
     * alone does not tell them apart.
     */
    private boolean isCamera = false;

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. A camera capture with EXTRA_OUTPUT may return no data,
     * so the stored imageUri is used instead. Every other result, including a cancelled camera,
     * goes to the data branch, which does nothing when data is null.
     */
    ActivityResultLauncher<Intent> openGalleryOrCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && isCamera) {
                if (imageUri != null) {
                    Const.imguri = imageUri;
                    try {
                        // If decoding fails, the trace is printed and Crop is not shown.
                        Const.photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    new Crop().show(getSupportFragmentManager(), "Crop");
                }

            } else {
                Intent data = result.getData();
                if (null != data) {
                    // This local shadows the field. A gallery pick returns its content uri in
                    // data, and getPickImageResultUri hands it back because the action is not
                    // ACTION_IMAGE_CAPTURE.
                    Uri imageUri = getPickImageResultUri(data);
                    Const.imguri = imageUri;
                    try {
                        Const.photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    new Crop().show(getSupportFragmentManager(), "Crop");
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            isCamera = bundle.getBoolean("isCamera");
            imageUri = bundle.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_addphoto);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ADMOB_AD_UNIT_ID = getString(R.string.bannerad);

        adContainerView = findViewById(R.id.addslay1);

        // The AdView is built in code, attached to the container and given its unit id before
        // loadBanner sizes it and requests an ad.
        adView = new AdView(this);
        adContainerView.addView(adView);
        adView.setAdUnitId(ADMOB_AD_UNIT_ID);
        loadBanner();

        // Runs on every open, so files cached by an earlier pick are gone before a new one starts.
        deleteCache(this);
        freeMemory();
        this.frame = findViewById(R.id.frame);
        this.cam = findViewById(R.id.camera);
        this.gal = findViewById(R.id.gallery);
        this.cameratxt = findViewById(R.id.camera_txt);
        this.gallerytxt = findViewById(R.id.gallery_txt);
        this.frame.setImageBitmap(Const.frame);

        this.back = findViewById(R.id.back);
        // Const.resetframe receives the same bitmap reference now shown in the frame view.
        Const.resetframe = Const.frame;
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both Const flags are set true on every path that leaves or moves on from this
                // screen.
                Const.oksubframes5 = true;
                Const.okframes5 = true;
                Addphoto.this.finish();
            }
        });


        // The gradient runs vertically from y=1 to the label's line height, so each line shades
        // from the first color to the second. CLAMP holds the end colors beyond that span.
        sshader = new LinearGradient(1, 1, 1, this.cameratxt.getLineHeight(), Color.parseColor("#0a00b2"),
                Color.parseColor("#ff0000"), Shader.TileMode.CLAMP);
        this.cameratxt.getPaint().setShader(sshader);
        sColor1 = "#0a00b2";
        sColor2 = "#ff0000";
        // Setting the unchanged text makes the label redraw, and the shader is applied again so
        // the redraw uses it.
        this.cameratxt.setText(this.cameratxt.getText().toString());
        this.cameratxt.getPaint().setShader(sshader);


        // Rebuilt from the gallery label's own line height; sshader ends up holding this second
        // shader.
        sshader = new LinearGradient(1, 1, 1, this.gallerytxt.getLineHeight(), Color.parseColor("#0a00b2"), Color.parseColor("#ff0000"),
                Shader.TileMode.CLAMP);
        this.gallerytxt.getPaint().setShader(sshader);
        sColor1 = "#0a00b2";
        sColor2 = "#ff0000";
        this.gallerytxt.setText(this.gallerytxt.getText().toString());
        this.gallerytxt.getPaint().setShader(sshader);

        this.cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.oksubframes5 = true;
                Const.okframes5 = true;
                // API 33 and above check media permissions instead of storage ones. If any is
                // missing, the click only requests permissions and launches nothing, so the user
                // must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (checkPermission13()) {
                        // Must be set before launch, because the callback reads it to choose its
                        // branch.
                        isCamera = true;
                        openGalleryOrCamera.launch(getPickImageChooserIntent());
                    } else {
                        requestPermission13();
                    }
                } else {
                    if (checkPermissionOld()) {
                        isCamera = true;
                        openGalleryOrCamera.launch(getPickImageChooserIntent());
                    } else {
                        requestPermissionOld();
                    }
                }
            }
        });
        this.gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.oksubframes5 = true;
                Const.okframes5 = true;
                // Same permission split as the camera button, but isCamera is cleared so the
                // callback reads the result's data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    if (checkPermission13()) {
                        isCamera = false;
                        openGalleryOrCamera.launch(getPickImageChooserIntentgallery());
                    } else {
                        requestPermission13();
                    }
                } else {
                    if (checkPermissionOld()) {
                        isCamera = false;
                        openGalleryOrCamera.launch(getPickImageChooserIntentgallery());
                    } else {
                        requestPermissionOld();
                    }
                }

            }
        });
    }


    /**
     * Returns true only when images, video and camera are all granted; any single denial gives
     * false.
     */
    private boolean checkPermission13() {
        int read_media_images = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.READ_MEDIA_IMAGES);
        int read_media_video = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.READ_MEDIA_VIDEO);
        int camera = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.CAMERA);

        return read_media_images == PackageManager.PERMISSION_GRANTED &&
                read_media_video == PackageManager.PERMISSION_GRANTED &&
                camera == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission13() {
        // Request code REQU_ACCOUNT identifies this request; nothing is launched from here.
        ActivityCompat.requestPermissions(Addphoto.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA}, REQU_ACCOUNT);
    }

    /**
     * Check for below API 33: read storage, write storage and camera must all be granted.
     */
    private boolean checkPermissionOld() {
        int read_external_storage = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.CAMERA);
        int write_external_storage = ContextCompat.checkSelfPermission(Addphoto.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read_external_storage == PackageManager.PERMISSION_GRANTED &&
                camera == PackageManager.PERMISSION_GRANTED && write_external_storage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionOld() {
        ActivityCompat.requestPermissions(Addphoto.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQU_ACCOUNT);
    }

    /**
     * Points the capture at a fixed file, profile_img.jpg inside IMG_FOLDER under the public
     * Pictures directory (or the app's own Pictures directory where that folder can't be made),
     * so each capture overwrites the last. It also stores that file uri in imageUri for the
     * callback.
     */
    public Intent getPickImageChooserIntent() {
        Intent innerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File mainDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_FOLDER");
        try {
            // mkdirs runs only when the folder is absent. If it fails, the app's own Pictures
            // directory takes the capture.
            if (!mainDir.exists() &&
                    !mainDir.mkdirs())
                mainDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(new File(mainDir.getPath() + File.separator + "profile_img.jpg"));
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        return innerIntent;

    }


    /**
     * Returns a file uri in the external cache directory, or null when getExternalCacheDir returns
     * null.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null)
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), " img.jpg"));
        return outputFileUri;
    }

    /**
     * Treats the result as a camera capture when the intent or its data is null. With data
     * present, only an ACTION_IMAGE_CAPTURE action counts as camera. For example, a gallery result
     * with a content uri and a null action gives isCamera false, so that uri is returned.
     */
    public Uri getPickImageResultUri(Intent intent) {
        boolean isCamera = true;
        if (intent != null && intent.getData() != null) {
            String action = intent.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : intent.getData();
    }

    public Intent getPickImageChooserIntentgallery() {
        Uri outputFileUri = getCaptureImageOutputUri();
        // ACTION_PICK over the external image store returns the chosen image as a content uri in
        // the result data.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for finalization and garbage collection; the VM is free to ignore these requests.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Any exception during deletion is swallowed so that onCreate carries on.
     */
    public void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children first, then the directory itself, stopping at the first child
     * that fails. Null, or a path that is neither a file nor a directory, returns false. For
     * example, cache/a/b.txt is removed as b.txt, then a, then cache.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String file : children) {
                if (!deleteDir(new File(dir, file))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * The ad size must be set before loadAd.
     */
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // In onCreate the container has not been laid out yet, so its width is 0 and the screen
        // width is used instead.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp as AdSize expects: 1080 px at density 2.75 gives (int) 392.7 = 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * System back does what the on-screen back does: it sets both flags and finishes, without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        Const.oksubframes5 = true;
        Const.okframes5 = true;
        finish();
    }
}
