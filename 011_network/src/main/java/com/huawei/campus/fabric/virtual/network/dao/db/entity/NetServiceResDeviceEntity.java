/*
 * Maps one row of table t_campus_uvf_netserviceres_device to a per-device record that carries VRF,
 * interconnect, peer and loopback settings, plus a status and a last-update time. Hibernate fills
 * the annotated fields directly, because @Id sits on a field. deviceName is the only field it
 * neither stores nor loads. lastTime is copied on the way in and out, while every other field,
 * including the intconPort list, is handed over by reference. Any Java code can build an instance
 * through either constructor and the setters.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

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

@Entity
@Table(name = "t_campus_uvf_netserviceres_device")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class NetServiceResDeviceEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes; alter it only when
     * an incompatible change is intended.
     */
    private static final long serialVersionUID = 7431866320121670559L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "res_id")
    private String resId;

    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "device_id")
    private String deviceId;

    @Column(name = "vrf_name")
    private String vrfName;

    @Column(name = "l3_vni")
    private Integer l3Vni;

    @Column(name = "rd")
    private String rd;

    @Column(name = "vrf_rt_import")
    private String vrfRtImport;

    @Column(name = "vrf_rt_export")
    private String vrfRtExport;

    @Column(name = "as_num")
    private Integer asNum;

    @Column(name = "vlanif_id")
    private String vlanifId;

    @Column(name = "intcon_ip")
    private String intconIp;

    @Column(name = "mask")
    private Integer mask;

    @Column(name = "intcon_ip_v6")
    private String intconIpV6;

    @Column(name = "mask_v6")
    private Integer maskV6;

    @Column(name = "intcon_vlan")
    private Integer intconVlan;

    @Column(name = "vlan_desc")
    private String vlanDesc;

    /**
     * Persisted as a single jsonb value holding the whole list, not as a separate table, so
     * replacing or editing the list rewrites the entire column.
     */
    @Column(name = "intcon_port")
    @Type(type = "jsonb")
    private List<String> intconPort;

    @Column(name = "peer_ip")
    private String peerIp;

    @Column(name = "peer_ip_v6")
    private String peerIpV6;

    @Column(name = "loop_back_id")
    private String loopBackId;

    @Column(name = "loop_back_num")
    private Integer loopBackNum;

    @Column(name = "loop_back_ip")
    private String loopBackIp;

    @Column(name = "loop_back_ip_v6")
    private String loopBackIpV6;

    /**
     * Stored as the enum constant's name, so renaming a StatusType constant leaves existing rows
     * unreadable; null is allowed.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StatusType status;

    /**
     * A boxed Boolean, so it can hold null as well as true and false; callers must check for null
     * before unboxing.
     */
    @Column(name = "in_fabric")
    private Boolean inFabric;

    /**
     * Date is mutable, so the accessors below copy it to keep callers from changing the stored
     * timestamp behind the entity's back.
     */
    @Column(name = "last_time")
    private Date lastTime;

    @Column(name = "reason")
    private String reason;
    /**
     * Not mapped to a column, so it is null on every instance Hibernate loads until some caller
     * sets it, and it is never saved.
     */
    @Transient
    private String deviceName;
    /**
     * The no-argument constructor that JPA needs to instantiate rows; it leaves every field null.
     */
    public NetServiceResDeviceEntity() {
    }
    /**
     * Sets only deviceId, for example new NetServiceResDeviceEntity("dev-1") has deviceId "dev-1"
     * and every other field, id included, null.
     */
    public NetServiceResDeviceEntity(String devId) {
        deviceId = devId;
    }
    /**
     * Returns a fresh copy each call, so changing the returned Date does not affect the entity;
     * null stays null.
     */
    public Date getLastTime() {
        return lastTime == null ? null : (Date) lastTime.clone();
    }

    /**
     * Stores a copy, so the caller may reuse or change its own Date afterwards; passing null
     * clears the value.
     */
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime == null ? null : (Date) lastTime.clone();
    }

    /**
     * Lists every field, the unsaved deviceName included; intconPort appears through the list's
     * own toString.
     */
    @Override
    public String toString() {
        return "NetServiceResDeviceEntity [id=" + id + ", resId=" + resId + ", tenantId=" + tenantId + ", deviceId="
            + deviceId + ", vrfName=" + vrfName + ", l3Vni=" + l3Vni + ", rd=" + rd + ", vrfRtImport=" + vrfRtImport
            + ", vrfRtExport=" + vrfRtExport + ", asNum=" + asNum + ", vlanifId=" + vlanifId + ", intconIp="
            + intconIp + ", mask=" + mask + ", intconIpV6=" + intconIpV6 + ", maskV6=" + maskV6 + ", intconVlan="
            + intconVlan + ", vlanDesc=" + vlanDesc + ", intconPort=" + intconPort + ", peerIp=" + peerIp
            + ", peerIpV6=" + peerIpV6 + ", loopBackId=" + loopBackId + ", loopBackNum=" + loopBackNum
            + ", loopBackIp=" + loopBackIp + ", loopBackIpV6=" + loopBackIpV6 + ", status=" + status + ", inFabric="
            + inFabric + ", lastTime=" + lastTime + ", deviceName=" + deviceName + "]";
    }

    public String getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVrfName() {
        return vrfName;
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

    public String getVlanifId() {
        return vlanifId;
    }

    public String getIntconIp() {
        return intconIp;
    }

    public Integer getMask() {
        return mask;
    }

    public String getIntconIpV6() {
        return intconIpV6;
    }

    public Integer getMaskV6() {
        return maskV6;
    }

    public Integer getIntconVlan() {
        return intconVlan;
    }

    public String getVlanDesc() {
        return vlanDesc;
    }

    /**
     * Returns the stored list itself, unlike getLastTime, so changing it changes the entity's
     * state.
     */
    public List<String> getIntconPort() {
        return intconPort;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public String getPeerIpV6() {
        return peerIpV6;
    }

    public String getLoopBackId() {
        return loopBackId;
    }

    public Integer getLoopBackNum() {
        return loopBackNum;
    }

    public String getLoopBackIp() {
        return loopBackIp;
    }

    public String getLoopBackIpV6() {
        return loopBackIpV6;
    }

    public StatusType getStatus() {
        return status;
    }

    public Boolean getInFabric() {
        return inFabric;
    }

    public String getReason() {
        return reason;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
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

    public void setVlanifId(String vlanifId) {
        this.vlanifId = vlanifId;
    }

    public void setIntconIp(String intconIp) {
        this.intconIp = intconIp;
    }

    public void setMask(Integer mask) {
        this.mask = mask;
    }

    public void setIntconIpV6(String intconIpV6) {
        this.intconIpV6 = intconIpV6;
    }

    public void setMaskV6(Integer maskV6) {
        this.maskV6 = maskV6;
    }

    public void setIntconVlan(Integer intconVlan) {
        this.intconVlan = intconVlan;
    }

    public void setVlanDesc(String vlanDesc) {
        this.vlanDesc = vlanDesc;
    }

    /**
     * Keeps the caller's list by reference without copying it, so later changes to that list show
     * up in this entity.
     */
    public void setIntconPort(List<String> intconPort) {
        this.intconPort = intconPort;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public void setPeerIpV6(String peerIpV6) {
        this.peerIpV6 = peerIpV6;
    }

    public void setLoopBackId(String loopBackId) {
        this.loopBackId = loopBackId;
    }

    public void setLoopBackNum(Integer loopBackNum) {
        this.loopBackNum = loopBackNum;
    }

    public void setLoopBackIp(String loopBackIp) {
        this.loopBackIp = loopBackIp;
    }

    public void setLoopBackIpV6(String loopBackIpV6) {
        this.loopBackIpV6 = loopBackIpV6;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setInFabric(Boolean inFabric) {
        this.inFabric = inFabric;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
