/*
 * Launches the continue screen without a link and checks that the blocker overlay is shown and
 * that its exit button starts Exiter, which is then finishing.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.Exiter;

import org.junit.Test;

/** Job 1: the plain launch. */
public class LaunchTest extends AppTest {

    @Test
    public void plainLaunchShowsTheBlockerAndExitClosesTheApp() {
        ContinueActivity screen = continueScreen(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLandingPageBlocker).getVisibility());
        screen.findViewById(R.id.btnBlockerExit).performClick();
        Exiter exiter = next(screen, Exiter.class);
        assertTrue(exiter.isFinishing());
    }
}
