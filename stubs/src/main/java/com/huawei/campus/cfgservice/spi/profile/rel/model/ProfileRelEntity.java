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


    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setProfileId(String arg0) {
        this.profileId = arg0;
    }

    public void setPolicyId(String arg0) {
        this.policyId = arg0;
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

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }

    public void setProfileType(String arg0) {
        this.profileType = arg0;
    }

    public void setObjectId(String arg0) {
        this.objectId = arg0;
    }

    public void setObjectType(String arg0) {
        this.objectType = arg0;
    }

    public void setPolicyIdentify(String arg0) {
        this.policyIdentify = arg0;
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
