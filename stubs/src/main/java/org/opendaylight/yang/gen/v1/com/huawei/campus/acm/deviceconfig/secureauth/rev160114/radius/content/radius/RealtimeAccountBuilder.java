// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class RealtimeAccountBuilder {
    private Boolean fRealtimeEnable;
    private Integer fRealtimeInterval;

    public RealtimeAccountBuilder() {
    }

    public RealtimeAccountBuilder(RealtimeAccount base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isRealtimeEnable() {
        return fRealtimeEnable;
    }

    public RealtimeAccountBuilder setRealtimeEnable(Boolean value) {
        this.fRealtimeEnable = value;
        return this;
    }

    public Integer getRealtimeInterval() {
        return fRealtimeInterval;
    }

    public RealtimeAccountBuilder setRealtimeInterval(Integer value) {
        this.fRealtimeInterval = value;
        return this;
    }

    public RealtimeAccount build() {
        Map<String, Object> values = new HashMap<>();
        values.put("realtimeEnable", fRealtimeEnable);
        values.put("realtimeInterval", fRealtimeInterval);
        return BindingProxy.of(RealtimeAccount.class, values);
    }
}
