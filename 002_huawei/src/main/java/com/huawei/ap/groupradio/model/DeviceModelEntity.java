/*
 * Pairs a device model string with its series type string; the constructor sets both, the setters
 * can replace either later, and neither value is checked.
 */
package com.huawei.ap.groupradio.model;

public class DeviceModelEntity {
    private String deviceModel;
    private String seriesType;

    public DeviceModelEntity(String varDeviceModel, String varSeriesType) {
        this.deviceModel = varDeviceModel;
        this.seriesType = varSeriesType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }
}
