/*
 * Drives the survey and thank-you activities against the test server. Questions load
 * asynchronously into linSurveyHolder, in the device language or else in English, every question
 * must be rated before submit, and the answers sent are checked by reading back the server's
 * stored list. Back, skip and an empty survey each lead to the thank-you screen, and back and skip
 * send nothing. On extra-large screens both screens close after
 * AppCommonValues.SCREEN_TIMEOUT_DURATION, and the close button starts Exiter on a cleared task.
 * parseSurveyObject is tested directly for how it handles bad entries.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mibevo.engage.activities.Exiter;
import com.mibevo.engage.activities.FeedbackActivity;
import com.mibevo.engage.activities.LeaveAppThankYouActivity;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;

import io.swagger.client.model.SurveyObject;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The survey (job 16) and the thank-you screen (job 17). */
public class SurveyTest extends AppTest {

    @Before
    public void vexServer() {
        // Clears the Genesys URL before each test so the session is not in Genesys mode when these
        // surveys load.
        Session.INSTANCE.setGenesysServerUrl(null);
    }

    @Test
    @Config(qualifiers = "de")
    public void surveyInTheDeviceLanguageNeedsEveryRatingThenSendsTheAnswers() throws Exception {
        continueScreen(link("adhoccall", 101, "nw-7f3a", "cName=Eva&agentId=anna"));
        // The number of answers already stored, so the test checks its own addition rather than a
        // total that earlier tests change.
        int sent = answers().size();
        FeedbackActivity survey = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        LinearLayout questions = survey.findViewById(R.id.linSurveyHolder);
        // The questions arrive from the server after setup, so the test waits for both rows.
        waitUntil(() -> questions.getChildCount() == 2);
        assertEquals("1 |  Wie klar waren Bild und Ton?", question(questions, 0));
        assertEquals("2 |  Wie hilfreich war die Beratung?", question(questions, 1));

        rate(questions, 0, 4);
        // The view with id 300 shows the rating just given against the scale, here 4/5.
        assertEquals("4/5", ((TextView) survey.findViewById(300)).getText().toString());
        survey.findViewById(R.id.btnSubmitFeedback).performClick();
        // With question 2 still unrated, submit only shows the feedbackrequired toast and starts
        // nothing.
        assertEquals(survey.getString(R.string.feedbackrequired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(survey).peekNextStartedActivity());

        rate(questions, 1, 2);
        survey.findViewById(R.id.btnSubmitFeedback).performClick();
        // The thank-you screen starts asynchronously after submit, so the test waits for it before
        // checking the stored answers.
        waitUntil(() -> shadowOf(survey).peekNextStartedActivity() != null);
        next(survey, LeaveAppThankYouActivity.class);
        JsonArray all = answers();
        assertEquals(sent + 1, all.size());
        JsonObject answer = all.get(sent).getAsJsonObject();
        assertEquals(101, answer.get("tenant").getAsInt());
        assertEquals("anna", answer.get("agentId").getAsString());
        // Each answer carries its question's surveyId and the star count as a string, in question
        // order.
        assertEquals(JsonParser.parseString("[{\"surveyId\":\"nw-1\",\"surveyReturnScale\":\"4\"},"
                + "{\"surveyId\":\"nw-2\",\"surveyReturnScale\":\"2\"}]"), answer.get("surveyReturnObject"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void surveyFallsBackToEnglishAndBackOrSkipThankWithoutSending() throws Exception {
        continueScreen(link("adhoccall", 102, "hb-21c9", "cName=Olaf"));
        int sent = answers().size();
        FeedbackActivity survey = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        LinearLayout questions = survey.findViewById(R.id.linSurveyHolder);
        waitUntil(() -> questions.getChildCount() == 1);
        // The fr device gets the English text of this tenant's only question.
        assertEquals("1 |  How satisfied are you with the advice?", question(questions, 0));
        // Back opens the thank-you screen and finishes the survey.
        survey.onBackPressed();
        next(survey, LeaveAppThankYouActivity.class);
        assertTrue(survey.isFinishing());

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        again.findViewById(R.id.btnSkipFeedback).performClick();
        next(again, LeaveAppThankYouActivity.class);
        // Neither back nor skip added an answer.
        assertEquals(sent, answers().size());
    }

    @Test
    public void surveyWithoutQuestionsSaysSoAndOkThanks() {
        continueScreen(link("adhoccall", 103, "pp-58d0", "cName=Eva&agentId=eric"));
        FeedbackActivity survey = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = survey.findViewById(R.id.btnSubmitFeedback);
        // With no questions, the submit label turns into OK once loading ends, so waiting on it
        // also waits for that load.
        waitUntil(() -> submit.getText().toString().equals(survey.getString(R.string.OK)));
        LinearLayout holder = survey.findViewById(R.id.linSurveyHolder);
        // The nofeedback notice is the last child of the holder.
        assertEquals(survey.getString(R.string.nofeedback), ((TextView) holder.getChildAt(holder.getChildCount() - 1)).getText().toString());
        assertEquals(View.GONE, survey.findViewById(R.id.btnSkipFeedback).getVisibility());
        submit.performClick();
        next(survey, LeaveAppThankYouActivity.class);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsCloseTheSurveyAndTheThankYouScreenAfterTheTimeout() {
        continueScreen(link("adhoccall", 103, "pp-58d0", "cName=Eva&agentId=eric"));
        FeedbackActivity survey = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        LeaveAppThankYouActivity thanks = Robolectric.buildActivity(LeaveAppThankYouActivity.class).setup().get();
        // Idles the main looper 1000 ms short of the timeout and then for the last 1000 ms: both
        // screens are still open at timeout minus 1 s and are finishing once the full
        // SCREEN_TIMEOUT_DURATION has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppCommonValues.SCREEN_TIMEOUT_DURATION - 1000));
        assertFalse(survey.isFinishing());
        assertFalse(thanks.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(survey.isFinishing());
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void thankYouCloseLeavesTheApp() {
        LeaveAppThankYouActivity thanks = Robolectric.buildActivity(LeaveAppThankYouActivity.class).setup().get();
        thanks.findViewById(R.id.btnCloseApp).performClick();
        int flags = shadowOf(thanks).peekNextStartedActivity().getFlags();
        // The mask compares only NEW_TASK and CLEAR_TASK, so other flags set on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Exiter is finishing as soon as it has been created.
        assertTrue(next(thanks, Exiter.class).isFinishing());
    }

    @Test
    public void parseSurveyObjectKeepsTheQuestionsBeforeTheFirstBadOne() {
        // Template for one question; the date slot is inserted raw, so it can hold a JSON string
        // or a JSON number.
        String question = "{\"surveyId\":\"%s\",\"surveyDesc\":\"Clear?\",\"surveyScale\":\"5\",\"surveyDateAdded\":%s,\"status\":\"active\"}";
        List<SurveyObject> parsed = FeedbackActivity.parseSurveyObject("{\"surveyObject\":["
                + String.format(question, "q1", "\"1704067200000\"") + "," + String.format(question, "q2", "1704067200000") + ","
                + String.format(question, "q3", "\"yesterday\"") + "," + String.format(question, "q4", "1") + "]}");
        // q1 (digits inside a string) and q2 (a plain number) both parse; q3's non-numeric date
        // stops the parsing, so q4 is dropped as well even though it follows the bad entry.
        assertEquals(2, parsed.size());
        SurveyObject first = parsed.get(0);
        assertEquals("q1", first.getSurveyId());
        assertEquals("Clear?", first.getSurveyDesc());
        assertEquals("5", first.getSurveyScale());
        assertEquals("active", first.getStatus());
        assertEquals(new Date(1704067200000L), first.getSurveyDateAdded());
        assertEquals(new Date(1704067200000L), parsed.get(1).getSurveyDateAdded());

        // Empty input gives an empty list, and so does a question that has only an id.
        assertTrue(FeedbackActivity.parseSurveyObject("").isEmpty());
        assertTrue(FeedbackActivity.parseSurveyObject("{\"surveyObject\":[{\"surveyId\":\"q1\"}]}").isEmpty());
    }

    /**
     * Each row of the holder is a LinearLayout whose first child is the question's TextView.
     */
    private static String question(LinearLayout questions, int index) {
        return ((TextView) ((LinearLayout) questions.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    /** Taps the given star of a question's rating bar. */
    private static void rate(LinearLayout questions, int index, int stars) {
        // The row's second child is a layout that holds the rating bar as its first child.
        LinearLayout row = (LinearLayout) ((LinearLayout) questions.getChildAt(index)).getChildAt(1);
        SimpleRatingBar bar = (SimpleRatingBar) row.getChildAt(0);
        float density = bar.getResources().getDisplayMetrics().density;
        // One star slot spans round(22·density) + round(12·density) pixels, 34 at density 1, so x
        // = (stars − 1)·slot + 1 lands just inside the chosen star: 3·34 + 1 = 103 for four stars.
        float star = Math.round(22 * density) + Math.round(12 * density);
        // A single ACTION_UP event at that point is enough for the bar to take the rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (stars - 1) * star + 1, 1, 0));
    }

    /**
     * Fetches every survey answer the test server has stored, as a JSON array.
     */
    private static JsonArray answers() throws Exception {
        return JsonParser.parseString(agent("GET", "surveys")).getAsJsonArray();
    }
}
