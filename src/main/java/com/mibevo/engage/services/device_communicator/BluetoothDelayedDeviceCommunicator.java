package com.mibevo.engage.services.device_communicator;

/**
 * Each addDelay blocks the calling thread for 3000 ms; an interrupt ends the wait early and stays set.
 */
class BluetoothDelayedDeviceCommunicator extends DefaultDeviceCommunicator {

    private static final long BLUETOOTH_ACTION_DELAY_MILLIS = 3000;

    @Override
    void addDelay() {
        try {
            Thread.sleep(BLUETOOTH_ACTION_DELAY_MILLIS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
