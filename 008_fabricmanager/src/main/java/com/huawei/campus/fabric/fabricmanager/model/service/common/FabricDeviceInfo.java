/*
 * Serializable device summary that is filled either from a full FabricDeviceEntity or from just an
 * id, a site and an update time.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 通知其他业务的fabric设备信息
 */
@Data
@NoArgsConstructor
public class FabricDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String esn;

    private String model;

    private String tenantId;

    private String fabricId;

    private String siteId;

    private DeviceRoleEnum role;

    private Long updateTime;

    /**
     * Every other field stays null, so receivers must allow for a missing name, esn, model,
     * tenant, fabric and role.
     */
    public FabricDeviceInfo(String id, String siteId, Long updateTime) {
        this.id = id;
        this.siteId = siteId;
        this.updateTime = updateTime;
    }

    public FabricDeviceInfo(FabricDeviceEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.esn = entity.getEsn();
        this.model = entity.getModel();
        this.tenantId = entity.getTenantId();
        this.fabricId = entity.getFabricId();
        this.siteId = entity.getSiteId();
        this.role = entity.getRole();
        // updateTime takes the entity's sync time, not a separate update column.
        this.updateTime = entity.getSyncTime();
    }
}
