// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv6AclTemplateBuilder {
    private Object description;
    private String id;
    private List<Ipv6Rule> ipv6Rule;
    private String name;

    public Ipv6AclTemplateBuilder() {
    }

    public Ipv6AclTemplateBuilder(Ipv6AclTemplate base) {
        this.description = base.getDescription();
        this.id = base.getId();
        this.ipv6Rule = base.getIpv6Rule();
        this.name = base.getName();
    }

    public Object getDescription() {
        return description;
    }

    public Ipv6AclTemplateBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public Ipv6AclTemplateBuilder setId(String value) {
        this.id = value;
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

    private static final class Ipv6AclTemplateImpl implements Ipv6AclTemplate {
        private final Object description;
        private final String id;
        private final List<Ipv6Rule> ipv6Rule;
        private final String name;

        Ipv6AclTemplateImpl(Ipv6AclTemplateBuilder builder) {
            this.description = builder.getDescription();
            this.id = builder.getId();
            this.ipv6Rule = builder.getIpv6Rule();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv6AclTemplate.class;
        }

        public Object getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public List<Ipv6Rule> getIpv6Rule() {
            return ipv6Rule;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Ipv6AclTemplate{" + "description=" + description + ", " + "id=" + id + ", " + "ipv6Rule=" + ipv6Rule + ", " + "name=" + name + "}";
        }
    }
}
