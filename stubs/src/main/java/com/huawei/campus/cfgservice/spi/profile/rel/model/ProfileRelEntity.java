// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.rel.model;

public class ProfileRelEntity {
    private Object deviceType;
    private Object id;
    private Object objectId;
    private Object objectType;
    private Object policyId;
    private Object policyIdentify;
    private Object profileId;
    private Object profileType;
    private Object tenantId;


    public void setId(String id) {
        this.id = id;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyId() {
        return (String) policyId;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public String getPolicyIdentify() {
        return (String) policyIdentify;
    }

    public String getProfileId() {
        return (String) profileId;
    }

    public String getProfileType() {
        return (String) profileType;
    }

    public String getObjectId() {
        return (String) objectId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public String getObjectType() {
        return (String) objectType;
    }

    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceType() {
        return (String) deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
