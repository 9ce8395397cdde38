/*
 * JPA entity for table t_campus_fabric_vnet_igmp_snooping_instance, holding one row per instance
 * id. Each row links a network element id, an IGMP snooping id, an L2 id and type, and a querier
 * flag. As in the sibling entity, the @Id is on a field, so the provider uses field access.
 */
package com.huawei.campus.fabric.netfabric.dao.multicast.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * IGMP snooping instance data table
 */
@Entity
@Table(name = "t_campus_fabric_vnet_igmp_snooping_instance")
public class IgmpSnoopingInsEntity {
    /**
     * Serialized number
     */
    private static final long serialVersionUID = 8865285198140629289L;

    /**
     * IGMP snooping instance id
     */
    @Id
    private String id;

    /**
     * Ne id of igmp instance
     */
    private String neId;

    /**
     * IGMP snooping id
     */
    private String igmpSnoopingId;

    /**
     * L2 id
     */
    private Integer l2Id;

    /**
     * l2Type
     */
    private Integer l2Type;

    /**
     * IGMP Inquirer Enable
     */
    private Boolean igmpQuerierEnable;

    /**
     * Primary key of the row. It must be set before the entity is persisted, since the class
     * generates no id itself.
     */
    public String getId() {
        return id;
    }

    public String getNeId() {
        return neId;
    }

    public String getIgmpSnoopingId() {
        return igmpSnoopingId;
    }

    public Integer getL2Id() {
        return l2Id;
    }

    public Integer getL2Type() {
        return l2Type;
    }

    public Boolean getIgmpQuerierEnable() {
        return igmpQuerierEnable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public void setIgmpSnoopingId(String igmpSnoopingId) {
        this.igmpSnoopingId = igmpSnoopingId;
    }

    public void setL2Id(Integer l2Id) {
        this.l2Id = l2Id;
    }

    /**
     * Stored as a raw Integer. The set of allowed type codes is not defined or checked in this
     * class.
     */
    public void setL2Type(Integer l2Type) {
        this.l2Type = l2Type;
    }

    public void setIgmpQuerierEnable(Boolean igmpQuerierEnable) {
        this.igmpQuerierEnable = igmpQuerierEnable;
    }

    /**
     * Prints every field through its getter in declaration order, and null fields appear as null.
     */
    @Override
    public String toString() {
        return "IgmpSnoopingInsEntity(id=" + this.getId() + ", neId=" + this.getNeId() + ", igmpSnoopingId=" + this.getIgmpSnoopingId() + ", l2Id=" + this.getL2Id() + ", l2Type=" + this.getL2Type() + ", igmpQuerierEnable=" + this.getIgmpQuerierEnable() + ")";
    }
}
