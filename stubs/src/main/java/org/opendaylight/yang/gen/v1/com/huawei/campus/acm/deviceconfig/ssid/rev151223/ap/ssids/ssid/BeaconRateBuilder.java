// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class BeaconRateBuilder {
    private String fRate2g;
    private String fRate5g;

    public BeaconRateBuilder() {
    }

    public BeaconRateBuilder(BeaconRate base) {
        BindingProxy.copyFields(base, this);
    }

    public String getRate2g() {
        return fRate2g;
    }

    public BeaconRateBuilder setRate2g(String value) {
        this.fRate2g = value;
        return this;
    }

    public String getRate5g() {
        return fRate5g;
    }

    public BeaconRateBuilder setRate5g(String value) {
        this.fRate5g = value;
        return this;
    }

    /**
     * Returns a BindingProxy over a map of both fields, not the generated immutable implementation
     * class.
     */
    public BeaconRate build() {
        Map<String, Object> values = new HashMap<>();
        values.put("rate2g", fRate2g);
        values.put("rate5g", fRate5g);
        return BindingProxy.of(BeaconRate.class, values);
    }
}
