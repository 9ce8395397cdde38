// Stand-in for the network-resource service's client model.
package com.huawei.campus.netresource.serviceapi.client.model;

import java.util.List;

public class AllocateResourceResult {
    private List<MultiValue> multiValue;

    public List<MultiValue> getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(List<MultiValue> multiValue) {
        this.multiValue = multiValue;
    }

    @Override
    public String toString() {
        return "AllocateResourceResult(" + "multiValue=" + multiValue + ")";
    }
}
