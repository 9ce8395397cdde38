// Stand-in for the network-resource service's client model.
package com.huawei.campus.netresource.serviceapi.client.model;

public class MultiValue {
    private String value;

    public MultiValue value(String newValue) {
        this.value = newValue;
        return this;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "MultiValue(" + "value=" + value + ")";
    }
}
