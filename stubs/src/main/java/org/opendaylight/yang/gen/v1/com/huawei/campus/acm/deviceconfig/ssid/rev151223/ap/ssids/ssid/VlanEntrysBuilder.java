// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * The generated builder also keeps augmentations and their accessor methods, which this stub
 * leaves out.
 */
public class VlanEntrysBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry> fVlanEntry;

    public VlanEntrysBuilder() {
    }

    public VlanEntrysBuilder(VlanEntrys base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry> getVlanEntry() {
        return fVlanEntry;
    }

    public VlanEntrysBuilder setVlanEntry(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry> value) {
        this.fVlanEntry = value;
        return this;
    }

    public VlanEntrys build() {
        Map<String, Object> values = new HashMap<>();
        values.put("vlanEntry", fVlanEntry);
        return BindingProxy.of(VlanEntrys.class, values);
    }
}
