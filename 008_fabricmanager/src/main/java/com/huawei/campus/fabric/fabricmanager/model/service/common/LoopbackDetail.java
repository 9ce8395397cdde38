/*
 * Serializable record of a device's loopback interface and its addressing. It is built in two
 * steps: first from the device entity and an AS number, then copied with the resolved IP and mask
 * added.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 设备的BGP源接口(loopback)信息
 */
@Data
@NoArgsConstructor
public class LoopbackDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String siteId;

    private String type;

    private Integer number;

    private DeviceRoleEnum role;

    private String asNumber;

    private String ip;

    private String mask;

    /**
     * Defaults to DEVICE whenever a constructor does not overwrite it.
     */
    private LoopbackSourceType source = LoopbackSourceType.DEVICE;

    /**
     * Takes the interface type and number from the entity's connect-interface fields. ip and mask
     * stay null, and source stays DEVICE.
     */
    public LoopbackDetail(FabricDeviceEntity entity, String asNumber) {
        this.deviceId = entity.getId();
        this.siteId = entity.getSiteId();
        this.type = entity.getConnectInterfaceType();
        this.number = entity.getConnectInterfaceNumber();
        this.role = entity.getRole();
        this.asNumber = asNumber;
    }

    /**
     * Copies every field of query, including source, and then adds ip and mask, so the second step
     * keeps whatever source the first step held.
     */
    public LoopbackDetail(LoopbackDetail query, String ip, String mask) {
        this.deviceId = query.getDeviceId();
        this.siteId = query.getSiteId();
        this.type = query.getType();
        this.number = query.getNumber();
        this.role = query.getRole();
        this.asNumber = query.getAsNumber();
        this.source = query.getSource();
        this.ip = ip;
        this.mask = mask;
    }
}
