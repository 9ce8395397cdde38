/*
 * Maps a VirtualMulticastModel onto t_campus_uvf_virtual_multicast by overriding its getters to
 * add JPA annotations, and each override just returns the inherited value. The @Id on getId puts
 * the entity in property access, so Hibernate reads through these getters and writes through the
 * inherited setters. modelToEntity fills an entity from a plain model before it is saved.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSources;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevices;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * VirtualMulticast 数据库实体类
 **/
@Entity
@Table(name = "t_campus_uvf_virtual_multicast")
public class VirtualMulticastEntity extends VirtualMulticastModel {
    private static final long serialVersionUID = 243188749799070980L;

    /**
     * id
     *
     * @return id
     */
    @Id
    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    @Column(name = "subNetId")
    public String getSubnetId() {
        return super.getSubnetId();
    }

    @Override
    @Column(name = "igmpSnoopingId")
    public String getIgmpSnoopingId() {
        return super.getIgmpSnoopingId();
    }

    @Override
    @Column(name = "tenantId")
    public String getTenantId() {
        return super.getTenantId();
    }

    @Override
    @Column(name = "vnId")
    public String getVnId() {
        return super.getVnId();
    }

    /**
     * 获取多播源列表
     *
     * @return 多播源列表
     */
    @Override
    @Type(type = "jsonb")
    public MulticastSources getSourceInfos() {
        // Without @Column, the column name comes from the default naming of the sourceInfos
        // property; both the multicast sources and the querier devices are stored through the type
        // named jsonb.
        return super.getSourceInfos();
    }

    /**
     * 获取查询器设备列表
     *
     * @return 查询器设备列表
     */
    @Override
    @Type(type = "jsonb")
    @Column(name = "querierDevice")
    public QuerierDevices getQuerierDevices() {
        return super.getQuerierDevices();
    }

    @Override
    @Transient
    public int getBridgeDomain() {
        return super.getBridgeDomain();
    }

    @Override
    @Transient
    public String getIgmpSnoopingName() {
        return super.getIgmpSnoopingName();
    }

    @Override
    @Transient
    public String getSubnetName() {
        return super.getSubnetName();
    }

    /**
     * 类型转换成数据库实体类
     *
     * @param model 模型信息
     */
    public void modelToEntity(VirtualMulticastModel model) {
        // Copies the seven persisted properties and leaves the transient bridge domain and names
        // as they were; a null model throws NullPointerException at this first call.
        this.setId(model.getId());
        this.setIgmpSnoopingId(model.getIgmpSnoopingId());
        this.setVnId(model.getVnId());
        this.setTenantId(model.getTenantId());
        this.setSubnetId(model.getSubnetId());
        this.setSourceInfos(model.getSourceInfos());
        this.setQuerierDevices(model.getQuerierDevices());
    }
}
