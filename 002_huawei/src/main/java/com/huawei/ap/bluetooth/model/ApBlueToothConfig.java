/*
 * Pairs broadcasting and monitoring settings; Lombok adds getters and setters only, not equals or
 * hashCode.
 */
package com.huawei.ap.bluetooth.model;

import lombok.Getter;
import lombok.Setter;

/**
 * class for business process
 */
@Getter
@Setter
public class ApBlueToothConfig {
    private BroadCastingConfig broadCastingConfig;

    private MonitoringConfig monitoringConfig;
}
