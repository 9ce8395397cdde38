// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.devicetemplate.client.model;

public enum StatusType {
    SUCCESS,
    FAIL,
    CONFLICT,
    OFFLINE,
    UNREGISTERED
}
