/*
 * JPA entity for table t_campus_uvf_static_user_bind, keyed by id. It records a MAC address with
 * an IP range from startIp to endIp, within a tenant, VN and segment.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import java.io.Serializable;

import lombok.Data;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;

@Entity
@Data
@Table(name = "t_campus_uvf_static_user_bind")
public class StaticUserBindEntity implements Serializable {
    private String endIp;

    @Id
    private String id;

    private IPType ipType;

    private String macAddress;

    private String segmentId;

    private String startIp;

    private String tenantId;

    private String vnId;
}
