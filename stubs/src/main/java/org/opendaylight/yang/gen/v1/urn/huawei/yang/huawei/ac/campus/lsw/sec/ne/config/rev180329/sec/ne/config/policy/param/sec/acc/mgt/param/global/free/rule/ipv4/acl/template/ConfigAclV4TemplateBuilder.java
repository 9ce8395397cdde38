// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv4.acl.template;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store the ACL number, description, rules, name and operation and return the builder for
 * chaining. The second constructor copies all five values from an existing ConfigAclV4Template,
 * and build() passes the builder to the private Impl, which reads each field once.
 */
public class ConfigAclV4TemplateBuilder {
    private String aclNum;
    private Object description;
    private List<Ipv4Rule> ipv4Rule;
    private String name;
    private OperationBase operation;

    public ConfigAclV4TemplateBuilder() {
    }

    public ConfigAclV4TemplateBuilder(ConfigAclV4Template base) {
        this.aclNum = base.getAclNum();
        this.description = base.getDescription();
        this.ipv4Rule = base.getIpv4Rule();
        this.name = base.getName();
        this.operation = base.getOperation();
    }

    public String getAclNum() {
        return aclNum;
    }

    public ConfigAclV4TemplateBuilder setAclNum(String value) {
        this.aclNum = value;
        return this;
    }

    public Object getDescription() {
        return description;
    }

    public ConfigAclV4TemplateBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public List<Ipv4Rule> getIpv4Rule() {
        return ipv4Rule;
    }

    public ConfigAclV4TemplateBuilder setIpv4Rule(List<Ipv4Rule> value) {
        this.ipv4Rule = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public ConfigAclV4TemplateBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ConfigAclV4TemplateBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public ConfigAclV4Template build() {
        return new ConfigAclV4TemplateImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two entries with identical
     * fields compare by identity only.
     */
    private static final class ConfigAclV4TemplateImpl implements ConfigAclV4Template {
        private final String aclNum;
        private final Object description;
        private final List<Ipv4Rule> ipv4Rule;
        private final String name;
        private final OperationBase operation;

        ConfigAclV4TemplateImpl(ConfigAclV4TemplateBuilder builder) {
            this.aclNum = builder.getAclNum();
            this.description = builder.getDescription();
            this.ipv4Rule = builder.getIpv4Rule();
            this.name = builder.getName();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigAclV4Template.class;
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
        public List<Ipv4Rule> getIpv4Rule() {
            return ipv4Rule;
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
            return "ConfigAclV4Template{" + "aclNum=" + aclNum + ", " + "description=" + description + ", " + "ipv4Rule=" + ipv4Rule + ", " + "name=" + name + ", " + "operation=" + operation + "}";
        }
    }
}
