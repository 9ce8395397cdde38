// Stand-in for the config resource model: the board speed modes a switch model supports.
package com.huawei.campus.acm.configresource.service.model.dynamicdevice;

import java.util.List;

public class BoardSpeedModeDto {
    private String esnPattern;
    private String deviceType;
    private String deviceSeries;
    private String defaultSpeedMode;
    private List<String> supportSpeedModes;
    private String noEsnSpeedMode;

    public String getEsnPattern() {
        return esnPattern;
    }

    public void setEsnPattern(String esnPattern) {
        this.esnPattern = esnPattern;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSeries() {
        return deviceSeries;
    }

    public void setDeviceSeries(String deviceSeries) {
        this.deviceSeries = deviceSeries;
    }

    public String getDefaultSpeedMode() {
        return defaultSpeedMode;
    }

    public void setDefaultSpeedMode(String defaultSpeedMode) {
        this.defaultSpeedMode = defaultSpeedMode;
    }

    public List<String> getSupportSpeedModes() {
        return supportSpeedModes;
    }

    public void setSupportSpeedModes(List<String> supportSpeedModes) {
        this.supportSpeedModes = supportSpeedModes;
    }

    public String getNoEsnSpeedMode() {
        return noEsnSpeedMode;
    }

    public void setNoEsnSpeedMode(String noEsnSpeedMode) {
        this.noEsnSpeedMode = noEsnSpeedMode;
    }
}
