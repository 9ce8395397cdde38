/*
 * JPA entity mapping one row of t_campus_endpoint_mobile: a tenant's mobile endpoint with its
 * IMSI, IMEI and MSISDN identifiers, an IPv4 string, two endpoint group references and a blocked
 * flag. It holds no logic, and its values go in and out through plain getters and setters. The
 * tests find the same row within its tenant by either its IMSI or its IMEI.
 */
package com.huawei.campus.accesscommon.mobile.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mobile endpoint row, found by tenant and IMSI or IMEI.
 */
@Entity
@Table(name = "t_campus_endpoint_mobile")
public class MobileEndpointDbEntity implements Serializable {
    private static final long serialVersionUID = -1850734474322461195L;

    /**
     * No generator is declared, so the caller must set the id before saving; the tests use a
     * random UUID.
     */
    @Id
    private String id;

    private String tenantId;

    private String imsi;

    private String imei;

    private String msisdn;

    private String authorIpv4;

    private String endpointGroupId;

    private String endpointGroupBsId;

    /**
     * Primitive flag, so a new entity starts as not blocked (false) until set.
     */
    private boolean blocked;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getImsi() {
        return imsi;
    }

    public String getImei() {
        return imei;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getAuthorIpv4() {
        return authorIpv4;
    }

    public String getEndpointGroupId() {
        return endpointGroupId;
    }

    public String getEndpointGroupBsId() {
        return endpointGroupBsId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setAuthorIpv4(String authorIpv4) {
        this.authorIpv4 = authorIpv4;
    }

    public void setEndpointGroupId(String endpointGroupId) {
        this.endpointGroupId = endpointGroupId;
    }

    public void setEndpointGroupBsId(String endpointGroupBsId) {
        this.endpointGroupBsId = endpointGroupBsId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
