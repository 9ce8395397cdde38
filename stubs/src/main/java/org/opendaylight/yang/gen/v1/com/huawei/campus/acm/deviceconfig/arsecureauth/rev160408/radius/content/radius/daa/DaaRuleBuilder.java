// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.daa;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Holds ip, mask and subnet; build() passes them to BindingProxy under those key names, and the
 * copy constructor also delegates to BindingProxy.
 */
public class DaaRuleBuilder {
    private String fIp;
    private String fMask;
    private String fSubnet;

    public DaaRuleBuilder() {
    }

    public DaaRuleBuilder(DaaRule base) {
        BindingProxy.copyFields(base, this);
    }

    public String getIp() {
        return fIp;
    }

    public DaaRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public DaaRuleBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getSubnet() {
        return fSubnet;
    }

    public DaaRuleBuilder setSubnet(String value) {
        this.fSubnet = value;
        return this;
    }

    public DaaRule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ip", fIp);
        values.put("mask", fMask);
        values.put("subnet", fSubnet);
        return BindingProxy.of(DaaRule.class, values);
    }
}
