// Stand-in for the config resource model: a default interface of a switch model in one board speed mode.
package com.huawei.campus.acm.configresource.service.model.dynamicdevice;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;

public class DynamicInterfaceConfigDto {
    private String deviceType;
    private String ifName;
    private String boardSpeedMode;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public String getBoardSpeedMode() {
        return boardSpeedMode;
    }

    public void setBoardSpeedMode(String boardSpeedMode) {
        this.boardSpeedMode = boardSpeedMode;
    }

    /** The interface as a default interface of its model. */
    public DefaultInterfaceConfigsDto convertTo() {
        DefaultInterfaceConfigsDto dto = new DefaultInterfaceConfigsDto();
        dto.setIfName(ifName);
        dto.setDeviceType(deviceType);
        return dto;
    }
}
