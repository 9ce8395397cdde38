// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import java.util.List;

public class FrameworkNorthboundCommonData {
    private List<String> deleteIds;
    private String northboundBody;
    private String objectId;
    private EConfigObjectType objectType;
    private String operation;
    private String policyIdentify;
    private String tenantId;


    public String getTenantId() {
        return tenantId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectType(EConfigObjectType objectType) {
        this.objectType = objectType;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setNorthboundBody(String northboundBody) {
        this.northboundBody = northboundBody;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setDeleteIds(List<String> deleteIds) {
        this.deleteIds = deleteIds;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public List<String> getDeleteIds() {
        return deleteIds;
    }

    public String getNorthboundBody() {
        return northboundBody;
    }

    public EConfigObjectType getObjectType() {
        return objectType;
    }

    public String getOperation() {
        return operation;
    }

    public String getPolicyIdentify() {
        return policyIdentify;
    }
}
