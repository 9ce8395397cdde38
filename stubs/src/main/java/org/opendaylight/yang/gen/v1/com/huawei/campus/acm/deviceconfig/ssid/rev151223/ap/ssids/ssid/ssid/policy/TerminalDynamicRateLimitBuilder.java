// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub has no addAugmentation method, so only these two leaves
 * are built.
 */
public class TerminalDynamicRateLimitBuilder {
    private Boolean fDynamicEnable;
    private Integer fDynamicLimit;

    public TerminalDynamicRateLimitBuilder() {
    }

    public TerminalDynamicRateLimitBuilder(TerminalDynamicRateLimit base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isDynamicEnable() {
        return fDynamicEnable;
    }

    public TerminalDynamicRateLimitBuilder setDynamicEnable(Boolean value) {
        this.fDynamicEnable = value;
        return this;
    }

    public Integer getDynamicLimit() {
        return fDynamicLimit;
    }

    public TerminalDynamicRateLimitBuilder setDynamicLimit(Integer value) {
        this.fDynamicLimit = value;
        return this;
    }

    public TerminalDynamicRateLimit build() {
        Map<String, Object> values = new HashMap<>();
        values.put("dynamicEnable", fDynamicEnable);
        values.put("dynamicLimit", fDynamicLimit);
        return BindingProxy.of(TerminalDynamicRateLimit.class, values);
    }
}
