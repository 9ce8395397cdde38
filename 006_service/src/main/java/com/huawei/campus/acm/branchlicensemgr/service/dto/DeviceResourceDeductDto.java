/*
 * Carries the working state of one device resource deduction between steps: consume records, live
 * and exempt license resources, the reduce flag, per-key device counts, per-key tenant devices,
 * expired series and the consume records of all tenants. Every list starts as an empty ArrayList
 * except allTenantConsumeEntities, which stays null until its setter runs, as do the two maps.
 * needReduce starts true, and consumeDate starts at the moment the object is built. The date is
 * copied on the way in and out, while lists and maps are handed over by reference.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 计费策略3的dto
 *
 */
public class DeviceResourceDeductDto {
    /**
     * 设备license消费信息
     */
    private List<SubscribeLsnConsumeEntity> consumeEntities = new ArrayList<>();
    /**
     * 活的license资源信息
     */
    private List<SubscribeLicenseResourceEntity> newResources = new ArrayList<>();
    /**
     * 不需要扣减的资源
     */
    private List<SubscribeLicenseResourceEntity> notReduceResources = new ArrayList<>();
    /**
     * 是否需要扣减资源
     */
    private boolean needReduce = true;
    /**
     * 变化后的设备数量信息
     */
    private Map<String, Integer> deviceQuantity;
    /**
     * 租户设备信息
     */
    private Map<String, List<TenantDeviceInfo>> tenantDevices;
    /**
     * 消费时间
     */
    private Date consumeDate = new Date();
    /**
     * 过期的资源类型集合
     */
    private List<String> expiredSeries = new ArrayList<>();
    /**
     * 所有租户的消费信息
     */
    private List<SubscribeLsnConsumeEntity> allTenantConsumeEntities;

    /**
     * Returns a clone, so a caller that changes the returned Date leaves the stored consume time
     * as it was.
     */
    public Date getConsumeDate() {
        return (Date) this.consumeDate.clone();
    }

    /**
     * 设置消费日期
     *
     * @param consumeDate 消费时间
     */
    public void setConsumeDate(Date consumeDate) {
        // The argument is cloned, so later edits to the caller's Date do not reach this object; a
        // null argument throws NullPointerException at the clone call.
        this.consumeDate = (Date) consumeDate.clone();
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this object's state for anyone else holding it.
     */
    public List<SubscribeLsnConsumeEntity> getConsumeEntities() {
        return consumeEntities;
    }

    public void setConsumeEntities(List<SubscribeLsnConsumeEntity> consumeEntities) {
        this.consumeEntities = consumeEntities;
    }

    public List<SubscribeLicenseResourceEntity> getNewResources() {
        return newResources;
    }

    public void setNewResources(List<SubscribeLicenseResourceEntity> newResources) {
        this.newResources = newResources;
    }

    public List<SubscribeLicenseResourceEntity> getNotReduceResources() {
        return notReduceResources;
    }

    public void setNotReduceResources(List<SubscribeLicenseResourceEntity> notReduceResources) {
        this.notReduceResources = notReduceResources;
    }

    public boolean isNeedReduce() {
        return needReduce;
    }

    public void setNeedReduce(boolean needReduce) {
        this.needReduce = needReduce;
    }

    /**
     * Null unless setDeviceQuantity was called, since the field has no initializer.
     */
    public Map<String, Integer> getDeviceQuantity() {
        return deviceQuantity;
    }

    public void setDeviceQuantity(Map<String, Integer> deviceQuantity) {
        this.deviceQuantity = deviceQuantity;
    }

    public Map<String, List<TenantDeviceInfo>> getTenantDevices() {
        return tenantDevices;
    }

    public void setTenantDevices(Map<String, List<TenantDeviceInfo>> tenantDevices) {
        this.tenantDevices = tenantDevices;
    }

    public List<String> getExpiredSeries() {
        return expiredSeries;
    }

    public void setExpiredSeries(List<String> expiredSeries) {
        this.expiredSeries = expiredSeries;
    }

    public List<SubscribeLsnConsumeEntity> getAllTenantConsumeEntities() {
        return allTenantConsumeEntities;
    }

    public void setAllTenantConsumeEntities(List<SubscribeLsnConsumeEntity> allTenantConsumeEntities) {
        this.allTenantConsumeEntities = allTenantConsumeEntities;
    }
}
