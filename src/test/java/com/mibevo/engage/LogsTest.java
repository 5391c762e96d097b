/*
 * Checks that each launch writes a new log file under files/logs and that pruning keeps at most
 * ten entries. oldLogs seeds the directory with files whose names start with "old" and whose
 * timestamps run oldest first, so the tests can tell which ones pruning removed; newFiles picks
 * out the files the app wrote itself. A session is started through the splash or directly through
 * Logger.startNewSession, and the remaining entries are counted.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mibevo.engage.data.utils.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 20 and Logger's pruning: each launch logs to a new file under files/logs, at most ten kept. */
public class LogsTest extends AppTest {

    /** An empty files/logs holding `count` old log files, one minute apart, the oldest first. */
    private static File oldLogs(int count) throws Exception {
        File logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        File[] existing = logs.listFiles();
        // The null check covers a run where the directory does not exist yet and listFiles returns
        // null.
        for (int i = 0; existing != null && i < existing.length; i++) {
            existing[i].delete();
        }
        logs.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            File file = new File(logs, "old" + i + ".log");
            Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            // With count 10, old0 is dated 10 minutes back and old9 one minute back, so a lower
            // index always means an older file.
            file.setLastModified(now - (count - i) * 60_000L);
        }
        return logs;
    }

    private static List<String> newFiles(File logs) {
        List<String> names = new ArrayList<>();
        for (String name : logs.list()) {
            if (!name.startsWith("old")) {
                names.add(name);
            }
        }
        return names;
    }

    @Test
    public void eachLaunchWritesANewLogFileAndKeepsTen() throws Exception {
        File logs = oldLogs(10);
        splash(null);
        // Ten old files plus the new one make eleven, and pruning back to ten removes old0, the
        // oldest.
        assertEquals(10, logs.list().length);
        assertFalse(new File(logs, "old0.log").exists());
        List<String> created = newFiles(logs);
        assertEquals(1, created.size());
        assertTrue(created.get(0).startsWith("VEX_ES_"));
        String text = new String(Files.readAllBytes(new File(logs, created.get(0)).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Splash is started"));
    }

    @Test
    public void pruningKeepsFewerThanTenAndRemovesOldDirectoriesWithTheirContent() throws Exception {
        File logs = oldLogs(9);
        Logger.INSTANCE.startNewSession(RuntimeEnvironment.getApplication());
        // Nine old files plus the new one make exactly ten, so nothing is removed.
        assertEquals(10, logs.list().length);

        logs = oldLogs(11);
        File oldDirectory = new File(logs, "old0.log");
        oldDirectory.delete();
        // old0.log is replaced by a directory holding a subdirectory, so pruning must remove a
        // non-empty directory.
        new File(oldDirectory, "inner").mkdirs();
        // Timestamp 0 makes the directory the oldest entry; eleven old entries plus the new file
        // make twelve, so pruning removes two: the directory and old1.log.
        oldDirectory.setLastModified(0);
        Logger.INSTANCE.startNewSession(RuntimeEnvironment.getApplication());
        assertFalse(oldDirectory.exists());
        assertFalse(new File(logs, "old1.log").exists());
        assertEquals(10, logs.list().length);
    }
}
