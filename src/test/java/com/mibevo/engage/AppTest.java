package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mibevo.engage.activities.ContinueActivity;
import com.mibevo.engage.activities.SplashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StandInServer;

/**
 * The app as a user starts it, against the stand-in server of stubs/ on a free loopback port. TLS stays the JDK's
 * (no Conscrypt): the stand-in's HTTPS server is JDK code and cannot start its TLS under Conscrypt.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected static StandInServer server;
    /** The screens a test opened: destroyed after it, so their polling does not reach the next test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }

    /** engage://host?apiKey=..&serverURL=..&tenantId=..&rest for a tenant of stubs/server/data.json. */
    protected static Uri link(String host, int tenant, String apiKey, String rest) {
        return Uri.parse("engage://" + host + "?apiKey=" + apiKey + "&serverURL=" + server.baseUrl()
                + "&tenantId=" + tenant + (rest.isEmpty() ? "" : "&" + rest));
    }

    /** Launches the splash (by link, or plainly for null) and runs it until it hands on. */
    protected static SplashActivity splash(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class, link == null ? new Intent() : intent));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DISPLAY_TIME));
        return splash;
    }

    /** Splash by link, then the continue screen it starts. */
    protected static ContinueActivity continueScreen(Uri link) {
        SplashActivity splash = splash(link);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, ContinueActivity.class);
    }

    /** Creates and shows the activity that `from` started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    /** Destroys a screen this test opened and makes it again from its saved state, as the system does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Calls the stand-in server's agent side: POST or GET /agent/path, answering the body. */
    protected static String agent(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/agent/" + path)
                .openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
