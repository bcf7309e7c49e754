/*
 * Robolectric tests for the suit list screen SuitbgActivity. With a network, the rows come from a
 * web request and tapping one opens ColorsView with that suit. Offline, the screen shows a
 * no-network view and a retry button, and retrying with a network shows ten bundled images. An
 * empty web list falls back to those images after a timer. A private helper spreads native ads
 * through the item list. Each test starts ImageService, clears the static Const.background_view
 * and sets up a ColorsView before it runs.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.ImageGridsTest.item;
import static com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.ImageGridsTest.shownPixel;
import static com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.ImageGridsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Native graphics mode makes bitmaps hold real decoded pixels, so the colour comparisons through
 * shownPixel mean something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitbgActivityTest {
    /**
     * Shadow of the system ConnectivityManager; setting its active network to null makes the
     * device look offline, and a connected wifi NetworkInfo brings it back.
     */
    private ShadowConnectivityManager network;

    @Before
    public void setUp() throws Exception {
        ImageService.start();
        // Const fields are static and survive from one test to the next in the same JVM, so the
        // background an earlier test chose is cleared here.
        Const.background_view = null;
        network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        Robolectric.buildActivity(ColorsView.class).setup();
    }

    @Test
    public void onlineListsTheSuitsOfSubcategory48AndATapOpensColorsViewWithThatSuit() throws Exception {
        SuitbgActivity suits = Robolectric.buildActivity(SuitbgActivity.class).setup().get();
        RecyclerView list = suits.findViewById(R.id.recycler_view);
        // The rows arrive asynchronously, so the test polls until all four are counted and
        // position 2 has a bound view holder it can read and tap.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Maroon suit", ((TextView) item(list, 2, R.id.moviename)).getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must hand the started intent back.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(suits).getNextStartedActivity()) != null);
        assertEquals(ColorsView.class.getName(), next[0].getComponent().getClassName());
        // The captured intent is replayed into a fresh ColorsView, which is expected to show the
        // tapped suit's maroon image, Color.rgb(128, 0, 0).
        Robolectric.buildActivity(ColorsView.class, next[0]).setup();
        assertEquals(Color.rgb(128, 0, 0), shownPixel());
    }

    @Test
    public void offlineShowsRetryWhichWithANetworkShowsTheBundledImagesThatOpenColorsView() {
        // Set before the activity is built, so onCreate already sees no network.
        network.setActiveNetworkInfo(null);
        SuitbgActivity suits = Robolectric.buildActivity(SuitbgActivity.class).setup().get();
        RecyclerView list = suits.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, suits.findViewById(R.id.nonet).getVisibility());
        suits.findViewById(R.id.retrybtn).performClick();
        // A retry while still offline leaves the list without an adapter.
        assertNull("still offline", list.getAdapter());

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        suits.findViewById(R.id.retrybtn).performClick();
        // The retry's work is posted to the main looper, so it is drained before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(suits).getNextStartedActivity();
        assertEquals(ColorsView.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ColorsView.class, next).setup();
        // The expected colour is the top-left pixel of dummyimg, which ties bundled row 0 to that
        // drawable.
        assertEquals(BitmapFactory.decodeResource(suits.getResources(), R.drawable.dummyimg).getPixel(0, 0), shownPixel());
    }

    @Test
    public void anEmptyWebListFallsBackToTheBundledImagesAfterFiveSecondsWhileTheScreenIsOpen() {
        ActivityController<SuitbgActivity> left = Robolectric.buildActivity(SuitbgActivity.class);
        ActivityController<SuitbgActivity> open = Robolectric.buildActivity(SuitbgActivity.class);
        // Both screens get an endpoint that is expected to return an empty list, and the url is
        // set before setup so the first request already uses it.
        left.get().url = open.get().url = "https://photo-service.example/service/webservice/missing.php";
        RecyclerView leftList = left.setup().get().findViewById(R.id.recycler_view);
        left.pause().stop().destroy();
        RecyclerView list = open.setup().get().findViewById(R.id.recycler_view);
        // Advances the main looper clock six seconds, past the five-second fallback, so any
        // pending delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(10, list.getAdapter().getItemCount());
        // The screen destroyed before the delay ran is expected to keep its empty list and not
        // fill it with the bundled images.
        assertEquals("a left screen polls no more", 0, leftList.getAdapter().getItemCount());
    }

    @Test
    public void adsAreSpreadFromTheStartAtTheItemCountOverTheAdCountPlusOne() {
        // Offline, so no web rows mix into the item list that the test fills by hand.
        network.setActiveNetworkInfo(null);
        SuitbgActivity suits = Robolectric.buildActivity(SuitbgActivity.class).setup().get();
        // The private lists are read through reflection and changed in place, so the activity sees
        // the test's items and ads.
        List<Object> items = ReflectionHelpers.getField(suits, "mRecyclerViewItems02");
        List<NativeAd> ads = ReflectionHelpers.getField(suits, "mNativeAds2");
        for (int i = 0; i < 10; i++) {
            items.add(new Movie(i, "suit" + i, "image", "thumb"));
        }
        // With no ads the helper is expected to leave the list as it is.
        ReflectionHelpers.callInstanceMethod(suits, "insertAdsInMenuItems2");
        assertEquals("no ads, nothing inserted", 10, items.size());

        for (int i = 0; i < 3; i++) {
            // Empty anonymous subclasses are enough, since only each element's type is checked.
            ads.add(new NativeAd() { });
        }
        // Worked example of what the assertions expect: 10 items over 3 ads gives 10 / 3 = 3, plus
        // one = 4, so ads land at 0, 4 and 8 and the list grows to 13.
        ReflectionHelpers.callInstanceMethod(suits, "insertAdsInMenuItems2");
        assertEquals(13, items.size());
        for (int i = 0; i < 13; i++) {
            assertEquals("item " + i, i == 0 || i == 4 || i == 8, items.get(i) instanceof NativeAd);
        }
    }
}
