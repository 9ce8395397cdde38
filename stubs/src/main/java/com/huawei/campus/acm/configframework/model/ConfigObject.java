// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The object a request configures: its id and type, tenant, operation and business.
 */
public class ConfigObject {
    private String objectId;

    private String objectName;

    private EConfigObjectType objectType;

    private String tenantId;

    private String operation;

    private String policyIdentifier;

    private String deviceType;

    private String currentSiteId;

    private List<DeviceEntity> deviceEntityList;

    private Object lock;

    private HttpServletRequest httpServletRequest;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public EConfigObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(EConfigObjectType objectType) {
        this.objectType = objectType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPolicyIdentifier() {
        return policyIdentifier;
    }

    public void setPolicyIdentifier(String policyIdentifier) {
        this.policyIdentifier = policyIdentifier;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCurrentSiteId() {
        return currentSiteId;
    }

    public void setCurrentSiteId(String currentSiteId) {
        this.currentSiteId = currentSiteId;
    }

    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }

    public void setDeviceEntityList(List<DeviceEntity> deviceEntityList) {
        this.deviceEntityList = deviceEntityList;
    }

    public com.huawei.cloudsop.distributed.lock.api.IDistributedLock getLock() {
        return (com.huawei.cloudsop.distributed.lock.api.IDistributedLock) lock;
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }

    public HttpServletRequest getHttpServletRequest() {
        return httpServletRequest;
    }

    public void setHttpServletRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
