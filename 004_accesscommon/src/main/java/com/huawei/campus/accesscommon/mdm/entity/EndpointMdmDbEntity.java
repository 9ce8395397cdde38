/*
 * JPA entity mapped to table t_campus_endpoint_mdm, holding one endpoint MDM record per row, keyed
 * by a string id. Two fields set explicit column names, and the others use the provider's default
 * naming. The DAO queries rows by tenantId, mac and mdmServerId. The cache entity is filled from
 * this class by matching property names, so renaming a property here needs the same change in the
 * cache entity.
 */
package com.huawei.campus.accesscommon.mdm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 终端MDM数据库实体
 */
@Entity
@Table(name = "t_campus_endpoint_mdm")
public class EndpointMdmDbEntity implements Serializable {
    private static final long serialVersionUID = 4514495164666950537L;

    /**
     * The primary key is a String, which matches the key type the DAO declares for this entity.
     */
    @Id private String id;

    /**
     * The DAO's filters name "tenantId", "mac" and "mdmServerId" as strings, so renaming any of
     * these properties also means updating those filter names.
     */
    private String tenantId;

    private String mac;

    private String mdmServerId;

    /**
     * The column name differs from the property name. The property name is the one that must match
     * the cache entity for the copy to work.
     */
    @Column(name = "mdm_update_time")
    private long mdmUpdateTime;

    /**
     * The column is named isregisteronmdm, but the copy to the cache entity matches on the
     * property name registeredOnMdm.
     */
    @Column(name = "isregisteronmdm")
    private Integer registeredOnMdm;

    private Integer checkStatOnMdm;

    private Integer dataCrytoOnMdm;

    private Integer pinLockStatOnMdm;

    private Integer jailBreakOnMdm;

    /**
     * A primitive boolean cannot be null and holds false by default.
     */
    private boolean mdmScheduleEnable;

    private String scEsn;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMac() {
        return mac;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public long getMdmUpdateTime() {
        return mdmUpdateTime;
    }

    public Integer getRegisteredOnMdm() {
        return registeredOnMdm;
    }

    public Integer getCheckStatOnMdm() {
        return checkStatOnMdm;
    }

    public Integer getDataCrytoOnMdm() {
        return dataCrytoOnMdm;
    }

    public Integer getPinLockStatOnMdm() {
        return pinLockStatOnMdm;
    }

    public Integer getJailBreakOnMdm() {
        return jailBreakOnMdm;
    }

    public boolean isMdmScheduleEnable() {
        return mdmScheduleEnable;
    }

    public String getScEsn() {
        return scEsn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setMdmUpdateTime(long mdmUpdateTime) {
        this.mdmUpdateTime = mdmUpdateTime;
    }

    public void setRegisteredOnMdm(Integer registeredOnMdm) {
        this.registeredOnMdm = registeredOnMdm;
    }

    public void setCheckStatOnMdm(Integer checkStatOnMdm) {
        this.checkStatOnMdm = checkStatOnMdm;
    }

    public void setDataCrytoOnMdm(Integer dataCrytoOnMdm) {
        this.dataCrytoOnMdm = dataCrytoOnMdm;
    }

    public void setPinLockStatOnMdm(Integer pinLockStatOnMdm) {
        this.pinLockStatOnMdm = pinLockStatOnMdm;
    }

    public void setJailBreakOnMdm(Integer jailBreakOnMdm) {
        this.jailBreakOnMdm = jailBreakOnMdm;
    }

    public void setMdmScheduleEnable(boolean mdmScheduleEnable) {
        this.mdmScheduleEnable = mdmScheduleEnable;
    }

    public void setScEsn(String scEsn) {
        this.scEsn = scEsn;
    }
}
