/*
 * Persists one record of a change to the link between two devices and turns it into a change task.
 * The record is built from a FabricLinkRefEntity: it is keyed by an id derived from the two node
 * ids and stamped with the construction time and operation type 0. convertToTaskInfo then copies
 * the tenant, fabric and node ids into a LinkChgTaskInfo with a per-call operation id.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;

import java.io.Serializable;
import java.util.ArrayList;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Link变化持久化信息
 *
 */
@Entity
@Table(name = "t_campus_fabric_link_change_msg")
@Data
@NoArgsConstructor
public final class FabricLinkChangeMsgEntity implements Serializable {
    /**
     * 序列化Id
     */
    private static final long serialVersionUID = 7820032632927263143L;

    /**
     * ID
     */
    @Id
    private String id;

    /**
     * 租户Id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 网络实例Id
     */
    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * LinkId
     */
    @Column(name = "link_id")
    private String linkId;

    /**
     * 左侧设备Id
     */
    @Column(name = "left_node_id")
    private String leftNodeId;

    /**
     * 右侧设备Id
     */
    @Column(name = "right_node_id")
    private String rightNodeId;

    /**
     * 变化时间
     */
    @Column(name = "oper_time")
    private long operTime;

    /**
     * 变化类型
     */
    @Column(name = "oper_type")
    private Integer operType;

    /**
     * 左侧端口名称（不持久化）
     */
    @Transient
    private String leftPortName;

    /**
     * 右侧端口名称（不持久化）
     */
    @Transient
    private String rightPortName;

    public FabricLinkChangeMsgEntity(FabricLinkRefEntity refEntity) {
        // The primary key depends only on the two node ids. It uses the same helper and the same
        // node ids from which the reference computes its linkId, so the service and ports play no
        // part.
        this.id = LinkPortInfo.buildLinkIdFromNodes(refEntity.getLeftNodeId(), refEntity.getRightNodeId());
        this.tenantId = refEntity.getTenantId();
        this.fabricId = refEntity.getFabricId();
        this.leftNodeId = refEntity.getLeftNodeId();
        this.rightNodeId = refEntity.getRightNodeId();
        // The change time is the moment of construction in epoch milliseconds, not the reference's
        // operTime.
        this.operTime = System.currentTimeMillis();
        this.operType = 0;
    }

    /**
     * 转换为Link变化任务信息
     *
     * @return LinkChgTaskInfo
     */
    public LinkChgTaskInfo convertToTaskInfo() {
        LinkChgTaskInfo taskInfo = new LinkChgTaskInfo();
        // The current time is appended to the record id, so id L converted at 5000 ms gives
        // L_5000. Repeated conversions of one record differ unless they fall in the same
        // millisecond.
        taskInfo.setOperId(id + "_" + System.currentTimeMillis());
        taskInfo.setTenantId(tenantId);
        taskInfo.setFabricId(fabricId);
        taskInfo.setLeftNodeId(leftNodeId);
        taskInfo.setRightNodeId(rightNodeId);
        // Both service lists start empty and mutable. operType, operTime and the port names are
        // not carried over.
        taskInfo.setRefAccMgrSvcLst(new ArrayList<>());
        taskInfo.setRefSecuAccSvcLst(new ArrayList<>());
        return taskInfo;
    }
}
