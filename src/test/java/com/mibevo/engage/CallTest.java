/*
 * Drives the call flow through Robolectric against the test server, steering the agent side
 * through its /agent HTTP routes and reading back interactions, sent answers and genesys requests
 * as JSON. Each test opens the call screen from a deep link, waits for the app to register a new
 * interaction, then posts agent events such as take, hold, transfer, messages and end. It then
 * checks the screens, the application's recorded room join and mute state, and the server's
 * records. Background work runs on real threads, so most checks go through waitUntil, which idles
 * the main looper between polls. Tests that replace RxJava's scheduler or error handler restore it
 * in finally, so later tests are not affected.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibevo.engage.activities.CallOperatorActivity;
import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.FeedbackActivity;
import com.mibevo.engage.activities.HoldCallActivity;
import com.mibevo.engage.activities.LeaveAppThankYouActivity;
import com.mibevo.engage.fragments.AdvertisementFragment;
import com.mibevo.engage.models.ScreenshotPermissionRequest;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.view.PermissionRequestDialog;
import com.mibevo.vidyosample.MibevoSampleApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 11-15: the call screen, agent requests, the hold screen and the promotion video. */
public class CallTest extends AppTest {

    @Test
    public void vexCallFromTheContinueScreen() throws Exception {
        // The tenant's interaction list is kept on the server across tests, so the count is taken
        // first and newInteraction later picks the entry at index before.
        int before = interactions(103).size();
        ContinueActivity screen = continueScreen(link("adhoccall", 103, "pp-58d0", "cName=Eva&agentId=eric"));
        waitUntil(() -> visible(screen, R.id.btnContinue));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        screen.findViewById(R.id.btnContinue).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // An int array starts as zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Robolectric records the permission request as a started activity with this action.
        // Popping it here leaves the call screen as the next started activity for next().
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Once the result arrives, the screen shows its wait state before it starts the call
        // screen.
        assertTrue(visible(screen, R.id.pleaseWaitContainer));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        CallOperatorActivity call = next(screen, CallOperatorActivity.class);

        JsonObject interaction = newInteraction(103, before);
        String token = interaction.get("interactionToken").getAsString();
        // The agentId from the link is carried into the interaction the app created on the server.
        assertEquals("eric", interaction.get("agentId").getAsString());
        // The place is the server's live one: calls of earlier tests may leave the queue meanwhile.
        waitUntil(() -> visible(call, R.id.txtCallQueuePlace) && text(call, R.id.txtCallQueuePlace).equals(
                call.getString(R.string.call_queue_place, find(interactions(103), token).get("agentQPos").getAsInt())));
        assertEquals(call.getString(R.string.call_waiting), text(call, R.id.txtCallStatus));

        agent("POST", token + "/take?agentId=eric&guestUrl=https://portal.example/join/ROOMKEY");
        MibevoSampleApplication app = app();
        waitUntil(() -> app.getJoinCount() == 1);
        assertEquals("https://portal.example", app.getJoinedPortal());
        assertEquals("ROOMKEY", app.getJoinedRoomKey());
        assertEquals("Eva", app.getJoinedName());
        assertTrue(app.isSpeakerMuted());
        assertFalse(app.isMicMuted());
        assertFalse(app.isCameraMuted());
        assertEquals(call.getString(R.string.call_running), text(call, R.id.txtCallStatus));

        // A transfer changes only the status text; the hold that follows starts the hold screen
        // from the call screen.
        agent("POST", token + "/calltransfer");
        waitUntil(() -> text(call, R.id.txtCallStatus).equals(call.getString(R.string.call_transferring)));
        agent("POST", token + "/hold");
        waitUntil(() -> shadowOf(call).peekNextStartedActivity() != null);
        HoldCallActivity hold = next(call, HoldCallActivity.class);

        // An end from the agent finishes both the hold and the call screen and leaves the room,
        // and the server then marks the interaction deleted.
        agent("POST", token + "/end");
        waitUntil(() -> hold.isFinishing() && call.isFinishing());
        assertStarted(call, LeaveAppThankYouActivity.class);
        assertFalse(app.isInRoom());
        waitUntil(() -> find(interactions(103), token).get("deleted").getAsBoolean());
    }

