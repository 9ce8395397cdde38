/*
 * Maps one IP prefix record of t_campus_uvf_ip_prefix, tied to a tenant, a consumer and a producer
 * and numbered by a prefix index. It has columns for an IPv4 address and mask length and for an
 * IPv6 address and prefix length. Hibernate reads the fields directly because @Id is on a field,
 * and the accessors only store and return values.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.ToString;

@Entity
@Table(name = "t_campus_uvf_ip_prefix")
@ToString
public final class VNIpPrefixEntity implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "consumer")
    private String consumer;

    @Column(name = "producer")
    private String producer;

    /**
     * The prefix index and the two lengths use wrapper types, so a row may leave them null and a
     * new entity holds null rather than 0.
     */
    @Column(name = "prefix_index")
    private Long prefixIndex;

    /**
     * Nothing in this class links ipType to which address columns are filled, so both pairs can be
     * set on the same entity.
     */
    @Column(name = "ip_type")
    private String ipType;

    @Column(name = "ip_address")
    private String ipAddress;

    @Column(name = "mask_length")
    private Integer maskLength;

    @Column(name = "ipv6_address")
    private String ipv6Address;

    @Column(name = "ipv6_prefix_length")
    private Integer ipv6PrefixLength;

    public void setId(final String id) {
        this.id = id;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setConsumer(final String consumer) {
        this.consumer = consumer;
    }

    public void setProducer(final String producer) {
        this.producer = producer;
    }

    public void setPrefixIndex(final Long prefixIndex) {
        this.prefixIndex = prefixIndex;
    }

    public void setIpType(final String ipType) {
        this.ipType = ipType;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMaskLength(final Integer maskLength) {
        this.maskLength = maskLength;
    }

    public void setIpv6Address(final String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setIpv6PrefixLength(final Integer ipv6PrefixLength) {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    public String getId() {
        return this.id;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getConsumer() {
        return this.consumer;
    }

    public String getProducer() {
        return this.producer;
    }

    public Long getPrefixIndex() {
        return this.prefixIndex;
    }

    public String getIpType() {
        return this.ipType;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public Integer getMaskLength() {
        return this.maskLength;
    }

    public String getIpv6Address() {
        return this.ipv6Address;
    }

    public Integer getIpv6PrefixLength() {
        return this.ipv6PrefixLength;
    }
}
