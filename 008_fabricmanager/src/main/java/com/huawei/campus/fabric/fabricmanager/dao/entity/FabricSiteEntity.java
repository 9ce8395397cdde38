/*
 * Persists a fabric site built from one of several device group representations, adding a pattern
 * value to the id, name, tenant id and sync time it inherits from FabricBaseEntity. Each
 * constructor copies the same fields from its source. They differ in getter names, in whether
 * syncTime is set and in whether pattern is copied or fixed.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.acm.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.fabric.spi.consistency.DeviceGroupSyncBean;
import com.huawei.campus.networkresource.client.model.DeviceGroupBean;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.ToString;

/**
 * Fabric站点信息类
 *
 */
@Entity
@Table(name = "t_campus_fabric_site")
@ToString
public class FabricSiteEntity extends FabricBaseEntity {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -4449223845956198901L;

    /**
     * 规格
     */
    private Integer pattern;

    /**
     * Fabric站点的构造函数
     */
    public FabricSiteEntity() {
    }

    /**
     * deviceGroup转换为Fabric站点
     *
     * @param deviceGroup deviceGroup信息
     */
    public FabricSiteEntity(DeviceGroupBean deviceGroup) {
        // This variant does not assign syncTime.
        this.id = deviceGroup.getId();
        this.name = deviceGroup.getName();
        this.tenantId = deviceGroup.getTenantId();
        this.pattern = deviceGroup.getPattern();
    }

    /**
     * DeviceGroup转换为Fabric站点
     *
     * @param deviceGroup DeviceGroup信息
     */
    public FabricSiteEntity(DeviceGroupSyncBean deviceGroup) {
        this.id = deviceGroup.getId();
        this.name = deviceGroup.getName();
        this.tenantId = deviceGroup.getTenantId();
        this.pattern = deviceGroup.getPattern();
        // Unlike the DeviceGroupBean variant, syncTime is copied from the source's last update
        // time.
        this.syncTime = deviceGroup.getLastUpdateTime();
    }

    /**
     * deviceGroup转换为Fabric站点
     *
     * @param deviceGroup deviceGroup信息
     */
    public FabricSiteEntity(DeviceGroupMgrDmq.DeviceGroupAddEntity deviceGroup) {
        this.id = deviceGroup.getId();
        this.name = deviceGroup.getName();
        this.tenantId = deviceGroup.getTenantId();
        this.pattern = deviceGroup.getPattern();
        this.syncTime = deviceGroup.getLastUpdateTime();
    }

    /**
     * {@link com.huawei.campus.acm.devicegroup.model.dmq.DeviceGroupMgrDmq.DeviceGroupModifyEntity}  转化成
     * FabricSiteEntity
     *
     * @param deviceGroup 站点类
     */
    public FabricSiteEntity(DeviceGroupMgrDmq.DeviceGroupModifyEntity deviceGroup) {
        // The modify message exposes its id and name as deviceGroupId and deviceGroupName.
        this.id = deviceGroup.getDeviceGroupId();
        this.name = deviceGroup.getDeviceGroupName();
        this.tenantId = deviceGroup.getTenantId();
        // pattern is always 1 here, not read from the message.
        this.pattern = 1;
        this.syncTime = deviceGroup.getLastUpdateTime();
    }

    /**
     * 设置规格
     *
     * @param pattern 规格
     */
    public void setPattern(Integer pattern) {
        // The class has only Lombok's toString, so pattern needs hand-written accessors; null is
        // accepted.
        this.pattern = pattern;
    }

    /**
     * 获取规格信息
     *
     * @return 规格
     */
    public Integer getPattern() {
        // Without a @Column annotation, JPA maps pattern to a column named after the field.
        return pattern;
    }
}
