/*
 * Checks the service's lifecycle against the test server. A customer-profile request first fills a
 * day token, and creating the service must then write a different TOKEN. Removing the task must
 * uninitialize the application. A second instance must reuse the running network dispatcher
 * threads, and destroying it must shut its scheduler down.
 */
package com.mibevo.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.volley.NetworkDispatcher;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.services.AppKillService;
import com.mibevo.engage.session.Session;
import com.mibevo.vidyosample.MibevoSampleApplication;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Job 19: the background service refreshes the day token and shuts the video client down. */
public class AppKillServiceTest extends AppTest {

    @Test
    public void refreshesTheDayTokenAndUninitializesTheVideoClientWhenTheTaskIsRemoved() {
        Session.INSTANCE.setServerUrl(server.baseUrl());
        Session.INSTANCE.setTenantId(101);
        Session.INSTANCE.setAccessToken("nw-7f3a");
        // Both globals are cleared so that the later non-empty checks prove values written during
        // this test, not values left by an earlier one.
        AppCommonValues.DAYTOKEN = "";
        AppCommonValues.TOKEN = "";
        Repository.INSTANCE.getCustomerProfile().blockingFirst();
        String dayToken = AppCommonValues.DAYTOKEN;
        assertFalse(dayToken.isEmpty());
        MibevoSampleApplication app = (MibevoSampleApplication) RuntimeEnvironment.getApplication();
        AppCommonValues.app = app;

        AppKillService service = Robolectric.buildService(AppKillService.class).create().get();
        // The refresh runs on a background thread, so the main looper is polled until TOKEN is
        // written.
        waitUntil(() -> !AppCommonValues.TOKEN.isEmpty());
        assertNotEquals(dayToken, AppCommonValues.TOKEN);

        service.onTaskRemoved(new Intent());
        assertTrue(app.isUninitialized());

        // Made again by the system and destroyed: its refresh reuses the dispatcher threads, and it stops refreshing.
        long dispatchers = volleyDispatchers();
        AppCommonValues.TOKEN = "";
        ServiceController<AppKillService> again = Robolectric.buildService(AppKillService.class).create();
        waitUntil(() -> !AppCommonValues.TOKEN.isEmpty());
        assertEquals(dispatchers, volleyDispatchers());
        again.destroy();
        // Reads the private scheduler field by reflection, since the service offers no accessor
        // for it.
        assertTrue(((ScheduledExecutorService) ReflectionHelpers.getField(again.get(), "scheduler")).isShutdown());
    }

    private static long volleyDispatchers() {
        // Counts live threads of Volley's NetworkDispatcher type; if the count is unchanged after
        // the second create, no further dispatcher threads were started for its refresh.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }
}
