// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleProtocolType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps each leaf in a field until build() hands them by name to BindingProxy; unlike the
 * generated builder, it has no constructor that copies an existing Ipv4Rule.
 */
public class Ipv4RuleBuilder implements Builder<Ipv4Rule> {
    private Ipv4AclUserTemplateRuleAddressType addressType;
    private String addressValue;
    private String description;
    private String port;
    private Ipv4AclUserTemplateRuleProtocolType protocol;

    public Ipv4RuleBuilder() {
    }

    public Ipv4AclUserTemplateRuleAddressType getAddressType() {
        return addressType;
    }

    public Ipv4RuleBuilder setAddressType(Ipv4AclUserTemplateRuleAddressType value) {
        this.addressType = value;
        return this;
    }

    public String getAddressValue() {
        return addressValue;
    }

    public Ipv4RuleBuilder setAddressValue(String value) {
        this.addressValue = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Ipv4RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getPort() {
        return port;
    }

    public Ipv4RuleBuilder setPort(String value) {
        this.port = value;
        return this;
    }

    public Ipv4AclUserTemplateRuleProtocolType getProtocol() {
        return protocol;
    }

    public Ipv4RuleBuilder setProtocol(Ipv4AclUserTemplateRuleProtocolType value) {
        this.protocol = value;
        return this;
    }

    @Override
    public Ipv4Rule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("addressType", addressType);
        values.put("addressValue", addressValue);
        values.put("description", description);
        values.put("port", port);
        values.put("protocol", protocol);
        return BindingProxy.of(Ipv4Rule.class, values);
    }
}
