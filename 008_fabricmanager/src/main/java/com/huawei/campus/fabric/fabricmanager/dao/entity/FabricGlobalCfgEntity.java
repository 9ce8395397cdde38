/*
 * Maps rows of t_campus_fabric_global_cfg, which hold fabric-wide flags for first deployment,
 * device sync, ACL and link-reference processing and project creation, plus a license expiry
 * value. Lombok's @Data generates all accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Fabric全局配置表
 */
@Entity
@Table(name = "t_campus_fabric_global_cfg")
@Data
public class FabricGlobalCfgEntity implements Serializable {
    private static final long serialVersionUID = 4752997755011739545L;

    @Id
    private String id;

    /**
     * 标记Fabric第一次部署
     */
    @Column(name = "IS_FIRST_DEPLOY")
    private boolean firstDeploy;

    /**
     * 首次部署是否全量同步设备
     */
    @Column(name = "IS_NEED_SYNC_DEV")
    private boolean needSyncDev;

    /**
     * 转换ACL资源的标记
     */
    @Column(name = "IS_NEED_TRANSFER_ACL")
    private boolean needTransferAclResource;

    /**
     * 是否需要处理链路引用
     */
    @Column(name = "IS_NEED_PROCESS_LINK_REF")
    private boolean needProcessLinkRef;

    /**
     * 控制器license过期时间
     */
    @Column(name = "LICENSE_EXPIRE_TIME")
    private int licenseExpireTime;

    /**
     * 是否需要创建Fabric的项目
     */
    @Column(name = "IS_NEED_CREATE_FABRIC_PROJECT")
    private boolean needCreateFabricProject;
}
