// Stand-in for the device manager's per-tenant device counts: DeviceSeriesCountForTenants, with the members the licence manager calls.
package com.huawei.campus.acm.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceSeriesCountForTenants implements Serializable {
    private String deviceSeries;
}
