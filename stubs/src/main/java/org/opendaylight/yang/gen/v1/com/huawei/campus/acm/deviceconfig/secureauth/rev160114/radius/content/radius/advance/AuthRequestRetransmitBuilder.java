// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class AuthRequestRetransmitBuilder {
    private Boolean fAuthRequestRetransmitEnable;
    private Integer fDeadTime;
    private Integer fRetransmitTime;
    private Integer fTimeoutTimer;

    public AuthRequestRetransmitBuilder() {
    }

    public AuthRequestRetransmitBuilder(AuthRequestRetransmit base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isAuthRequestRetransmitEnable() {
        return fAuthRequestRetransmitEnable;
    }

    public AuthRequestRetransmitBuilder setAuthRequestRetransmitEnable(Boolean value) {
        this.fAuthRequestRetransmitEnable = value;
        return this;
    }

    public Integer getDeadTime() {
        return fDeadTime;
    }

    public AuthRequestRetransmitBuilder setDeadTime(Integer value) {
        this.fDeadTime = value;
        return this;
    }

    public Integer getRetransmitTime() {
        return fRetransmitTime;
    }

    public AuthRequestRetransmitBuilder setRetransmitTime(Integer value) {
        this.fRetransmitTime = value;
        return this;
    }

    public Integer getTimeoutTimer() {
        return fTimeoutTimer;
    }

    public AuthRequestRetransmitBuilder setTimeoutTimer(Integer value) {
        this.fTimeoutTimer = value;
        return this;
    }

    public AuthRequestRetransmit build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authRequestRetransmitEnable", fAuthRequestRetransmitEnable);
        values.put("deadTime", fDeadTime);
        values.put("retransmitTime", fRetransmitTime);
        values.put("timeoutTimer", fTimeoutTimer);
        return BindingProxy.of(AuthRequestRetransmit.class, values);
    }
}
