/*
 * Serializable holder pairing a list of link ids with a list of 802.1X authentication profile
 * objects, exposed through plain getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 创建网络服务对象模型，网络服务中交换机802.1X认证接口的认证框架
 *
 */
public class MgrOrchAuthProfileEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 网络模型链路列表
     */
    private List<String> belong2LinkIds;

    /**
     * 关联校园网（TSM）服务接入扩展，802.1X配置属性
     */
    private List<MgrOrchAuthenProfile> authProfiles;

    public List<String> getBelong2LinkIds() {
        return this.belong2LinkIds;
    }

    /**
     * Both setters store the given list reference itself and both getters return it, so callers
     * share one list with the entity; either field is null until set.
     */
    public void setBelong2LinkIds(final List<String> belong2LinkIds) {
        this.belong2LinkIds = belong2LinkIds;
    }

    public List<MgrOrchAuthenProfile> getAuthProfiles() {
        return this.authProfiles;
    }

    public void setAuthProfiles(final List<MgrOrchAuthenProfile> authProfiles) {
        this.authProfiles = authProfiles;
    }
}
