/*
 * Groups the certificates of one service under its id, together with a lastLabel string. setCerts
 * keeps the caller's list by reference, so getCerts returns that same list, or null if it was
 * never set.
 */
package com.huawei.campus.mdm.model;

import java.util.List;

/**
 * 该类用于描述服务的证书信息
 */
public class ServiceCerts {
    private String serviceId;

    private String lastLabel;

    private List<Cert> certs;

    public String getServiceId() {
        return serviceId;
    }

    public String getLastLabel() {
        return lastLabel;
    }

    public List<Cert> getCerts() {
        return certs;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }

    public void setCerts(List<Cert> certs) {
        this.certs = certs;
    }
}
