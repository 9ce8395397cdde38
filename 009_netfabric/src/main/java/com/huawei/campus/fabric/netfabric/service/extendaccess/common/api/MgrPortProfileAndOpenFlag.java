/*
 * Serializable holder that pairs a port authentication profile name with one boolean flag through
 * plain getters and setters.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import java.io.Serializable;

/**
 * 功能描述 端口模板与开放标志的对应
 */
public class MgrPortProfileAndOpenFlag implements Serializable {
    /**
     * The version is fixed so that serialized instances stay compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String portAuthProfileName;

    private boolean oplenFlag;

    public String getPortAuthProfileName() {
        return portAuthProfileName;
    }

    public void setPortAuthProfileName(String portAuthProfileName) {
        this.portAuthProfileName = portAuthProfileName;
    }

    public boolean isOplenFlag() {
        return oplenFlag;
    }

    public void setOplenFlag(boolean oplenFlag) {
        this.oplenFlag = oplenFlag;
    }
}
