/*
 * Leaves the audio mode untouched on Bluetooth connect and disconnect and adds no delay, unlike
 * the default communicator, which changes the mode.
 */
package com.mibevo.engage.services.device_communicator;

import android.media.AudioManager;

class SamsungDeviceCommunicator extends DeviceCommunicator {

    @Override
    void setAudioModeOnBluetoothConnected(AudioManager audioManager) {
        // nothing
    }

    @Override
    void setAudioModeOnBluetoothDisconnected(AudioManager audioManager) {
        // nothing
    }

    @Override
    void addDelay() {
        // nothing
    }
}
