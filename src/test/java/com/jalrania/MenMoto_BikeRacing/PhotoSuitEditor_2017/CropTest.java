/*
 * Robolectric tests of the Crop screen and HomeAcitivity. Each test starts from Const statics
 * reset by the @Before method. The crop helper builds Crop on a red 640x480 photo when a test
 * needs one. The tests click views, then check the bitmap in Const.bmp_view, the layouts that are
 * visible and the next activity started. Native graphics mode makes bitmap sizes and pixels real,
 * which the size and pixel checks rely on.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Before
    public void noImage() {
        // Const fields are static and outlive a test, so each test resets the ones Crop reads.
        // Without this, a photo or an imgsts left by one test would route the next.
        Const.imguri = null;
        Const.bmp_view = null;
        Const.cropres = 0;
        Const.imgsts = 0;
        Const.getpicsts = 0;
    }

    /** Crop on a red 640x480 photo in Const.bmp_view, showing the given tab. */
    private Crop crop(int tab) {
        Const.bmp_view = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Const.bmp_view.eraseColor(Color.RED);
        // setup runs the lifecycle through resume, so the photo is placed in Const before the
        // screen is built.
        Crop crop = Robolectric.buildActivity(Crop.class).setup().get();
        ((BottomNavigationView) crop.findViewById(R.id.navigation)).setSelectedItemId(tab);
        // Idling the main looper lets work posted by the tab change run before the test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static Class<?> next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, Intent.class for an intent with no component such
        // as a chooser, and the target class otherwise.
        return next == null ? null : next.getComponent() == null ? Intent.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void withNoImageTheEmptyStateShowsOkOnlyBlinksAndHelpOpensCrophelp() {
        Crop crop = Robolectric.buildActivity(Crop.class).setup().get();
        View empty = crop.findViewById(R.id.mainlayout1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, crop.findViewById(R.id.mainlayout).getVisibility());
        // Clearing any animation first means the later non-null check proves that OK started one.
        empty.clearAnimation();
        crop.findViewById(R.id.ok).performClick();
        assertNotNull(empty.getAnimation());
        assertNull(next(crop));
        crop.findViewById(R.id.helppge).performClick();
        assertEquals(Crophelp.class, next(crop));
    }

    @Test
    public void okWithImgsts0HandsTheRotatedResultLongerSide800ToMainActivity() {
        // MainActivity is built first so that Tab1's static layouts exist when Crop's OK shows the
        // photo.
        Robolectric.buildActivity(MainActivity.class).setup();
        Crop crop = crop(R.id.action_item1);
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.ok).performClick();
        // 640x480 rotated is 480x640, then scaled so the longer side is 800: 480 * 800 / 640 =
        // 600, giving 600x800.
        assertEquals(600, Const.bmp_view.getWidth());
        assertEquals(800, Const.bmp_view.getHeight());
        assertEquals(View.VISIBLE, Tab1.mGrabRelimg.getVisibility());
        assertEquals(MainActivity.class, next(crop));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theRatioTabAt16to9GivesA16to9ResultAndImgsts2OpensCut() {
        Const.imgsts = 2;
        Crop crop = crop(R.id.action_item2);
        // The test name ties crop10 to 16:9; with the longer side at 800 the result is 800 * 9 /
        // 16 = 450 high.
        crop.findViewById(R.id.crop10).performClick();
        crop.findViewById(R.id.ok).performClick();
        assertEquals(800, Const.bmp_view.getWidth());
        assertEquals(450, Const.bmp_view.getHeight());
        assertEquals(Cut.class, next(crop));
    }

    @Test
    public void theShapeTabCutsTheShapeOutAndImgsts3OpensErase() {
        Const.imgsts = 3;
        Crop crop = crop(R.id.action_item3);
        crop.findViewById(R.id.ok).performClick();
        Bitmap result = Const.bmp_view;
        // A transparent corner and a still-red centre show that the shape kept the middle and
        // cleared what lies outside it.
        assertEquals(0, Color.alpha(result.getPixel(1, 1)));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(Erase.class, next(crop));
    }

    @Test
    public void backThenSaveWritesAJpegUnderThePhotoFolder() throws Exception {
        Crop crop = crop(R.id.action_item1);
        crop.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir).listFiles();
        // Expects exactly one file, since this is the test's only save into the
        // AppUtility.photodir folder.
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertTrue(crop.isFinishing());
    }

    @Test
    public void aGalleryResultStoresTheUriAndOpensHomeAcitivityInTheScreenMadeAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Run.addImagePicker();
        ActivityController<Crop> controller = Robolectric.buildActivity(Crop.class).setup();
        controller.get().findViewById(R.id.getphoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        // The result is delivered to the new instance, so the test checks that the pick still
        // routes after recreation.
        Crop crop = controller.recreate().get(); // turned while the picker is open
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The chooser intent is the request being answered, and the picked Uri comes back as its
        // data.
        shadowOf(crop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, Const.imguri);
        assertEquals(HomeAcitivity.class, next(crop));
    }

    @Test
    public void homeAcitivityHandsAPickedPhotoBackAndTakesACameraPhotoWithoutOne() {
        Const.imguri = Uri.parse("content://media/external/images/media/7");
        HomeAcitivity home = Robolectric.buildActivity(HomeAcitivity.class).setup().get();
        // With a Uri already set, no camera is started; HomeAcitivity returns to Crop and
        // finishes.
        assertEquals(Crop.class, next(home));
        assertTrue(home.isFinishing());

        Const.imguri = null;
        home = Robolectric.buildActivity(HomeAcitivity.class).setup().get();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A null data intent is enough, because the photo goes to the EXTRA_OUTPUT file, whose Uri
        // HomeAcitivity stores in Const.imguri.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Const.imguri);
        assertEquals(Crop.class, next(home));
    }
}
