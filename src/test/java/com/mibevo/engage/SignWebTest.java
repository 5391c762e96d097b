/*
 * Opens the signing activity with a link in its signWebLink extra and uses Robolectric's
 * ShadowWebView to check three things: the link is loaded, a followed link loads in the same web
 * view, and back walks the web view's history before it finishes the activity.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mibevo.engage.activities.SignWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The signing page (job 18). */
@RunWith(RobolectricTestRunner.class)
public class SignWebTest {

    @Test
    public void signingPageLoadsTheLinkAndBackWalksItsHistoryThenCloses() {
        String link = "https://sign.example/envelope/42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignWebActivity.class).putExtra("signWebLink", link);
        SignWebActivity page = Robolectric.buildActivity(SignWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webSignHolder);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(link, shadow.getLastLoadedUrl());

        // The user follows a link of the page: it stays in this web view, which records both pages.
        shadow.pushEntryToHistory(link);
        String step = link + "/sign";
        // A true result means the client handled the load itself, and the shadow shows that it
        // loaded the step URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, step));
        assertEquals(step, shadow.getLastLoadedUrl());
        // The shadow's history is filled by hand, so back has exactly these two entries to walk.
        shadow.pushEntryToHistory(step);

        page.onBackPressed();
        assertEquals(link, web.getUrl());
        assertFalse(page.isFinishing());
        // With only one entry left, back closes the activity instead.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
