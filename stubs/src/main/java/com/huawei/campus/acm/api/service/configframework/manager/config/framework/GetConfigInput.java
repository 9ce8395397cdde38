// Stand-in for the config framework's read API: which business of which object to read.
package com.huawei.campus.acm.api.service.configframework.manager.config.framework;

import java.util.List;

public class GetConfigInput {
    private String objectId;
    private String objectType;
    private String policyIdentify;
    private String tenantId;
    private List<QueryParameters> queryParameters;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPolicyIdentify() {
        return policyIdentify;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<QueryParameters> getQueryParameters() {
        return queryParameters;
    }

    public void setQueryParameters(List<QueryParameters> queryParameters) {
        this.queryParameters = queryParameters;
    }
}
