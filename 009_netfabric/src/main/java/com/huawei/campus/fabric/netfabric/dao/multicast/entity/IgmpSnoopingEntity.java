/*
 * JPA entity that stores one IGMP snooping settings row per subnet in table
 * t_campus_fabric_vnet_igmp_snooping, keyed by the subnet id. The @Id sits on a field, so the
 * provider reads and writes the fields directly and the getters and setters serve only application
 * code. Every setting is a wrapper type (Boolean or Integer), so a row can hold no value for any
 * setting, and the entity keeps no defaults or range checks of its own. The class is Serializable
 * with a fixed serialVersionUID.
 */
package com.huawei.campus.fabric.netfabric.dao.multicast.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * IGMP snooping configuration data table
 */
@Entity
@Table(name = "t_campus_fabric_vnet_igmp_snooping")
public class IgmpSnoopingEntity implements Serializable {
    /**
     * Serialized number
     */
    private static final long serialVersionUID = 8865285198140629289L;

    /**
     * Subnet id
     */
    @Id
    private String subNetId;

    /**
     * IGMP snooping association L2 instance id
     */
    private Integer l2Id;

    /**
     * Tenant id
     */
    private String tenantId;

    /**
     * Version number
     */
    private Integer version;

    /**
     * Enable IGMP snooping
     */
    private Boolean enableIgmpSnooping;

    /**
     * Learning prompt leaves
     */
    private Boolean promptLeaveEnable;

    /**
     * Clear unknown group address enable
     */
    private Boolean dropUnknownEnable;

    /**
     * Send IGMP query packet enable
     */
    private Boolean sendQueryEnable;

    /**
     * Router path aging time
     */
    private Integer routerAgingTime;

    /**
     * Dynamic member join process suppression enable
     */
    private Boolean suppressDynamicJoin;

    /**
     * Advanced router alarm enable
     */
    private Boolean routerAlertEnable;

    /**
     * Report suppression enable
     */
    private Boolean reportSuppressEnable;

    /**
     * Report suppression time
     */
    private Integer reportSuppressTime;

    /**
     * Query interval
     */
    private Integer queryInterval;

    /**
     * Robustness coefficient
     */
    private Integer robustCount;

    /**
     * Maximum response time
     */
    private Integer maxResponseTime;

    /**
     * The subnet id is the primary key, so saving a second entity with the same subnet id targets
     * the same row rather than adding another.
     */
    public String getSubNetId() {
        return subNetId;
    }

    public Integer getL2Id() {
        return l2Id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Returns the boxed value as stored and may be null. Using it directly in an if or a negation
     * unboxes it and throws NullPointerException, so compare with Boolean.TRUE.equals when null is
     * possible. The same holds for every Boolean getter here.
     */
    public Boolean getEnableIgmpSnooping() {
        return enableIgmpSnooping;
    }

    public Boolean getPromptLeaveEnable() {
        return promptLeaveEnable;
    }

    public Boolean getDropUnknownEnable() {
        return dropUnknownEnable;
    }

    public Boolean getSendQueryEnable() {
        return sendQueryEnable;
    }

    /**
     * The number is kept exactly as it was set. No unit, default or range is enforced in this
     * class, and null passes straight through to the column. The same holds for the other Integer
     * settings.
     */
    public Integer getRouterAgingTime() {
        return routerAgingTime;
    }

    public Boolean getSuppressDynamicJoin() {
        return suppressDynamicJoin;
    }

    public Boolean getRouterAlertEnable() {
        return routerAlertEnable;
    }

    public Boolean getReportSuppressEnable() {
        return reportSuppressEnable;
    }

    public Integer getReportSuppressTime() {
        return reportSuppressTime;
    }

    public Integer getQueryInterval() {
        return queryInterval;
    }

    public Integer getRobustCount() {
        return robustCount;
    }

    public Integer getMaxResponseTime() {
        return maxResponseTime;
    }

    /**
     * Set the key before the entity is first persisted. JPA does not allow the identifier of a
     * managed entity to change, and Hibernate reports an error on flush if it was altered.
     */
    public void setSubNetId(String subNetId) {
        this.subNetId = subNetId;
    }

    public void setL2Id(Integer l2Id) {
        this.l2Id = l2Id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setEnableIgmpSnooping(Boolean enableIgmpSnooping) {
        this.enableIgmpSnooping = enableIgmpSnooping;
    }

    public void setPromptLeaveEnable(Boolean promptLeaveEnable) {
        this.promptLeaveEnable = promptLeaveEnable;
    }

    public void setDropUnknownEnable(Boolean dropUnknownEnable) {
        this.dropUnknownEnable = dropUnknownEnable;
    }

    public void setSendQueryEnable(Boolean sendQueryEnable) {
        this.sendQueryEnable = sendQueryEnable;
    }

    public void setRouterAgingTime(Integer routerAgingTime) {
        this.routerAgingTime = routerAgingTime;
    }

    public void setSuppressDynamicJoin(Boolean suppressDynamicJoin) {
        this.suppressDynamicJoin = suppressDynamicJoin;
    }

    public void setRouterAlertEnable(Boolean routerAlertEnable) {
        this.routerAlertEnable = routerAlertEnable;
    }

    public void setReportSuppressEnable(Boolean reportSuppressEnable) {
        this.reportSuppressEnable = reportSuppressEnable;
    }

    public void setReportSuppressTime(Integer reportSuppressTime) {
        this.reportSuppressTime = reportSuppressTime;
    }

    public void setQueryInterval(Integer queryInterval) {
        this.queryInterval = queryInterval;
    }

    public void setRobustCount(Integer robustCount) {
        this.robustCount = robustCount;
    }

    public void setMaxResponseTime(Integer maxResponseTime) {
        this.maxResponseTime = maxResponseTime;
    }

    /**
     * Builds the text from the getters in declaration order, and a null field prints as the word
     * null. For example, an entity with only subNetId "s1" and enableIgmpSnooping true gives
     * "IgmpSnoopingEntity(subNetId=s1, l2Id=null, tenantId=null, …, enableIgmpSnooping=true, …)".
     */
    @Override
    public String toString() {
        return "IgmpSnoopingEntity(subNetId=" + this.getSubNetId() + ", l2Id=" + this.getL2Id() + ", tenantId="
                + this.getTenantId() + ", version=" + this.getVersion() + ", enableIgmpSnooping=" + this
                .getEnableIgmpSnooping() + ", promptLeaveEnable=" + this.getPromptLeaveEnable() + ", dropUnknownEnable="
                + this.getDropUnknownEnable() + ", sendQueryEnable=" + this.getSendQueryEnable() + ", routerAgingTime="
                + this.getRouterAgingTime() + ", suppressDynamicJoin=" + this.getSuppressDynamicJoin()
                + ", routerAlertEnable=" + this.getRouterAlertEnable() + ", reportSuppressEnable=" + this
                .getReportSuppressEnable() + ", reportSuppressTime=" + this.getReportSuppressTime() + ", queryInterval="
                + this.getQueryInterval() + ", robustCount=" + this.getRobustCount() + ", maxResponseTime=" + this
                .getMaxResponseTime() + ")";
    }
}
