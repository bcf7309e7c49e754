/*
 * Hosts an image-crop screen that takes its picture from the shared Const.imguri or Const.bmp_view
 * and offers three modes on a bottom navigation bar. The modes are free cropping with 90-degree
 * rotation in mCropImageView, fixed aspect ratios in imageCropView, and a shape mask laid over a
 * pannable, zoomable mImageView. Whichever of those views is visible when OK is pressed decides
 * how the result is produced. The result is written back to Const.bmp_view or
 * Const.background_view depending on Const.getpicsts, and Const.imgsts then picks the next screen.
 * Const.cropres gates OK: it is set to 1 whenever an image is loaded, OK only blinks the picker
 * unless it is 1, and OK clears it together with Const.imguri. With no image the picker layout is
 * shown instead, and its dialog either opens HomeAcitivity or a gallery chooser whose result comes
 * back through onActivityResult, while native and interstitial ads load alongside.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.theartofdev.edmodo.cropper.CropImageView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Most of the editing state that must survive this screen lives in static Const fields rather than
 * in the instance. That is why a recreated instance rebuilds its picture purely from Const.
 */
public class Crop extends AppCompatActivity {

    /**
     * The free-crop view, loaded in onCreate. Its getCroppedImage output also becomes the input of
     * the ratio and shape modes whenever those tabs are chosen.
     */
    private CropImageView mCropImageView;
    private ShoveGestureDetector mShoveDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ScaleGestureDetector mScaleDetector;
    private Matrix mMatrix = new Matrix();
    /**
     * Starts at 1.1 and is only changed by ScaleListener, which multiplies it by each pinch step
     * and clamps it to the range 0.1 to 10.
     */
    private float mScaleFactor = 1.1f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private float mRotationDegrees = 0.f;
    /**
     * Opacity value kept inside 0..255 by ShoveListener.
     */
    private int mAlpha = 255;
    private int mImageWidth, mImageHeight;
    private ImageView mImageView, view;
    public static ImageView getimg;
    int cropval = 0;
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQU_ACCOUNT = 112;
    public MyApplication applicationManager;

    private RelativeLayout cs, cropratio, cropshap;
    private ImageView rotate, rotate1, shape, fin;

    /**
     * mainlayout is the editor shown once an image exists, and mainlayout1 is the picker shown
     * when there is none. onCreate makes exactly one of the two visible.
     */
    private static RelativeLayout mainlayout,mainlayout1;

    /**
     * The fixed-aspect-ratio crop view that the ratio buttons configure through setAspectRatio.
     */
    private ImageCropView imageCropView;

    private BottomNavigationView bottomNavigationView;

    private LinearLayout startimg;

    /**
     * Sized to the display in onCreate. At ARGB_8888 it costs 4 bytes per pixel, so a 1080 x 1920
     * screen takes 8,294,400 bytes, about 8.3 MB.
     */
    Bitmap bitmap;
    Canvas canvas;
    Paint paint;
    /**
     * Eleven ratio labels, each written width first, then height.
     */
    CharSequence[] values={ " 1:1 "," 3:4 "," 4:3 "," 4:6 "," 6:4 "," 7:8 "," 8:7 "," 5:8 "," 8:5 "," 9:16 "," 16:9 "};
    /**
     * Snapshot of mImageView in RGB_565, redrawn by the touch listener after every touch event.
     */
    private Bitmap bmap ;
    private ImageView help;
    int scrollX;
    private Dialog dialog1;
    public ImageView shapeimg;
    private boolean dialog;
    AlertDialog alertDialog1;
    Animation animFade, animFadeIn, animFadeIn1;

    private AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    AppUtility appUtility;
    private String interstiaid;
    private Button crop1, crop2, crop3, crop4, crop5, crop6, crop7, crop8, crop9, crop10, free;
    private LinearLayout shape1, shape2, shape3, shape4, shape5, shape6, shape7, shape8, shape9, shape10, shape11, shape12;
    private HorizontalScrollView ratioscroll, shapescroll;
    /**
     * Holds the last bitmap produced by imageshape or by imgsave; imgsave compresses whatever is
     * in it to the output file.
     */
    private Bitmap mGrabBmp1;
    private int mGrabwidth, mGrabheight;
    private int mGrabAppWidth;

    private int mGrabAppHeight;
    private TextView text;

    private String ADMOB_AD_UNIT_ID;

    private AdLoader.Builder builder;

    FrameLayout smadds1;

    /**
     * Set false by the camera button and true by the gallery button of the picker dialog.
     */
    private boolean galleryphoto = false;
    private String filesavepath = "";
    /**
     * When true, onBackPressed finishes at once without offering the save dialog; the discard
     * button sets it false.
     */
    boolean imagesaved = false;

    /**
     * Requests a native ad through the shared builder field and shows it in smadds1. It returns
     * early only when both flags are false. Since builder is kept across calls, every call adds
     * its listeners and options to the same builder before building a new loader.
     */
    private void refreshAd1(boolean requestAppInstallAds, boolean requestContentAds) {
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }

