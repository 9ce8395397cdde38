/*
 * String keys for the AP bluetooth feature: a fully qualified class name, a capability name and a
 * validator message key.
 */
package com.huawei.ap.bluetooth.constants;

/**
 * constants for the AP bluetooth feature
 */
public final class BleConstants {
    public static final String FEATURE_BLUE_TOOTH = "org.opendaylight.yang.gen.v1.com.huawei.campus"
            + ".acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness";

    public static final String CAPABILITY_BLUE_TOOTH = "apbluetooth";

    public static final String VALIDATOR_BLE_STATUS = "config.apbluetooth.validator.blestatus.error.0x00f30134";

    /**
     * Private constructor so the class is never instantiated.
     */
    private BleConstants() {
    }
}
