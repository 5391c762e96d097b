/*
 * Opens the app from deep links of each kind (ad-hoc, scheduled, direct) and checks what the
 * continue screen or the splash shows, including offline and wrong-key failures and agent polling.
 * Results are read from the shared Session and AppCommonValues state that the launch fills in. The
 * polling test puts an RxJava TestScheduler in place of the computation scheduler so that the
 * 6-second interval advances only when the test moves the clock. It restores both that scheduler
 * and AgentApi.basePath in finally, because both are static and would otherwise carry into later
 * tests.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.SplashActivity;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.swagger.client.api.AgentApi;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 2-5: the splash by link (ad-hoc, scheduled, direct) and its failures. */
public class LinkLaunchTest extends AppTest {

    /**
     * Returns the resource id the background drawable was created from, so tests can compare it
     * with default_background.
     */
    private static int shownImage(ContinueActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imgBackground)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void adhocLinkShowsTheTenantsImageOrTheDefaultAndNoAgentsWhenNoneIsOnline() {
        ContinueActivity withImages = continueScreen(link("adhoccall", 101, "nw-7f3a", "cName=Eva&skill=Cardiology"));
        // The profile fetched for this tenant turns mute-on-join on.
        assertTrue(AppCommonValues.customerProfile.getMuteMicOnJoin());
        // The background image arrives asynchronously; the logo hides only once the tenant's own
        // image replaces the default.
        waitUntil(() -> withImages.findViewById(R.id.imgContinueLogo).getVisibility() == View.GONE
                && shownImage(withImages) != R.drawable.default_background);
        assertEquals(View.GONE, withImages.findViewById(R.id.txtContinueText).getVisibility());
        // Its agent anna is online.
        waitUntil(() -> withImages.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);

        // Harbor Bank: showBGImage off, its only agent offline.
        ContinueActivity plain = continueScreen(link("adhoccall", 102, "hb-21c9", "cName=Eva&skill=Loans"));
        // This tenant has no online agent, so the no-agents frame replaces Continue, and with its
        // background image off the default background and logo stay.
        waitUntil(() -> plain.findViewById(R.id.frameNoAgentsLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plain.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(R.drawable.default_background, shownImage(plain));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.imgContinueLogo).getVisibility());
    }

    @Test
    public void scheduledLinkReadsTheNameAndChecksTheWindow() {
        // Clears the server address a previous ad-hoc launch may have left in the session.
        Session.INSTANCE.setGenesysServerUrl(null);
        // The customer name comes from the schedule token, not from the link; a token inside its
        // window leaves Continue usable.
        ContinueActivity inside = continueScreen(link("schedulecall", 101, "nw-7f3a", "scheduleToken=sched-101-now"));
        assertEquals("Eva Holm", Session.INSTANCE.getCustomerName());
        assertEquals(View.VISIBLE, inside.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(View.GONE, inside.findViewById(R.id.relInvalidScheduleCallLayout).getVisibility());

        // A token whose window is not open shows the invalid-schedule layout instead of Continue,
        // and the session name is replaced by that schedule's customer.
        ContinueActivity outside = continueScreen(link("schedulecall", 101, "nw-7f3a", "scheduleToken=sched-101-later"));
        assertEquals("Jon Lund", Session.INSTANCE.getCustomerName());
        assertEquals(View.VISIBLE, outside.findViewById(R.id.relInvalidScheduleCallLayout).getVisibility());
        assertEquals(View.GONE, outside.findViewById(R.id.btnContinue).getVisibility());
    }

    @Test
    public void directLinkShowsTheContinueScreenForTheExistingInteraction() throws Exception {
        // An interaction is created on the test server first and its token taken from the JSON
        // reply, so the direct link refers to an interaction that exists.
        String token = new JSONObject(agent("POST", "interaction?tenant=103&name=Eva&agentId=eric"))
                .getString("interactionToken");
        ContinueActivity screen = continueScreen(link("directcall", 103, "pp-58d0", "cName=Eva&interactionID=" + token));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.frameNoAgentsLayout).getVisibility());
        assertEquals(token, Session.INSTANCE.getInteractionToken());
    }

    @Test
    public void splashKeepsTheNoNetworkMessageAndShowsAFatalErrorForAWrongKey() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored for the later parts of this
        // test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity offline = splash(link("adhoccall", 101, "nw-7f3a", "cName=Eva"));
        // Advancing the main looper by 10 s shows that the splash neither moves on nor finishes
        // while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.noNetworkMessageView).getVisibility());
        assertNull(shadowOf(offline).peekNextStartedActivity());
        assertFalse(offline.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With a key the server rejects, the profile request fails and the splash shows a fatal
        // error dialog.
        SplashActivity wrongKey = splash(link("adhoccall", 101, "wrong-key", "cName=Eva"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(wrongKey.getString(R.string.error_cant_get_customer_profile),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal and the finish posted by the button take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(wrongKey.isFinishing());

        // Built by hand without a tenant parameter, this link also fails to fetch the profile.
        SplashActivity noTenant = splash(Uri.parse("engage://adhoccall?apiKey=nw-7f3a&serverURL=" + server.baseUrl() + "&cName=Eva"));
        // getLatestDialog still returns the earlier dialog, so the wait ends only when a new one
        // appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(noTenant.getString(R.string.error_cant_get_customer_profile),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void agentPollingGoesOnAfterAFailedRequest() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava asks for becomes the test clock, so intervals fire
        // only when the clock is moved.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String agents = AgentApi.basePath;
        try {
            // Harbor Bank's only agent is offline: the no-agents screen, which asks again every 6 s.
            ContinueActivity screen = continueScreen(link("adhoccall", 102, "hb-21c9", "cName=Eva&skill=Loans"));
            View progress = screen.findViewById(R.id.progressOverlay);
            // triggerActions runs only the work already due at time zero, which is the first agent
            // request.
            clock.triggerActions();
            waitUntil(() -> screen.findViewById(R.id.frameNoAgentsLayout).getVisibility() == View.VISIBLE
                    && progress.getVisibility() == View.GONE);
            // The first round points the agent API at a failing path, the second at the real one;
            // the overlay must appear and clear in both, which shows that polling goes on after a
            // failed request.
            for (String path : new String[] {agents + "/gone", agents}) {
                AgentApi.basePath = path;
                clock.advanceTimeBy(6, TimeUnit.SECONDS);
                // The tick's work posts to the main thread, so the looper is idled before the
                // overlay is checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(View.VISIBLE, progress.getVisibility());
                waitUntil(() -> progress.getVisibility() == View.GONE);
                assertEquals(View.VISIBLE, screen.findViewById(R.id.frameNoAgentsLayout).getVisibility());
            }
        } finally {
            // Restored even when an assertion fails, since the field is static.
            AgentApi.basePath = agents;
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
