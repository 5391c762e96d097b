/*
 * Manufacturer names spelled as Build.MANUFACTURER reports them, since matching is exact and
 * case-sensitive.
 */
package com.mibevo.engage.services.device_communicator;

public @interface DeviceManufacturer {
    String SAMSUNG = "samsung";
    String HUAWEI = "HUAWEI";
    String HTC = "HTC";
    String GOOGLE = "Google";
    String MOTOROLA = "motorola";
    String LG = "LGE";
    String SONY = "Sony";
}
