/*
 * Plain holder pairing a port name with the name of the authentication profile bound to it; both
 * strings stay null until set.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

/**
 * 绑定认证profil的端口相关信息
 */
public class MgrAuthPort {
    private String portName;
    private String portAuthProfileName;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getPortAuthProfileName() {
        return portAuthProfileName;
    }

    public void setPortAuthProfileName(String portAuthProfileName) {
        this.portAuthProfileName = portAuthProfileName;
    }
}
