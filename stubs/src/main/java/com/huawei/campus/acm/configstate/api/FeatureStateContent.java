// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

public class FeatureStateContent {

    public void getFeatureItems() {
    }
}
