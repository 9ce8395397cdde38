// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

import java.util.List;

public class FeatureStateContent {
    private List<FeatureItemStateContent> featureItems;

    public List<FeatureItemStateContent> getFeatureItems() {
        return featureItems;
    }

    public void setFeatureItems(List<FeatureItemStateContent> featureItems) {
        this.featureItems = featureItems;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
