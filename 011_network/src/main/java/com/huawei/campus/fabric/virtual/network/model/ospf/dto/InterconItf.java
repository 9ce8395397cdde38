/*
 * Carries the settings of one OSPF uplink interface as a serializable JAXB bean with
 * Lombok-generated accessors. XmlAccessType.NONE means only fields tagged @XmlElement are bound to
 * XML, so routeId through optType are not. The password accessors copy the array both in and out.
 * Two helper methods build space-joined keys for comparing entries by device.
 */
package com.huawei.campus.fabric.virtual.network.model.ospf.dto;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AreaNetType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationAlgorithm;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.ToString;

/**
 * OSPF上连配置对象模型
 *
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.NONE)
@Data
public class InterconItf implements Serializable {
    private static final long serialVersionUID = 9593589113271223L;

    /** 表id */
    @XmlElement(name = "id")
    private String id;

    /**
     * 上连设备名
     */
    @XmlElement(name = "devId")
    private String devId;

    /**
     * 上连接口名
     */
    @XmlElement(name = "connectName")
    private String connectName;

    /**
     * 上连接口vlan
     */
    @XmlElement(name = "connectVlan")
    private String connectVlan;

    /**
     * 上连接口IP
     */
    @XmlElement(name = "connectNetwork")
    private String connectNetwork;

    /**
     * 认证Key
     */
    @XmlElement(name = "keyId")
    private String keyId;

    /**
     * 认证方式
     */
    @XmlElement(name = "authenticationType")
    private AuthenticationType authenticationType;

    /**
     * 认证算法
     */
    @XmlElement(name = "authAlgorithm")
    private AuthenticationAlgorithm authAlgorithm;

    /**
     * 密码类型
     */
    @XmlElement(name = "pwdType")
    private PwdType pwdType;

    /**
     * 认证密码
     */
    @XmlElement(name = "pwd")
    @ToString.Exclude
    private char[] pwd;

    /**
     * 接口网络类型
     */
    @XmlElement(name = "netType")
    private AreaNetType netType;

    /**
     * 接口开销
     */
    @XmlElement(name = "cost")
    private String cost;

    /**
     * routeId
     */
    private String routeId;

    /**
     * 上连二层接口桥域
     */
    private String connectBd;

    /**
     * 外出口ID
     */
    private String extId;

    /**
     * OSPF ID
     */
    private String ospfId;

    /**
     * Area关联ID
     */
    private String areaId;

    /**
     * process id
     */
    private String processId;

    /**
     * 用以确定 新增/配置/删除
     */
    private String optType;

    /**
     * Returns a copy so callers cannot change the stored password, and a null field yields an
     * empty array rather than null.
     */
    public char[] getPwd() {
        return null != pwd ? pwd.clone() : new char[0];
    }

    /**
     * Stores a copy of the array, so later changes by the caller do not reach this object, and
     * null is stored as an empty array.
     */
    public void setPwd(final char[] newPwd) {
        if (null != newPwd) {
            this.pwd = newPwd.clone();
        } else {
            this.pwd = new char[0];
        }
    }

    /**
     * OSPF 中包含设备，上连中包含设备
     *
     * @return ospf Dev 用于比较
     */
    public String ospfDev() {
        // Joins the device and OSPF id with a space, e.g. devId "d1" and ospfId "o1" give "d1 o1";
        // a null part becomes the text "null".
        return devId + " " + ospfId;
    }

    /**
     * OSPF 中包含设备，上连中包含设备
     *
     * @return area Dev 用于比较
     */
    public String conItfDev() {
        // Uses the same format with areaId in place of ospfId, e.g. "d1 a1".
        return devId + " " + areaId;
    }
}
