/*
 * Bluetooth broadcast settings for an AP; every field is a wrapper type, so each stays null when
 * not supplied rather than taking a primitive default.
 */
package com.huawei.ap.bluetooth.model;

import lombok.Data;

/**
 * class for business process
 */
@Data
public class BroadCastingConfig {
    private Boolean broadcastEnalbe;

    private Integer transmitPower;

    private Integer rssiCalibrationValue;

    private Integer broadcastingInterval;

    private String broadcastingUuid;

    private String broadcastingMajor;

    private String broadcastingMinor;
}
