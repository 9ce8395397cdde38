// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub keeps no augmentation map and has no augmentation
 * methods, so augmentations on a base are not copied.
 */
public class SsidRateLimitBuilder {
    private Boolean fDownEnable;
    private Long fDownLimit;
    private Boolean fUpEnable;
    private Long fUpLimit;

    public SsidRateLimitBuilder() {
    }

    public SsidRateLimitBuilder(SsidRateLimit base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public SsidRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public SsidRateLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public SsidRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public SsidRateLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public SsidRateLimit build() {
        Map<String, Object> values = new HashMap<>();
        values.put("downEnable", fDownEnable);
        values.put("downLimit", fDownLimit);
        values.put("upEnable", fUpEnable);
        values.put("upLimit", fUpLimit);
        return BindingProxy.of(SsidRateLimit.class, values);
    }
}
