// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv4.acl.template.ConfigAclV4Template;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store values and return the builder for chaining, and the second constructor copies
 * every getter of an existing Ipv4AclTemplate. build() passes the builder to the private Impl,
 * which reads each field once.
 */
public class Ipv4AclTemplateBuilder {
    private List<ConfigAclV4Template> configAclV4Template;
    private Object description;
    private List<Ipv4Rule> ipv4Rule;
    private String name;

    public Ipv4AclTemplateBuilder() {
    }

    public Ipv4AclTemplateBuilder(Ipv4AclTemplate base) {
        this.configAclV4Template = base.getConfigAclV4Template();
        this.description = base.getDescription();
        this.ipv4Rule = base.getIpv4Rule();
        this.name = base.getName();
    }

    public List<ConfigAclV4Template> getConfigAclV4Template() {
        return configAclV4Template;
    }

    public Ipv4AclTemplateBuilder setConfigAclV4Template(List<ConfigAclV4Template> value) {
        this.configAclV4Template = value;
        return this;
    }

    public Object getDescription() {
        return description;
    }

    public Ipv4AclTemplateBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public List<Ipv4Rule> getIpv4Rule() {
        return ipv4Rule;
    }

    public Ipv4AclTemplateBuilder setIpv4Rule(List<Ipv4Rule> value) {
        this.ipv4Rule = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public Ipv4AclTemplateBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Ipv4AclTemplate build() {
        return new Ipv4AclTemplateImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two templates with identical
     * fields compare by identity only.
     */
    private static final class Ipv4AclTemplateImpl implements Ipv4AclTemplate {
        private final List<ConfigAclV4Template> configAclV4Template;
        private final Object description;
        private final List<Ipv4Rule> ipv4Rule;
        private final String name;

        Ipv4AclTemplateImpl(Ipv4AclTemplateBuilder builder) {
            this.configAclV4Template = builder.getConfigAclV4Template();
            this.description = builder.getDescription();
            this.ipv4Rule = builder.getIpv4Rule();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv4AclTemplate.class;
        }

        @Override
        public List<ConfigAclV4Template> getConfigAclV4Template() {
            return configAclV4Template;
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
        public String toString() {
            return "Ipv4AclTemplate{" + "configAclV4Template=" + configAclV4Template + ", " + "description=" + description + ", " + "ipv4Rule=" + ipv4Rule + ", " + "name=" + name + "}";
        }
    }
}
