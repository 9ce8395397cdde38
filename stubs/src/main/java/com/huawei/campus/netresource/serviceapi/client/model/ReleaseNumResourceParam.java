// Stand-in for the network-resource service's client model: the number resource (ACL number) to release.
package com.huawei.campus.netresource.serviceapi.client.model;

public class ReleaseNumResourceParam {
    private String tenantId;

    private String neId;

    private String serviceName;

    private String sourceId;

    private String sourceType;

    private TypeEnum type;

    private Boolean isProfile;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public Boolean getIsProfile() {
        return isProfile;
    }

    public void setIsProfile(Boolean isProfile) {
        this.isProfile = isProfile;
    }

    @Override
    public String toString() {
        return "ReleaseNumResourceParam(" + tenantId + ", " + neId + ", " + sourceId + ", " + type + ")";
    }

    /**
     * The kind of number resource.
     */
    public enum TypeEnum {
        USER_ACL, ADVAN_ACL, ADVAN_ACL_V6
    }
}
