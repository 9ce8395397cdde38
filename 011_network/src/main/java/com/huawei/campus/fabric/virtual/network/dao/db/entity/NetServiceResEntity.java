/*
 * Maps one row of table t_campus_uvf_netserviceres to a network service resource: its tenant and
 * fabric, management addresses, server lists kept as jsonb, connection type, VRF name, status and
 * last-update time. The fields after loadBalance are @Transient. Hibernate neither loads nor saves
 * them, so callers fill them in: the fabric name, the per-device records and an error code. l3Vni,
 * rd, the route targets and asNum are also transient here, yet NetServiceResDeviceEntity saves
 * them as columns. hasIpv4 and hasIpv6 derive address-family presence from the two DHCP server
 * lists alone.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Declares the "jsonb" type name used by every list-valued column below; each of them is stored as
 * one jsonb value.
 */
@Entity
@Table(name = "t_campus_uvf_netserviceres")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class NetServiceResEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -4046479786571949739L;

    /**
     * Assigned by the caller; nothing here generates it, so it must be set before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * Stored as the IPType constant name, so renaming a constant breaks existing rows.
     */
    @Column(name = "ip_type")
    @Enumerated(EnumType.STRING)
    private IPType ipType;

    @Column(name = "manage_ip")
    private String manageIp;

    @Column(name = "manage_ip_v6")
    private String manageIpV6;

    @Column(name = "loop_back_num")
    private Integer loopBackNum;

    /**
     * A list of ServerType values kept in one jsonb column; how the enum values are written is
     * left to the jsonb type.
     */
    @Column(name = "server_type")
    @Type(type = "jsonb")
    @Enumerated(EnumType.STRING)
    private List<ServerType> serverType;

    /**
     * hasIpv4 reads this list, so it must be non-null whenever that method is called.
     */
    @Column(name = "dhcp_server")
    @Type(type = "jsonb")
    private List<String> dhcpServer;

    /**
     * hasIpv6 reads this list, so it must be non-null whenever that method is called.
     */
    @Column(name = "dhcp_server_v6")
    @Type(type = "jsonb")
    private List<String> dhcpServerV6;

    /**
     * Kept as a separate jsonb list from radiusServerIp; nothing in this class keeps the two lists
     * aligned or equal in length.
     */
    @Column(name = "radius_server_id")
    @Type(type = "jsonb")
    private List<String> radiusServerId;

    @Column(name = "radius_server_ip")
    @Type(type = "jsonb")
    private List<String> radiusServerIp;

    /**
     * 认证服务器ID
     */
    @Column(name = "portal_server_id")
    @Type(type = "jsonb")
    private List<String> portalServerId;

    /**
     * 认证服务器IP
     */
    @Column(name = "portal_server_ip")
    @Type(type = "jsonb")
    private List<String> portalServerIp;

    /**
     * Portal URL地址
     */
    @Column(name = "portal_url_ip")
    private String portalUrlIp;

    /**
     * The only portal URL field without a comment of its own; it is a plain text column like
     * portalUrlIp.
     */
    @Column(name = "portal_url_ip_v6")
    private String portalUrlIpV6;

    /**
     * Not consulted by hasIpv4; only dhcpServer decides that result.
     */
    @Column(name = "other_server")
    @Type(type = "jsonb")
    private List<String> otherServer;

    @Column(name = "other_server_v6")
    @Type(type = "jsonb")
    private List<String> otherServerV6;

    /**
     * Stored as the ConnType constant name.
     */
    @Column(name = "conn_type")
    @Enumerated(EnumType.STRING)
    private ConnType connType;

    /**
     * Unlike the other VRF attributes below, this one is a persisted column.
     */
    @Column(name = "vrf_name")
    private String vrfName;

    /**
     * Stored as the StatusType constant name; null is allowed.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StatusType status;

    /**
     * Kept private and exposed only through the copying accessors below.
     */
    @Column(name = "last_time")
    private Date lastTime;

    /**
     * A boxed Boolean, so null is possible and must be handled before unboxing.
     */
    @Column(name = "load_balance")
    private Boolean loadBalance;
    /**
     * From here to the end of the field list, nothing is mapped to a column, so every value is
     * null after Hibernate loads a row and is lost on save.
     */
    @Transient
    private String fabricName;

    /**
     * Transient in this entity although NetServiceResDeviceEntity persists a field of the same
     * name; a value set here is not written anywhere by this class.
     */
    @Transient
    private Integer l3Vni;

    @Transient
    private String rd;

    @Transient
    private String vrfRtImport;

    @Transient
    private String vrfRtExport;

    @Transient
    private Integer asNum;

    /**
     * Has no relationship mapping, so Hibernate never loads the device rows into it; a caller must
     * query them and call setResDevices.
     */
    @Transient
    private List<NetServiceResDeviceEntity> resDevices;

    /**
     * Only travels with the object in memory; it is never stored.
     */
    @Transient
    private String errorCode;

    /**
     * Returns a copy so that callers cannot change the stored Date; null stays null.
     */
    public Date getLastTime() {
        return lastTime == null ? null : (Date) lastTime.clone();
    }

    /**
     * Stores a copy of the argument, so the caller's Date can change afterwards without effect;
     * null clears the value.
     */
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime == null ? null : (Date) lastTime.clone();
    }

    /**
     * Includes the transient fields, and resDevices is printed through each device entity's own
     * toString.
     */
    @Override
    public String toString() {
        return "NetServiceResEntity [id=" + id + ", name=" + name + ", description=" + description + ", tenantId="
            + tenantId + ", fabricId=" + fabricId + ", ipType=" + ipType + ", manageIp=" + manageIp + ", manageIpV6="
            + manageIpV6 + ", loopBackNum=" + loopBackNum + ", serverType=" + serverType + ", dhcpServer=" + dhcpServer
            + ", dhcpServerV6=" + dhcpServerV6 + ", radiusServerId=" + radiusServerId + ", radiusServerIp="
            + radiusServerIp + ", portalServerId=" + portalServerId + ", portalServerIp=" + portalServerIp
            + ", portalUrlIp=" + portalUrlIp + ", portalUrlIpV6=" + portalUrlIpV6 + ", otherServer=" + otherServer
            + ", otherServerV6=" + otherServerV6 + ", connType=" + connType + ", status=" + status + ", lastTime="
            + lastTime + ", fabricName=" + fabricName + ", vrfName=" + vrfName + ", l3Vni=" + l3Vni + ", rd=" + rd
            + ", vrfRtImport=" + vrfRtImport + ", vrfRtExport=" + vrfRtExport + ", asNum=" + asNum + ", resDevices="
            + resDevices + ", errorCode=" + errorCode + "]";
    }

    public boolean hasIpv4() {
        // Only dhcpServer is scanned; manageIp, otherServer and the portal fields play no part.
        for (String server : dhcpServer) {
            if (CommonIpUtil.isIpv4(server)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors hasIpv4 over dhcpServerV6 with CommonIpv6Util.isIpv6. It returns false for an empty
     * list and throws NullPointerException when the list is null.
     */
    public boolean hasIpv6() {
        // Only dhcpServerV6 is scanned; manageIpV6 and otherServerV6 do not count.
        for (String server : dhcpServerV6) {
            if (CommonIpv6Util.isIpv6(server)) {
                return true;
            }
        }
        return false;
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

    public IPType getIpType() {
        return ipType;
    }

    public String getManageIp() {
        return manageIp;
    }

    public String getManageIpV6() {
        return manageIpV6;
    }

    public Integer getLoopBackNum() {
        return loopBackNum;
    }

    public List<ServerType> getServerType() {
        return serverType;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what hasIpv4 sees.
     */
    public List<String> getDhcpServer() {
        return dhcpServer;
    }

    public List<String> getDhcpServerV6() {
        return dhcpServerV6;
    }

    public List<String> getRadiusServerId() {
        return radiusServerId;
    }

    public List<String> getRadiusServerIp() {
        return radiusServerIp;
    }

    public List<String> getPortalServerId() {
        return portalServerId;
    }

    public List<String> getPortalServerIp() {
        return portalServerIp;
    }

    public String getPortalUrlIp() {
        return portalUrlIp;
    }

    public String getPortalUrlIpV6() {
        return portalUrlIpV6;
    }

    public List<String> getOtherServer() {
        return otherServer;
    }

    public List<String> getOtherServerV6() {
        return otherServerV6;
    }

    public ConnType getConnType() {
        return connType;
    }

    public String getVrfName() {
        return vrfName;
    }

    public StatusType getStatus() {
        return status;
    }

    public Boolean getLoadBalance() {
        return loadBalance;
    }

    public String getFabricName() {
        return fabricName;
    }

    public Integer getL3Vni() {
        return l3Vni;
    }

    public String getRd() {
        return rd;
    }

    public String getVrfRtImport() {
        return vrfRtImport;
    }

    public String getVrfRtExport() {
        return vrfRtExport;
    }

    public Integer getAsNum() {
        return asNum;
    }

    public List<NetServiceResDeviceEntity> getResDevices() {
        return resDevices;
    }

    public String getErrorCode() {
        return errorCode;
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

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setIpType(IPType ipType) {
        this.ipType = ipType;
    }

    public void setManageIp(String manageIp) {
        this.manageIp = manageIp;
    }

    public void setManageIpV6(String manageIpV6) {
        this.manageIpV6 = manageIpV6;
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

    public void setDhcpServerV6(List<String> dhcpServerV6) {
        this.dhcpServerV6 = dhcpServerV6;
    }

    public void setRadiusServerId(List<String> radiusServerId) {
        this.radiusServerId = radiusServerId;
    }

    public void setRadiusServerIp(List<String> radiusServerIp) {
        this.radiusServerIp = radiusServerIp;
    }

    public void setPortalServerId(List<String> portalServerId) {
        this.portalServerId = portalServerId;
    }

    public void setPortalServerIp(List<String> portalServerIp) {
        this.portalServerIp = portalServerIp;
    }

    public void setPortalUrlIp(String portalUrlIp) {
        this.portalUrlIp = portalUrlIp;
    }

    public void setPortalUrlIpV6(String portalUrlIpV6) {
        this.portalUrlIpV6 = portalUrlIpV6;
    }

    public void setOtherServer(List<String> otherServer) {
        this.otherServer = otherServer;
    }

    public void setOtherServerV6(List<String> otherServerV6) {
        this.otherServerV6 = otherServerV6;
    }

    public void setConnType(ConnType connType) {
        this.connType = connType;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setLoadBalance(Boolean loadBalance) {
        this.loadBalance = loadBalance;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setL3Vni(Integer l3Vni) {
        this.l3Vni = l3Vni;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public void setVrfRtImport(String vrfRtImport) {
        this.vrfRtImport = vrfRtImport;
    }

    public void setVrfRtExport(String vrfRtExport) {
        this.vrfRtExport = vrfRtExport;
    }

    public void setAsNum(Integer asNum) {
        this.asNum = asNum;
    }

    /**
     * Keeps the caller's list by reference; because the field is transient, nothing persists these
     * devices through this call.
     */
    public void setResDevices(List<NetServiceResDeviceEntity> resDevices) {
        this.resDevices = resDevices;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
