// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleProtocolType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps each of the eight leaves in a field until build() hands them by name to BindingProxy;
 * unlike the generated builder, it has no constructor that copies an existing Ipv6Rule.
 */
public class Ipv6RuleBuilder implements Builder<Ipv6Rule> {
    private Ipv6AclTemplateRuleActionType action;
    private String description;
    private String destinationIpAddress;
    private String destinationPort;
    private Integer priority;
    private Ipv6AclTemplateRuleProtocolType protocol;
    private String sourceIpAddress;
    private String sourcePort;

    public Ipv6RuleBuilder() {
    }

    public Ipv6AclTemplateRuleActionType getAction() {
        return action;
    }

    public Ipv6RuleBuilder setAction(Ipv6AclTemplateRuleActionType value) {
        this.action = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Ipv6RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDestinationIpAddress() {
        return destinationIpAddress;
    }

    public Ipv6RuleBuilder setDestinationIpAddress(String value) {
        this.destinationIpAddress = value;
        return this;
    }

    public String getDestinationPort() {
        return destinationPort;
    }

    public Ipv6RuleBuilder setDestinationPort(String value) {
        this.destinationPort = value;
        return this;
    }

    public Integer getPriority() {
        return priority;
    }

    public Ipv6RuleBuilder setPriority(Integer value) {
        this.priority = value;
        return this;
    }

    public Ipv6AclTemplateRuleProtocolType getProtocol() {
        return protocol;
    }

    public Ipv6RuleBuilder setProtocol(Ipv6AclTemplateRuleProtocolType value) {
        this.protocol = value;
        return this;
    }

    public String getSourceIpAddress() {
        return sourceIpAddress;
    }

    public Ipv6RuleBuilder setSourceIpAddress(String value) {
        this.sourceIpAddress = value;
        return this;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public Ipv6RuleBuilder setSourcePort(String value) {
        this.sourcePort = value;
        return this;
    }

    @Override
    public Ipv6Rule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("action", action);
        values.put("description", description);
        values.put("destinationIpAddress", destinationIpAddress);
        values.put("destinationPort", destinationPort);
        values.put("priority", priority);
        values.put("protocol", protocol);
        values.put("sourceIpAddress", sourceIpAddress);
        values.put("sourcePort", sourcePort);
        return BindingProxy.of(Ipv6Rule.class, values);
    }
}
