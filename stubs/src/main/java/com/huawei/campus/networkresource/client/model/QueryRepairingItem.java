// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class QueryRepairingItem {
    private Object acEsn;
    private String acId;
    private long createTime;
    private Object fitApEsn;
    private Object tenantId;


    public long getCreateTime() {
        return createTime;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApEsn() {
        return (R) fitApEsn;
    }

    public String getAcId() {
        return acId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcEsn() {
        return (R) acEsn;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }
}
