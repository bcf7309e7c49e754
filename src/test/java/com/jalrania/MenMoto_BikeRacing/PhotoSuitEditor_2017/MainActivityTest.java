/*
 * Robolectric tests of welcome and MainActivity. welcome starts MainActivity only after its
 * progress bar reaches 100, and starts nothing if it is left first. MainActivity holds three tab
 * fragments in fixed order: Tab1, grid1 and sticker1. Const.tabsts picks which tab shows at start,
 * and Const.bmp_view decides whether Tab1 shows the photo or its empty state. The grid1 and
 * sticker1 tabs list service categories, survive view rebuilds, and show a retry panel offline.
 * catAdapter gives ad rows their own holders. The statics are reset after each test so one test's
 * tab or bitmap does not carry into the next.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void reset() {
        Const.tabsts = 0;
        Const.bmp_view = null;
    }

    /**
     * The fragment manager's list is in tab order, and the tests index it as 0 Tab1, 1 grid1 and 2
     * sticker1.
     */
    private static List<Fragment> tabs(MainActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    /**
     * Casts every item to MenuItem, so a list with ad rows would throw ClassCastException here.
     */
    private static List<String> names(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) names.add(((MenuItem) item).getname());
        return names;
    }

    @Test
    public void welcomeOpensMainActivityOnceItsProgressIsFull() {
        welcome activity = Robolectric.buildActivity(welcome.class).setup().get();
        // Nothing has started at 4.5 seconds. By 5.5 seconds the bar is at 100 and MainActivity
        // has started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(100, activity.stackedHorizontalProgressBar.getProgress());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeLeftBeforeItsProgressIsFullOpensNothing() {
        ActivityController<welcome> welcome = Robolectric.buildActivity(welcome.class).setup();
        // The activity is left 2 seconds in and destroyed. The 5 seconds that follow would have
        // been enough to reach 100, and still nothing starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void mainActivityShowsTheTabConstTabstsNamesAndTab1ShowsThePhotoOrTheEmptyState() {
        // Const.tabsts 2 shows the sticker1 tab and 3 shows Tab1. Without a bitmap in
        // Const.bmp_view, Tab1 shows mGrabRelimg1 instead of mGrabRelimg.
        Const.tabsts = 2;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tabs(activity).get(2) instanceof sticker1 && tabs(activity).get(2).isVisible());
        assertFalse(tabs(activity).get(0).isVisible() || tabs(activity).get(1).isVisible());
        assertEquals(View.VISIBLE, Tab1.mGrabRelimg1.getVisibility());
        assertEquals(View.GONE, Tab1.mGrabRelimg.getVisibility());

        Const.tabsts = 3;
        Const.bmp_view = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tabs(activity).get(0) instanceof Tab1 && tabs(activity).get(0).isVisible());
        assertEquals(View.VISIBLE, Tab1.mGrabRelimg.getVisibility());
        assertEquals(View.GONE, Tab1.mGrabRelimg1.getVisibility());
        // The backgrounds button switches to tab 1 and hides tab 0. The switch is applied only
        // after the looper idles.
        activity.findViewById(R.id.tab_backgrounds).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tabs(activity).get(1).isVisible());
        assertFalse(tabs(activity).get(0).isVisible());
    }

    @Test
    public void theTabsListTheServiceCategoriesAndATapOpensThatCategory() throws Exception {
        ImageService.start();
        Const.tabsts = 2;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid1 backgrounds = (grid1) tabs(activity).get(1);
        sticker1 stickers = (sticker1) tabs(activity).get(2);
        RecyclerView list = stickers.getView().findViewById(R.id.recycler_view);
        // Waits up to 200 rounds of 50 ms until both tabs have their category answers.
        for (int i = 0; i < 200 && (list.getChildCount() == 0 || backgrounds.getRecyclerViewItems().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Hearts", "Stars"), names(stickers.getRecyclerViewItems()));
        assertEquals(Arrays.asList("Nature", "City"), names(backgrounds.getRecyclerViewItems()));

        ((catAdapter.MenuItemViewHolder) list.findViewHolderForAdapterPosition(1)).imageView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MybgActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the tapped category's id as categoryId and its name as
        // oflinecategorname.
        assertEquals(((MenuItem) stickers.getRecyclerViewItems().get(1)).getId(), intent.getIntExtra("categoryId", 0));
        assertEquals("Stars", intent.getStringExtra("oflinecategorname"));
    }

    @Test
    public void aTabViewMadeAgainListsItsCategoriesOnceAndALeftTabDropsThemQuietly() throws Exception {
        ImageService.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        grid1 backgrounds = (grid1) tabs(activity).get(1);
        sticker1 stickers = (sticker1) tabs(activity).get(2);
        for (Fragment tab : new Fragment[] {backgrounds, stickers}) {
            RecyclerView first = tab.getView().findViewById(R.id.recycler_view);
            ImageGridsTest.waitFor(() -> first.getAdapter() != null);
            // Detach and attach rebuild the tab's view and fetch the categories again. The names
            // checked below must still appear once each, not twice.
            manager.beginTransaction().detach(tab).commitNow();
            manager.beginTransaction().attach(tab).commitNow();
            RecyclerView again = tab.getView().findViewById(R.id.recycler_view);
            ImageGridsTest.waitFor(() -> again.getAdapter() != null);
        }
        assertEquals(Arrays.asList("Nature", "City"), names(backgrounds.getRecyclerViewItems()));
        assertEquals(Arrays.asList("Hearts", "Stars"), names(stickers.getRecyclerViewItems()));

        // The view is rebuilt, which starts a new fetch, and the fragment is removed before the
        // answer arrives. The answer must still reach the item list without throwing.
        manager.beginTransaction().detach(backgrounds).commitNow();
        manager.beginTransaction().attach(backgrounds).commitNow();
        manager.beginTransaction().remove(backgrounds).commitNow();
        ImageGridsTest.waitFor(() -> !backgrounds.getRecyclerViewItems().isEmpty());
    }

    @Test
    public void offlineTheRetryPanelShowsAndRetryReattachesTheFragment() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Const.tabsts 1 shows the grid1 tab, which here has no network and so shows the nonet
        // panel.
        Const.tabsts = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment backgrounds = tabs(activity).get(1);
        View before = backgrounds.getView();
        assertEquals(View.VISIBLE, before.findViewById(R.id.nonet).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a network back, retry reattaches the fragment, so its view is a new object and
        // nonet is no longer visible.
        before.findViewById(R.id.retrybtn).performClick();
        shadowOf(getMainLooper()).idle();
        View after = backgrounds.getView();
        assertNotSame(before, after);
        assertEquals(View.INVISIBLE, after.findViewById(R.id.nonet).getVisibility());
    }

    @Test
    public void catAdapterGivesAdRowsTheirOwnViewTypes() {
        // Minimal ad implementations: the adapter only needs their types to choose a view type.
        NativeAppInstallAd install = new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "install"; }
            public CharSequence getBody() { return ""; }
            public CharSequence getCallToAction() { return ""; }
            public NativeAd.Image getIcon() { return null; }
            public List<NativeAd.Image> getImages() { return new ArrayList<>(); }
            public VideoController getVideoController() { return null; }
        };
        NativeContentAd content = new NativeContentAd() {
            public CharSequence getHeadline() { return "content"; }
            public CharSequence getBody() { return ""; }
            public CharSequence getCallToAction() { return ""; }
            public List<NativeAd.Image> getImages() { return new ArrayList<>(); }
        };
        Context context = RuntimeEnvironment.getApplication();
        // A list that mixes a MenuItem row with both ad kinds. Each view type must create the
        // matching holder class.
        catAdapter adapter = new catAdapter(context, Arrays.asList(new MenuItem(1, "Love", "", ""), install, content));
        FrameLayout parent = new FrameLayout(context);
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) instanceof catAdapter.MenuItemViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) instanceof NativeAppInstallAdViewHoldertest);
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) instanceof NativeContentAdViewHoldertest);
    }
}
