/*
 * Serializable value object for the certificate status sent back to the certificate service, with
 * plain getters and setters.
 */
package com.huawei.campus.radius.certmgmt.model;

import java.io.Serializable;

/**
 * Certificate status reported back to the certificate service.
 */
public class ServiceCertStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serviceId;

    private String processId;

    private String lastLabel;

    /**
     * Primitive int, so it reads 0 until set; its codes are not interpreted here.
     */
    private int status;

    public String getServiceId() {
        return serviceId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getLastLabel() {
        return lastLabel;
    }

    public int getStatus() {
        return status;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
