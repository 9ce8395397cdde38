/*
 * Transfer object for one vlanif connection on one device. It holds the entry and device identity,
 * a single local port and a port list, and IPv4 and IPv6 local and peer addresses with masks. It
 * also carries a VLAN and its description, routing settings (a preference and a track of type
 * TrackType with an id and a name), and vni and bd. Like BdifConnectDto, it uses JAXB with
 * XmlAccessType.NONE, so only @XmlElement fields travel in XML, and it implements Serializable.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * vlanif对接配置dto
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class DeviceDto implements Serializable {
    /**
     * Same serialization version as BdifConnectDto and DevicePortDto. Each class is serialised
     * independently, so sharing the number creates no link between them.
     */
    private static final long serialVersionUID = 959358999113272147L;

    /**
     * ID
     */
    @XmlElement(name = "id")
    private String id;

    /**
     * 名称
     */
    @XmlElement(name = "name")
    private String name;

    /**
     * 设备Id
     */
    @XmlElement(name = "deviceId")
    private String deviceId;

    /**
     * 设备名称
     */
    @XmlElement(name = "deviceName")
    private String deviceName;

    /**
     * 设备IP
     */
    @XmlElement(name = "deviceIp")
    private String deviceIp;

    /**
     * 本端端口
     */
    @XmlElement(name = "localPort")
    private String localPort;
    /**
     * 端口列表
     */
    @XmlElement(name = "localPorts")
    private List<String> localPorts;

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

    /**
     * 对接配置-首选路由
     */
    @XmlElement(name = "preference")
    private Integer preference;

    /**
     * 对接配置-Track类型
     */
    @XmlElement(name = "trackType")
    private TrackType trackType;

    /**
     * 对接配置-配置联动Track
     */
    @XmlElement(name = "trackId")
    private String trackId;

    /**
     * 对接配置-配置联动Track名称
     */
    @XmlElement(name = "trackName")
    private String trackName;

    private Integer vni;

    /**
     * Like vni, it is kept out of XML binding, so any bd value must be filled in by code after
     * unmarshalling.
     */
    private Integer bd;

    /**
     * vlan描述
     */
    @XmlElement(name = "vlanDescription")
    private String vlanDescription;

    /**
     * Getters and setters come in pairs per field and do no checks. Setting a field to null clears
     * it, and JAXB then leaves that element out of the XML output.
     */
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

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getLocalPort() {
        return localPort;
    }

    public void setLocalPort(String localPort) {
        this.localPort = localPort;
    }

    public List<String> getLocalPorts() {
        return localPorts;
    }

    /**
     * Keeps the given list reference, so the caller and this object share one list. Both localPort
     * and localPorts exist, and nothing here keeps them consistent.
     */
    public void setLocalPorts(List<String> localPorts) {
        this.localPorts = localPorts;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public Integer getMask() {
        return mask;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * mask, maskV6, vlan and preference are boxed, so null means the value was not given, where a
     * primitive would default to 0.
     */
    public void setMask(Integer mask) {
        this.mask = mask;
    }

    public Integer getVlan() {
        return vlan;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public String getLocalIpV6() {
        return localIpV6;
    }

    public void setLocalIpV6(String localIpV6) {
        this.localIpV6 = localIpV6;
    }

    public String getPeerIpV6() {
        return peerIpV6;
    }

    public void setPeerIpV6(String peerIpV6) {
        this.peerIpV6 = peerIpV6;
    }

    public Integer getMaskV6() {
        return maskV6;
    }

    public void setMaskV6(Integer maskV6) {
        this.maskV6 = maskV6;
    }

    /**
     * preference and the track fields are carried exactly as given; no range or combination is
     * enforced here.
     */
    public Integer getPreference() {
        return preference;
    }

    public void setPreference(Integer preference) {
        this.preference = preference;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    /**
     * trackId and trackName are stored separately from trackType and are not checked against it.
     */
    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public Integer getVni() {
        return vni;
    }

    public void setVni(Integer vni) {
        this.vni = vni;
    }

    public Integer getBd() {
        return bd;
    }

    public void setBd(Integer bd) {
        this.bd = bd;
    }

    /**
     * Strings are quoted, while numbers, the enum and the port list are not. A null string field
     * prints inside its quotes, for example trackId='null'.
     */
    @Override
    public String toString() {
        return "DeviceDto{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", deviceId='" + deviceId + '\''
            + ", deviceName='" + deviceName + '\'' + ", deviceIp='" + deviceIp + '\'' + ", localPort='" + localPort
            + '\'' + ", localPorts=" + localPorts + ", localIp='" + localIp + '\'' + ", peerIp='" + peerIp + '\''
            + ", mask=" + mask + ", localIpV6='" + localIpV6 + '\'' + ", peerIpV6='" + peerIpV6 + '\'' + ", maskV6="
            + maskV6 + ", vlan=" + vlan + ", preference=" + preference + ", trackType=" + trackType + ", trackId='"
            + trackId + '\'' + ", trackName='" + trackName + '\'' + ", vlanDescription='" + vlanDescription + '\''
            + '}';
    }

    public String getVlanDescription() {
        return vlanDescription;
    }

    public void setVlanDescription(String vlanDescription) {
        this.vlanDescription = vlanDescription;
    }
}
