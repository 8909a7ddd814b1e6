/*
 * Checks under Robolectric that the splash screen starts with its wait view invisible and no
 * activity started, then, once the pause passes, opens MainActivity and finishes itself.
 */
package com.pelvatix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainAfterThePauseAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.view_wait).getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent next = null;
        // Polls at most 100 times, 50 ms apart, so about five seconds; if nothing starts, next
        // stays null and the assertion below throws.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            // Idling runs whatever the main looper has queued, letting a pending start take place.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
