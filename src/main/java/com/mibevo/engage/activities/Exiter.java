package com.mibevo.engage.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes the app. Callers start it as the root of a new, cleared task, so finishing it and
 * removing its task leaves nothing of the app on screen or in recents.
 */
public class Exiter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finishAndRemoveTask();
    }
}
