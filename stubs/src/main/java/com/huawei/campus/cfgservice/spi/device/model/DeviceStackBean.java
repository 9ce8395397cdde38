// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public interface DeviceStackBean {

    String getId();

    <R> R getType();

    String getName();

    <R> R getEsn();

    <R> R getDeviceGroupId();

    String getTenantId();

    <R> R getSeries();

    <R> R getStatus();

    <R> R getSoftwareVersion();

    Object getDeviceStackType();

    <R> R getModel();

    <R> R getStackMembers();
}
