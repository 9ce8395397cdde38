/*
 * Bean joining an AP device's identity with the broadcasting settings BroadCastingConfig also
 * holds; Lombok @Data generates accessors, equals and hashCode.
 */
package com.huawei.ap.bluetooth.model;

import lombok.Data;

/**
 * class for business process
 */
@Data
public class ApBleDeviceInfo {
    private String deviceId;

    private String deviceName;

    private String deviceEsn;

    /**
     * Primitive, so false when unset; Lombok names its accessors isDefault() and setDefault().
     */
    private boolean isDefault;

    private Boolean broadcastEnalbe;

    private Integer transmitPower;

    private Integer rssiCalibrationValue;

    private Integer broadcastingInterval;

    private String broadcastingUuid;

    private String broadcastingMajor;

    private String broadcastingMinor;
}
