// Stand-in for one device model the device manager knows.
package com.huawei.campus.networkresource.client.model;

@lombok.Data
public class DeviceModel {
    private String model;
}
