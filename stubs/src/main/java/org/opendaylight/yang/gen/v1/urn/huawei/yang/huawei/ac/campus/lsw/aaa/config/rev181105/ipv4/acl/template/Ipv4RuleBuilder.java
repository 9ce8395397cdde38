// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects Ipv4Rule leaf values through chaining setters; build() copies them into an immutable
 * Ipv4Rule that later setter calls don't change.
 */
public class Ipv4RuleBuilder {
    private Ipv4AclUserTemplateRuleAddressType addressType;
    private String addressValue;
    private String description;
    private String port;
    private Ipv4AclUserTemplateRuleProtocolType protocol;
    private Integer ruleNum;

    public Ipv4RuleBuilder() {
    }

    /**
     * Copies only the six leaf values, while generated builders also copy augmentations.
     */
    public Ipv4RuleBuilder(Ipv4Rule base) {
        this.addressType = base.getAddressType();
        this.addressValue = base.getAddressValue();
        this.description = base.getDescription();
        this.port = base.getPort();
        this.protocol = base.getProtocol();
        this.ruleNum = base.getRuleNum();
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

    public Integer getRuleNum() {
        return ruleNum;
    }

    public Ipv4RuleBuilder setRuleNum(Integer value) {
        this.ruleNum = value;
        return this;
    }

    public Ipv4Rule build() {
        return new Ipv4RuleImpl(this);
    }

    /**
     * Has no equals or hashCode, so rules with equal fields compare unequal, unlike generated Impl
     * classes.
     */
    private static final class Ipv4RuleImpl implements Ipv4Rule {
        private final Ipv4AclUserTemplateRuleAddressType addressType;
        private final String addressValue;
        private final String description;
        private final String port;
        private final Ipv4AclUserTemplateRuleProtocolType protocol;
        private final Integer ruleNum;

        Ipv4RuleImpl(Ipv4RuleBuilder builder) {
            this.addressType = builder.getAddressType();
            this.addressValue = builder.getAddressValue();
            this.description = builder.getDescription();
            this.port = builder.getPort();
            this.protocol = builder.getProtocol();
            this.ruleNum = builder.getRuleNum();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv4Rule.class;
        }

        @Override
        public Ipv4AclUserTemplateRuleAddressType getAddressType() {
            return addressType;
        }

        @Override
        public String getAddressValue() {
            return addressValue;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getPort() {
            return port;
        }

        @Override
        public Ipv4AclUserTemplateRuleProtocolType getProtocol() {
            return protocol;
        }

        @Override
        public Integer getRuleNum() {
            return ruleNum;
        }

        @Override
        public String toString() {
            return "Ipv4Rule{" + "addressType=" + addressType + ", " + "addressValue=" + addressValue + ", " + "description=" + description + ", " + "port=" + port + ", " + "protocol=" + protocol + ", " + "ruleNum=" + ruleNum + "}";
        }
    }
}
