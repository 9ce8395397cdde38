/*
 * Bean holding the terminal fields sent to the access platform.
 * IntelligentAccessApiUtil.getUpdateParams fills only the values present on the RADIUS request,
 * and fastjson then serializes the bean under the "updateParam" key.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 将终端信息传给智能接入平台的参数.
 */
public class IntelligentAccessUpdateParam {
    /**
     * Filled from the RADIUS station id, not from the device MAC.
     */
    private String terminalMac;

    /**
     * Serialized as "terminalIP", so the JSON key differs from the Java field name and its getter.
     */
    @JSONField(name = "terminalIP")
    private String terminalIp;

    /**
     * MAC address of the device the terminal is bound to, taken from the request's device MAC.
     */
    private String bindingDeviceMac;

    private String bindingDevicePort;

    /**
     * get terminalMac.
     *
     * @return terminalMac.
     */
    public String getTerminalMac() {
        return terminalMac;
    }

    /**
     * get terminal ip.
     *
     * @return terminal ip.
     */
    public String getTerminalIp() {
        return terminalIp;
    }

    /**
     * get bindingDeviceMac.
     *
     * @return bindingDeviceMac.
     */
    public String getBindingDeviceMac() {
        return bindingDeviceMac;
    }

    /**
     * get bindingDevicePort.
     *
     * @return bindingDevicePort.
     */
    public String getBindingDevicePort() {
        return bindingDevicePort;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public void setBindingDeviceMac(String bindingDeviceMac) {
        this.bindingDeviceMac = bindingDeviceMac;
    }

    public void setBindingDevicePort(String bindingDevicePort) {
        this.bindingDevicePort = bindingDevicePort;
    }
}
