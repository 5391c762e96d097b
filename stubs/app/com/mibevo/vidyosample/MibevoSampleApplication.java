// Stands in for the video-conferencing client (the application class with its device and renderer), which is not rebuilt: it keeps and logs what it is told.
package com.mibevo.vidyosample;

import android.app.Application;
import android.util.Log;

/**
 * The app's application class (named in the manifest); AppCommonValues.app is set from it by the
 * call screen. Nothing here reaches a conference: each call is remembered and logged so a test can
 * read it back.
 */
public class MibevoSampleApplication extends Application {

    private static final String TAG = "MibevoSampleApplication";

    private String joinedPortal;
    private String joinedRoomKey;
    private String joinedName;
    private int joinCount;
    private boolean inRoom;
    private boolean micMuted;
    private boolean speakerMuted;
    private boolean cameraMuted;
    private boolean released;
    private boolean uninitialized;

    public void joinRoom(String portal, String roomKey, String displayName) {
        joinedPortal = portal;
        joinedRoomKey = roomKey;
        joinedName = displayName;
        joinCount++;
        inRoom = true;
        Log.i(TAG, "joinRoom portal=" + portal + " roomKey=" + roomKey + " name=" + displayName);
    }

    public void leaveRoom() {
        inRoom = false;
        Log.i(TAG, "leaveRoom");
    }

    public void muteAudio() {
        micMuted = true;
        Log.i(TAG, "muteAudio");
    }

    public void unMuteAudio() {
        micMuted = false;
        Log.i(TAG, "unMuteAudio");
    }

    public void muteSpeaker() {
        speakerMuted = true;
        Log.i(TAG, "muteSpeaker");
    }

    public void unMuteSpeaker() {
        speakerMuted = false;
        Log.i(TAG, "unMuteSpeaker");
    }

    public void muteCamera() {
        cameraMuted = true;
        Log.i(TAG, "muteCamera");
    }

    public void RenderRelease() {
        released = true;
        Log.i(TAG, "RenderRelease");
    }

    /**
     * An uninitialized client is in no room.
     */
    public void uninitialize() {
        uninitialized = true;
        inRoom = false;
        Log.i(TAG, "uninitialize");
    }

    public String getJoinedPortal() {
        return joinedPortal;
    }

    public String getJoinedRoomKey() {
        return joinedRoomKey;
    }

    public String getJoinedName() {
        return joinedName;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    public boolean isCameraMuted() {
        return cameraMuted;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isUninitialized() {
        return uninitialized;
    }
}
