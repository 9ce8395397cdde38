/*
 * JPA entity for table t_campus_uvf_vn_device that records a device port's membership in a virtual
 * network segment, together with its VLAN.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import java.io.Serializable;
import java.util.UUID;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "t_campus_uvf_vn_device")
public class VNDeviceEntity implements Serializable {
    private String deviceId;

    /**
     * The constructor below does not set this field, so it stays null unless a setter fills it.
     */
    private String endPortId;

    @Id
    private String id;

    private String portName;

    private String segmentId;

    private String virtualNetworkId;

    private Integer vlan;

    /**
     * Each call assigns a fresh random UUID id; JPA itself loads rows through the no-arg
     * constructor.
     */
    public VNDeviceEntity(String deviceId, String portName, String segmentId, Integer vlan, String virtualNetworkId) {
        this.id = UUID.randomUUID().toString();
        this.deviceId = deviceId;
        this.portName = portName;
        this.segmentId = segmentId;
        this.vlan = vlan;
        this.virtualNetworkId = virtualNetworkId;
    }
}
