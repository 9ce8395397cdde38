// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class FitApLinksInfo {
    private Object acEsn;
    private Object acId;
    private Object fitApEsn;
    private Object tenantId;


    @SuppressWarnings("unchecked")
    public <R> R getAcId() {
        return (R) acId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcEsn() {
        return (R) acEsn;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    public String getFitApEsn() {
        return (String) fitApEsn;
    }

    public void setAcEsn(Object acEsn) {
        this.acEsn = acEsn;
    }

    public void setAcId(Object acId) {
        this.acId = acId;
    }

    public void setFitApEsn(Object fitApEsn) {
        this.fitApEsn = fitApEsn;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }
}
