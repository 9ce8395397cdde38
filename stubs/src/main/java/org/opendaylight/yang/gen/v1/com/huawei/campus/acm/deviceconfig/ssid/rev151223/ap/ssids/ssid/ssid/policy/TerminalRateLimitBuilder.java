// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated YANG builder, this stub keeps no augmentation map and has no
 * addAugmentation method, so a built object carries only these five values.
 */
public class TerminalRateLimitBuilder {
    private Boolean fDownEnable;
    private Long fDownLimit;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit> fTimeRangeLimit;
    private Boolean fUpEnable;
    private Long fUpLimit;

    public TerminalRateLimitBuilder() {
    }

    public TerminalRateLimitBuilder(TerminalRateLimit base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public TerminalRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public TerminalRateLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit> getTimeRangeLimit() {
        return fTimeRangeLimit;
    }

    public TerminalRateLimitBuilder setTimeRangeLimit(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit> value) {
        this.fTimeRangeLimit = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public TerminalRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public TerminalRateLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public TerminalRateLimit build() {
        Map<String, Object> values = new HashMap<>();
        values.put("downEnable", fDownEnable);
        values.put("downLimit", fDownLimit);
        values.put("timeRangeLimit", fTimeRangeLimit);
        values.put("upEnable", fUpEnable);
        values.put("upLimit", fUpLimit);
        return BindingProxy.of(TerminalRateLimit.class, values);
    }
}
