/*
 * Runs a background service that refreshes the session token every ten minutes on a single
 * scheduler thread, from creation until destruction, with the first run at once. When the app's
 * task is removed, it stops that scheduler, uninitializes the shared app object and stops itself.
 * Stopping leads to onDestroy, which clears isServiceRunning.
 */
package com.mibevo.engage.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.webservices.RefreshTokenAsyncTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppKillService extends Service {

    /**
     * Set true in onCreate and false in onDestroy.
     */
    public static boolean isServiceRunning = false;
    ScheduledExecutorService scheduler;

    @Override
    public void onCreate() {
        super.onCreate();

        isServiceRunning = true;
        Log.e("app service", "app service was created");
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A refresh task is started only when DAYTOKEN holds some text; ticks without a
                // day token start nothing.
                if (!AppCommonValues.DAYTOKEN.equalsIgnoreCase("")) {
                    new RefreshTokenAsyncTask().execute(getApplicationContext());

                }
            }

        }, 0, 10, TimeUnit.MINUTES);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Each step has its own try block, so a failure while shutting down the scheduler still
        // lets uninitialize and stopSelf run.
        try {
            scheduler.shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (AppCommonValues.app != null) {
                AppCommonValues.app.uninitialize();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        stopSelf();

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Stops the refreshes, so a service made again does not add a second scheduler.
        scheduler.shutdown();
        isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // used to return interface for communication with service.
        return null;
    }
}
