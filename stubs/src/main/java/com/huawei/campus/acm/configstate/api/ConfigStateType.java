// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

import java.util.Map;

public class ConfigStateType {
    private Map<String, FeatureStateContent> configStates;


    public Map<String, FeatureStateContent> getConfigStates() {
        return configStates;
    }

    public void setConfigStates(Map<String, FeatureStateContent> configStates) {
        this.configStates = configStates;
    }
}
