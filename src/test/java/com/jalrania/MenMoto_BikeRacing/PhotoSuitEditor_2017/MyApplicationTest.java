/*
 * Checks that MyApplication's generated lifecycle adapter calls onMoveToForeground only on
 * ON_START, only on the specific pass and only when the logger allows it. It also checks that real
 * process lifecycle events reach the application once androidx startup has run.
 * CountingApplication counts the calls so no ad is loaded.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** Counts the calls that reach it instead of loading an ad. */
    public static class CountingApplication extends MyApplication {
        /**
         * Incremented by each onMoveToForeground call, so the tests can count calls instead of
         * loading an ad.
         */
        int foreground;

        @Override
        void onMoveToForeground() {
            foreground++;
        }
    }

    @Test
    public void onStartReachesOnMoveToForegroundOnlyOnTheSpecificPassAndWhenApproved() {
        CountingApplication app = new CountingApplication();
        MyApplication_LifecycleAdapter adapter = new MyApplication_LifecycleAdapter(app);
        // The third argument true is the ON_ANY pass, which this method is not bound to, and
        // ON_STOP is a different event, so neither counts.
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, null);
        assertEquals(0, app.foreground);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, null);
        assertEquals(1, app.foreground);

        MethodCallsLogger logger = new MethodCallsLogger();
        // MethodCallsLogger approves a method name once per logger, so the second ON_START with
        // the same logger is refused: 1 + 1 = 2.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        assertEquals("the logger refuses the repeat", 2, app.foreground);
    }

    @Test
    @Config(application = CountingApplication.class)
    public void theProcessComingToTheForegroundReachesTheApplication() {
        // Starting androidx startup's provider runs its initializers, among them the process
        // lifecycle one. Without it, starting an activity would send no ON_START to the
        // application.
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((CountingApplication) RuntimeEnvironment.getApplication()).foreground);
    }
}
