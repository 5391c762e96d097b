/*
 * Walks the onboarding pager reached from the continue screen: the name page, the topic or agent
 * page, and the terms page. The pager helper opens the continue screen from a link, waits for
 * Continue, clicks it, waits for the started activity and returns the SwipeActivity after idling
 * the main looper. Several pager views are static fields of SwipeActivity and are read directly.
 * grantCallPermissions grants the call permissions beforehand, so the last page can start the call
 * without a permission round trip.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevo.engage.activities.CallOperatorActivity;
import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.LeaveAppThankYouActivity;
import com.mibevo.engage.activities.SwipeActivity;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.viewholders.TopicHolder;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The onboarding pager: name page (job 8), topic or agent page (job 9), terms page (job 10). */
public class OnboardingTest extends AppTest {

    @Before
    public void vexServer() {
        // linkMode sets the Genesys address only for ad-hoc links.
        Session.INSTANCE.setGenesysServerUrl(null);
    }

    @Test
    public void namePageRefusesEmptyAndSpecialNamesAndStartsTheCallAsLastPage() {
        SwipeActivity pager = pager(link("adhoccall", 103, "pp-58d0", "agentId=eric"));
        // The link gives an agent but no name, so the pager holds only the name page, which is
        // also its last.
        assertEquals(1, SwipeActivity.vwSwipePager.getAdapter().getCount());
        EditText name = pager.findViewById(R.id.edtUserName);
        View arrow = pager.findViewById(R.id.imgEnterNameRightArrow);

        // A name of only spaces is refused by replacing the field's hint.
        name.setText("  ");
        arrow.performClick();
        assertEquals(pager.getString(R.string.namerequired), name.getHint().toString());

        // A punctuation character is refused with a toast, and nothing starts.
        name.setText("Eva!");
        arrow.performClick();
        assertEquals(pager.getString(R.string.specialcharnotallowed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pager).peekNextStartedActivity());

        grantCallPermissions();
        // Hyphens, digits and inner spaces are allowed, and the outer spaces are trimmed before
        // the name is stored in the session.
        name.setText(" Eva-Maria 2 ");
        arrow.performClick();
        next(pager, CallOperatorActivity.class);
        assertEquals("Eva-Maria 2", Session.INSTANCE.getCustomerName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void topicPageOffersTheSkillsWithTheLinksSkillSelected() {
        // The link names a skill, so the topic page shows the tenant's skills with that one
        // highlighted.
        SwipeActivity pager = pager(link("adhoccall", 101, "nw-7f3a", "skill=Dermatology"));
        ViewPager pages = SwipeActivity.vwSwipePager;
        ((EditText) pager.findViewById(R.id.edtUserName)).setText("Eva");
        pager.findViewById(R.id.imgEnterNameRightArrow).performClick();
        assertEquals(1, pages.getCurrentItem());

        RecyclerView topics = pager.findViewById(R.id.lstTopicList);
        // The topic list fills asynchronously; the link's skill sits at position 1 in the button
        // colour, and the others keep the text colour.
        waitUntil(() -> topics.getAdapter() != null && topics.getChildCount() == 3);
        assertEquals("Dermatology", holder(topics, 1).txtTopicItem.getText().toString());
        assertEquals(Color.parseColor(AppCommonValues.buttonColor), holder(topics, 1).txtTopicItem.getCurrentTextColor());
        assertEquals(Color.parseColor(AppCommonValues.textColor), holder(topics, 0).txtTopicItem.getCurrentTextColor());

        holder(topics, 0).itemView.performClick();
        // A tap replaces the link's skill, so the list holds only the tapped skill.
        assertEquals(Collections.singletonList("Cardiology"), AppCommonValues._skillNameList);
        // Idling lets the recycler rebind before the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor(AppCommonValues.buttonColor), holder(topics, 0).txtTopicItem.getCurrentTextColor());
        holder(topics, 0).itemView.performClick();
        // Tapping the same topic again clears the selection entirely.
        assertTrue(AppCommonValues._skillNameList.isEmpty());

        pager.findViewById(R.id.imgPleaseSelectRight).performClick();
        // With no topic selected, the right arrow stays on page 1, while the left arrow goes back
        // to the name page.
        assertEquals(1, pages.getCurrentItem());
        pager.findViewById(R.id.imgPleaseSelectLeft).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void agentPageListsOnlineAgentsOnlyAndNeedsAChoice() {
        SwipeActivity first = pager(link("adhoccall", 103, "pp-58d0", "cName=Eva"));
        LinearLayout listed = first.findViewById(R.id.lstAgentList);
        waitUntil(() -> listed.getChildCount() > 0);
        // Made again once the page has resolved to agents, it lists them again.
        SwipeActivity pager = recreate(first);
        LinearLayout agents = pager.findViewById(R.id.lstAgentList);
        waitUntil(() -> agents.getChildCount() > 0);
        // Only the online agent appears.
        assertEquals(1, agents.getChildCount());
        assertEquals("eric", ((TextView) agents.getChildAt(0)).getText().toString());
        assertEquals(pager.getString(R.string.pleaseselectagent),
                ((TextView) pager.findViewById(R.id.txtPleaseSelectTopic)).getText().toString());

        grantCallPermissions();
        pager.findViewById(R.id.imgPleaseSelectRight).performClick();
        // Without a chosen agent, the right arrow starts nothing.
        assertNull(shadowOf(pager).peekNextStartedActivity());

        agents.getChildAt(0).performClick();
        // Tapping the row stores its agent id in the session.
        assertEquals("eric", Session.INSTANCE.getAgentId());
        pager.findViewById(R.id.imgPleaseSelectRight).performClick();
        next(pager, CallOperatorActivity.class);
    }

    @Test
    public void scheduledAgentPageSaysWhenNoAgentIsOnlineOrThereAreNone() {
        // A scheduled link for a tenant whose agents are offline shows the no-agent-online message
        // and hides the right arrow.
        SwipeActivity pager = pager(link("schedulecall", 102, "hb-21c9", "scheduleToken=sched-102-now"));
        TextView message = pager.findViewById(R.id.txtNoSkillSetPresent);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(pager.getString(R.string.noagentonline), message.getText().toString());
        assertEquals(View.GONE, pager.findViewById(R.id.imgPleaseSelectRight).getVisibility());
        pager.findViewById(R.id.imgPleaseSelectLeft).performClick();
        // The name from the schedule is fixed, so the left arrow refuses to go back to the name
        // page.
        assertEquals(pager.getString(R.string.message_name_already_set), ShadowToast.getTextOfLatestToast());
        assertEquals("Olaf Dahl", Session.INSTANCE.getCustomerName());

        // A tenant with no agents at all gets a different message than one whose agents are
        // offline.
        SwipeActivity empty = pager(link("schedulecall", 104, "qo-90be", "scheduleToken=sched-104-now"));
        TextView none = empty.findViewById(R.id.txtNoSkillSetPresent);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.no_available_agents), none.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void termsShowInTheDeviceLanguageAsHtmlAndCancelWarns() {
        SwipeActivity pager = pager(link("adhoccall", 101, "nw-7f3a", "cName=Eva&skill=Cardiology"));
        // With both name and skill in the link, the right arrow goes straight to the terms page at
        // index 1.
        pager.findViewById(R.id.imgPleaseSelectRight).performClick();
        assertEquals(1, SwipeActivity.vwSwipePager.getCurrentItem());
        WebView web = pager.findViewById(R.id.webTermsContainer);
        // The terms load asynchronously into the web view as HTML, in German for the de locale,
        // while the plain-text view stays hidden.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h2>Nutzungsbedingungen</h2>"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.txtTermsDetails).getVisibility());

        // Cancel shows the warning overlay over the terms menu and greets the customer by name.
        pager.findViewById(R.id.txtCancelTerms).performClick();
        assertEquals(View.VISIBLE, SwipeActivity.relWarningHolder.getVisibility());
        assertEquals(View.GONE, SwipeActivity.linTermsMenuHolder.getVisibility());
        assertEquals("Hey Eva,", SwipeActivity.txtTermsHeyName.getText().toString());
        // Going back to the terms undoes all three changes.
        pager.findViewById(R.id.btnWarningBackToTerms).performClick();
        assertEquals(View.GONE, SwipeActivity.relWarningHolder.getVisibility());
        assertEquals(View.GONE, SwipeActivity.vwTermsAlphaShade.getVisibility());
        assertEquals(View.VISIBLE, SwipeActivity.linTermsMenuHolder.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) pager.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network at all counts as offline, so Accept shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pager.findViewById(R.id.txtAcceptTerms).performClick();
        assertEquals(pager.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pager).peekNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        grantCallPermissions();
        pager.findViewById(R.id.txtAcceptTerms).performClick();
        next(pager, CallOperatorActivity.class);
    }

    @Test
    @Config(qualifiers = "fr")
    public void termsFallBackToEnglishPlainTextAndTheWarningCanLeave() {
        // For the fr locale this tenant has no matching terms, so the English text is shown as
        // plain text and the web view stays hidden.
        SwipeActivity pager = pager(link("directcall", 102, "hb-21c9", "cName=Olaf&interactionID=direct-102"));
        TextView text = pager.findViewById(R.id.txtTermsDetails);
        waitUntil(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("Terms of use\n\nHarbor Bank advisers never ask for your PIN."));
        assertEquals(View.GONE, pager.findViewById(R.id.webTermsContainer).getVisibility());

        pager.findViewById(R.id.txtCancelTerms).performClick();
        pager.findViewById(R.id.btnWarningLeave).performClick();
        // Leaving from the warning opens the thank-you screen and finishes the pager.
        next(pager, LeaveAppThankYouActivity.class);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void termsFallBackToTheBuiltInTextWhenTheServerHasNone() {
        ContinueActivity screen = continueScreen(link("adhoccall", 103, "pp-58d0", "cName=Eva&agentId=eric"));
        // Turning terms on after the profile has loaded, for a tenant that has no terms on the
        // server, makes the pager fall back to the app's built-in terms string.
        AppCommonValues.customerProfile.setShowTnC(true);
        SwipeActivity pager = pager(screen);
        TextView text = pager.findViewById(R.id.txtTermsDetails);
        waitUntil(() -> text.getText().length() > 0);
        assertEquals(pager.getString(R.string.termsandconditions), text.getText().toString());
    }

    /** Continue screen by link, Continue, the progress ring, then the pager it opens. */
    private static SwipeActivity pager(Uri link) {
        return pager(continueScreen(link));
    }

    private static SwipeActivity pager(ContinueActivity screen) {
        View button = screen.findViewById(R.id.btnContinue);
        // Continue can show up only after asynchronous loading, so the helper waits for it before
        // clicking.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        SwipeActivity pager = next(screen, SwipeActivity.class);
        // Idling runs work the new pager posted during its creation before tests inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static TopicHolder holder(RecyclerView topics, int position) {
        return (TopicHolder) topics.findViewHolderForAdapterPosition(position);
    }

    private static void grantCallPermissions() {
        // Grants every permission the call start may check, so the final page can open the call
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }
}
