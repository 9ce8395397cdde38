/*
 * Maps one row of t_campus_uvf_bgp_config to a serializable JPA entity that holds an id, a
 * reference id and four string-array lists of IPv4 and IPv6 networks and aggregate routes. Because
 * @Id sits on getId, the persistence provider reads and writes through the getters and setters. So
 * the array columns pass through the defensive copies below and through the StringArray type
 * declared on the class.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.StringArrayType;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 描述: BGP实体类
 */
@Entity
@Table(name = "t_campus_uvf_bgp_config")
@TypeDefs({@TypeDef(name = "StringArray", typeClass = StringArrayType.class)})
public class BgpEntity implements Serializable {
    // Pins the serialization version instead of letting the JVM compute one from the shape of the
    // class.
    private static final long serialVersionUID = 5216303861700410698L;

    /**
     * BGP id
     */
    private String id;

    /**
     * Reference extented id
     */
    private String extId;

    /**
     * 需要发布的网段
     */
    private String[] importNetworks;

    /**
     * ipv6 需要发布的网段
     */
    private String[] netWorksIpv6;

    /**
     * 需要聚合成路由
     */
    private String[] aggregateRoutes;

    /**
     * ipv6 需要聚合成路由
     */
    private String[] aggRoutesIpv6;

    // Placing @Id on this getter gives the whole class property access, so any new mapping
    // annotation belongs on a getter, not on a field.
    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "ext_id")
    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    @Column(name = "networks_ipv6")
    @Type(type = "StringArray")
    public String[] getNetWorksIpv6() {
        // A field that was never set yields an empty array, never null, so callers can iterate
        // without a null check; the other three array getters follow the same rule.
        if (null == this.netWorksIpv6) {
            return new String[0];
        }
        // Returns a copy, so a caller that edits the returned array does not change the entity.
        return this.netWorksIpv6.clone();
    }

    public void setNetWorksIpv6(String[] netWorksIpv6) {
        // A null argument is ignored and leaves the previous value in place; otherwise the
        // caller's array is copied, so later edits to it do not reach the entity. The other three
        // array setters behave the same way.
        if (null != netWorksIpv6) {
            this.netWorksIpv6 = netWorksIpv6.clone();
        }
    }

    @Column(name = "aggroutes_ipv6")
    @Type(type = "StringArray")
    public String[] getAggRoutesIpv6() {
        if (null == this.aggRoutesIpv6) {
            return new String[0];
        }
        return this.aggRoutesIpv6.clone();
    }

    public void setAggRoutesIpv6(String[] aggRoutesIpv6) {
        if (null != aggRoutesIpv6) {
            this.aggRoutesIpv6 = aggRoutesIpv6.clone();
        }
    }

    // Stored through the StringArray type registered in @TypeDefs on the class, as are the other
    // three array columns.
    @Column(name = "import_networks")
    @Type(type = "StringArray")
    public String[] getImportNetworks() {
        if (null == this.importNetworks) {
            return new String[0];
        }
        return this.importNetworks.clone();
    }

    public void setImportNetworks(String[] importNetworks) {
        if (null != importNetworks) {
            this.importNetworks = importNetworks.clone();
        }
    }

    @Column(name = "aggregate_routes")
    @Type(type = "StringArray")
    public String[] getAggregateRoutes() {
        if (null == this.aggregateRoutes) {
            return new String[0];
        }
        return this.aggregateRoutes.clone();
    }

    public void setAggregateRoutes(String[] aggregateRoutes) {
        if (null != aggregateRoutes) {
            this.aggregateRoutes = aggregateRoutes.clone();
        }
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset array shows as null here even though its getter
        // returns an empty array.
        return "BgpEntity{" +
                "id='" + id + '\'' +
                ", extId='" + extId + '\'' +
                ", importNetworks=" + Arrays.toString(importNetworks) +
                ", aggregateRoutes=" + Arrays.toString(aggregateRoutes) +
                ", netWorksIpv6=" + Arrays.toString(netWorksIpv6) +
                ", aggRoutesIpv6=" + Arrays.toString(aggRoutesIpv6) +
                '}';
    }
}
