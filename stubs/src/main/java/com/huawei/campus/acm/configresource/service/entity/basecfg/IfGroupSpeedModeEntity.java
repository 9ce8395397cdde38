// Stand-in for the config resource table row: which interface-group speeds a switch model supports.
package com.huawei.campus.acm.configresource.service.entity.basecfg;

public class IfGroupSpeedModeEntity {
    private String deviceModel;
    private String baseSpeed;
    private int groupSize;
    private String supportSpeeds;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getBaseSpeed() {
        return baseSpeed;
    }

    public void setBaseSpeed(String baseSpeed) {
        this.baseSpeed = baseSpeed;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public String getSupportSpeeds() {
        return supportSpeeds;
    }

    public void setSupportSpeeds(String supportSpeeds) {
        this.supportSpeeds = supportSpeeds;
    }
}
