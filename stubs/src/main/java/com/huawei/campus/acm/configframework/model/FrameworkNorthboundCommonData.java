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

    public void setObjectType(EConfigObjectType arg0) {
        this.objectType = arg0;
    }

    public void setPolicyIdentify(String arg0) {
        this.policyIdentify = arg0;
    }

    public void setNorthboundBody(String arg0) {
        this.northboundBody = arg0;
    }

    public void setOperation(String arg0) {
        this.operation = arg0;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }

    public void setDeleteIds(List<String> arg0) {
        this.deleteIds = arg0;
    }

    public void setObjectId(String arg0) {
        this.objectId = arg0;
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
