// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource.model;

public class MultiValueSpi {
    private Object value;


    @SuppressWarnings("unchecked")
    public String getValue() {
        return (String) value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
