/*
 * A content observer that, on each change notification, reads the current music-stream volume. It
 * broadcasts that volume as an Intent with action "volumechange" and an int extra "volume".
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class SettingsContentObserver extends ContentObserver {
    AudioManager audio;
    Context context;

    public SettingsContentObserver(Context context, Handler handler) {
        // The handler decides which thread onChange runs on; a null handler runs it on the
        // notifying binder thread.
        super(handler);
        this.context = context;

        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean deliverSelfNotifications() {

        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int actualVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Intent intent = new Intent();
        intent.putExtra("volume", actualVolume);
        intent.setAction("volumechange");
        // The broadcast is implicit, so any receiver registered for "volumechange" gets it.
        context.sendBroadcast(intent);
    }


}
