/*
 * Robolectric tests for the category image grids and ColorsView. MybgActivity and MytestbgActivity
 * fetch a category's images from ImageService, or show bundled drawables when no network is
 * active, and a tap hands the chosen bitmap to ColorsView. The tests check the result by reading
 * pixel (0, 0) of ColorsView's static image view. waitFor pumps the main looper while network
 * threads answer, and item and shownPixel read single views. The tests share static state in Const
 * and ColorsView, so setup clears the Const bitmaps before each test.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The category image grids (online from the web service stand-in, offline bundled) and ColorsView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGridsTest {

    /**
     * Runs before each test. A bitmap left in Const by an earlier test would satisfy
     * waitFor(Const.erase_bmp_view != null) at once, so both fields are cleared.
     */
    @Before
    public void startService() throws Exception {
        ImageService.start();
        Const.background_view = null;
        Const.erase_bmp_view = null;
    }

    /** Lets Volley's and Picasso's answers in until done (bounded). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // ok takes the value of each check inside the loop condition, so the final assert uses the
        // last check and does not call the supplier again.
        boolean ok = false;
        // Tries at most 200 rounds. Each round sleeps 50 ms of real time so Volley and Picasso
        // threads can deliver, then runs 50 ms of looper time for the callbacks they post, which
        // is about 10 seconds real at most.
        for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(ok);
    }

    /**
     * Throws NullPointerException if no holder is laid out at that position, which is why the
     * tests wait for findViewHolderForAdapterPosition before calling this.
     */
    static View item(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Assumes ColorsView has set a BitmapDrawable. One pixel is enough because the test images are
     * checked only by their colour at the corner.
     */
    static int shownPixel() {
        return ((BitmapDrawable) ColorsView.mGrabImage.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void onlineGridListsTheSubcategoryImagesAndATapOpensColorsViewWithThatImage() throws Exception {
        // An editor is set up first so ColorsView's static views exist before the grid sends its
        // bitmap there.
        Robolectric.buildActivity(ColorsView.class).setup();
        MybgActivity grid = Robolectric.buildActivity(MybgActivity.class, new Intent().putExtra("categoryId", 11)).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // A holder at position 2 means all three rows of category 11 are laid out.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Lake", ((TextView) item(list, 1, R.id.moviename)).getText().toString());

        waitFor(() -> ((ImageView) item(list, 0, R.id.image)).getDrawable() != null);
        // Drops the first image from Picasso's memory cache, so the tap loads it again and the
        // download dialog path runs instead of a cache hit.
        Picasso.with(grid).invalidate("http://photo-studio.example/imageservice/admin_app/attachments/app_images/forest.png");
        item(list, 0, R.id.image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Forces a collection while the load is pending. Picasso holds targets weakly, so a target
        // kept by nothing else would be lost and no activity would start.
        System.gc();
        // A one-element array lets the lambda store the intent, since it can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(grid).getNextStartedActivity()) != null);
        assertFalse("the download dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ColorsView.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(ColorsView.class, next[0]).setup();
        assertEquals(Color.rgb(34, 100, 34), shownPixel());
    }

    @Test
    public void offlineGridShowsTheBundledImagesAndATapBringsColorsViewBackWithThatDrawable() {
        // With no active network the grid takes its offline path with bundled drawables.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The editor is left paused and stopped, as if it were under the grid in the back stack,
        // so it can be brought back with newIntent later.
        ActivityController<ColorsView> editor = Robolectric.buildActivity(ColorsView.class).setup().pause().stop();
        MybgActivity grid = Robolectric.buildActivity(MybgActivity.class, new Intent().putExtra("categoryId", 11)).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Category 11 has 10 bundled images offline, against 3 rows online.
        assertEquals(10, list.getAdapter().getItemCount());

        // In the offline grid only the card's itemView has the click listener, so a tap on the
        // inner image starts nothing.
        item(list, 1, R.id.image).performClick();
        assertNull("the card, not its image, takes the tap", shadowOf(grid).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ColorsView.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the existing editor instead of stacking a new one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The grid hides the editor's fade bar before the intent is delivered.
        assertEquals(View.INVISIBLE, ColorsView.mGrabfadebar.getVisibility());
        // Delivers the intent to the stopped editor and runs it back to resumed, as the system
        // does for a CLEAR_TOP return.
        editor.newIntent(next).restart().start().resume();
        assertEquals(Color.rgb(60, 180, 75), shownPixel());
    }

    @Test
    public void twoColumnGridKeepsTheTappedImageAndOpensColorsViewOnceItIsLoaded() throws Exception {
        Robolectric.buildActivity(ColorsView.class).setup();
        // Category 12 opens the two-column grid.
        MytestbgActivity grid = Robolectric.buildActivity(MytestbgActivity.class, new Intent().putExtra("categoryId", 12)).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Skyline", ((TextView) item(list, 1, R.id.moviename)).getText().toString());

        // The first tap only starts loading the image into Const.erase_bmp_view and starts no
        // activity.
        item(list, 0, R.id.image).performClick();
        System.gc();
        waitFor(() -> Const.erase_bmp_view != null);
        assertEquals(Color.rgb(105, 105, 105), Const.erase_bmp_view.getPixel(0, 0));
        assertNull("not loaded at the first tap", shadowOf(grid).getNextStartedActivity());
        // Once the bitmap is stored, a second tap on the same row opens ColorsView.
        item(list, 0, R.id.image).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ColorsView.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ColorsView.class, next).setup();
        assertEquals(Color.rgb(105, 105, 105), shownPixel());

        // A tap on another row starts nothing until its own bitmap has loaded. Then a second tap
        // opens ColorsView with that row's colour.
        item(list, 1, R.id.image).performClick();
        assertNull("the other image is not loaded yet", shadowOf(grid).getNextStartedActivity());
        waitFor(() -> Const.erase_bmp_view != null);
        item(list, 1, R.id.image).performClick();
        Robolectric.buildActivity(ColorsView.class, shadowOf(grid).getNextStartedActivity()).setup();
        assertEquals(Color.rgb(72, 61, 139), shownPixel());
    }

    @Test
    public void anAnswerWithoutAppImagesLeavesTheGridEmpty() throws Exception {
        ActivityController<MybgActivity> controller = Robolectric.buildActivity(MybgActivity.class, new Intent().putExtra("categoryId", 11));
        // The URL is replaced before setup, so the first request goes to an endpoint whose answer
        // has no app_images array.
        controller.get().url = "https://stickers.example/service/webservice/get_subcategories.php";
        RecyclerView list = controller.setup().get().findViewById(R.id.recycler_view);
        // Nothing signals that the answer was handled, so the test pumps a fixed 40 rounds of 50
        // ms, about 2 seconds, and then checks that no adapter was set.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(list.getAdapter());
    }

    @Test
    public void promoTapViewsTheRowsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One row whose fourth Movie argument is the link the promo button opens.
        list.setAdapter(new MypromoAdapter(activity, Collections.singletonList(
                new Movie(1, "Promo", "http://photo-studio.example/imageservice/admin_app/attachments/app_images/lake.png", "https://promo.example/app"))));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // btn1 starts ACTION_VIEW with that link as the intent data.
        item(list, 0, R.id.btn1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://promo.example/app"), view.getData());
    }
}
