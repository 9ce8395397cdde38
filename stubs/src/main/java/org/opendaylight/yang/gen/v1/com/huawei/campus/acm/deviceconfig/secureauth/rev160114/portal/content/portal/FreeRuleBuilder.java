// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class FreeRuleBuilder {
    private Object fDestinationPort;
    private String fIp;
    private String fMode;
    private Integer fPort;
    private Object fProtocol;

    public FreeRuleBuilder() {
    }

    public FreeRuleBuilder(FreeRule base) {
        BindingProxy.copyFields(base, this);
    }

    public Object getDestinationPort() {
        return fDestinationPort;
    }

    /**
     * Accepts any Object without a type check, unlike the generated builder, whose setter is typed
     * to the leaf's declared Java type.
     */
    public FreeRuleBuilder setDestinationPort(Object value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public FreeRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public FreeRuleBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public FreeRuleBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Object getProtocol() {
        return fProtocol;
    }

    /**
     * Accepts any Object without a type check, unlike the generated builder's typed setter.
     */
    public FreeRuleBuilder setProtocol(Object value) {
        this.fProtocol = value;
        return this;
    }

    public FreeRule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destinationPort", fDestinationPort);
        values.put("ip", fIp);
        values.put("mode", fMode);
        values.put("port", fPort);
        values.put("protocol", fProtocol);
        return BindingProxy.of(FreeRule.class, values);
    }
}
