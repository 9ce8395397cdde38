// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv6.acl.template;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store the ACL number, description, rules, name and operation and return the builder for
 * chaining. The second constructor copies all five values from an existing ConfigAclV6Template,
 * and build() passes the builder to the private Impl, which reads each field once.
 */
public class ConfigAclV6TemplateBuilder {
    private String aclNum;
    private Object description;
    private List<Ipv6Rule> ipv6Rule;
    private String name;
    private OperationBase operation;

    public ConfigAclV6TemplateBuilder() {
    }

    public ConfigAclV6TemplateBuilder(ConfigAclV6Template base) {
        this.aclNum = base.getAclNum();
        this.description = base.getDescription();
        this.ipv6Rule = base.getIpv6Rule();
        this.name = base.getName();
        this.operation = base.getOperation();
    }

    public String getAclNum() {
        return aclNum;
    }

    public ConfigAclV6TemplateBuilder setAclNum(String value) {
        this.aclNum = value;
        return this;
    }

    public Object getDescription() {
        return description;
    }

    public ConfigAclV6TemplateBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public List<Ipv6Rule> getIpv6Rule() {
        return ipv6Rule;
    }

    public ConfigAclV6TemplateBuilder setIpv6Rule(List<Ipv6Rule> value) {
        this.ipv6Rule = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public ConfigAclV6TemplateBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ConfigAclV6TemplateBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public ConfigAclV6Template build() {
        return new ConfigAclV6TemplateImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two entries with identical
     * fields compare by identity only.
     */
    private static final class ConfigAclV6TemplateImpl implements ConfigAclV6Template {
        private final String aclNum;
        private final Object description;
        private final List<Ipv6Rule> ipv6Rule;
        private final String name;
        private final OperationBase operation;

        ConfigAclV6TemplateImpl(ConfigAclV6TemplateBuilder builder) {
            this.aclNum = builder.getAclNum();
            this.description = builder.getDescription();
            this.ipv6Rule = builder.getIpv6Rule();
            this.name = builder.getName();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigAclV6Template.class;
        }

        @Override
        public String getAclNum() {
            return aclNum;
        }

        @Override
        public Object getDescription() {
            return description;
        }

        @Override
        public List<Ipv6Rule> getIpv6Rule() {
            return ipv6Rule;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String toString() {
            return "ConfigAclV6Template{" + "aclNum=" + aclNum + ", " + "description=" + description + ", " + "ipv6Rule=" + ipv6Rule + ", " + "name=" + name + ", " + "operation=" + operation + "}";
        }
    }
}
