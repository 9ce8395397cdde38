/*
 * Carries a resolved mobile endpoint for callers of MobileEndpointMgrResServiceImpl. It combines
 * the cached endpoint fields with a group reference and with the user name, password and APN
 * inherited from the endpoint's group chain. Instances are mutable beans, filled through setters
 * by the service's cache loader and held in its local cache. Callers therefore receive the same
 * object for as long as the entry stays cached.
 */
package com.huawei.campus.accesscommon.mobile.entity;

import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupDto;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileEndpointEntity implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(MobileEndpointEntity.class);
    private static final long serialVersionUID = 4148738866799303718L;

    private String tenantId;
    private String imsi;
    private String imei;
    private String id;
    private String apn;
    private String msisdn;
    private String authorIpv4;
    /**
     * Built by the service from the cached group id and business id, so it is never null there,
     * though its id may be.
     */
    private EndpointGroupDto selfDefinedGroup;
    private boolean isBlocked;
    /**
     * User name, password and APN stay null when the endpoint has no group id or the group
     * credential lookup fails.
     */
    private String userName;
    private String password;

    public MobileEndpointEntity() {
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

    public String getId() {
        return id;
    }

    public String getApn() {
        return apn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getAuthorIpv4() {
        return authorIpv4;
    }

    public EndpointGroupDto getSelfDefinedGroup() {
        return selfDefinedGroup;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setAuthorIpv4(String authorIpv4) {
        this.authorIpv4 = authorIpv4;
    }

    public void setSelfDefinedGroup(EndpointGroupDto selfDefinedGroup) {
        this.selfDefinedGroup = selfDefinedGroup;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
