// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class SsidInterfaceBuilder {
    private String fInterfaceName;
    /**
     * The field is a raw ArrayList here, whereas generated bindings type list members as
     * java.util.List of a generated element type.
     */
    private java.util.ArrayList fSsidContent;

    public SsidInterfaceBuilder() {
    }

    public SsidInterfaceBuilder(SsidInterface base) {
        BindingProxy.copyFields(base, this);
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public SsidInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public java.util.ArrayList getSsidContent() {
        return fSsidContent;
    }

    public SsidInterfaceBuilder setSsidContent(java.util.ArrayList value) {
        this.fSsidContent = value;
        return this;
    }

    public SsidInterface build() {
        Map<String, Object> values = new HashMap<>();
        values.put("interfaceName", fInterfaceName);
        values.put("ssidContent", fSsidContent);
        return BindingProxy.of(SsidInterface.class, values);
    }
}
