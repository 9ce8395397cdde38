/*
 * Maps one row of t_campus_security_access_access_port, an access port on the device named by
 * deviceId, with Lombok getters and setters. peerAccType is stored by ordinal, so reordering or
 * inserting PeerAccTypeEnum constants would change how existing rows read back. upwardPort is a
 * primitive boolean and reads false unless it is set.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.entity;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * TCloud接入口实体
 */
@Getter
@Setter
@Entity
@Table(name = "t_campus_security_access_access_port")
public class AccessPortEntity implements Serializable {
    private static final long serialVersionUID = 1;

    // 接入口ID
    @Id
    @Column(name = "id")
    private String accPortId;

    // 接入口名称
    @Column(name = "acc_port_name")
    private String accPortName;

    // 对端设备所属类型
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "peer_acc_type")
    private PeerAccTypeEnum peerAccType;

    // 接入口绑定的端口模板名称
    @Column(name = "acc_port_profile")
    private String accPortProfile;

    // 接入口绑定的端口模板id
    @Column(name = "acc_port_profile_id")
    private String accPortProfileId;

    // 所属设备id
    @Column(name = "device_id")
    private String deviceId;

    // 上行口标识
    @Column(name = "upward_port")
    private boolean upwardPort;
}
