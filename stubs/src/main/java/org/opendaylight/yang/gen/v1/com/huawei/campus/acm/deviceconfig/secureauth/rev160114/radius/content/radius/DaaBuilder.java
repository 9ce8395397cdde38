// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class DaaBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRule> fDaaRule;
    private String fDaaType;

    public DaaBuilder() {
    }

    public DaaBuilder(Daa base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRule> getDaaRule() {
        return fDaaRule;
    }

    public DaaBuilder setDaaRule(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.daa.DaaRule> value) {
        this.fDaaRule = value;
        return this;
    }

    public String getDaaType() {
        return fDaaType;
    }

    public DaaBuilder setDaaType(String value) {
        this.fDaaType = value;
        return this;
    }

    public Daa build() {
        Map<String, Object> values = new HashMap<>();
        values.put("daaRule", fDaaRule);
        values.put("daaType", fDaaType);
        return BindingProxy.of(Daa.class, values);
    }
}
