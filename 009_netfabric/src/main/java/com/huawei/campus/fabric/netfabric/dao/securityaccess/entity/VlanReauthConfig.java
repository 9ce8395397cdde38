/*
 * Serializable VLAN reauthentication settings: a VLAN pool name and an on/off flag that
 * VlanExtendConfig reads through isVlanReauthEnable.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * VLAN重认证配置
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VlanReauthConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * VLAN组名称
     */
    private String vlanPoolName;

    /**
     * VLAN重认证开关是否开启
     */
    private boolean vlanReauthEnable;

    public VlanReauthConfig() { }

    /**
     * 浅拷贝构造方法
     *
     * @param reauthConfig vlan重认证配置
     * @param isEnable vlan重认证开关是否开启
     */
    public VlanReauthConfig(VlanReauthConfig reauthConfig, boolean isEnable) {
        // Takes only the pool name from the source and sets the flag from isEnable, ignoring the
        // source's own flag.
        this.vlanPoolName = reauthConfig.vlanPoolName;
        this.vlanReauthEnable = isEnable;
    }
}
