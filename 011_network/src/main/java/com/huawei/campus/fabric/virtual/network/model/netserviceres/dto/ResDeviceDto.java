/*
 * Holds one device's interconnect settings within a NetServiceResDto: device id and name, IPv4 and
 * IPv6 interconnect and peer addresses with their masks, a VLAN and its description, and the
 * interconnect ports. All twelve instance fields carry @XmlElement, so each one is bound to XML
 * under its field name.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class ResDeviceDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5395343980707888824L;

    /**
     * The entry's own id, separate from deviceId.
     */
    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "deviceId")
    private String deviceId;

    @XmlElement(name = "deviceName")
    private String deviceName;

    /**
     * Addresses are plain strings; this class does no format check for IPv4 or IPv6.
     */
    @XmlElement(name = "intconIp")
    private String intconIp;

    @XmlElement(name = "intconIpV6")
    private String intconIpV6;

    /**
     * Masks are boxed Integers, so a missing IPv4 or IPv6 mask stays null; each mask pairs with
     * the address field of the same family.
     */
    @XmlElement(name = "mask")
    private Integer mask;

    @XmlElement(name = "maskV6")
    private Integer maskV6;

    /**
     * Boxed Integer with no range check here, so any value, or null, is accepted.
     */
    @XmlElement(name = "intconVlan")
    private Integer intconVlan;

    @XmlElement(name = "vlanDesc")
    private String vlanDesc;

    /**
     * Peer addresses follow the same split into separate IPv4 and IPv6 fields as the local
     * interconnect addresses.
     */
    @XmlElement(name = "peerIp")
    private String peerIp;

    @XmlElement(name = "peerIpV6")
    private String peerIpV6;

    /**
     * Port names are held as a list that defaults to null, and the getter returns the stored list
     * itself.
     */
    @XmlElement(name = "intconPort")
    private List<String> intconPort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIntconIp() {
        return intconIp;
    }

    public void setIntconIp(String intconIp) {
        this.intconIp = intconIp;
    }

    public String getIntconIpV6() {
        return intconIpV6;
    }

    public void setIntconIpV6(String intconIpV6) {
        this.intconIpV6 = intconIpV6;
    }

    /**
     * 
     * <返回 vlanDesc>
     * 
     */
    public String getVlanDesc() {
        return vlanDesc;
    }

    /**
     * 
     * <设置 vlanDesc>
     * 
     * @param vlanDesc vlanDesc
     * 
     */
    public void setVlanDesc(String vlanDesc) {
        this.vlanDesc = vlanDesc;
    }

    public Integer getMaskV6() {
        return maskV6;
    }

    public void setMaskV6(Integer maskV6) {
        this.maskV6 = maskV6;
    }

    public Integer getMask() {
        return mask;
    }

    /**
     * Stores the value as given, with no check against the valid range for the address family.
     */
    public void setMask(Integer mask) {
        this.mask = mask;
    }

    public Integer getIntconVlan() {
        return intconVlan;
    }

    public void setIntconVlan(Integer intconVlan) {
        this.intconVlan = intconVlan;
    }

    public String getPeerIpV6() {
        return peerIpV6;
    }

    public void setPeerIpV6(String peerIpV6) {
        this.peerIpV6 = peerIpV6;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public List<String> getIntconPort() {
        return intconPort;
    }

    public void setIntconPort(List<String> intconPort) {
        this.intconPort = intconPort;
    }

    @Override
    public String toString() {
        // Includes every field; unset values print as null, and the port list prints through
        // List.toString.
        return "ResDeviceDto [id=" + id + ", deviceId=" + deviceId + ", deviceName=" + deviceName + ", intconIp="
                + intconIp + ", intconIpV6=" + intconIpV6 + ", mask=" + mask + ", maskV6=" + maskV6 + ", intconVlan="
                + intconVlan + ", vlanDesc=" + vlanDesc + ", peerIp=" + peerIp + ", peerIpV6=" + peerIpV6
                + ", intconPort=" + intconPort + "]";
    }

}
