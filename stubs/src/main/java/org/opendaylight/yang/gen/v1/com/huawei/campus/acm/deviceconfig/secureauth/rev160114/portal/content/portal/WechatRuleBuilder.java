// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class WechatRuleBuilder {
    private String fIp;
    private String fMode;

    public WechatRuleBuilder() {
    }

    public WechatRuleBuilder(WechatRule base) {
        BindingProxy.copyFields(base, this);
    }

    public String getIp() {
        return fIp;
    }

    public WechatRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public WechatRuleBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public WechatRule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ip", fIp);
        values.put("mode", fMode);
        return BindingProxy.of(WechatRule.class, values);
    }
}
