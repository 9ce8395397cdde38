/*
 * Plain mutable bean for the values getMgrAnyrpcInput puts into an AnyrpcInput. deviceId becomes
 * the node id, service the service name, serviceId the service id, rpcGId the group id, and qName
 * the value of the QName extent attribute. Fields start null and are not checked.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

/**
 * 组装rpc输入所需的参数
 */
public class MgrOrchNetSecurityAccessAnyRpcInput {

    private String deviceId;

    private String service;

    private String qName;

    private String serviceId;

    private String rpcGId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRpcGId() {
        return rpcGId;
    }

    public void setRpcGId(String rpcGId) {
        this.rpcGId = rpcGId;
    }
}
