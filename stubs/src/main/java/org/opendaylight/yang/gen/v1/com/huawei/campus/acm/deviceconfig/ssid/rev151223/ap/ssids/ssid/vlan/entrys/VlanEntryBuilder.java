// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class VlanEntryBuilder {
    private String fId;
    private Byte fPriority;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry> fTagEntry;
    private Integer fVlanId;

    public VlanEntryBuilder() {
    }

    public VlanEntryBuilder(VlanEntry base) {
        BindingProxy.copyFields(base, this);
    }

    public String getId() {
        return fId;
    }

    public VlanEntryBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public Byte getPriority() {
        return fPriority;
    }

    public VlanEntryBuilder setPriority(Byte value) {
        this.fPriority = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry> getTagEntry() {
        return fTagEntry;
    }

    public VlanEntryBuilder setTagEntry(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry> value) {
        this.fTagEntry = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public VlanEntryBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public VlanEntry build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", fId);
        values.put("priority", fPriority);
        values.put("tagEntry", fTagEntry);
        values.put("vlanId", fVlanId);
        return BindingProxy.of(VlanEntry.class, values);
    }
}