    @Test
    public void genesysCallJoinsTheRoomOnceTheOperatorAnswers() throws Exception {
        // The server's genesys request log keeps entries from earlier tests, so entries are
        // indexed relative to its size at the start.
        int before = genesysRequests().size();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that the network field the app sends reads WIFI,
        // as asserted below.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        // cName Eva%20Holm is split at the space into firstName Eva and lastName Holm, while the
        // room join below keeps the full name Eva Holm.
        CallOperatorActivity call = callScreen(link("adhoccall", 103, "pp-58d0",
                "cName=Eva%20Holm&skill=Prescriptions&genesysUrl=" + server.genesysUrl()));
        waitUntil(() -> genesysRequests().size() > before);
        JsonObject request = genesysRequests().get(before).getAsJsonObject();
        assertEquals("click-to-mibevo", request.get("request").getAsString());
        String id = request.get("id").getAsString();
        JsonObject body = request.getAsJsonObject("body");
        assertEquals("Eva", body.get("firstName").getAsString());
        assertEquals("Holm", body.get("lastName").getAsString());
        assertEquals("Prescriptions", body.get("skill-0").getAsString());
        assertEquals(Build.VERSION.RELEASE, body.get("os").getAsString());
        assertEquals(Build.MODEL, body.get("device").getAsString());
        assertEquals("WIFI", body.get("network").getAsString());

        // At least two polls of this id's guestLink show that the app keeps polling while the
        // operator has not answered; meanwhile no room may be joined and no dialog shown.
        waitUntil(() -> ShadowLog.getLogsForTag("GenesysInteractionApi").stream()
                .filter(log -> log.msg.endsWith(id + "/guestLink")).count() >= 2);
        MibevoSampleApplication app = app();
        assertEquals(0, app.getJoinCount());
        assertNull(ShadowDialog.getLatestDialog());

        agent("POST", "genesys/" + id + "/answer?url=" + encode("https://portal.example/join/GKEY") + "&key=unused");
        waitUntil(() -> app.getJoinCount() == 1);
        assertEquals("https://portal.example", app.getJoinedPortal());
        assertEquals("GKEY", app.getJoinedRoomKey());
        assertEquals("Eva Holm", app.getJoinedName());
        assertTrue(app.isSpeakerMuted());

        // Ending the call locally sends a stop request for the same id, whose body repeats the id
        // and the operator's answer as a JSON string.
        call.findViewById(R.id.btnEndCall).performClick();
        assertStarted(call, LeaveAppThankYouActivity.class);
        assertTrue(call.isFinishing());
        waitUntil(() -> genesysRequests().size() > before + 1);
        JsonObject stop = genesysRequests().get(before + 1).getAsJsonObject();
        assertEquals("stop", stop.get("request").getAsString());
        assertEquals(id, stop.get("id").getAsString());
        assertEquals(id, stop.getAsJsonObject("body").get("id").getAsString());
        assertEquals("{\"url\":\"https://portal.example/join/GKEY\",\"key\":\"unused\"}",
                stop.getAsJsonObject("body").get("guestLink").getAsString());
    }

    @Test
    public void agentRequestsDuringTheCall() throws Exception {
        int before = interactions(101).size();
        CallOperatorActivity call = callScreen(link("adhoccall", 101, "nw-7f3a", "cName=Eva&agentId=anna"));
        String token = newInteraction(101, before).get("interactionToken").getAsString();
        agent("POST", token + "/take?agentId=anna&guestUrl=https://portal.example/join/NWKEY");
        waitUntil(() -> app().getJoinCount() == 1);

        // A shareScreen message raises a permission dialog; accepting it posts an answer with
        // allow true under the same requestId.
        agent("POST", token + "/message?type=shareScreen&requestId=r-screen");
        AlertDialog dialog = permissionDialog(call, R.string.permission_agent_request_screenshot);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> answer(token, "r-screen") != null);
        assertEquals("shareScreen", answer(token, "r-screen").get("subject").getAsString());
        assertTrue(answer(token, "r-screen").getAsJsonObject("body").get("allow").getAsBoolean());

