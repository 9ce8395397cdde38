// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * This stub has no augmentation map or augmentation methods, which the generated builder for this
 * container provides.
 */
public class SeaConfigurationBuilder {
    private Boolean fSeaSwitch;
    private Integer fSipPort;

    public SeaConfigurationBuilder() {
    }

    public SeaConfigurationBuilder(SeaConfiguration base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isSeaSwitch() {
        return fSeaSwitch;
    }

    public SeaConfigurationBuilder setSeaSwitch(Boolean value) {
        this.fSeaSwitch = value;
        return this;
    }

    public Integer getSipPort() {
        return fSipPort;
    }

    public SeaConfigurationBuilder setSipPort(Integer value) {
        this.fSipPort = value;
        return this;
    }

    public SeaConfiguration build() {
        Map<String, Object> values = new HashMap<>();
        values.put("seaSwitch", fSeaSwitch);
        values.put("sipPort", fSipPort);
        return BindingProxy.of(SeaConfiguration.class, values);
    }
}
