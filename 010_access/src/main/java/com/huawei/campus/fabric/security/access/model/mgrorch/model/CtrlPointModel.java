package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.xml.bind.annotation.XmlElement;

/**
 * 控制接入类网络设备deploy使用的实体类
 */
@Getter
@Setter
@ToString
public class CtrlPointModel {
    /**
     * 标记当前版本是否支持选择维护角色
     */
    @XmlElement
    private boolean supportChooseCtrlRoleFlag;

    /**
     * 标记用户控制面有线接入类网络设备实际的角色ID
     */
    @XmlElement
    private String wiredCtrlRole;

    /**
     * 标记用户控制面无线接入类网络设备实际的角色ID
     */
    @XmlElement
    private String wirelessCtrlRole;
}
