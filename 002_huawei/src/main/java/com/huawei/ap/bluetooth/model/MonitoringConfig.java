/*
 * Mutable holder of Bluetooth monitoring and data-report settings; Lombok generates accessors, and
 * every field starts as null.
 */
package com.huawei.ap.bluetooth.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MonitoringConfig {

    private Boolean monitorEnable;

    private String monitorMode;

    private Boolean dataReportEnable;

    private String dataReportMode;

    private Integer dataReportingPeriod;

    private String serverAddress;

    private String serverPort;

}