        // A TestScheduler replaces RxJava's computation scheduler so the dialog's timeout can be
        // stepped without real waiting; finally restores the handler so later tests do not run on
        // this frozen clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            agent("POST", token + "/message?type=shareCamera&requestId=r-camera");
            permissionDialog(call, R.string.permission_agent_request_photo);
            // At 14 s the dialog is still shown, as the PERMISSION_REQUEST fragment check proves;
            // one more second, 15 s in all, makes it time out and answer allow false.
            clock.advanceTimeBy(14, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(call.getSupportFragmentManager().findFragmentByTag("PERMISSION_REQUEST") != null);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Waits for both the timed-out answer and the removal of the dialog fragment.
        waitUntil(() -> answer(token, "r-camera") != null
                && call.getSupportFragmentManager().findFragmentByTag("PERMISSION_REQUEST") == null);
        assertEquals("shareCamera", answer(token, "r-camera").get("subject").getAsString());
        assertFalse(answer(token, "r-camera").getAsJsonObject("body").get("allow").getAsBoolean());

        agent("POST", token + "/message?type=customLink&url=" + encode("https://help.example/guide")
                + "&imageUrl=" + encode("https://help.example/button.png"));
        // A customLink message opens the CUSTOM_LINK fragment, whose web view loads the given url.
        WebView page = customLink(call);
        assertEquals("https://help.example/guide", shadowOf(page).getLastLoadedUrl());
        Toolbar toolbar = call.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar; one of them closes the page, as the wait
        // below checks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> call.getSupportFragmentManager().findFragmentByTag("CUSTOM_LINK") == null);
        assertFalse(visible(call, R.id.customLinkContainer));

        String docusign = "https://sign.example/envelope/" + token;
        agent("POST", token + "/docusign?url=" + encode(docusign));
        WebView signing = customLink(call);
        assertEquals(docusign, shadowOf(signing).getLastLoadedUrl());
        // Simulating navigation to a url with event=signing_complete makes the app close the
        // signing page without any click.
        shadowOf(signing).getWebViewClient().shouldOverrideUrlLoading(signing, "https://sign.example/return?event=signing_complete");
        waitUntil(() -> call.getSupportFragmentManager().findFragmentByTag("CUSTOM_LINK") == null);
        assertFalse(visible(call, R.id.customLinkContainer));

        // On tenant 101, ending the call leads to the feedback screen, while on tenant 103 it
        // leads to the thank-you screen.
        call.findViewById(R.id.btnEndCall).performClick();
        assertStarted(call, FeedbackActivity.class);
        waitUntil(() -> find(interactions(101), token).get("deleted").getAsBoolean());
    }

    @Test
    public void holdScreenMutesUntilTheCallRunsAgainAndEndsTheCall() throws Exception {
        int before = interactions(103).size();
        CallOperatorActivity call = callScreen(link("adhoccall", 103, "pp-58d0", "cName=Eva&agentId=eric"));
        String token = newInteraction(103, before).get("interactionToken").getAsString();
        agent("POST", token + "/take?agentId=eric&guestUrl=https://portal.example/join/HOLDKEY");
        MibevoSampleApplication app = app();
        waitUntil(() -> app.getJoinCount() == 1);

        agent("POST", token + "/hold");
        waitUntil(() -> shadowOf(call).peekNextStartedActivity() != null);
        HoldCallActivity hold = next(call, HoldCallActivity.class);
        // Hold mutes both the microphone and the speaker.
        assertTrue(app.isMicMuted() && app.isSpeakerMuted());
        assertEquals("Hey Eva!", text(hold, R.id.txtPromoHi));
        // On tenant 103 the hold screen shows the no-streaming view instead of the video fragment.
        assertTrue(visible(hold, R.id.noStreamingView));
        assertFalse(visible(hold, R.id.adVideoFragment));
        // The destroyed screen takes its volume observer with it.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The count is taken before recreation; an equal count afterwards means the new instance
        // did not add to the observers left by the destroyed one.
        int observers = shadowOf(resolver).getContentObservers(Settings.System.CONTENT_URI).size();
        HoldCallActivity held = recreate(hold);
        assertEquals(observers, shadowOf(resolver).getContentObservers(Settings.System.CONTENT_URI).size());

        // A take without parameters resumes the call: the recreated hold screen finishes and both
        // mutes are lifted.
        agent("POST", token + "/take");
        waitUntil(held::isFinishing);
        assertFalse(app.isMicMuted() || app.isSpeakerMuted());

        agent("POST", token + "/hold");
        waitUntil(() -> shadowOf(call).peekNextStartedActivity() != null);
        HoldCallActivity again = next(call, HoldCallActivity.class);
        // Ending from the hold screen releases and uninitializes the app at once, while the call
        // screen behind it finishes later, along with the deletion on the server.
        again.findViewById(R.id.imgPromoEndCall).performClick();
        assertStarted(again, LeaveAppThankYouActivity.class);
        assertTrue(again.isFinishing());
        assertTrue(app.isReleased() && app.isUninitialized());
        waitUntil(() -> call.isFinishing() && find(interactions(103), token).get("deleted").getAsBoolean());
    }

