package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Entity
@Data
@Table(name = "t_campus_uvf_vn_auth_device")
public class VNAuthDeviceEntity implements Serializable {
    private String deviceId;

    private String virtualNetworkId;

    private Integer vlan;
}
