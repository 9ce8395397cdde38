package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Entity
@Data
@Table(name = "t_campus_uvf_vn_device")
public class VNDeviceEntity implements Serializable {
    private String deviceId;

    private String endPortId;

    private String id;

    private String portName;

    private String segmentId;

    private String virtualNetworkId;

    private Integer vlan;
}
