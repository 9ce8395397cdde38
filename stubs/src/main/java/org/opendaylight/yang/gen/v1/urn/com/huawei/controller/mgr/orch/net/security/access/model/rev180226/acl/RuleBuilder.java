// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RuleBuilder implements Builder<Rule> {
    private String description;
    private String dstIp;
    private String dstPort;
    private String protocol;

    public RuleBuilder() {
    }

    public String getDescription() {
        return description;
    }

    public RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDstIp() {
        return dstIp;
    }

    public RuleBuilder setDstIp(String value) {
        this.dstIp = value;
        return this;
    }

    public String getDstPort() {
        return dstPort;
    }

    public RuleBuilder setDstPort(String value) {
        this.dstPort = value;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public RuleBuilder setProtocol(String value) {
        this.protocol = value;
        return this;
    }

    @Override
    public Rule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("description", description);
        values.put("dstIp", dstIp);
        values.put("dstPort", dstPort);
        values.put("protocol", protocol);
        return BindingProxy.of(Rule.class, values);
    }
}
