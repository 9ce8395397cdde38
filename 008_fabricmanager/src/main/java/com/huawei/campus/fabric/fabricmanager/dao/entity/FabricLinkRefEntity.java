/*
 * Persists one service's reference to a link between two devices, including the port name at each
 * end. The constructor merges a LinkReferenceInfo (tenant, fabric, service) with a LinkPortInfo
 * (nodes and ports), gives the row a random id, derives linkId from the node ids and starts status
 * at 0. toTopoLinkInfo rebuilds the LinkPortInfo from the stored columns. A pending link update is
 * stored as a jsonb column through the registered HWJsonbType.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Link引用信息
 *
 */
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@Entity
@Table(name = "t_campus_fabric_linkref_info")
@Data
@NoArgsConstructor
public final class FabricLinkRefEntity implements Serializable {
    /**
     * 序列化Id
     */
    private static final long serialVersionUID = -2359662399370495256L;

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
     * 服务Id
     */
    @Column(name = "service_id")
    private String serviceId;

    /**
     * 服务类型
     */
    @Column(name = "service_type")
    @Enumerated(EnumType.STRING)
    private LinkReferenceInfo.ServiceType serviceType;

    /**
     * Link Id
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
     * 左侧端口名称
     */
    @Column(name = "left_port_name")
    private String leftPortName;

    /**
     * 右侧端口名称
     */
    @Column(name = "right_port_name")
    private String rightPortName;

    /**
     * 操作Id
     */
    @Column(name = "oper_id")
    private String operId;

    /**
     * 状态
     */
    @Column(name = "status")
    private int status;

    /**
     * 操作时间
     */
    @Column(name = "oper_time")
    private long operTime;

    /**
     * 待更新的Link信息，以jsonb保存
     */
    @Column(name = "link_to_update")
    @Type(type = "jsonb")
    private LinkInfo linkToUpdate;

    /**
     * 构造方法
     *
     * @param referenceInfo 参数1 引用信息
     * @param portInfo 参数2 Link信息
     */
    public FabricLinkRefEntity(LinkReferenceInfo referenceInfo, LinkPortInfo portInfo) {
        // A fresh UUID per instance means that several references to the same link, even from the
        // same service, are stored as separate rows.
        this.id = UUID.randomUUID().toString();
        this.tenantId = referenceInfo.getTenantId();
        this.fabricId = referenceInfo.getFabricId();
        this.serviceId = referenceInfo.getServiceId();
        this.serviceType = referenceInfo.getServiceType();

        this.leftNodeId = portInfo.getLeftNodeId();
        this.rightNodeId = portInfo.getRightNodeId();
        this.leftPortName = portInfo.getLeftPortName();
        this.rightPortName = portInfo.getRightPortName();
        // linkId depends only on the node ids, not the ports, so references to one node pair share
        // it.
        this.linkId = LinkPortInfo.buildLinkIdFromNodes(this.leftNodeId, this.rightNodeId);
        // operId and linkToUpdate stay null here. status starts at 0 and operTime at the
        // construction time in epoch milliseconds.
        this.status = 0;
        this.operTime = System.currentTimeMillis();
    }

    /**
     * 构造出拓扑的Link信息
     *
     * @return LinkPortInfo Link信息
     */
    public LinkPortInfo toTopoLinkInfo() {
        // Builds a new LinkPortInfo from the stored node ids and port names in the order left
        // node, right node, left port, right port, mirroring what the constructor copied out of
        // portInfo.
        return new LinkPortInfo(this.leftNodeId, this.rightNodeId, this.leftPortName, this.rightPortName);
    }
}
