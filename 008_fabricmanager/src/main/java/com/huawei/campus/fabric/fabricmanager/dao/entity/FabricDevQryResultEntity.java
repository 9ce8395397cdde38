/*
 * Read-only Hibernate view of four columns of t_campus_fabric_device. Because of @Immutable,
 * Hibernate ignores changes to loaded instances at flush time, so setters never update the table.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import lombok.Data;

import org.hibernate.annotations.Immutable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 按同步时间批量查询设备的结果(id, name, tenant_id, sync_time)
 */
@Entity
@Immutable
@Table(name = "t_campus_fabric_device")
@Data
public class FabricDevQryResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Column(name = "name")
    private String name;

    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * A boxed Long, so a row with no sync time loads as null rather than 0.
     */
    @Column(name = "sync_time")
    private Long syncTime;
}
