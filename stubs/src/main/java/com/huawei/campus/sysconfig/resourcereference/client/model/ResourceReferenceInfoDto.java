// Stand-in for the system-config service's resource-reference client model.
package com.huawei.campus.sysconfig.resourcereference.client.model;

public class ResourceReferenceInfoDto {
    private String resourceId;

    private String resourceType;

    private String referenceName;

    private String referenceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        return "ResourceReferenceInfoDto(" + "resourceId=" + resourceId + ", " + "resourceType=" + resourceType + ", " + "referenceName=" + referenceName + ", " + "referenceId=" + referenceId + ")";
    }

    private String messageCode;

    private Boolean reference;

    private int referenceType;

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public Boolean getReference() {
        return reference;
    }

    public void setReference(Boolean reference) {
        this.reference = reference;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
