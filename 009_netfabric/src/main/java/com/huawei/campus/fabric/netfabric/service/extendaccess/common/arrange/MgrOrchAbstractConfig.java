/*
 * Base type for every per-device configuration model stored inside a MgrOrchNetElementConfModel.
 * Each subclass implements mgrConfigMerge to fold an incoming model into the matching entry of the
 * device-to-identity map. The status fields are protected so subclasses can read them directly.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.io.Serializable;
import java.util.Map;

/**
 * 描述: 网元配置模型的抽象基类
 *
 */
public abstract class MgrOrchAbstractConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Plain ints with no range checks here; any meaning given to particular values is defined by
     * the code that sets them.
     */
    protected int status;
    protected int configStatus;
    private String gid;

    /**
     * 合并网元配置
     *
     * @param configMaps 设备配置
     * @param configs 网元模型
     */
    public abstract void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps, MgrOrchNetElementConfModel configs);

    public int getStatus() {
        return status;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public String getGid() {
        return gid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
