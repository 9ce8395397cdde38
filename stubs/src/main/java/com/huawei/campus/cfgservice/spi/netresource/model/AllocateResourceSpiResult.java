// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource.model;

import java.util.List;

public class AllocateResourceSpiResult {
    private List<MultiValueSpi> multiValue;


    public List<MultiValueSpi> getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(List<MultiValueSpi> multiValue) {
        this.multiValue = multiValue;
    }
}