    @Test
    public void promotionVideoWhileWaiting() throws Exception {
        int before = interactions(101).size();
        CallOperatorActivity call = callScreen(link("adhoccall", 101, "nw-7f3a", "cName=Eva&agentId=anna"));
        String token = newInteraction(101, before).get("interactionToken").getAsString();
        // Tenant 101 has a promotion video, so an AdvertisementFragment fills adVideoContainer
        // while the call waits.
        waitUntil(() -> call.getSupportFragmentManager().findFragmentById(R.id.adVideoContainer) instanceof AdvertisementFragment
                && text(call, R.id.videoTitleView).equals("Welcome to Northwind Clinic"));
        VideoView video = call.findViewById(R.id.videoView);
        assertEquals("https://media.example/northwind/welcome.mp4", shadowOf(video).getVideoURIString());

        // 125400 ms is 125 s, shown as 2:05. The shadow video view does not prepare by itself, so
        // the prepared callback is called by hand with a player that reports 1920x1080.
        shadowOf(video).setDuration(125400);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 1920;
            }

            @Override
            public int getVideoHeight() {
                return 1080;
            }
        });
        assertEquals("2:05", text(call, R.id.totalVideoTimeView));
        assertEquals("0:00", text(call, R.id.currentVideoTimeView));
        assertTrue(visible(call, R.id.playButton));

        // A tap starts playback and hides the play button; the next tap pauses and shows it again.
        tap(video);
        assertTrue(video.isPlaying());
        assertFalse(visible(call, R.id.playButton));
        // Seeking to 61500 ms shows 1:01, since 61.5 s is cut to whole seconds, and moves the
        // progress bar, whose max is the 125400 ms duration.
        video.seekTo(61500);
        ProgressBar progress = call.findViewById(R.id.videoProgressView);
        waitUntil(() -> text(call, R.id.currentVideoTimeView).equals("1:01") && progress.getProgress() == 61500);
        assertEquals(125400, progress.getMax());
        tap(video);
        assertFalse(video.isPlaying());
        assertTrue(visible(call, R.id.playButton));

        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's max equals the music stream's max. The high and low buttons jump to
        // either end, and one DPAD-right step from 0 raises the stream to 1.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        SeekBar volume = call.findViewById(R.id.volumeBar);
        assertEquals(max, volume.getMax());
        call.findViewById(R.id.highVolumeButton).performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        call.findViewById(R.id.lowVolumeButton).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(0);
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Without its view while the video plays and the volume changes, then with a new one.
        tap(video);
        // Detaching removes the fragment's view while the video plays. The settings change and the
        // 700 ms wait let pending updates run without it, and any error they raise lands in the
        // collected list.
        AdvertisementFragment ad = (AdvertisementFragment) call.getSupportFragmentManager().findFragmentById(R.id.adVideoContainer);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            call.getSupportFragmentManager().beginTransaction().detach(ad).commitNow();
            call.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
            Thread.sleep(700);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        call.getSupportFragmentManager().beginTransaction().attach(ad).commitNow();
        // Reattaching leaves exactly one Settings observer, so observers do not pile up when the
        // view is made again.
        assertEquals(1, shadowOf(call.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());

        agent("POST", token + "/take?agentId=anna&guestUrl=https://portal.example/join/ADKEY");
        waitUntil(() -> app().getJoinCount() == 1);
        // Once the agent takes the call, the video container is hidden and its fragment removed.
        assertFalse(visible(call, R.id.adVideoContainer));
        assertNull(call.getSupportFragmentManager().findFragmentById(R.id.adVideoContainer));
    }

    @Test
    public void permissionDialogMadeAgainByTheSystemAnswersAndAFailedAnswerIsOnlyPrinted() throws Exception {
        // A bare FragmentActivity hosts the dialog, so the dialog is tested apart from the call
        // screen.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PermissionRequestDialog.Companion.newInstance(new ScreenshotPermissionRequest("r-again", new Date(), "anna"))
                .show(host.get().getSupportFragmentManager(), "PERMISSION_REQUEST");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the host makes the fragment manager rebuild the dialog from saved state; the
        // rebuilt dialog must still show the screenshot message.
        host.recreate();
        AlertDialog dialog = permissionDialog(host.get(), R.string.permission_agent_request_screenshot);

        // No interaction token: the answer cannot be sent.
        Session.INSTANCE.setInteractionToken(null);
        // The log count is taken first, so that a new MessagesController line signals that the
        // failed answer was handled.
        int consumed = ShadowLog.getLogsForTag("MessagesController").size();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> ShadowLog.getLogsForTag("MessagesController").size() > consumed);
            // A short extra wait and idle let any late error reach the handler before the list is
            // checked to be empty.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            host.destroy();
        }
    }

    /** The continue screen of the link, then the call screen as the onboarding pager starts it once its pages are done. */
    private static CallOperatorActivity callScreen(Uri link) {
        ContinueActivity screen = continueScreen(link);
        // The onboarding pages are skipped here: the call screen is started directly from the
        // continue screen with a plain intent.
        screen.startActivity(new Intent(screen, CallOperatorActivity.class));
        return next(screen, CallOperatorActivity.class);
    }

    private static MibevoSampleApplication app() {
        return (MibevoSampleApplication) RuntimeEnvironment.getApplication();
    }

    private static AlertDialog permissionDialog(Activity call, int message) {
        // Matches the latest dialog only when it is a showing AlertDialog whose message text
        // equals the given string resource.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && call.getString(message).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static WebView customLink(CallOperatorActivity call) {
        // Both the fragment and its view must exist before the web view inside it can be looked
        // up.
        waitUntil(() -> call.getSupportFragmentManager().findFragmentByTag("CUSTOM_LINK") != null
                && call.getSupportFragmentManager().findFragmentByTag("CUSTOM_LINK").getView() != null);
        assertTrue(visible(call, R.id.customLinkContainer));
        return call.getSupportFragmentManager().findFragmentByTag("CUSTOM_LINK").getView().findViewById(R.id.webView);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP event at point (1,1), with equal down and event times, is what the play
        // and pause checks use as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void assertStarted(Activity from, Class<? extends Activity> type) {
        // Pops the intent, so each started activity can be asserted only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String encode(String value) {
        // The Charset overload of URLEncoder.encode needs Java 10 or later.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static JsonArray interactions(int tenant) {
        return agentJson("GET", "interactions?tenant=" + tenant).getAsJsonArray();
    }

    /** The interaction the app added to the tenant's list after it held `before` of them. */
    private static JsonObject newInteraction(int tenant, int before) {
        // Waits for the list to grow, then requires exactly one new entry, taken at index before.
        waitUntil(() -> interactions(tenant).size() > before);
        JsonArray all = interactions(tenant);
        assertEquals(before + 1, all.size());
        return all.get(before).getAsJsonObject();
    }

    private static JsonObject find(JsonArray interactions, String token) {
        for (JsonElement interaction : interactions) {
            if (interaction.getAsJsonObject().get("interactionToken").getAsString().equals(token)) {
                return interaction.getAsJsonObject();
            }
        }
        // Throws instead of returning null, so a missing token fails the test at once.
        throw new AssertionError("no interaction " + token);
    }

    private static JsonArray genesysRequests() {
        return agentJson("GET", "genesys/requests").getAsJsonArray();
    }

    /** The app's answer {subject, body: {requestId, allow}} to that agent request, or null before it arrives. */
    private static JsonObject answer(String token, String requestId) {
        // Scans everything the app sent for this interaction and matches the answer by the
        // requestId in its body.
        for (JsonElement answer : agentJson("GET", token + "/sent").getAsJsonArray()) {
            if (answer.getAsJsonObject().getAsJsonObject("body").get("requestId").getAsString().equals(requestId)) {
                return answer.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement agentJson(String method, String path) {
        try {
            // The checked exception from agent is wrapped so that this helper can be called inside
            // the BooleanSupplier lambdas of waitUntil.
            return JsonParser.parseString(agent(method, path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
