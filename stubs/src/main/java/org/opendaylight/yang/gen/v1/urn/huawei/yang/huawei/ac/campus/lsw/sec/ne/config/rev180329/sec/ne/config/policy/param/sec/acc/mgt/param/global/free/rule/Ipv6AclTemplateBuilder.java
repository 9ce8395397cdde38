// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv6.acl.template.ConfigAclV6Template;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store values and return the builder for chaining, and the second constructor copies
 * every getter of an existing Ipv6AclTemplate. build() passes the builder to the private Impl,
 * which reads each field once.
 */
public class Ipv6AclTemplateBuilder {
    private List<ConfigAclV6Template> configAclV6Template;
    private Object description;
    private List<Ipv6Rule> ipv6Rule;
    private String name;

    public Ipv6AclTemplateBuilder() {
    }

    public Ipv6AclTemplateBuilder(Ipv6AclTemplate base) {
        this.configAclV6Template = base.getConfigAclV6Template();
        this.description = base.getDescription();
        this.ipv6Rule = base.getIpv6Rule();
        this.name = base.getName();
    }

    public List<ConfigAclV6Template> getConfigAclV6Template() {
        return configAclV6Template;
    }

    public Ipv6AclTemplateBuilder setConfigAclV6Template(List<ConfigAclV6Template> value) {
        this.configAclV6Template = value;
        return this;
    }

    public Object getDescription() {
        return description;
    }

    public Ipv6AclTemplateBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public List<Ipv6Rule> getIpv6Rule() {
        return ipv6Rule;
    }

    public Ipv6AclTemplateBuilder setIpv6Rule(List<Ipv6Rule> value) {
        this.ipv6Rule = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public Ipv6AclTemplateBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Ipv6AclTemplate build() {
        return new Ipv6AclTemplateImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two templates with identical
     * fields compare by identity only.
     */
    private static final class Ipv6AclTemplateImpl implements Ipv6AclTemplate {
        private final List<ConfigAclV6Template> configAclV6Template;
        private final Object description;
        private final List<Ipv6Rule> ipv6Rule;
        private final String name;

        Ipv6AclTemplateImpl(Ipv6AclTemplateBuilder builder) {
            this.configAclV6Template = builder.getConfigAclV6Template();
            this.description = builder.getDescription();
            this.ipv6Rule = builder.getIpv6Rule();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv6AclTemplate.class;
        }

        @Override
        public List<ConfigAclV6Template> getConfigAclV6Template() {
            return configAclV6Template;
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
        public String toString() {
            return "Ipv6AclTemplate{" + "configAclV6Template=" + configAclV6Template + ", " + "description=" + description + ", " + "ipv6Rule=" + ipv6Rule + ", " + "name=" + name + "}";
        }
    }
}
