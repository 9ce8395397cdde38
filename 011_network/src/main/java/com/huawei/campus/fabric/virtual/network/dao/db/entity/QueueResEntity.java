/*
 * JPA entity for table t_campus_uvf_queue_res, with one row per queued task resource tied to a VN,
 * tenant and fabric, plus a task status and creation time. @Id on the field gives field access, so
 * the provider reads the fields directly and the plain accessors below carry no mapping.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TaskType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 队列资源实体类
 *
 */
@Entity
@Table(name = "t_campus_uvf_queue_res")
public class QueueResEntity implements Serializable {
    private static final long serialVersionUID = 5216303861700411234L;
    /**
     * The primary key is a caller-assigned string with no generation strategy declared, so it must
     * be set before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * vnId
     */
    @Column(name = "vn_id")
    private String vnId;

    /**
     * 租户id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * fabricId
     */
    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * 状态
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private TaskType status;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    private Long createTime;

    public String getId() {
        return id;
    }

    public String getVnId() {
        return vnId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getFabricId() {
        return fabricId;
    }

    /**
     * Status is stored as the TaskType constant name, so if a constant is renamed, rows holding
     * the old name no longer map to a constant.
     */
    public TaskType getStatus() {
        return status;
    }

    /**
     * This is a boxed Long, so a missing creation time stays null rather than zero.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setStatus(TaskType status) {
        this.status = status;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
