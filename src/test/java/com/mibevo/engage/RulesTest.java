package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.OperatorType;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.network.ServerMode;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.BackgroundImageHelper;
import com.mibevo.engage.utils.SessionConfigurator;

import io.reactivex.disposables.Disposable;
import io.swagger.client.model.ImageObject;
import io.swagger.client.model.InteractionStatus;
import io.swagger.client.model.TotalImageObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: schedule window, link parsing, call status, background image choice. */
public class RulesTest extends AppTest {

    /**
     * Formats epoch milliseconds as an ISO-8601 UTC timestamp with milliseconds and a literal Z,
     * the form setStartTime is given here; the UTC zone makes the Z true, and Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Test
    public void scheduledCallIsValidFromFifteenMinutesBeforeItsStartToFifteenAfterItsEnd() {
        Call call = new Call();
        call.setCallType(Call.Type.SCHEDULED);
        call.setDuration(30);
        long now = System.currentTimeMillis();
        long minute = 60_000;
        // With a 30-minute call the window runs from 15 minutes before the start to 15 minutes
        // after the 30-minute end, so a start 15 minutes ahead or 45 minutes back sits exactly on
        // an edge; the 5-second margin puts each case just inside or just outside and absorbs the
        // time that passes between reading now and calling isValidTime.
        long margin = 5_000;
        // Start is now plus 14:55, so the window opens at now minus 5 s and now is inside it.
        call.setStartTime(utc(now + 15 * minute - margin));
        assertTrue(call.isValidTime());
        call.setStartTime(utc(now + 15 * minute + margin));
        assertFalse(call.isValidTime());
        // Start is now minus 44:55, so the call ends at now minus 14:55 and the window closes at
        // now plus 5 s.
        call.setStartTime(utc(now - 45 * minute + margin));
        assertTrue(call.isValidTime());
        call.setStartTime(utc(now - 45 * minute - margin));
        assertFalse(call.isValidTime());
        // A scheduled call without a start time is invalid, but the next step shows that an ad hoc
        // call is valid even with the start still null.
        call.setStartTime(null);
        assertFalse(call.isValidTime());
        call.setCallType(Call.Type.ADHOC);
        assertTrue(call.isValidTime());
    }

    private static void linkMode(String host, String rest) {
        SessionConfigurator.Companion.linkMode(Uri.parse("engage://" + host + "?apiKey=k&serverURL=" + server.baseUrl()
                + "&tenantId=101&cName=Eva&" + rest), Session.INSTANCE);
    }

    /**
     * The per-skill map shape that the Genesys skill list is compared against: one entry under the
     * key skill.
     */
    private static HashMap<String, String> genesysSkill(String name) {
        HashMap<String, String> skill = new HashMap<>();
        skill.put("skill", name);
        return skill;
    }

    @Test
    public void linkModeReadsEachHostAndOperator() {
        // Each linkMode call reconfigures this same session, so the asserts after it check what
        // that link set or reset.
        Session session = Session.INSTANCE;
        linkMode("adhoccall", "agentId=anna");
        assertEquals(Call.Type.ADHOC, session.getCurrentCall().getCallType());
        assertEquals(ServerMode.Vex, session.getServerMode());
        assertEquals(OperatorType.AGENT, session.getOperatorType());
        assertEquals("anna", session.getAgentId());
        assertEquals(101, session.getTenantId());

        // The %20 is decoded and the comma-separated value becomes a two-item list; a skill
        // parameter makes the operator SKILL.
        linkMode("adhoccall", "skill=Cardiology,General%20Practice");
        assertEquals(OperatorType.SKILL, session.getOperatorType());
        assertEquals(Arrays.asList("Cardiology", "General Practice"), AppCommonValues._skillNameList);

        // A genesysUrl switches to Genesys mode and routes the skills into the list of maps, while
        // the plain skill list ends up empty instead of keeping the previous link's two names.
        linkMode("adhoccall", "genesysUrl=https://genesys.example/&skill=Loans,Cards");
        assertEquals(ServerMode.Genesys, session.getServerMode());
        assertEquals(Arrays.asList(genesysSkill("Loans"), genesysSkill("Cards")), AppCommonValues._genesysSkillNameList);
        assertEquals(Collections.emptyList(), AppCommonValues._skillNameList);

        linkMode("schedulecall", "scheduleToken=sched-1");
        assertEquals(Call.Type.SCHEDULED, session.getCurrentCall().getCallType());
        assertEquals("sched-1", session.getScheduleToken());
        // This link has neither agentId nor skill, so the operator falls back to UNKNOWN.
        assertEquals(OperatorType.UNKNOWN, session.getOperatorType());

        linkMode("directcall", "interactionID=direct-1");
        assertEquals(Call.Type.DIRECT, session.getCurrentCall().getCallType());
        assertEquals("direct-1", session.getInteractionToken());

        // An unrecognised host leaves the call type UNKNOWN.
        linkMode("othercall", "");
        assertEquals(Call.Type.UNKNOWN, session.getCurrentCall().getCallType());
    }

    /**
     * Builds a status that carries only an agent id and an interaction token.
     */
    private static InteractionStatus status(String agentId, String token) {
        InteractionStatus status = new InteractionStatus();
        status.setAgentId(agentId);
        status.setInteractionToken(token);
        return status;
    }

