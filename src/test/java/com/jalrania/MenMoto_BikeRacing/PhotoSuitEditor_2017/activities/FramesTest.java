/*
 * Robolectric tests for the two frame grid screens, Frames5 and Subframes5, and for Addphoto,
 * which takes the user's picture. A tap on a grid item stores that frame's bitmap in the static
 * Const.frame, records 1 for the landscape grid or 2 for the portrait grid, and starts Addphoto.
 * After that start, further taps start nothing until a tab is pressed. A tap that meets a loaded
 * interstitial waits for its callback before starting Addphoto. Addphoto asks for media
 * permissions when they are missing; otherwise a gallery pick or a camera capture sets
 * Const.imguri and Const.photo and opens the Crop dialog, whose crop replaces Const.photo. The
 * tests share state only through Const's static fields.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {
    /**
     * Addphoto's buttons are expected to request these three together, and the helpers grant or
     * deny them as a set.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA};

    /**
     * Drains the main looper first, so pending layout and binding have run and the view holder at
     * the position exists.
     */
    private static void tapItem(Activity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A tap puts the frame in Const.frame and opens Addphoto; the gate holds until a tab is pressed. */
    private static void tapsOpenAddphotoOncePerTab(Class<? extends Activity> screen, int[] grid, IntSupplier gridValue) {
        // Worked example of the expected flow: the landscape grid is visible at first, so item 4
        // gives the first drawable and value 1 and starts Addphoto, and an immediate second tap on
        // item 5 starts nothing.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view1).getVisibility());
        tapItem(activity, R.id.recycler_view1, 4);
        // sameAs compares pixels, so Const.frame must hold the decoded drawable's content, not
        // just come from the same resource.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), grid[0]).sameAs(Const.frame));
        assertEquals(1, gridValue.getAsInt());
        assertEquals(Addphoto.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tapItem(activity, R.id.recycler_view1, 5);
        assertNull("the gate is shut", shadow.getNextStartedActivity());

        // The portrait tab hides the landscape grid, and its item 0 gives the second drawable and
        // value 2; a start happens again, so the tab press reopened the gate.
        activity.findViewById(R.id.port).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view1).getVisibility());
        tapItem(activity, R.id.recycler_view, 0);
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), grid[1]).sameAs(Const.frame));
        assertEquals(2, gridValue.getAsInt());
        assertNotNull(shadow.getNextStartedActivity());

        // Returning to the landscape tab switches the recorded value back to 1 and again allows
        // one start.
        activity.findViewById(R.id.land).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view1).getVisibility());
        tapItem(activity, R.id.recycler_view1, 0);
        assertEquals(1, gridValue.getAsInt());
        assertNotNull(shadow.getNextStartedActivity());
    }

    @Test
    public void framesTapsOpenAddphotoWithTheFrameAndBgs() {
        // For Frames5 the expected frames are f5 and f21, with the orientation recorded in
        // Const.bgs.
        tapsOpenAddphotoOncePerTab(Frames5.class, new int[]{R.drawable.f5, R.drawable.f21}, () -> Const.bgs);
    }

    @Test
    public void subframesTapsOpenAddphotoWithTheFrameAndFrametype() {
        // For Subframes5 the expected frames are b5 and b21, with the orientation recorded in
        // Const.frametype.
        tapsOpenAddphotoOncePerTab(Subframes5.class, new int[]{R.drawable.b5, R.drawable.b21}, () -> Const.frametype);
    }

    /** A loaded interstitial that fails to show: the screen hears of it through its callback. */
    private static class UnshownAd extends InterstitialAd {
        /**
         * Kept so the test can fire the failure callback by hand.
         */
        FullScreenContentCallback callback;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        /**
         * Does nothing, so no callback fires unless the test calls it.
         */
        public void show(Activity activity) {
        }
    }

    @Test
    public void aGatedTapWhoseLoadedAdFailsToShowStillOpensAddphoto() {
        // Covers both screens and both tabs, because each tab's tap path has to defer to the ad.
        for (Class<? extends Activity> screen : Arrays.asList(Frames5.class, Subframes5.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Each row holds the tab to press, the grid id and the item position to tap.
            for (int[] gated : new int[][]{{R.id.land, R.id.recycler_view1, 4}, {R.id.port, R.id.recycler_view, 1}}) {
                activity.findViewById(gated[0]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                UnshownAd ad = new UnshownAd();
                // Planted in the activity's private field after the tab press, so the following
                // tap finds a loaded ad.
                ReflectionHelpers.setField(activity, "mInterstitialAd", ad);
                tapItem(activity, gated[1], gated[2]);
                assertNull("the ad comes first", shadowOf(activity).getNextStartedActivity());
                // Only after the ad reports that it failed to show does Addphoto start.
                ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
                assertEquals(Addphoto.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static Addphoto addphoto(boolean granted) {
        // Set before Addphoto is built, because its frame view shows this bitmap once created.
        Const.frame = BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(), R.drawable.f1);
        Addphoto activity = Robolectric.buildActivity(Addphoto.class).setup().get();
        // Permissions are changed after setup, so they only affect the button clicks that follow.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        else shadowOf(activity.getApplication()).denyPermissions(MEDIA);
        return activity;
    }

    /** A 200x100 picture, left half red, right half blue, written to a file. */
    private static Uri picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) bitmap.setPixel(x, y, Color.BLUE);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Drains the looper so the fragment transaction from a click or result is applied; returns
     * null once the dialog has been dismissed.
     */
    private static DialogFragment cropDialog(Addphoto activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Crop");
    }

    @Test
    public void withoutPermissionsTheButtonsOnlyAskForThem() {
        Addphoto activity = addphoto(false);
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1).sameAs(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) activity.findViewById(R.id.frame)).getDrawable()).getBitmap()));
        Const.okframes5 = false;
        // Both buttons are expected to set Const.okframes5 without permissions, and to start
        // nothing but permission requests.
        activity.findViewById(R.id.gallery).performClick();
        activity.findViewById(R.id.camera).performClick();
        assertTrue(Const.okframes5);
        // Drains every started intent and requires each of them to be the platform's permission
        // request action, so no picker or camera was opened.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        assertEquals(MEDIA.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void theGalleryPictureGoesThroughTheCropDialog() throws Exception {
        Addphoto activity = addphoto(true);
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        Uri uri = picture(new File(activity.getCacheDir(), "picked.png"));
        // Delivers the picker result as if it returned the test picture's file uri.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, Const.imguri);
        assertEquals(200, Const.photo.getWidth());
        DialogFragment crop = cropDialog(activity);
        assertTrue(crop.getDialog().isShowing());

        Bitmap photo = Const.photo;
        // Cancel is expected to dismiss the dialog and leave Const.photo as the very same bitmap
        // object.
        crop.getDialog().findViewById(R.id.cancel).performClick();
        assertNull(cropDialog(activity));
        assertTrue(photo == Const.photo);

        // The dialog was dismissed by cancel, so it is shown again by hand under the same tag.
        new com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.fragments.Crop().show(activity.getSupportFragmentManager(), "Crop");
        crop = cropDialog(activity);
        View view = crop.getDialog().findViewById(R.id.cropimage);
        // Worked example: the drag runs from just right of the centre at the bottom edge to the
        // top-right corner, covering part of the blue half, so after OK the expected photo is blue
        // at (0, 0), under 100 pixels wide and still 100 high.
        drag(view, view.getWidth() / 2 + 5, view.getHeight() - 1, view.getWidth() - 1, 0);
        crop.getDialog().findViewById(R.id.ok).performClick();
        assertNull(cropDialog(activity));
        assertEquals(Color.BLUE, Const.photo.getPixel(0, 0));
        assertTrue(Const.photo.getWidth() < 100 && Const.photo.getHeight() == 100);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // The down, move and up events share one timestamp; a single move is enough to set the
        // crop's end point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void withNoPublicPicturesFolderTheCameraPictureStillArrivesAtAScreenMadeAgainMeanwhile() throws Exception {
        Path storage = Files.createTempDirectory("storage");
        // a public Pictures folder that takes no new folder, as under scoped storage
        Files.createSymbolicLink(storage.resolve(Environment.DIRECTORY_PICTURES), Paths.get("/proc"));
        // Points Robolectric's external public directories at the temporary folder, so the
        // Pictures entry is the symlink above.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ActivityController<Addphoto> controller = Robolectric.buildActivity(Addphoto.class).setup();
        shadowOf(controller.get().getApplication()).grantPermissions(MEDIA);
        controller.get().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The file the camera was asked to write; the test writes the picture there itself, as a
        // camera would.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        // recreate destroys the activity and builds a new instance, as a rotation does, and the
        // result goes to that new instance, so the output location must survive the old one.
        Addphoto turned = controller.recreate().get();
        shadowOf(turned).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(output, Const.imguri);
        assertNotNull(cropDialog(turned));
    }

    @Test
    public void theCameraPictureIsReadFromTheFileItWasAskedToWrite() throws Exception {
        Addphoto activity = addphoto(true);
        activity.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        // A camera result carries no data intent here, so the picture can only come from the
        // output file.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(output, Const.imguri);
        assertEquals(100, Const.photo.getHeight());
        assertNotNull(cropDialog(activity));

        Const.oksubframes5 = false;
        // Back is expected to set Const.oksubframes5 and finish Addphoto.
        activity.findViewById(R.id.back).performClick();
        assertTrue(Const.oksubframes5 && activity.isFinishing());
    }
}
