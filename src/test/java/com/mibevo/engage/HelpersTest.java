package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.mibevo.engage.persistence.ApplicationSettings;
import com.mibevo.engage.utils.UrlFormatter;
import com.mibevo.engage.webservices.PingServiceAsyncTask;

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
        assertEquals("https://portal.example", UrlFormatter.checkAndModifyPrefix("portal.example"));
        assertEquals("http://portal.example", UrlFormatter.checkAndModifyPrefix("http://portal.example"));

        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/v2"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/"));
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/api/v1"));
        // the first path segment also occurs inside the host name
        assertEquals("https://portal.example/v2", UrlFormatter.checkAndModifyPostfix("https://portal.example/portal/join"));

        assertEquals("https://portal.example", UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example"));
        assertEquals("https://portal.example/", UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example/api/v1"));
        assertEquals("https://portal.example/",
                UrlFormatter.checkAndModifyPostfixForTestRequest("https://portal.example/portal/join"));
    }

    @Test
    public void applicationSettingsKeepEachPortalOnce() {
        ApplicationSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertEquals(Collections.emptyList(), ApplicationSettings.INSTANCE.getPortalList());
        assertEquals(-1, ApplicationSettings.INSTANCE.getTenantId());
        ApplicationSettings.INSTANCE.addPortalToList("https://one.example");
        ApplicationSettings.INSTANCE.addPortalToList("https://two.example");
        ApplicationSettings.INSTANCE.addPortalToList("https://one.example");

        ApplicationSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("https://one.example", "https://two.example"), ApplicationSettings.INSTANCE.getPortalList());
    }

    @Test
    public void pingReportsWhetherTheAddressAnswers200WhileShowingADialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        for (String address : Arrays.asList("http://127.0.0.1:" + server.port() + "/images/2a6f97.png",
                server.baseUrl() + "/customerProfile?tenant=999")) {
            PingServiceAsyncTask ping = new PingServiceAsyncTask(activity, address);
            ping.mReachableUrlInterface = results::add;
            ping.execute();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
            assertEquals(activity.getString(R.string.validatingserver), shadowOf((ProgressDialog) dialog).getMessage());
            int before = results.size();
            waitUntil(() -> results.size() > before);
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(true, false), results);
    }
}
