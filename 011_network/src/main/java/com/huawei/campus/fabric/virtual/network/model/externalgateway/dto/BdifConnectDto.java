/*
 * Transfer object for one bdif connection. It holds a name, a list of DevicePortDto entries, IPv4
 * and IPv6 local and peer addresses with masks, a VLAN and its description, plus vni and bd
 * values. It is JAXB-annotated with field access set to NONE, so only fields that carry
 * @XmlElement are read or written as XML elements. It is also Serializable, and its getters and
 * setters neither check nor copy values.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * bdif对接配置dto
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class BdifConnectDto implements Serializable {
    /**
     * Serialization version number; DeviceDto and DevicePortDto use the same number.
     */
    private static final long serialVersionUID = 959358999113272147L;

    /**
     * 名称
     */
    @XmlElement(name = "name")
    private String name;

    /**
     * 接口设备列表
     */
    @XmlElement(name = "devicePorts")
    private List<DevicePortDto> devicePorts;

    /**
     * 本端IP
     */
    @XmlElement(name = "localIp")
    private String localIp;

    /**
     * 对端IP
     */
    @XmlElement(name = "peerIp")
    private String peerIp;

    /**
     * 掩码
     */
    @XmlElement(name = "mask")
    private Integer mask;

    /**
     * 本端IPv6
     */
    @XmlElement(name = "localIpV6")
    private String localIpV6;

    /**
     * 对端IPv6
     */
    @XmlElement(name = "peerIpV6")
    private String peerIpV6;

    /**
     * IPv6的掩码
     */
    @XmlElement(name = "maskV6")
    private Integer maskV6;

    /**
     * 交换机vlan id
     */
    @XmlElement(name = "vlan")
    private Integer vlan;

    private Integer vni;

    private Integer bd;

    /**
     * vlan描述
     */
    @XmlElement(name = "vlanDescription")
    private String vlanDescription;

    @Override
    public String toString() {
        // Quotes string fields but not numbers or the port list. The list prints through
        // List.toString, and so through each DevicePortDto.toString; nulls print as null.
        return "BdifConnectDto{" + "name='" + name + '\'' + ", devicePorts=" + devicePorts + ", localIp='" + localIp
            + '\'' + ", peerIp='" + peerIp + '\'' + ", mask=" + mask + ", localIpV6='" + localIpV6 + '\''
            + ", peerIpV6='" + peerIpV6 + '\'' + ", maskV6=" + maskV6 + ", vlan=" + vlan + ", vni=" + vni + ", bd="
            + bd + ", vlanDescription='" + vlanDescription + '\'' + '}';
    }

    public String getName() {
        return name;
    }

    public List<DevicePortDto> getDevicePorts() {
        return devicePorts;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public Integer getMask() {
        return mask;
    }

    public String getLocalIpV6() {
        return localIpV6;
    }

    public String getPeerIpV6() {
        return peerIpV6;
    }

    public Integer getMaskV6() {
        return maskV6;
    }

    public Integer getVlan() {
        return vlan;
    }

    public Integer getVni() {
        return vni;
    }

    public Integer getBd() {
        return bd;
    }

    public String getVlanDescription() {
        return vlanDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDevicePorts.
     */
    public void setDevicePorts(List<DevicePortDto> devicePorts) {
        this.devicePorts = devicePorts;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    /**
     * The mask fields are boxed Integers, so null stands for a mask that was not given.
     */
    public void setMask(Integer mask) {
        this.mask = mask;
    }

    public void setLocalIpV6(String localIpV6) {
        this.localIpV6 = localIpV6;
    }

    public void setPeerIpV6(String peerIpV6) {
        this.peerIpV6 = peerIpV6;
    }

    public void setMaskV6(Integer maskV6) {
        this.maskV6 = maskV6;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public void setVni(Integer vni) {
        this.vni = vni;
    }

    public void setBd(Integer bd) {
        this.bd = bd;
    }

    public void setVlanDescription(String vlanDescription) {
        this.vlanDescription = vlanDescription;
    }
}
