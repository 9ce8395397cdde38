/*
 * Flattens one VBST model entry together with its device record. The device id comes from the VBST
 * entry, the ESN and name come from the DeviceEntity, and each CreateVlans item becomes a
 * VbstVlan. Lombok adds the accessors, equals/hashCode, toString and an all-args constructor
 * alongside the converting one.
 */
package com.huawei.lsw.lswstp.model;

import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst;

/**
 * VbstConfig.<br/>
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class VbstConfig {
    /**
     * 设备ID.<br/>
     */
    private String deviceId;

    /**
     * 设备ESN.<br/>
     */
    private String esn;

    /**设备名称*/
    private String name;

    /**
     * 设备vlan配置.<br/>
     */
    private List<VbstVlan> vlans;

    /**
     * constructor.<br/>
     */
    public VbstConfig(Vbst vbst, DeviceEntity deviceEntity) {
        this.deviceId = vbst.getDeviceId();
        this.esn = deviceEntity.getEsn();
        this.name = deviceEntity.getName();
        // A null createVlans list becomes an empty list, so vlans is never null after this
        // constructor. Each element must be non-null, because VbstVlan's constructor reads it
        // directly.
        this.vlans = Optional.ofNullable(vbst.getCreateVlans()).orElseGet(ArrayList::new)
                .stream().map(VbstVlan::new).collect(Collectors.toList());
    }
}
