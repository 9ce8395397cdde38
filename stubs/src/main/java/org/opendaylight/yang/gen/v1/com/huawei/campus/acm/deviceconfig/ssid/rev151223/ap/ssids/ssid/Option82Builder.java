// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub keeps no augmentation map and has no addAugmentation or
 * getAugmentation methods, so augmentations on a base are not carried over.
 */
public class Option82Builder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitId fCircuitId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteId fRemoteId;

    public Option82Builder() {
    }

    public Option82Builder(Option82 base) {
        BindingProxy.copyFields(base, this);
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitId getCircuitId() {
        return fCircuitId;
    }

    public Option82Builder setCircuitId(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitId value) {
        this.fCircuitId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteId getRemoteId() {
        return fRemoteId;
    }

    public Option82Builder setRemoteId(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteId value) {
        this.fRemoteId = value;
        return this;
    }

    public Option82 build() {
        Map<String, Object> values = new HashMap<>();
        values.put("circuitId", fCircuitId);
        values.put("remoteId", fRemoteId);
        // The generated build() creates its own immutable implementation class, while this stub
        // passes a name-to-value map to BindingProxy.of.
        return BindingProxy.of(Option82.class, values);
    }
}
