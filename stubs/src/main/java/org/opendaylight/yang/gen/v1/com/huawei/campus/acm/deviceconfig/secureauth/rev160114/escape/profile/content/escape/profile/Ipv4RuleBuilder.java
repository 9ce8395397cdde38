// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.escape.profile;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class Ipv4RuleBuilder {
    private String fDstIp;
    private Integer fDstPort;
    private String fProtocol;

    public Ipv4RuleBuilder() {
    }

    public Ipv4RuleBuilder(Ipv4Rule base) {
        BindingProxy.copyFields(base, this);
    }

    public String getDstIp() {
        return fDstIp;
    }

    public Ipv4RuleBuilder setDstIp(String value) {
        this.fDstIp = value;
        return this;
    }

    public Integer getDstPort() {
        return fDstPort;
    }

    public Ipv4RuleBuilder setDstPort(Integer value) {
        this.fDstPort = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public Ipv4RuleBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    /**
     * Unlike the generated builder, which returns its own implementation class, this stub hands
     * BindingProxy.of a map keyed dstIp, dstPort and protocol.
     */
    public Ipv4Rule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("dstIp", fDstIp);
        values.put("dstPort", fDstPort);
        values.put("protocol", fProtocol);
        return BindingProxy.of(Ipv4Rule.class, values);
    }
}
