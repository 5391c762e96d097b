/*
 * Drives the continue screen through its settings popup and its Continue button, and checks
 * visibility changes, permission requests and which activity starts next. Each test builds its
 * screen from a direct-call link through directScreen. Permission flows take two steps: the
 * request is read back from the shadow activity, then the test grants it on the application shadow
 * and calls onRequestPermissionsResult itself. Started intents are taken with
 * getNextStartedActivity, which removes each one from the queue before the next assertion looks at
 * it.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevo.engage.activities.CallOperatorActivity;
import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.SwipeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the continue screen's menu and its Continue button. */
public class ContinueScreenTest extends AppTest {

    /** A direct call of Pine Pharmacy (no terms page, no agent polling); no name in the link needs the name page. */
    private static ContinueActivity directScreen(boolean named) {
        // The named flag decides whether a customer-name parameter comes before interactionID in
        // the query; without it the link carries only the interaction id.
        return continueScreen(link("directcall", 103, "pp-58d0", (named ? "cName=Eva&" : "") + "interactionID=direct-1"));
    }

    /** Taps the settings button and the popup menu's entry with this id. */
    private static void menu(ContinueActivity screen, int itemId) {
        // Clicking the settings image opens the popup, which is then read back as the application
        // shadow's latest popup window.
        screen.findViewById(R.id.imgSettings).performClick();
        // The popup content is cast to ListView and its adapter items to MenuItem, so a different
        // popup layout fails here rather than in the lookup.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by item id, not by position, so changing the menu order does not
            // break the helper.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Passing the adapter's own item id gives the click listener the same arguments a
                // real tap would.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached only when no popup entry has the id, so the failure message names the missing
        // id.
        fail("no menu entry " + itemId);
    }

    /**
     * The resting state after the about panel closes: panel gone, with Continue and the settings
     * icon visible again.
     */
    private static void assertContinueShown(ContinueActivity screen) {
        assertEquals(View.GONE, screen.findViewById(R.id.frameAboutUs).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgSettings).getVisibility());
    }

    @Test
    public void menuShowsAboutUsAndSendsTheLogsAfterAskingForStorage() throws Exception {
        ContinueActivity screen = directScreen(true);
        menu(screen, R.id.aboutUs);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameAboutUs).getVisibility());
        // Opening the about panel hides Continue, so the two are never shown together.
        assertEquals(View.GONE, screen.findViewById(R.id.btnContinue).getVisibility());
        TextView about = screen.findViewById(R.id.aboutUsTextView);
        List<String> urls = new ArrayList<>();
        // Collects every URLSpan over the whole text in span order, so the list comparison checks
        // both which links exist and their order.
        for (URLSpan span : ((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        assertEquals(Arrays.asList("https://www.vendor.example/company/patent-notices",
                "http://www.vendor.example/wp-content/uploads/OSS-Attributions.pdf"), urls);
        assertEquals("Version - 1.0", ((TextView) screen.findViewById(R.id.versionTextView)).getText().toString());
        // The done button and the back key must each close the panel, so the panel is opened again
        // between the two checks.
        screen.findViewById(R.id.donebtn).performClick();
        assertContinueShown(screen);
        menu(screen, R.id.aboutUs);
        screen.onBackPressed();
        assertContinueShown(screen);

        menu(screen, R.id.sendLogs);
        // The send-logs entry asks only for storage write permission.
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        // An empty queue after the permission intent shows that no mail chooser starts before the
        // grant.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The single grant result is fed back with the request's own code, as the platform would
        // deliver it.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(zip.getPath().endsWith(".zip"));
        // The entry count must equal the number of files in files/logs, and each log name must be
        // an entry, so each log appears once in the zip.
        try (ZipFile file = new ZipFile(zip.getPath())) {
            String[] logs = new File(screen.getFilesDir(), "logs").list();
            assertEquals(logs.length, file.size());
            for (String log : logs) {
                assertNotNull(file.getEntry(log));
            }
        }
    }

    @Test
    public void continueAsksPermissionsShowsTheRingThenOpensTheCallOrThePager() {
        ContinueActivity ready = directScreen(true);
        ready.findViewById(R.id.btnContinue).performClick();
        PermissionsRequest request = shadowOf(ready).getLastRequestedPermission();
        // containsAll lets Continue ask for more permissions than camera and audio, but it must
        // ask for both.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(ready).getNextStartedActivity().getAction());
        // The progress ring stays hidden while the permission answer is pending.
        assertEquals(View.GONE, ready.findViewById(R.id.pleaseWaitContainer).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // PERMISSION_GRANTED is 0, so a zero-filled array the length of the request reports every
        // permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        ready.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(View.VISIBLE, ready.findViewById(R.id.pleaseWaitContainer).getVisibility());
        assertEquals(View.GONE, ready.findViewById(R.id.btnContinue).getVisibility());
        // The call screen starts asynchronously, so the test polls until an activity is queued.
        waitUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        assertEquals(CallOperatorActivity.class.getName(),
                shadowOf(ready).getNextStartedActivity().getComponent().getClassName());
        // Handing over to the call finishes the continue screen.
        assertTrue(ready.isFinishing());

        ContinueActivity unnamed = directScreen(false);
        unnamed.findViewById(R.id.btnContinue).performClick();
        // With no name in the link, Continue starts without any permission request and goes to the
        // pager, where the name is asked.
        assertNull(shadowOf(unnamed).getLastRequestedPermission());
        assertEquals(View.VISIBLE, unnamed.findViewById(R.id.pleaseWaitContainer).getVisibility());
        waitUntil(() -> shadowOf(unnamed).peekNextStartedActivity() != null);
        assertEquals(SwipeActivity.class.getName(),
                shadowOf(unnamed).getNextStartedActivity().getComponent().getClassName());
        // Unlike the call case, the continue screen stays open beneath the pager.
        assertFalse(unnamed.isFinishing());
    }

    @Test
    public void continueWithoutNetworkGivesAToast() {
        ContinueActivity screen = directScreen(false);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is reported as the active one, so the connectivity check
        // made on Continue fails.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        screen.findViewById(R.id.btnContinue).performClick();
        // The toast comes asynchronously, so the test waits for it before reading its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        // No activity starts when offline.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
