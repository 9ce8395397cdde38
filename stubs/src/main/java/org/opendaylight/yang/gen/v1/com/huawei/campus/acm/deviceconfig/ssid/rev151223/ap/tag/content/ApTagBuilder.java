// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class ApTagBuilder {
    private String fId;
    private String fName;

    public ApTagBuilder() {
    }

    public ApTagBuilder(ApTag base) {
        BindingProxy.copyFields(base, this);
    }

    public String getId() {
        return fId;
    }

    public ApTagBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ApTagBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public ApTag build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", fId);
        values.put("name", fName);
        return BindingProxy.of(ApTag.class, values);
    }
}
