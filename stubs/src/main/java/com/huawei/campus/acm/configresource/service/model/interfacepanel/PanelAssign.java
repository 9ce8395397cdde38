// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.interfacepanel;

public class PanelAssign {
    private Object deviceType;
    private Object panelName;

    public PanelAssign() {
    }

    public PanelAssign(String deviceType, String panelName) {
        this.deviceType = deviceType;
        this.panelName = panelName;
    }


    @SuppressWarnings("unchecked")
    public String getDeviceType() {
        return (String) deviceType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPanelName() {
        return (R) panelName;
    }
}
