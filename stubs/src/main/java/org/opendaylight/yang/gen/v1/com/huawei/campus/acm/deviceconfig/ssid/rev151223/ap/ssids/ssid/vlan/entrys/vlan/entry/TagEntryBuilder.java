// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class TagEntryBuilder {
    private String fTagId;
    private String fTagName;

    public TagEntryBuilder() {
    }

    public TagEntryBuilder(TagEntry base) {
        BindingProxy.copyFields(base, this);
    }

    public String getTagId() {
        return fTagId;
    }

    public TagEntryBuilder setTagId(String value) {
        this.fTagId = value;
        return this;
    }

    public String getTagName() {
        return fTagName;
    }

    public TagEntryBuilder setTagName(String value) {
        this.fTagName = value;
        return this;
    }

    public TagEntry build() {
        Map<String, Object> values = new HashMap<>();
        values.put("tagId", fTagId);
        values.put("tagName", fTagName);
        return BindingProxy.of(TagEntry.class, values);
    }
}
