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

    public void setAcType(int arg0) {
        this.acType = arg0;
    }

    public void setFitApStatus(int arg0) {
        this.fitApStatus = arg0;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcEsn() {
        return (R) acEsn;
    }

    public void setAcId(String arg0) {
        this.acId = arg0;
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

    public void setAcEsn(Object arg0) {
        this.acEsn = arg0;
    }

    public void setTenantId(Object arg0) {
        this.tenantId = arg0;
    }

    public void setFitApEsn(Object arg0) {
        this.fitApEsn = arg0;
    }

    public void setFitApModel(Object arg0) {
        this.fitApModel = arg0;
    }

    public void setFitApId(Object arg0) {
        this.fitApId = arg0;
    }

    public void setApExceptionReason(Object arg0) {
        this.apExceptionReason = arg0;
    }

    public void setFitApName(Object arg0) {
        this.fitApName = arg0;
    }
}
