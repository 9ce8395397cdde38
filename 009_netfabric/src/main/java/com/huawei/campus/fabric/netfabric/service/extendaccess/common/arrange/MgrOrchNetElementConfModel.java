/*
 * Plain serializable holder with hand-written accessors, in which a device id and an identity
 * string together label one MgrOrchAbstractConfig value. setConfigs keeps the object it is given,
 * so later changes made through that reference show up here too.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.io.Serializable;

/**
 * MgrOrchNetElementConfModel 一台设备上某一类管理侧配置(按identity区分)
 */
public class MgrOrchNetElementConfModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String identity;

    /**
     * Typed as MgrOrchAbstractConfig, so subclass instances fit as well; serializing this model
     * serializes that object along with it.
     */
    private MgrOrchAbstractConfig configs;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public MgrOrchAbstractConfig getConfigs() {
        return configs;
    }

    public void setConfigs(MgrOrchAbstractConfig configs) {
        this.configs = configs;
    }
}
