// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public class DeviceLinkEntity {
    public DeviceLinkEntity() {
    }

    public DeviceLinkEntity(String centerApEsn, String distributedApEsn) {
        this.centerApEsn = centerApEsn;
        this.distributedApEsn = distributedApEsn;
    }

    private Object centerApEsn;
    private Object distributedApEsn;


    @SuppressWarnings("unchecked")
    public <R> R getDistributedApEsn() {
        return (R) distributedApEsn;
    }

    @SuppressWarnings("unchecked")
    public <R> R getCenterApEsn() {
        return (R) centerApEsn;
    }
}
