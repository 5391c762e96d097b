package com.mibevo.engage.services.device_communicator;

import android.media.AudioManager;

/**
 * Routes call audio to a Bluetooth headset when it connects and back when it disconnects. The
 * subclasses say, per device, how long to wait and which audio mode to set. The entries may block
 * (addDelay), so call them off the main thread.
 */
public abstract class DeviceCommunicator {

    private AudioManager audioManager;

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /**
     * Called when a Bluetooth headset connects: waits, sets the audio mode, then starts Bluetooth
     * SCO so call audio goes to the headset.
     */
    public void onBluetoothConnected() {
        addDelay();
        setAudioModeOnBluetoothConnected(audioManager);
        audioManager.startBluetoothSco();
    }

    /**
     * Called when a Bluetooth headset disconnects: waits, sets the audio mode, then stops
     * Bluetooth SCO.
     */
    public void onBluetoothDisconnected() {
        addDelay();
        setAudioModeOnBluetoothDisconnected(audioManager);
        audioManager.stopBluetoothSco();
    }

    abstract void setAudioModeOnBluetoothConnected(AudioManager audioManager);

    abstract void setAudioModeOnBluetoothDisconnected(AudioManager audioManager);

    abstract void addDelay();
}
