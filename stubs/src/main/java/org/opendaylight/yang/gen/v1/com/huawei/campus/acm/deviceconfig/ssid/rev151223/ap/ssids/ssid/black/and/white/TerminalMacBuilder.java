// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class TerminalMacBuilder {
    private String fMacAddress;

    public TerminalMacBuilder() {
    }

    public TerminalMacBuilder(TerminalMac base) {
        BindingProxy.copyFields(base, this);
    }

    public String getMacAddress() {
        return fMacAddress;
    }

    public TerminalMacBuilder setMacAddress(String value) {
        this.fMacAddress = value;
        return this;
    }

    public TerminalMac build() {
        Map<String, Object> values = new HashMap<>();
        values.put("macAddress", fMacAddress);
        return BindingProxy.of(TerminalMac.class, values);
    }
}
