/*
 * Serializable holder pairing a boolean authentication-mode flag with a list of link ids.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 创建网络服务对象模型，网络服务中交换机802.1X认证接口的认证模式设置
 *
 */
public class MgrOrchAuthModeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 关联校园网（TSM）服务接入扩展
     * 认证模式设置
     */
    private boolean authModeFlag;

    /**
     * 网络模型链路列表
     */
    private List<String> belong2LinkIds;

    /**
     * The flag is a primitive boolean, so it is false until set.
     */
    public boolean isAuthModeFlag() {
        return this.authModeFlag;
    }

    public void setAuthModeFlag(final boolean authModeFlag) {
        this.authModeFlag = authModeFlag;
    }

    public List<String> getBelong2LinkIds() {
        return this.belong2LinkIds;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter; the field is null until set.
     */
    public void setBelong2LinkIds(final List<String> belong2LinkIds) {
        this.belong2LinkIds = belong2LinkIds;
    }
}
