// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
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
    public String getFitApEsn() {
        return (String) fitApEsn;
    }

    public String getAcId() {
        return acId;
    }

    @SuppressWarnings("unchecked")
    public String getAcEsn() {
        return (String) acEsn;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }
}
