/*
 * Describes one network service resource: its identity, owning tenant and fabric, IP type,
 * management addresses, server lists for DHCP, RADIUS, portal and others, connection type, VRF
 * name, per-device interconnect entries, status, and an error code and message.
 * INetServiceResService takes and returns it for its create, update, delete, reissue and query
 * calls. Because the access type is NONE, only fields with @XmlElement reach XML; tenantId,
 * radiusServerIp and portalServerIp are left out of XML but still travel through Java
 * serialization and appear in toString.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class NetServiceResDto implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5398847450707888824L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "description")
    private String description;

    private String tenantId;

    @XmlElement(name = "fabricId")
    private String fabricId;

    @XmlElement(name = "fabricName")
    private String fabricName;

    /**
     * IPType value that JAXB writes under the ipType element; it is null when unset.
     */
    @XmlElement(name = "ipType")
    private IPType ipType;

    @XmlElement(name = "manageIp")
    private List<String> manageIp;

    /**
     * Boxed Integer, so an absent value stays null instead of defaulting to zero; unboxing it
     * without a null check would throw a NullPointerException.
     */
    @XmlElement(name = "loopBackNum")
    private Integer loopBackNum;

    /**
     * Holds ServerType values as a list, so several server kinds can be named at once.
     */
    @XmlElement(name = "serverType")
    private List<ServerType> serverType;

    @XmlElement(name = "dhcpServer")
    private List<String> dhcpServer;

    /**
     * RADIUS server ids and names are kept as separate parallel lists, and nothing in this class
     * checks that their sizes match.
     */
    @XmlElement(name = "radiusServerId")
    private List<String> radiusServerId;

    @XmlElement(name = "radiusServerName")
    private List<String> radiusServerName;

    private List<String> radiusServerIp;

    @XmlElement(name = "portalServerId")
    private List<String> portalServerId;

    @XmlElement(name = "portalServerName")
    private List<String> portalServerName;

    /**
     * Portal server IPs are likewise unbound for XML, while portalServerId, portalServerName and
     * portalUrlIp are bound.
     */
    private List<String> portalServerIp;

    @XmlElement(name = "portalUrlIp")
    private List<String> portalUrlIp;

    @XmlElement(name = "otherServer")
    private List<String> otherServer;

    /**
     * Single ConnType value, bound under connType.
     */
    @XmlElement(name = "connType")
    private ConnType connType;

    @XmlElement(name = "vrfName")
    private String vrfName;

    /**
     * Nested ResDeviceDto entries, each marshalled as a resDeviceDtos element that carries its own
     * bound fields.
     */
    @XmlElement(name = "resDeviceDtos")
    private List<ResDeviceDto> resDeviceDtos;

    /**
     * StatusType value from the virtual network YAML DTO package.
     */
    @XmlElement(name = "status")
    private StatusType status;

    /**
     * Bound to XML like the data fields, so an error code and message travel in the same document
     * as the resource.
     */
    @XmlElement(name = "errorCode")
    private String errorCode;

    @XmlElement(name = "errorMsg")
    private String errorMsg;

    /**
     * Lists every field, including the three that are not bound to XML; null fields and lists
     * print as null, and list contents print through their own toString.
     */
    @Override
    public String toString() {
        return "NetResourceDto [id=" + id + ", name=" + name + ", description=" + description + ", tenantId=" + tenantId
                + ", fabricId=" + fabricId + ", fabricName=" + fabricName + ", ipType=" + ipType + ", manageIp="
                + manageIp + ", loopBackNum=" + loopBackNum + ", serverType=" + serverType + ", dhcpServer="
                + dhcpServer + ",radiusServerId=" + radiusServerId + ",radiusServerIp=" + radiusServerIp
                + ",radiusServerName=" + radiusServerName + ", portalServerId=" + portalServerId + ", portalServerIp="
                + portalServerIp + ",portalServerName=" + portalServerName + ", portalUrlIp=" + portalUrlIp
                + ", otherServer=" + otherServer + ", connType=" + connType + ", vrfName=" + vrfName
                + ", resDeviceDtos=" + resDeviceDtos + ", status=" + status + ", errorCode=" + errorCode + ", errorMsg="
                + errorMsg + "]";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getFabricId() {
        return fabricId;
    }

    public String getFabricName() {
        return fabricName;
    }

    public IPType getIpType() {
        return ipType;
    }

    /**
     * Returns the stored list, not a copy, so callers can change this DTO's contents through it.
     */
    public List<String> getManageIp() {
        return manageIp;
    }

    public Integer getLoopBackNum() {
        return loopBackNum;
    }

    public List<ServerType> getServerType() {
        return serverType;
    }

    public List<String> getDhcpServer() {
        return dhcpServer;
    }

    public List<String> getRadiusServerId() {
        return radiusServerId;
    }

    public List<String> getRadiusServerName() {
        return radiusServerName;
    }

    public List<String> getRadiusServerIp() {
        return radiusServerIp;
    }

    public List<String> getPortalServerId() {
        return portalServerId;
    }

    public List<String> getPortalServerName() {
        return portalServerName;
    }

    public List<String> getPortalServerIp() {
        return portalServerIp;
    }

    public List<String> getPortalUrlIp() {
        return portalUrlIp;
    }

    public List<String> getOtherServer() {
        return otherServer;
    }

    public ConnType getConnType() {
        return connType;
    }

    public String getVrfName() {
        return vrfName;
    }

    public List<ResDeviceDto> getResDeviceDtos() {
        return resDeviceDtos;
    }

    public StatusType getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This setter is the only way to fill tenantId, since XML binding skips that field.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setIpType(IPType ipType) {
        this.ipType = ipType;
    }

    public void setManageIp(List<String> manageIp) {
        this.manageIp = manageIp;
    }

    public void setLoopBackNum(Integer loopBackNum) {
        this.loopBackNum = loopBackNum;
    }

    public void setServerType(List<ServerType> serverType) {
        this.serverType = serverType;
    }

    public void setDhcpServer(List<String> dhcpServer) {
        this.dhcpServer = dhcpServer;
    }

    public void setRadiusServerId(List<String> radiusServerId) {
        this.radiusServerId = radiusServerId;
    }

    public void setRadiusServerName(List<String> radiusServerName) {
        this.radiusServerName = radiusServerName;
    }

    /**
     * Setting RADIUS or portal IPs affects toString and Java serialization, but not XML output.
     */
    public void setRadiusServerIp(List<String> radiusServerIp) {
        this.radiusServerIp = radiusServerIp;
    }

    public void setPortalServerId(List<String> portalServerId) {
        this.portalServerId = portalServerId;
    }

    public void setPortalServerName(List<String> portalServerName) {
        this.portalServerName = portalServerName;
    }

    public void setPortalServerIp(List<String> portalServerIp) {
        this.portalServerIp = portalServerIp;
    }

    public void setPortalUrlIp(List<String> portalUrlIp) {
        this.portalUrlIp = portalUrlIp;
    }

    public void setOtherServer(List<String> otherServer) {
        this.otherServer = otherServer;
    }

    public void setConnType(ConnType connType) {
        this.connType = connType;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    /**
     * Stores the given list reference, so later changes to that list show up in this DTO.
     */
    public void setResDeviceDtos(List<ResDeviceDto> resDeviceDtos) {
        this.resDeviceDtos = resDeviceDtos;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
