package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 服务设备关联表
 *
 */
@Entity
@Data
@Table(name = "t_campus_uvf_security_access_dev")
public class SecuAccDevEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling. Changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -3464405759555887489L;

    /**
     * No generator is declared, so callers must set the id before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "svc_id")
    private String svcId;

    @Column(name = "dev_id")
    private String devId;

    @Column(name = "vn_id")
    private String vnId;

    /**
     * These primitive flags start as false on a new instance, so a fresh row is neither deleted
     * nor deployed unless set.
     */
    @Column(name = "deleted")
    private boolean deleted;

    @Column(name = "deployed")
    private boolean deployed;

    /**
     * 获取服务设备关联ID
     *
     * @return 服务设备关联ID
     */
    public String getId() {
        // Lombok's @Data skips accessors that already exist, so these hand-written ones are the
        // ones used.
        return id;
    }

    /**
     * 获取服务ID
     *
     * @return 服务ID
     */
    public String getSvcId() {
        return svcId;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDevId() {
        return devId;
    }

    /**
     * 获取虚拟网络ID
     *
     * @return 虚拟网络ID
     */
    public String getVnId() {
        return vnId;
    }

    /**
     * 设置服务设备关联ID
     *
     * @param id 服务设备关联ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置服务ID
     *
     * @param svcId 服务ID
     */
    public void setSvcId(String svcId) {
        this.svcId = svcId;
    }

    /**
     * 设置设备ID
     *
     * @param devId 设备ID
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * 设置虚拟网络ID
     *
     * @param vnId 虚拟网络ID
     */
    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    /**
     * 获取删除标志
     *
     * @return 删除标志
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 获取已经下发标志
     *
     * @return 已经下发标志
     */
    public boolean isDeployed() {
        return deployed;
    }

    /**
     * 设置删除标志
     *
     * @param deleted 删除标志
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * 设置下发标志
     *
     * @param deployed 下发标志
     */
    public void setDeployed(boolean deployed) {
        this.deployed = deployed;
    }
}
