/*
 * Robolectric tests of the start flow. Neumorph_splash1 ignores back, starts Startpage after a
 * delay between 5 and 7 seconds, and finishes. A splash recreated during that delay still starts
 * Startpage only once. Startpage's two buttons open Frames5 and Subframes5.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities.Frames5;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities.Neumorph_splash1;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities.Startpage;
import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.activities.Subframes5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void splashIgnoresBackThenOpensStartpageAfterItsDelayAndFinishes() {
        Neumorph_splash1 splash = Robolectric.buildActivity(Neumorph_splash1.class).setup().get();
        // Back during the splash neither finishes it nor starts anything early.
        splash.onBackPressed();
        // Nothing has started after 5 seconds of looper time; after 2 more seconds Startpage has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Startpage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashMadeAgainDuringItsDelayOpensStartpageOnce() {
        ActivityController<Neumorph_splash1> splash = Robolectric.buildActivity(Neumorph_splash1.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Recreated 3 seconds into the delay, so the first instance's pending start and the new
        // instance's start could both fire. The test expects only one.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        int startpages = 0;
        // getNextStartedActivity removes each intent it returns, so the loop drains every started
        // activity and counts the Startpage ones.
        for (Intent started; (started = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(Startpage.class.getName())) startpages++;
        }
        assertEquals(1, startpages);
    }

    @Test
    public void startpageOpensBothFrameSets() {
        Startpage start = Robolectric.buildActivity(Startpage.class).setup().get();
        // Each getNextStartedActivity removes the intent it returns, so reading right after each
        // click pairs each button with its own intent.
        start.findViewById(R.id.frames).performClick();
        Intent frames = shadowOf(start).getNextStartedActivity();
        start.findViewById(R.id.subframes).performClick();
        Intent subframes = shadowOf(start).getNextStartedActivity();
        assertEquals(Frames5.class.getName(), frames.getComponent().getClassName());
        assertEquals(Subframes5.class.getName(), subframes.getComponent().getClassName());
    }
}
