// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.model;

public enum CreateType {
    AUTO_CREATE, MANUAL_CREATE
}
