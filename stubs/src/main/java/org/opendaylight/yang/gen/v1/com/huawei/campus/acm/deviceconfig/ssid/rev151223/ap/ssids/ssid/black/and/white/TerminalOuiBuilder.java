// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class TerminalOuiBuilder {
    private String fOui;

    public TerminalOuiBuilder() {
    }

    public TerminalOuiBuilder(TerminalOui base) {
        BindingProxy.copyFields(base, this);
    }

    public String getOui() {
        return fOui;
    }

    public TerminalOuiBuilder setOui(String value) {
        this.fOui = value;
        return this;
    }

    public TerminalOui build() {
        Map<String, Object> values = new HashMap<>();
        values.put("oui", fOui);
        return BindingProxy.of(TerminalOui.class, values);
    }
}
