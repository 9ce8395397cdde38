// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects Ipv6Rule leaf values through chaining setters; build() copies them into an immutable
 * Ipv6Rule that later setter calls don't change.
 */
public class Ipv6RuleBuilder {
    private Ipv6AclTemplateRuleActionType action;
    private String description;
    private String destinationIpAddress;
    private String destinationPort;
    private Integer priority;
    private Ipv6AclTemplateRuleProtocolType protocol;
    private Integer ruleNum;
    private String sourceIpAddress;
    private String sourcePort;

    public Ipv6RuleBuilder() {
    }

    /**
     * Copies only the nine leaf values, while generated builders also copy augmentations.
     */
    public Ipv6RuleBuilder(Ipv6Rule base) {
        this.action = base.getAction();
        this.description = base.getDescription();
        this.destinationIpAddress = base.getDestinationIpAddress();
        this.destinationPort = base.getDestinationPort();
        this.priority = base.getPriority();
        this.protocol = base.getProtocol();
        this.ruleNum = base.getRuleNum();
        this.sourceIpAddress = base.getSourceIpAddress();
        this.sourcePort = base.getSourcePort();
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

    public Integer getRuleNum() {
        return ruleNum;
    }

    public Ipv6RuleBuilder setRuleNum(Integer value) {
        this.ruleNum = value;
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

    public Ipv6Rule build() {
        return new Ipv6RuleImpl(this);
    }

    /**
     * Has no equals or hashCode, so rules with equal fields compare unequal, unlike generated Impl
     * classes.
     */
    private static final class Ipv6RuleImpl implements Ipv6Rule {
        private final Ipv6AclTemplateRuleActionType action;
        private final String description;
        private final String destinationIpAddress;
        private final String destinationPort;
        private final Integer priority;
        private final Ipv6AclTemplateRuleProtocolType protocol;
        private final Integer ruleNum;
        private final String sourceIpAddress;
        private final String sourcePort;

        Ipv6RuleImpl(Ipv6RuleBuilder builder) {
            this.action = builder.getAction();
            this.description = builder.getDescription();
            this.destinationIpAddress = builder.getDestinationIpAddress();
            this.destinationPort = builder.getDestinationPort();
            this.priority = builder.getPriority();
            this.protocol = builder.getProtocol();
            this.ruleNum = builder.getRuleNum();
            this.sourceIpAddress = builder.getSourceIpAddress();
            this.sourcePort = builder.getSourcePort();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv6Rule.class;
        }

        @Override
        public Ipv6AclTemplateRuleActionType getAction() {
            return action;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getDestinationIpAddress() {
            return destinationIpAddress;
        }

        @Override
        public String getDestinationPort() {
            return destinationPort;
        }

        @Override
        public Integer getPriority() {
            return priority;
        }

        @Override
        public Ipv6AclTemplateRuleProtocolType getProtocol() {
            return protocol;
        }

        @Override
        public Integer getRuleNum() {
            return ruleNum;
        }

        @Override
        public String getSourceIpAddress() {
            return sourceIpAddress;
        }

        @Override
        public String getSourcePort() {
            return sourcePort;
        }

        @Override
        public String toString() {
            // Prints every field and shows unset ones as null, whereas generated toString leaves
            // null fields out.
            return "Ipv6Rule{" + "action=" + action + ", " + "description=" + description + ", " + "destinationIpAddress=" + destinationIpAddress + ", " + "destinationPort=" + destinationPort + ", " + "priority=" + priority + ", " + "protocol=" + protocol + ", " + "ruleNum=" + ruleNum + ", " + "sourceIpAddress=" + sourceIpAddress + ", " + "sourcePort=" + sourcePort + "}";
        }
    }
}
