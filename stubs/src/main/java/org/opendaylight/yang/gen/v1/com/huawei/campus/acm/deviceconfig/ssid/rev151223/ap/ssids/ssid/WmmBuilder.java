// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * This stub leaves out the augmentation map and methods that the generated builder has.
 */
public class WmmBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient> fEdcaClient;

    public WmmBuilder() {
    }

    public WmmBuilder(Wmm base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient> getEdcaClient() {
        return fEdcaClient;
    }

    public WmmBuilder setEdcaClient(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient> value) {
        this.fEdcaClient = value;
        return this;
    }

    public Wmm build() {
        Map<String, Object> values = new HashMap<>();
        values.put("edcaClient", fEdcaClient);
        return BindingProxy.of(Wmm.class, values);
    }
}
