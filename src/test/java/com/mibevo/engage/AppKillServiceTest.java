package com.mibevo.engage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.services.AppKillService;
import com.mibevo.engage.session.Session;
import com.mibevo.vidyosample.MibevoSampleApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 19: the background service refreshes the day token and shuts the video client down. */
public class AppKillServiceTest extends AppTest {

    @Test
    public void refreshesTheDayTokenAndUninitializesTheVideoClientWhenTheTaskIsRemoved() {
        Session.INSTANCE.setServerUrl(server.baseUrl());
        Session.INSTANCE.setTenantId(101);
        Session.INSTANCE.setAccessToken("nw-7f3a");
        AppCommonValues.DAYTOKEN = "";
        AppCommonValues.TOKEN = "";
        Repository.INSTANCE.getCustomerProfile().blockingFirst();
        String dayToken = AppCommonValues.DAYTOKEN;
        assertFalse(dayToken.isEmpty());
        MibevoSampleApplication app = (MibevoSampleApplication) RuntimeEnvironment.getApplication();
        AppCommonValues.app = app;

        AppKillService service = Robolectric.buildService(AppKillService.class).create().get();
        waitUntil(() -> !AppCommonValues.TOKEN.isEmpty());
        assertNotEquals(dayToken, AppCommonValues.TOKEN);

        service.onTaskRemoved(new Intent());
        assertTrue(app.isUninitialized());
    }
}
