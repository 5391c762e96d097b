package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.Exiter;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void plainLaunchShowsTheBlockerAndExitClosesTheApp() {
        ContinueActivity screen = continueScreen(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLandingPageBlocker).getVisibility());
        screen.findViewById(R.id.btnBlockerExit).performClick();
        Exiter exiter = next(screen, Exiter.class);
        assertTrue(exiter.isFinishing());
    }

    @Test
    public void adhocLinkWithAnOnlineAgentShowsTheContinueButton() {
        ContinueActivity screen = continueScreen(link("adhoccall", 101, "nw-7f3a", "cName=Eva&skill=Cardiology"));
        waitUntil(() -> screen.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.frameNoAgentsLayout).getVisibility());
    }
}
