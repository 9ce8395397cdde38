// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class BlackAndWhiteBuilder {
    private String fBindingType;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac> fTerminalMac;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui> fTerminalOui;

    public BlackAndWhiteBuilder() {
    }

    public BlackAndWhiteBuilder(BlackAndWhite base) {
        BindingProxy.copyFields(base, this);
    }

    public String getBindingType() {
        return fBindingType;
    }

    public BlackAndWhiteBuilder setBindingType(String value) {
        this.fBindingType = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac> getTerminalMac() {
        return fTerminalMac;
    }

    public BlackAndWhiteBuilder setTerminalMac(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac> value) {
        this.fTerminalMac = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui> getTerminalOui() {
        return fTerminalOui;
    }

    public BlackAndWhiteBuilder setTerminalOui(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui> value) {
        this.fTerminalOui = value;
        return this;
    }

    /**
     * Returns a BindingProxy over a map of the three fields, nulls included, rather than the
     * generated immutable implementation class, and it carries no augmentations.
     */
    public BlackAndWhite build() {
        Map<String, Object> values = new HashMap<>();
        values.put("bindingType", fBindingType);
        values.put("terminalMac", fTerminalMac);
        values.put("terminalOui", fTerminalOui);
        return BindingProxy.of(BlackAndWhite.class, values);
    }
}
