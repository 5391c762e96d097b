/*
 * Builds the DeviceCommunicator for this phone. detectDeviceCommunicatorBasedOnManufacturer picks
 * a subclass from Build.MANUFACTURER, and create hands it the AudioManager before returning it.
 */
package com.mibevo.engage.services.device_communicator;

import android.media.AudioManager;
import android.os.Build;

public class DeviceCommunicatorStrategy {

    private DeviceCommunicatorStrategy() {
    }

    public static DeviceCommunicator create(AudioManager audioManager) {
        DeviceCommunicator deviceCommunicator = detectDeviceCommunicatorBasedOnManufacturer();
        deviceCommunicator.setAudioManager(audioManager);
        return deviceCommunicator;
    }

    /**
     * Not the full list of manufacturers; unlisted ones get the default communicator.
     */
    private static DeviceCommunicator detectDeviceCommunicatorBasedOnManufacturer() {
        DeviceCommunicator deviceCommunicator;
        // The switch compares exact, case-sensitive strings. "samsung" gets the Samsung
        // communicator, "HUAWEI" or "HTC" gets the one that waits 3000 ms in addDelay, and any
        // other value, such as "Samsung", gets the default.
        switch (Build.MANUFACTURER) {
            case DeviceManufacturer.SAMSUNG:
                deviceCommunicator = new SamsungDeviceCommunicator();
                break;
            case DeviceManufacturer.HUAWEI:
            case DeviceManufacturer.HTC:
                deviceCommunicator = new BluetoothDelayedDeviceCommunicator();
                break;
            case DeviceManufacturer.GOOGLE:
            case DeviceManufacturer.MOTOROLA:
            case DeviceManufacturer.LG:
            case DeviceManufacturer.SONY:
            default:
                deviceCommunicator = new DefaultDeviceCommunicator();
                break;
        }
        return deviceCommunicator;
    }
}