    @Test
    public void lastKnownStatusTakesTheAgentAndKeepsTheLinksTokenForDirectCalls() {
        Session session = Session.INSTANCE;
        Call adhoc = new Call();
        adhoc.setCallType(Call.Type.ADHOC);
        session.setCurrentCall(adhoc);
        session.setAgentId(null);
        session.setLastKnownInteractionStatus(status("anna", "token-1"));
        assertEquals("anna", session.getAgentId());
        assertEquals("token-1", session.getInteractionToken());
        // A blank agent id does not overwrite the known agent, while the token still follows the
        // status.
        session.setLastKnownInteractionStatus(status(" ", "token-2"));
        assertEquals("anna", session.getAgentId());
        assertEquals("token-2", session.getInteractionToken());

        // For a direct call the token from the link is kept and the status's token is ignored; the
        // agent id is still taken from the status.
        Call direct = new Call();
        direct.setCallType(Call.Type.DIRECT);
        session.setCurrentCall(direct);
        session.setInteractionToken("from-link");
        session.setLastKnownInteractionStatus(status("ben", "token-3"));
        assertEquals("ben", session.getAgentId());
        assertEquals("from-link", session.getInteractionToken());
    }

    @Test
    public void statusPollingMapsTheServersStatusAndDeletedWins() throws Exception {
        // Points the session at the test server for tenant 103 and creates an ad hoc interaction
        // with agent eric there; the returned interactionToken is the one the status polling
        // queries.
        Session session = Session.INSTANCE;
        session.setServerUrl(server.baseUrl());
        session.setTenantId(103);
        session.setAccessToken("pp-58d0");
        session.setCustomerName("Eva");
        session.setGenesysServerUrl(null);
        Call call = new Call();
        call.setCallType(Call.Type.ADHOC);
        session.setCurrentCall(call);
        String token = new JSONObject(agent("POST", "interaction?tenant=103&name=Eva&agentId=eric"))
                .getString("interactionToken");
        session.setInteractionToken(token);

        // Subscribing starts the polling; each agent action then changes the server's status, and
        // waitUntil blocks until the polled status has reached the call.
        Disposable polling = session.getStatusObservable().subscribe();
        try {
            waitUntil(() -> call.getCallStatus() == Call.Status.CALLING);
            agent("POST", token + "/take?agentId=eric");
            waitUntil(() -> call.getCallStatus() == Call.Status.RUNNING);
            agent("POST", token + "/hold");
            waitUntil(() -> call.getCallStatus() == Call.Status.HOLD);
            agent("POST", token + "/calltransfer");
            waitUntil(() -> call.getCallStatus() == Call.Status.CALL_TRANSFER);
            agent("POST", token + "/end");
            waitUntil(() -> call.getCallStatus() == Call.Status.ENDED);
            // the app deletes the ended call: the name "Deleted" wins over the status "ended"
            Repository.INSTANCE.endCall().blockingSubscribe();
            waitUntil(() -> call.getCallStatus() == Call.Status.DELETED);
        } finally {
            // Disposed in finally so the polling stops even when a wait fails.
            polling.dispose();
        }
    }

    /**
     * Builds an image entry whose URL points at the test server's /images path, with the device
     * description and the priority as strings.
     */
    private static ImageObject image(String file, String description, String priority) {
        ImageObject image = new ImageObject();
        image.setImageUrl("http://127.0.0.1:" + server.port() + "/images/" + file);
        image.setImageDesc(description);
        image.setPriority(priority);
        return image;
    }

    /** Whether the helper's setter puts a loaded picture into a view, rather than the default (error) image. */
    private static boolean loadsAPicture(Consumer<ImageView> setter) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
        setter.accept(view);
        waitUntil(() -> view.getDrawable() != null);
        // getCreatedFromResId tells a picture decoded from the response apart from the
        // default_background resource that the helper falls back to.
        return shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.default_background;
    }

    @Test
    public void backgroundImageIsTheDevicesFirstPriorityImage() {
        // Only the image that should come first is a real picture; every other address answers 404.
        TotalImageObject images = new TotalImageObject();
        // The list order differs from the priority order (a phone entry of priority 2 comes
        // first), so the choice has to come from the priority field; with false, the phone entry
        // of priority 1, 1d3557.png, is the only real picture.
        images.setImageObject(Arrays.asList(image("none-1.png", "phone", "2"), image("1d3557.png", "phone", "1"),
                image("none-2.png", "tablet", "1"), image("none-3.png", "tablet", "2")));
        BackgroundImageHelper.INSTANCE.parseImage(images, false);
        assertTrue(loadsAPicture(BackgroundImageHelper.INSTANCE::setPrimaryBackgroundToImageView));
        // The common setter does not end on that picture, so it is not tied to the device's
        // first-priority image.
        assertFalse(loadsAPicture(BackgroundImageHelper.INSTANCE::setCommonBackgroundToImageView));

        // The list is shuffled again and parsed with true; now the tablet entry of priority 1,
        // 457b9d.png, is the only real picture, and the primary setter is expected to show it.
        images.setImageObject(Arrays.asList(image("none-3.png", "tablet", "2"), image("none-1.png", "phone", "1"),
                image("457b9d.png", "tablet", "1"), image("none-2.png", "phone", "2")));
        BackgroundImageHelper.INSTANCE.parseImage(images, true);
        assertTrue(loadsAPicture(BackgroundImageHelper.INSTANCE::setPrimaryBackgroundToImageView));
        assertFalse(loadsAPicture(BackgroundImageHelper.INSTANCE::setCommonBackgroundToImageView));
    }
}
