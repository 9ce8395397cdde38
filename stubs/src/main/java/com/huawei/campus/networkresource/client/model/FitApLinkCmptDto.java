// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

@lombok.Setter
public class FitApLinkCmptDto {
    private Object acEsn;
    private Object acId;
    private Object acStatus;
    private int acType;
    private Object apExceptionReason;
    private Object fitApEsn;
    private Object fitApId;
    private Object fitApModel;
    private Object fitApName;
    private Object fitApStatus;
    private Object id;
    private Object tenantId;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcId() {
        return (R) acId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApEsn() {
        return (R) fitApEsn;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApId() {
        return (R) fitApId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getApExceptionReason() {
        return (R) apExceptionReason;
    }

    @SuppressWarnings("unchecked")
    public String getAcStatus() {
        return (String) acStatus;
    }

    public void setAcType(int acType) {
        this.acType = acType;
    }

    public void setFitApStatus(int fitApStatus) {
        this.fitApStatus = fitApStatus;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcEsn() {
        return (R) acEsn;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApModel() {
        return (R) fitApModel;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApStatus() {
        return (R) fitApStatus;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFitApName() {
        return (R) fitApName;
    }

    public void setAcEsn(Object acEsn) {
        this.acEsn = acEsn;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }

    public void setFitApEsn(Object fitApEsn) {
        this.fitApEsn = fitApEsn;
    }

    public void setFitApModel(Object fitApModel) {
        this.fitApModel = fitApModel;
    }

    public void setFitApId(Object fitApId) {
        this.fitApId = fitApId;
    }

    public void setApExceptionReason(Object apExceptionReason) {
        this.apExceptionReason = apExceptionReason;
    }

    public void setFitApName(Object fitApName) {
        this.fitApName = fitApName;
    }
}
