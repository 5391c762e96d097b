/*
 * Exercises standalone helpers: URL scheme and path normalisation, the stored portal list, the
 * agent list adapter's highlight, and a ping task that reports reachability through a callback
 * while showing a progress dialog. Each test is independent. The ping test uses the shared test
 * server plus a local socket that accepts connections but never answers.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevo.engage.adapters.AgentAdapter;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.persistence.ApplicationSettings;
import com.mibevo.engage.utils.UrlFormatter;
import com.mibevo.engage.webservices.PingServiceAsyncTask;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the helpers nothing in the app calls yet. */
public class HelpersTest extends AppTest {

    @Test
    public void urlFormatterAddsTheSchemeAndTheV2Root() {
        // A bare host gets https, while an address that already has http keeps it.
        assertEquals("https://portal.example", UrlFormatter.checkAndModifyPrefix("portal.example"));
        assertEquals("http://portal.example", UrlFormatter.checkAndModifyPrefix("http://portal.example"));

        // Whatever path follows the host is replaced by /v2, and an address already ending in /v2
        // stays as it is.
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/v2"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/api/v1"));
        // the first path segment also occurs inside the host name
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/portal/join"));

        // The test-request variant leaves an address without a path unchanged and cuts any path
        // back to the root with a trailing slash.
        assertEquals("https://portal.example", UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example"));
        assertEquals("https://portal.example/", UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example/api/v1"));
        assertEquals("https://portal.example/",
                UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example/portal/join"));
    }

    @Test
    public void applicationSettingsKeepEachPortalOnce() {
        // init loads the singleton from the application's stored settings; an empty store gives an
        // empty portal list and tenant id -1.
        ApplicationSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertEquals(Collections.emptyList(), ApplicationSettings.INSTANCE.getPortalList());
        assertEquals(-1, ApplicationSettings.INSTANCE.getTenantId());
        ApplicationSettings.INSTANCE.addPortalToList("https://one.example");
        ApplicationSettings.INSTANCE.addPortalToList("https://two.example");
        // Adding an address already in the list adds nothing.
        ApplicationSettings.INSTANCE.addPortalToList("https://one.example");

        // Calling init again reloads from storage, so the next assertion proves the list was
        // persisted in insertion order without the duplicate.
        ApplicationSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("https://one.example", "https://two.example"), ApplicationSettings.INSTANCE.getPortalList());
    }

    @Test
    public void agentAdapterHighlightsOnlyTheLastTappedAgent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new AgentAdapter(new ArrayList<>(Arrays.asList("anna", "eric")), activity));
        // A ListView has no child rows until it is measured and laid out, so this runnable gives
        // it a fixed 480 by 800 size before rows are looked up.
        Runnable layout = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        };
        for (int tapped = 0; tapped < 2; tapped++) {
            layout.run();
            list.getChildAt(tapped).performClick();
            // A second layout after the click rebinds the rows, so their text colours reflect the
            // new selection.
            layout.run();
            // Only the tapped row may have the button colour; on the second pass row 0 must have
            // lost it, which shows that only the last tap counts.
            for (int row = 0; row < 2; row++) {
                assertEquals(row == tapped, ((TextView) list.getChildAt(row)).getCurrentTextColor()
                        == Color.parseColor(AppCommonValues.buttonColor));
            }
        }
    }

    @Test
    public void pingReportsWhetherTheAddressAnswers200WhileShowingADialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        // Takes connections and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The expected results true, false, false show that only the first address, an image
            // on the test server, answers 200.
            for (String address : Arrays.asList("http://127.0.0.1:" + server.port() + "/images/2a6f97.png",
                    server.baseUrl() + "/customerProfile?tenant=999", "http://127.0.0.1:" + silent.getLocalPort() + "/")) {
                PingServiceAsyncTask ping = new PingServiceAsyncTask(activity, address);
                // The callback appends each result, so the list order follows the address order.
                ping.mReachableUrlInterface = results::add;
                ping.execute();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog is already showing right after execute, before any result arrives.
                assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
                assertEquals(activity.getString(R.string.validatingserver), shadowOf((ProgressDialog) dialog).getMessage());
                // The size is recorded first so the wait ends only when this address's own result
                // arrives.
                int before = results.size();
                waitUntil(() -> results.size() > before);
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(Arrays.asList(true, false, false), results);
    }
}
