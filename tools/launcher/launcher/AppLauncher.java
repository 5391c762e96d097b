/*
 * Runs the app headlessly and prints what it shows. The test method owns the server's lifetime and
 * a polling loop. A recursive helper gathers the visible, non-empty texts of a view tree. The loop
 * advances the main looper, switches to each activity the current screen starts, and prints a
 * screen or dialog only when its texts change.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevo.engage.activities.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The start command: starts the stand-in server of stubs/ (-Dport, 8089 by default), launches SplashActivity under
 * Robolectric with -Dlink (a plain launch without one), runs the main looper for -Dseconds (20) and prints each
 * screen the app reaches with its visible texts. TLS stays the JDK's, as the stand-in's HTTPS server needs. Run with: mvn -q test -Dtest=AppLauncher -Dlink='engage://...'
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(Integer.parseInt(System.getProperty("port", "8089")));
        System.out.println("Stand-in server: " + server.baseUrl() + "  Genesys: " + server.genesysUrl());
        String link = System.getProperty("link", "");
        // With no link, a bare Intent carries no action or data.
        Intent intent = link.isEmpty() ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        String shown = "";
        Dialog dialog = null;
        // The deadline is wall-clock time. Each pass sleeps 100 ms, so 20 seconds allows at most
        // 200 passes.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "20"));
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock by 100 ms so that posted and delayed tasks
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Consumes the intent recorded by the current screen's startActivity. The previous
            // activity is neither finished nor destroyed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The component's class name is loaded reflectively; asSubclass throws
                // ClassCastException for a non-Activity class.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            String texts = screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView());
            // Without this check the same screen would print every 100 ms.
            if (!texts.equals(shown)) {
                System.out.println(texts);
                shown = texts;
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // The identity check prints each newly shown dialog only once.
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                System.out.println("Dialog: " + texts(latest.getWindow().getDecorView()));
            }
            Thread.sleep(100);
        }
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order. Example: a layout holding TextView "Hi\nthere"
     * and a GONE TextView "x" yields ["Hi there"].
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Covers both INVISIBLE and GONE, which prune the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