        // This listener is registered whenever at least one flag is true; only the content-ad
        // listener below depends on its own flag.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.small_app_install, null);
                populateAppInstallAdView(ad, adView);
                // Clearing the container first means it holds at most one ad view, and a newer ad
                // replaces whatever was shown.
                smadds1.removeAllViews();
                smadds1.addView(adView);

            }
        });

        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.smal_content, null);
                    populateContentAdView(ad, adView);
                    smadds1.removeAllViews();
                    smadds1.addView(adView);
                }
            });
        }

        // Video ads begin muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load does nothing, so the container keeps whatever it showed before, possibly
        // nothing.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // loadAd returns at once, and the listeners above run later when an ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds an app-install ad's headline, body and call to action to the views in the inflated
     * layout. It then shows either the ad's video in the MediaView or its first image, hiding the
     * other view, and registers the ad with the view last.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {

        VideoController vc = nativeAppInstallAd.getVideoController();

        // The end-of-video callback only passes through to the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Exactly one of the two media views stays visible: the MediaView for video ads, the
        // ImageView otherwise.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // This path reads images.get(0), so a non-video ad must carry at least one image here,
            // or the get throws.
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());

        }

        // Called after every asset view is bound and filled, so the ad view knows which child
        // views belong to the ad.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Fills a content ad's headline, body, call to action and optional first image into its
     * layout, then registers the ad with the view.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Unlike the app-install path, an ad with no images is tolerated, and the image view keeps
        // its layout default.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Both orientations lead to recreate(), so every rotation builds a fresh instance through
     * onCreate. Because onSaveInstanceState empties the bundle, the new instance reloads the
     * picture from Const, while in-view edits such as rotations, crop frames and the selected tab
     * are not carried over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();

            Log.e("On Config Change", "LANDSCAPE");

        } else {
            recreate();

            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Wires the whole screen. It clears the cache, starts the ads, chooses between picker and
     * editor from Const, and attaches every click and touch listener. It must run before any
     * handler, since all handlers read the view fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Wipes the app's internal cache directory on every creation, including each recreate
        // after a rotation.
        deleteCache(getApplicationContext());
        startimg=findViewById(R.id.getphoto);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mainlayout=findViewById(R.id.mainlayout);
        mainlayout1=findViewById(R.id.mainlayout1);


        help = findViewById(R.id.helppge);

        ADMOB_AD_UNIT_ID = getString(R.string.nativeid);

        builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        smadds1 = findViewById(R.id.smallfirst);
        // Asks for both app-install and content native ads.
        refreshAd1(true, true);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Crop.this, Crophelp.class);
                startActivity(i);
            }
        });
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in);
        animFadeIn1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
        animFade = AnimationUtils.loadAnimation(this,
                R.anim.blink1);
        // The picker layout starts its blink animation straight away, whether or not it ends up
        // visible.
        mainlayout1.startAnimation(animFade);
        appUtility = new AppUtility(getApplicationContext());
        applicationManager = (MyApplication) getApplication();


        interstiaid = getString(R.string.interstial);
        // This request object is reused for the first interstitial load; loadIntAdd and
        // displayInterstitial build new ones.
        adRequest = new AdRequest.Builder().build();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstiaid);
        mInterstitialAd.loadAd(adRequest);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // detectFileUriExposure is called after the policy was built and installed, so it is not
        // part of the installed policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        final Display defaultDisplay = getWindowManager().getDefaultDisplay();
        this.bitmap = Bitmap.createBitmap(defaultDisplay.getWidth(), defaultDisplay.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.paint = new Paint();
        imageCropView = findViewById(R.id.image);
       mImageView = findViewById(R.id.mainimg);
        mCropImageView = findViewById(R.id.CropImageView);
        System.out.println("Const.bmp_view");

        bottomNavigationView = findViewById(R.id.navigation);

        // Unchecking the first item means no mode appears selected until the user taps one.
        bottomNavigationView.getMenu().getItem(0).setChecked(false);

        // Both Const sources empty means there is nothing to crop, so only the picker is shown and
        // every editing handler just animates the picker.
        if(Const.imguri==null&&Const.bmp_view==null){
            mainlayout.setVisibility(View.GONE);
            mainlayout1.setVisibility(View.VISIBLE);
        }
        else {
            // Marks an image as loaded; the OK handler acts only while this is 1.
            Const.cropres=1;
            mainlayout.setVisibility(View.VISIBLE);
            mainlayout1.setVisibility(View.GONE);
            System.out.println("Const.imguri"+Const.imguri);
            // When a URI is present it wins even if Const.bmp_view is also set. mCropImageView
            // loads the URI asynchronously, while the other two views load it directly.
            if (Const.imguri == null) {
                System.out.println("Const.bmp_view1"+Const.bmp_view);
                imageCropView.setImageBitmap(Const.bmp_view);
                mImageView.setImageBitmap(Const.bmp_view);
                mCropImageView.setImageBitmap(Const.bmp_view);
            } else {
                System.out.println("Const.bmp_view2"+Const.bmp_view);
                imageCropView.setImageURI(Const.imguri);
                mImageView.setImageURI(Const.imguri);
                mCropImageView.setImageUriAsync(Const.imguri);
            }
        }
        shape1 = findViewById(R.id.shape1);
        shape2 = findViewById(R.id.shape2);
        shape3 = findViewById(R.id.shape3);
        shape4 = findViewById(R.id.shape4);
        shape5 = findViewById(R.id.shape5);
        shape6 = findViewById(R.id.shape6);
        shape7 = findViewById(R.id.shape7);
        shape8 = findViewById(R.id.shape8);
        shape9 = findViewById(R.id.shape9);
        shape10 = findViewById(R.id.shape10);
        shape11 = findViewById(R.id.shape11);
        shape12 = findViewById(R.id.shape12);
        crop1 = findViewById(R.id.crop1);
        crop2 = findViewById(R.id.crop2);
        crop3 = findViewById(R.id.crop3);
        crop4 = findViewById(R.id.crop4);
        crop5 = findViewById(R.id.crop5);
        crop6 = findViewById(R.id.crop6);
        crop7 = findViewById(R.id.crop7);
        crop8 = findViewById(R.id.crop8);
        crop9 = findViewById(R.id.crop9);
        crop10 = findViewById(R.id.crop10);

        final ImageView cameraIcon = findViewById(R.id.camera);
        final ImageView galleryIcon = findViewById(R.id.gallery);

        text = findViewById(R.id.text);

        cs = findViewById(R.id.cropshape);
        shape = findViewById(R.id.shape);
        // Mask crop1 is the default shape, and shape1 is highlighted to match it.
        shape.setBackgroundResource(R.drawable.crop1);
        shape1.setBackgroundResource(R.drawable.bgstickers);
        // Hides the picker behind a zoom-out and opens a fresh source dialog. The dialog1 field
        // always points at the latest dialog, which onActivityResult later dismisses.
        startimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animZoomOut = AnimationUtils.loadAnimation(Crop.this, R.anim.zoom_out_button);
                mainlayout1.startAnimation(animZoomOut);
                mainlayout1.setVisibility(View.GONE);
                dialog1 = new Dialog(Crop.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog = true;
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.setContentView(R.layout.getphoto);
                dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);

                // Cancelling the dialog (back key or outside tap) zooms the picker back in, so the
                // screen is never left with neither layout visible.
                dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog1.dismiss();
                        Animation animZoomIn = AnimationUtils.loadAnimation(Crop.this, R.anim.zoom_in_button);
                        mainlayout1.startAnimation(animZoomIn);
                        mainlayout1.setVisibility(View.VISIBLE);
                    }
                });

                ImageView camera = dialog1.findViewById(R.id.camera);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons first require storage and camera permission via
                        // checkPermission; otherwise requestPermission asks for both and the tap
                        // ends there.
                        if (checkPermission()) {
                            galleryphoto=false;
                            // imgsts 1 sends the later OK to the default branch, which opens
                            // MainActivity. It also makes the back dialog finish without opening
                            // MainActivity.
                            Const.imgsts=1;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(Crop.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Crop.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(Crop.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQU_ACCOUNT);
                            } else {
                                // Control passes to HomeAcitivity as a plain start, with no result
                                // awaited on this screen.
                                Intent i = new Intent(Crop.this,HomeAcitivity.class);
                                startActivity(i);
                            }
                        } else {
                            requestPermission();
                        }
                    }
                });
                ImageView gallery = dialog1.findViewById(R.id.gallery);
                gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkPermission()) {
                            galleryphoto=true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(Crop.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Crop.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(Crop.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQU_ACCOUNT);
                            } else {
                                // Opened with request code 1. onActivityResult accepts any request
                                // code, so the code is not checked when the result returns.
                                startActivityForResult(getPickImageChooserIntentgallery(), 1);
                            }
                        } else {
                            requestPermission();
                        }
                    }
                });
                dialog1.show();
            }
        });


        rotate1 = findViewById(R.id.rotateleft);
        rotate1.setVisibility(View.VISIBLE);

        // Without an image the tap only blinks the picker as a hint. With one it shows a tooltip
        // and turns the free-crop image 90 degrees counter-clockwise.
        rotate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.imguri==null&&Const.bmp_view==null){
                    mainlayout1.startAnimation(animFadeIn1);
                }
                else{
            // Both rotate buttons use tooltip id 101. The tooltip appears after 100 ms, closes on
            // a tap inside or outside it, and times out after 1000 ms.
            Tooltip.TooltipView mTooltip = Tooltip.make(Crop.this,
                    new Tooltip.Builder(101)
                            .anchor(rotate1, Tooltip.Gravity.BOTTOM)
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, false)
                                    .outsidePolicy(true, false), 1000)
                            .activateDelay(100)
                            .showDelay(100)
                            .text("Rotation Left")
                            .maxWidth(600)
                            .withArrow(true)
                            .withOverlay(true)
                            .build()
            );
            mTooltip.show();
                    mCropImageView.rotateImage(-90);

            }}
        });
        rotate = findViewById(R.id.rotate);
        rotate.setVisibility(View.VISIBLE);
        // Mirror of the left button: tooltip id 101, then a 90-degree clockwise turn of the
        // free-crop image.
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.imguri==null&&Const.bmp_view==null){
                    mainlayout1.startAnimation(animFadeIn1);
                }
                else{
                    Tooltip.TooltipView mTooltip = Tooltip.make(Crop.this,
                            new Tooltip.Builder(101)
                                    .anchor(rotate, Tooltip.Gravity.BOTTOM)
                                    .closePolicy(new Tooltip.ClosePolicy()
                                            .insidePolicy(true, false)
                                            .outsidePolicy(true, false), 1000)
                                    .activateDelay(100)
                                    .showDelay(100)
                                    .text("Rotation Right")
                                    .maxWidth(600)
                                    .withArrow(true)
                                    .withOverlay(true)
                                    .build()
                    );
                    mTooltip.show();
                    mCropImageView.rotateImage(90);
                }
            }
        });

        // Each detector's listener updates one gesture field: scale into mScaleFactor, rotation
        // into mRotationDegrees, movement into mFocusX and mFocusY, shove into mAlpha.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
        // Pans, pinch-zooms and twists the photo under the shape mask by rebuilding matrix from
        // savedMatrix. Every gesture is measured from the state saved at the last finger-down, so
        // steps do not compound while a finger stays down.
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                        // Masking drops the pointer index bits, so second-finger events arrive as
                        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                // One finger starts a drag measured from this point and from the
                                // matrix saved here.
                                savedMatrix.set(matrix);
                                start.set(event.getX(), event.getY());
                                mode = DRAG;
                                lastEvent = null;
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                // A second finger starts zoom only if the two touch points are
                                // more than 10 px apart. That keeps oldDist, the later divisor,
                                // from being tiny.
                                oldDist = spacing(event);
                                if (oldDist > 10f) {
                                    savedMatrix.set(matrix);
                                    midPoint(mid, event);
                                    mode = ZOOM;
                                }

                                // Stores both fingers' start positions and, in d, their starting
                                // angle, which later rotation steps are measured against.
                                lastEvent = new float[4];
                                lastEvent[0] = event.getX(0);
                                lastEvent[1] = event.getX(1);
                                lastEvent[2] = event.getY(0);
                                lastEvent[3] = event.getY(1);
                                d = rotation(event);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP:
                                // Lifting any finger ends the gesture. A finger still down does
                                // not resume dragging until a new ACTION_DOWN.
                                mode = NONE;
                                lastEvent = null;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // For a drag, matrix is reset to savedMatrix and translated by the
                                // total offset since ACTION_DOWN. For example, down at (100,200)
                                // and now at (130,180) gives a shift of (+30,-20), not a sum of
                                // per-event steps.
                                if (mode == DRAG) {
                                    matrix.set(savedMatrix);
                                    float dx = event.getX() - start.x;
                                    float dy = event.getY() - start.y;
                                    matrix.postTranslate(dx, dy);
                                } else if (mode == ZOOM) {
                                    float newDist = spacing(event);
                                    if (newDist > 10f) {
                                        matrix.set(savedMatrix);
                                        // The scale is the ratio of current to starting finger
                                        // spacing. Fingers that started 200 px apart and are now
                                        // 300 px apart give 1.5, about mid, which is the view
                                        // centre.
                                        float scale = newDist / oldDist;
                                        matrix.postScale(scale, scale, mid.x, mid.y);
                                    }

                                    // && binds tighter than ||, so rotation runs with two pointers
                                    // once a start was recorded, or with three pointers regardless
                                    // of lastEvent.
                                    if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount()==3) {
                                        newRot = rotation(event);
                                        // r is the twist since the second finger went down. A
                                        // start angle of 10 and a current angle of 40 rotate the
                                        // image by 30 degrees.
                                        float r = newRot - d;
                                        float[] values = new float[9];
                                        matrix.getValues(values);
                                        float tx = values[2];
                                        float ty = values[5];
                                        float sx = values[0];
                                        // The pivot approximates the image centre: the matrix
                                        // translation plus half the view size times the x scale.
                                        // With tx 50, a view width of 1000 and sx 2, the pivot x
                                        // is 50 + 500*2 = 1050. Integer halving happens before the
                                        // multiply.
                                        float xc = (v.getWidth() / 2) * sx;
                                        float yc = (v.getHeight() / 2) * sx;
                                        matrix.postRotate(r, tx + xc, ty + yc);
                                    }
                                }
                                break;
                        }
                        // setImageMatrix takes visible effect only when mImageView uses the MATRIX
                        // scale type.
                        mImageView.setImageMatrix(matrix);
                // After every event the view is redrawn into bmap. RGB_565 uses 2 bytes per pixel
                // and keeps no alpha, so transparent areas come out opaque.
                bmap = Bitmap.createBitmap(
                        v.getWidth(),
                        v.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmap);
                v.draw(canvas);
                // Returning true consumes ACTION_DOWN, which the platform requires before it
                // delivers the later MOVE and UP events to this listener.
                return true;


            }
        });
        cropratio = findViewById(R.id.cropratio);
        cropshap = findViewById(R.id.cropshap);
        ratioscroll = findViewById(R.id.ratioscroll);
        shapescroll = findViewById(R.id.shapescroll);
        // Each ratio button centres itself in ratioscroll: its left edge, minus half the scroll
        // width, plus half its own width. A button at left 400 and width 100 in a 600 px scroll
        // gives 400 - 300 + 50 = 150. It then highlights itself, clears the other nine, and sets
        // the ratio.
        crop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop1.getLeft() - ratioscroll.getWidth() / 2
                        + (crop1.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop1.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                // A 1:1 square frame.
                imageCropView.setAspectRatio(1, 1);
            }
        });
        crop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop2.getLeft() - ratioscroll.getWidth() / 2
                        + (crop2.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop2.setBackgroundResource(R.drawable.bgstickers);
                crop1.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(2, 3);
            }
        });
        crop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop3.getLeft() - ratioscroll.getWidth() / 2
                        + (crop3.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop3.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(3, 4);
            }
        });
        crop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop4.getLeft() - ratioscroll.getWidth() / 2
                        + (crop4.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop4.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(4, 3);
            }
        });
        crop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop5.getLeft() - ratioscroll.getWidth() / 2
                        + (crop5.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop5.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(4, 6);
            }
        });
        crop6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop6.getLeft() - ratioscroll.getWidth() / 2
                        + (crop6.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop6.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(6, 4);
            }
        });
        crop7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop7.getLeft() - ratioscroll.getWidth() / 2
                        + (crop7.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop7.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(7, 8);
            }
        });
        crop8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop8.getLeft() - ratioscroll.getWidth() / 2
                        + (crop8.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop8.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(8, 7);
            }
        });
        crop9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop9.getLeft() - ratioscroll.getWidth() / 2
                        + (crop9.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop9.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(9, 16);
            }
        });
        crop10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = crop10.getLeft() - ratioscroll.getWidth() / 2
                        + (crop10.getWidth() / 2);
                ratioscroll.smoothScrollTo(scrollX, 0);
                crop10.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                imageCropView.setAspectRatio(16, 9);
            }
        });

        // Each shape button centres itself in shapescroll the same way the ratio buttons do,
        // highlights itself, clears the other eleven, and puts its mask drawable on shape.
        shape1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape1.getLeft() - shapescroll.getWidth() / 2
                        + (shape1.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape1.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                // The mask chosen here is read back only when OK or save runs, through shape's
                // drawing cache in imageshape.
                shape.setBackgroundResource(R.drawable.crop1);
            }
        });
        shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape2.getLeft() - shapescroll.getWidth() / 2
                        + (shape2.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape2.setBackgroundResource(R.drawable.bgstickers);
                shape1.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop2);
            }
        });
        shape3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape3.getLeft() - shapescroll.getWidth() / 2
                        + (shape3.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape3.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop3);
            }
        });
        shape4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape4.getLeft() - shapescroll.getWidth() / 2
                        + (shape4.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape4.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop4);
            }
        });
        shape5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape5.getLeft() - shapescroll.getWidth() / 2
                        + (shape5.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape5.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop5);
            }
        });
        shape6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape6.getLeft() - shapescroll.getWidth() / 2
                        + (shape6.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape6.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop6);
            }
        });
        shape7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape7.getLeft() - shapescroll.getWidth() / 2
                        + (shape7.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape7.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop7);
            }
        });
        shape8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape8.getLeft() - shapescroll.getWidth() / 2
                        + (shape8.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape8.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop8);
            }
        });
        shape9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape9.getLeft() - shapescroll.getWidth() / 2
                        + (shape9.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape9.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop9);
            }
        });
        shape10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape10.getLeft() - shapescroll.getWidth() / 2
                        + (shape10.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape10.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop10);
            }
        });
        shape11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape11.getLeft() - shapescroll.getWidth() / 2
                        + (shape11.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape11.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop11);
            }
        });
        shape12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = shape12.getLeft() - shapescroll.getWidth() / 2
                        + (shape12.getWidth() / 2);
                shapescroll.smoothScrollTo(scrollX, 0);
                shape12.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop12);
            }
        });

        // The on-screen back button runs the same path as the system back key, including the save
        // dialog.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Produces the final image from whichever crop view is visible, stores it in Const, then
        // leaves for the screen chosen by Const.imgsts. It does nothing but blink the picker when
        // no image was loaded.
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.cropres==1) {
                    Const.tabsts = 0;
                    // Const.okval 1 is set on every successful OK, before the result is produced.
                    Const.okval=1;
                    if (imageCropView.getVisibility() == View.VISIBLE) {
                        Bitmap croppedImage = imageCropView.getCroppedImage();
                        // Ratio and free-crop results are scaled so their longer side is 800 px.
                        // Shape results are stored at the mask's size instead.
                        Bitmap resizedBitmap = getResizedBitmap(croppedImage, 800);
                        // getpicsts 1 means the crop targets the background, so the bitmap goes to
                        // Const.background_view and ColorsView.mGrabImage is set to stretch to
                        // fill.
                        if (Const.getpicsts == 1) {
                            Const.background_view = resizedBitmap;
                            ColorsView.mGrabImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else {
                            Const.bmp_view = resizedBitmap;
                        }

                    } else if (mCropImageView.getVisibility() == View.VISIBLE) {
                        Bitmap croppedImage = mCropImageView.getCroppedImage();
                        Bitmap resizedBitmap = getResizedBitmap(croppedImage, 800);
                        if (Const.getpicsts == 1) {
                            Const.background_view = resizedBitmap;
                            ColorsView.mGrabImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else {
                            Const.bmp_view = resizedBitmap;
                        }

                    } else {

                        // Shape mode: neither crop view is visible. The panned photo is
                        // snapshotted through the drawing cache and copied before
                        // destroyDrawingCache frees the cache.
                        mImageView.setDrawingCacheEnabled(true);
                        mImageView.buildDrawingCache();
                        Bitmap photoCache = mImageView.getDrawingCache();
                        Bitmap photoCopy = Bitmap.createBitmap(photoCache, 0, 0, photoCache.getWidth(), photoCache.getHeight());
                        mImageView.destroyDrawingCache();


                        // The mask is captured the same way, at the shape view's own size, which
                        // imageshape then uses as the output size.
                        shape.setDrawingCacheEnabled(true);
                        shape.buildDrawingCache();
                        Bitmap shapeCache = shape.getDrawingCache();
                        Bitmap shapeCopy = Bitmap.createBitmap(shapeCache, 0, 0, shapeCache.getWidth(), shapeCache.getHeight());
                        shape.destroyDrawingCache();

                        imageshape(photoCopy, shapeCopy);
                    }

                    // Each branch resets Const.imgsts to 0 after acting, so a later visit starts
                    // from the default route.
                    if (Const.imgsts == 0) {
                        Const.tabsts = 0;
                        // For imgsts 0, Tab1's two image containers are swapped before
                        // MainActivity opens.
                        Tab1.mGrabRelimg1.setVisibility(View.GONE);
                        Tab1.mGrabRelimg.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(Crop.this, MainActivity.class);
                        startActivity(intent);
                        Const.imgsts = 0;
                    } else if (Const.imgsts == 4) {
                        // imgsts 4 pushes the result straight into ColorsView's views instead of
                        // starting a screen. A background crop shows the blur bar with blur reset
                        // to 0, and a foreground crop shows the image-opacity bar reset to 0.
                        if (Const.getpicsts == 1) {
                            ColorsView.mGrabImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            ColorsView.mGrabImage.setImageBitmap(Const.background_view);
                            ColorsView.mGrabbglock.setVisibility(View.VISIBLE);
                            ColorsView.mGrabblurbar.setVisibility(View.VISIBLE);
                            ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
                            ColorsView.mGrabimgfadebar.setVisibility(View.INVISIBLE);
                            ColorsView.blur.setProgress(0);
                        } else {
                            ColorsView.mGrabImg1.setImageBitmap(Const.bmp_view);
                            ColorsView.mGrabblurbar.setVisibility(View.INVISIBLE);
                            ColorsView.mGrabfadebar.setVisibility(View.INVISIBLE);
                            ColorsView.mGrabimgfadebar.setVisibility(View.VISIBLE);
                            ColorsView.barimgOpacity.setProgress(0);
                        }
                        finish();
                        Const.imgsts = 0;
                    } else if (Const.imgsts == 5) {
                        // imgsts 5 opens MainActivity with Const.tabsts 3, where the other
                        // MainActivity routes use 0.
                        Const.tabsts = 3;

                        Intent intent = new Intent(Crop.this, MainActivity.class);
                        startActivity(intent);

                        Const.imgsts = 0;
                    } else if (Const.imgsts == 2) {
                        Intent intent = new Intent(Crop.this, Cut.class);
                        startActivity(intent);
                        Const.imgsts = 0;
                    } else if (Const.imgsts == 3) {
                        Intent intent = new Intent(Crop.this, Erase.class);
                        startActivity(intent);
                        Const.imgsts = 0;
                    } else {
                        Const.tabsts = 0;
                        Intent intent = new Intent(Crop.this, MainActivity.class);
                        startActivity(intent);
                        Const.imgsts = 0;
                    }
                    // Const.bmp_view is not cleared here, so opening this screen again with no new
                    // URI loads the bitmap just stored.
                    finish();
                    Const.cropres=0;
                    Const.imguri=null;
                }
                else{
                    mainlayout1.startAnimation(animFadeIn1);
                }


            }
        });

        // Switching tabs changes which crop view is visible, and that choice is what OK and
        // imgsave later read. Each branch only animates the picker when no image is loaded.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_item1:
                                if(Const.imguri==null&&Const.bmp_view==null){
                                    mainlayout1.setAnimation(animFadeIn1);                                }
                                else {

                                    // Free mode: only mCropImageView and the two rotate buttons
                                    // remain, with both option strips hidden.
                                    rotate.setVisibility(View.VISIBLE);
                                    rotate1.setVisibility(View.VISIBLE);
                                    imageCropView.setVisibility(View.GONE);
                                    cs.setVisibility(View.GONE);
                                    mCropImageView.setVisibility(View.VISIBLE);
                                    cropshap.setVisibility(View.GONE);
                                    cropratio.setVisibility(View.GONE);


                                }

                                break;
                            case R.id.action_item2:
                                if(Const.imguri==null&&Const.bmp_view==null){
                                    mainlayout1.setAnimation(animFadeIn1);                                }
                                else{
                                rotate.setVisibility(View.GONE);
                                rotate1.setVisibility(View.GONE);
                                // Ratio mode starts from the free-crop view's current output, so
                                // rotations and any free crop carry over. Every switch re-crops
                                // from mCropImageView, not from the ratio view's earlier result.
                                Bitmap croppedImage = mCropImageView.getCroppedImage();
                                imageCropView.setImageBitmap(croppedImage);
                                mCropImageView.setVisibility(View.GONE);
                                imageCropView.setVisibility(View.VISIBLE);
                                cs.setVisibility(View.GONE);
                                cropratio.setVisibility(View.VISIBLE);
                                cropshap.setVisibility(View.GONE);
}
                                break;
                            case R.id.action_item3:
                                if(Const.imguri==null&&Const.bmp_view==null){
                                    mainlayout1.setAnimation(animFadeIn1);                                }
                                else {
                                    rotate.setVisibility(View.GONE);
                                    rotate1.setVisibility(View.GONE);
                                    // Shape mode places the free-crop output in mImageView, where
                                    // the touch listener moves it under the mask shown in cs.
                                    Bitmap croppedImage = mCropImageView.getCroppedImage();
                                    mImageView.setImageBitmap(croppedImage);
                                    mCropImageView.setVisibility(View.GONE);
                                    cs.setVisibility(View.VISIBLE);
                                    imageCropView.setVisibility(View.GONE);
                                    cropshap.setVisibility(View.VISIBLE);
                                    cropratio.setVisibility(View.GONE);
                                }

                                break;
                        }
                        // Returning true lets the tapped item show as selected.
                        return true;
                    }
                });


    }

    /**
     * Straight-line distance between the first two pointers; fingers at (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // The pivot is always the view centre, not the midpoint of the two fingers.
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(mImageView.getWidth()/2, mImageView.getHeight()/2);
    }
    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in -180..180. Screen y grows
     * downward, so (200,100) against (100,100) gives 0, and (100,200) against (100,100) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing the bundle after super drops all saved view state, so a recreated screen
        // restores nothing from it and reloads from Const alone.
        super.onSaveInstanceState(outState);
        outState.clear();

    }

    /**
     * Adds each shove's pixel delta to mAlpha and clamps it to 0..255; 250 plus a delta of 20
     * gives 270, held at 255.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            return true;
        }
    }

    /**
     * Accumulates the focus movement of each move step into mFocusX and mFocusY.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        };
    }

    /**
     * The delta is subtracted, so mRotationDegrees runs opposite to the detector's sign.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        };
    }

    /**
     * A factor of 8 followed by a pinch step of 1.5 gives 12, which the clamp lowers to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Asks for storage and camera together under REQU_ACCOUNT, whatever is already granted.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQU_ACCOUNT);

    }

    public Intent getPickImageChooserIntentgallery() {
        System.out.println("Bitmap12");
        // The returned URI is not used here.
        getCaptureImageOutputUri();
        List<Intent> pickIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        for (ResolveInfo info : packageManager.queryIntentActivities(getContent, 0)) {
            Intent target = new Intent(getContent);
            target.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            target.setPackage(info.activityInfo.packageName);
            pickIntents.add(target);
        }
        // Prefer the system document picker as the main chooser entry
        Intent primary = pickIntents.get(pickIntents.size() - 1);
        for (Intent candidate : pickIntents) {
            if (candidate.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                primary = candidate;
                break;
            }
        }
        // The primary is removed so it is not listed twice; the rest go in as
        // EXTRA_INITIAL_INTENTS beside it.
        pickIntents.remove(primary);
        Intent chooser = Intent.createChooser(primary, "Select Source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                pickIntents.toArray(new Parcelable[pickIntents.size()]));
        System.out.println("Bitmap123");
        return chooser;
    }

    /**
     * Same chooser construction for camera apps, each told through EXTRA_OUTPUT to write its photo
     * to the fixed cache URI. With no external cache dir the extra is left off.
     */
    public Intent getPickImageChooserIntent() {
        Uri outputUri = getCaptureImageOutputUri();
        List<Intent> captureIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo info : packageManager.queryIntentActivities(capture, 0)) {
            Intent target = new Intent(capture);
            target.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            target.setPackage(info.activityInfo.packageName);
            if (outputUri != null) {
                // MediaStore.EXTRA_OUTPUT makes the camera app save the full image to outputUri,
                // which getPickImageResultUri later returns.
                target.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            captureIntents.add(target);
        }
        // As in the gallery chooser, the last capture handler is the default primary, and the list
        // must not be empty.
        Intent primary = captureIntents.get(captureIntents.size() - 1);
        for (Intent candidate : captureIntents) {
            if (candidate.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                primary = candidate;
                break;
            }
        }
        captureIntents.remove(primary);
        Intent chooser = Intent.createChooser(primary, "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                captureIntents.toArray(new Parcelable[captureIntents.size()]));
        return chooser;
    }

    /**
     * Always the same file in the external cache directory. Capture and result lookup therefore
     * agree on the path, and each new photo overwrites the last one. It returns null when no
     * external cache directory is available.
     */
    private Uri getCaptureImageOutputUri() {
        File cacheDir = getExternalCacheDir();
        return cacheDir != null ? Uri.fromFile(new File(cacheDir.getPath(), " img.jpg")) : null;
    }

    /**
     * Any successful result, whatever its request code, becomes the image to crop. The URI, the
     * cropres gate and imgsts 1 are stored in Const, and HomeAcitivity is started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri imageUri = getPickImageResultUri(data);
            Const.cropres = 1;
            Const.imguri = imageUri;
            Const.imgsts = 1;
            startActivity(new Intent(this, HomeAcitivity.class));
            System.out.println("Bitmap1234");
            System.out.println("Bitmap12");
            // dialog1 is created only by the start-image click handler; a screen made again while
            // the picker was open has none.
            if (dialog1 != null) dialog1.dismiss();
        }
    }

    /**
     * Decides whether the result came from the camera. With no intent or no data URI it assumes
     * the camera and returns the cache file; otherwise only an ACTION_IMAGE_CAPTURE action counts
     * as camera. A gallery pick returning content data with no action yields that data URI.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * True only when both storage and camera permission are granted; one missing is enough to
     * return false.
     */
    private boolean checkPermission() {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * matrix is what the touch listener applies to mImageView, and savedMatrix is its copy from
     * the last finger-down, which every move step starts from.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // constants
    private int mode = NONE;
    /**
     * Touch modes used by the touch listener: NONE after a lift, DRAG with one finger, ZOOM with
     * two fingers more than 10 px apart.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    // remember some things for zooming


    private PointF start = new PointF();
    private PointF mid = new PointF();

    /**
     * Finger spacing when the second finger went down. Zoom divides by it, and ZOOM is only
     * entered when it exceeds 10 px.
     */
    private float oldDist = 1f;
    /**
     * Finger angle when the second finger went down, from rotation(); newRot holds the latest
     * angle.
     */
    private float d = 0f;
    private float newRot = 0f;
    /**
     * Start positions of both fingers as x0, x1, y0, y1. It is set on second-finger down and
     * nulled on every lift or new first touch.
     */
    private float[] lastEvent = null;

    /**
     * Cuts the photo with the mask. The photo is scaled to the mask's size, drawn, and the mask is
     * then drawn over it with DST_OUT, which keeps each photo pixel scaled by one minus the mask's
     * alpha. A fully opaque mask pixel clears the photo there, and a fully transparent one leaves
     * it untouched.
     */
    private void imageshape(Bitmap bit, Bitmap shapebit) {
        // Scaling to the mask's exact size aligns the two pixel for pixel, even if it changes the
        // photo's proportions.
        Bitmap scaledPhoto = Bitmap.createScaledBitmap(bit, shapebit.getWidth(), shapebit.getHeight(), true);

        Bitmap sticker = Bitmap.createBitmap(scaledPhoto.getWidth(), scaledPhoto.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sticker);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Order matters: the photo must be drawn first so the mask's DST_OUT pass has a
        // destination to remove.
        canvas.drawBitmap(scaledPhoto, 0f, 0f, null);
        canvas.drawBitmap(shapebit, 0f, 0f, p);
        p.setXfermode(null);

        // The result is stored unresized and, as in OK, goes to the background slot when
        // Const.getpicsts is 1.
        if (Const.getpicsts == 1) {
            Const.background_view = sticker;
            mGrabBmp1 = sticker;
        } else {
            Const.bmp_view = sticker;
            mGrabBmp1 = sticker;
        }
    }
    /**
     * Reports whether the ratio view's bitmap meets a target size. Either side being large enough
     * is sufficient: a 500 x 300 bitmap against 400 x 400 returns true because 500 >= 400. With no
     * bitmap loaded it returns false.
     */
    private boolean isPossibleCrop(int targetWidth, int targetHeight) {
        Bitmap bitmap = imageCropView.getViewBitmap();
        if (bitmap == null) return false;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth >= targetWidth || bitmapHeight >= targetHeight){
            return true;
        }

        return false;
    }

    /**
     * Scales so the longer side equals maxSize while keeping the proportions, enlarging small
     * images too. For 800, 1600 x 1200 (ratio 1.33) becomes 800 x 600, 600 x 1200 becomes 400 x
     * 800, and 400 x 300 becomes 800 x 600. A square has ratio 1 and takes the else branch, giving
     * 800 x 800.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float bitmapRatio = (float) width / (float) height;
        System.out.println("bitmapRatio"+bitmapRatio);

        if (bitmapRatio > 1) {
            height = (int) (maxSize / bitmapRatio);
            width = maxSize;
        }
        else {
            width = (int) (maxSize * bitmapRatio);
            height = maxSize;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Reads only the image bounds from the URI's file path, so no pixels are decoded. It returns 2
     * when the image is taller than wide and 1 otherwise. A file that cannot be read reports -1
     * for both sides or throws into the empty catch, so it yields 1.
     */
    private int getOrientation(Uri uri) {
        int orientation = 1;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
            if (options.outHeight > options.outWidth) {
                orientation = 2;
            }
        } catch (Exception e) {
        }

        return orientation;
    }

    /**
     * With no image it simply opens MainActivity. Otherwise it either finishes when the image is
     * already saved, or asks whether to save, discard or stay.
     */
    @Override
    public void onBackPressed() {

        if(Const.imguri==null&&Const.bmp_view==null){
            Intent in = new Intent(Crop.this, MainActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        else {
        if (imagesaved == true) {
            finish();
        } else {
            // The save prompt can also be dismissed by tapping outside, which behaves like the
            // cancel button.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText("Do you want to save this image ?");
            textView.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setCancelable(true);
            Button ok = dialog.findViewById(R.id.button);
            Button discard = dialog.findViewById(R.id.button1);
            Button cancel = dialog.findViewById(R.id.button2);

            ok.setOnClickListener(new View.OnClickListener() {

                                      // Saves through imgsave and closes. For any imgsts other
                                      // than 1 it also reopens MainActivity with Const.tabsts 0.
                                      public void onClick(View v) {
                    Const.okval=1;
                    if (Const.imgsts == 1) {
                        imgsave();
                        dialog.cancel();
                        finish();
                    } else{
                        imgsave();
                        dialog.cancel();
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        Const.tabsts = 0;
                        Intent i = new Intent(Crop.this, MainActivity.class);
                        startActivity(i);
                    }

                }
            });
            discard.setOnClickListener(new View.OnClickListener() {

                                        // Leaves without saving and clears Const.imguri.
                                        // Const.bmp_view is untouched, so the screen can still
                                        // open with that bitmap later.
                                        public void onClick(View v) {
                    if (Const.imgsts == 1) {
                        imagesaved = false;
                        dialog.cancel();
                        Const.imguri = null;
                        finish();
                    }
                    else{
                        imagesaved = false;
                        dialog.cancel();
                        Const.imguri = null;
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        Const.tabsts = 0;
                        Intent i = new Intent(Crop.this, MainActivity.class);
                        startActivity(i);
                    }

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {

                                          public void onClick(View v) {
                    // Closes the prompt and stays on this screen with all edits intact.
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }
    }


    /**
     * Produces the current result like OK does, but without the 800 px resize for the crop views,
     * and writes it as a JPEG under AppUtility.photodir on external storage. It returns the file
     * path, or null only when the directory cannot be created.
     */
    public String imgsave() {
        if (imageCropView.getVisibility() == View.VISIBLE) {
            mGrabBmp1 = imageCropView.getCroppedImage();
            // As in the OK handler, a background crop (Const.getpicsts 1) goes to the background.
            if (Const.getpicsts == 1) Const.background_view = mGrabBmp1; else Const.bmp_view= mGrabBmp1;
        }
        else if (mCropImageView.getVisibility() == View.VISIBLE) {
            mGrabBmp1 = mCropImageView.getCroppedImage();
            if (Const.getpicsts == 1) Const.background_view = mGrabBmp1; else Const.bmp_view= mGrabBmp1;
        }
        else{


                mImageView.setDrawingCacheEnabled(true);
                mImageView.buildDrawingCache();
                Bitmap photoCache = mImageView.getDrawingCache();
                Bitmap photoCopy = Bitmap.createBitmap(photoCache, 0, 0, photoCache.getWidth(), photoCache.getHeight());
                mImageView.destroyDrawingCache();


                shape.setDrawingCacheEnabled(true);
                shape.buildDrawingCache();
                Bitmap shapeCache = shape.getDrawingCache();
                Bitmap shapeCopy = Bitmap.createBitmap(shapeCache, 0, 0, shapeCache.getWidth(), shapeCache.getHeight());
                shape.destroyDrawingCache();

                imageshape(photoCopy, shapeCopy);

        }

        // The file goes to the shared external storage root, not to app-specific storage.
        String file_path = Environment.getExternalStorageDirectory()
                .toString();
        File file_tempDirectory = new File(file_path, AppUtility.photodir);
        if (!file_tempDirectory.exists() && !file_tempDirectory.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            return null;

        }
        // Named from the current time to the second, so two saves within the same second share a
        // name and the second overwrites the first.
        File file = new File(file_tempDirectory.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        Log.e("PATH", file.getAbsolutePath());
        try {

            FileOutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum. The success toast is shown before the stream is
            // flushed and closed, so it appears even if closing later throws.
            mGrabBmp1.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            outStream.flush();
            outStream.close();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        // A failed write is only logged. The path is still recorded, scanned and returned as
        // though the file exists.
        filesavepath = file.getAbsolutePath();

        // Scanning adds the new file to the media store so gallery apps can list it; the callback
        // only logs the result.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });

        return file.getAbsolutePath();
    }

    /**
     * Deletes the internal cache directory and everything in it, ignoring any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, leaving the rest. It returns
     * false for null or missing paths, otherwise the result of the final delete.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Starts a fresh interstitial load with a new request, without checking whether one is already
     * loaded or loading.
     */
    private void loadIntAdd() {
        adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);


        Log.d("appp load", "loading 1");
    }

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // A loaded ad is shown. Otherwise a new load starts only if none is already in progress,
        // so repeated calls do not stack requests.
        if (mInterstitialAd != null
                &&
                mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (!mInterstitialAd
                .isLoading() && !mInterstitialAd
                .isLoaded()){
            adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }
    }
}
