/*
 * Describes one fabric device as a serializable bean that JAXB can bind to XML. It covers identity
 * and naming, role and stack type, site and tenant, loopback and interconnect settings, the route
 * reflector flag, and the nearest border nodes. It also carries service, error and removal status.
 * Lombok generates getters, setters and toString; there is no equals or hashCode, so two instances
 * compare by identity.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@Getter
@Setter
@ToString
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class FabricDeviceDto implements Serializable {
    /**
     * underlayEnable and updateTime are primitives, so a fresh instance reports false and 0 for
     * them rather than null. The wrapper fields, such as status, loopback, routerReflectorEnable
     * or removeFlag, stay null until set, so callers can tell a missing value from false or zero.
     */
    private static final long serialVersionUID = 2089292665607822718L;

    /**
     * 设备id
     */
    @XmlElement
    private String id;

    /**
     * 设备角色
     */
    @XmlElement
    private DeviceRoleEnum role;

    /**
     * 堆叠类型
     */
    @XmlElement
    private StackDeviceType stackType;

    /**
     * 在线状态
     */
    @XmlElement
    private Integer status;

    /**
     * 设备名称
     */
    @XmlElement
    private String name;

    /**
     * 设备ESN
     */
    @XmlElement
    private String esn;

    /**
     * 设备型号
     */
    @XmlElement
    private String model;

    /**
     * 描述
     */
    @XmlElement
    private String description;

    /**
     * 站点id
     */
    @XmlElement
    private String siteId;

    /**
     * 站点名称
     */
    @XmlElement
    private String siteName;

    /**
     * 租户id
     */
    @XmlElement
    private String tenantId;

    /**
     * 设备类型
     */
    @XmlElement
    private String type;

    /**
     * Fabric id
     */
    @XmlElement
    private String fabricId;

    /**
     * 环回口号
     */
    @XmlElement
    private Integer loopback;

    /**
     * 互联端口
     */
    @XmlElement
    private Integer connectInterfaceNumber;

    /**
     * 互联端口类型
     */
    @XmlElement
    private String connectInterfaceType;

    /**
     * vtep网段
     */
    @XmlElement
    private String vtepIp;

    /**
     * 反射器 是/否
     */
    @XmlElement
    private Boolean routerReflectorEnable;

    /**
     * 最近的边界节点
     */
    @XmlElement
    private List<String> nearestBorders;

    /**
     * 最近的边界节点的设备名称
     */
    @XmlElement
    private List<String> nearestBordersName;

    /**
     * underlay状态是否就绪
     */
    @XmlElement
    private boolean underlayEnable;

    /**
     * service状态
     */
    @XmlElement
    private String serviceStatus;

    /**
     * service状态消息
     */
    @XmlElement
    private List<String> serviceStatusMsg;

    /**
     * 错误码
     */
    @XmlElement
    private String errCode;

    /**
     * 错误消息
     */
    @XmlElement
    private String errMsg;

    /**
     * 是否已执行全局清除
     */
    @XmlElement
    private Boolean removeFlag;

    /**
     * 更新时间
     */
    @XmlElement
    private long updateTime;
}
