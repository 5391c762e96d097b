package com.mibevo.engage.services.device_communicator;

import android.media.AudioManager;

/**
 * Use this class only if you detect that no specific solutions for audio management
 * should be used for this particular device and Android version.
 * <p>
 * Otherwise, consider implementing and/or extending a dedicated class.
 */
class DefaultDeviceCommunicator extends DeviceCommunicator {

    /**
     * Bluetooth connect switches to communication mode and disconnect restores normal mode.
     * addDelay does not wait.
     */
    @Override
    void setAudioModeOnBluetoothConnected(AudioManager audioManager) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    @Override
    void setAudioModeOnBluetoothDisconnected(AudioManager audioManager) {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    void addDelay() {
        // nothing
    }
}
