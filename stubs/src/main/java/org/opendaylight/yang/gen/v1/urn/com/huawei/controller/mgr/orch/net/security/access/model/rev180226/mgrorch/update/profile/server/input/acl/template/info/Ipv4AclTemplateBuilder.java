// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv4AclTemplateBuilder {
    private String description;
    private String id;
    private List<Ipv4Rule> ipv4Rule;
    private String name;
    private Type type;

    public Ipv4AclTemplateBuilder() {
    }

    public String getDescription() {
        return description;
    }

    public Ipv4AclTemplateBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public Ipv4AclTemplateBuilder setId(String value) {
        this.id = value;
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

    public Type getType() {
        return type;
    }

    public Ipv4AclTemplateBuilder setType(Type value) {
        this.type = value;
        return this;
    }

    public Ipv4AclTemplate build() {
        return new Ipv4AclTemplateImpl(this);
    }

    private static final class Ipv4AclTemplateImpl implements Ipv4AclTemplate {
        private final String description;
        private final String id;
        private final List<Ipv4Rule> ipv4Rule;
        private final String name;
        private final Type type;

        Ipv4AclTemplateImpl(Ipv4AclTemplateBuilder builder) {
            this.description = builder.getDescription();
            this.id = builder.getId();
            this.ipv4Rule = builder.getIpv4Rule();
            this.name = builder.getName();
            this.type = builder.getType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv4AclTemplate.class;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public List<Ipv4Rule> getIpv4Rule() {
            return ipv4Rule;
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Ipv4AclTemplate{" + "description=" + description + ", " + "id=" + id + ", " + "ipv4Rule=" + ipv4Rule + ", " + "name=" + name + ", " + "type=" + type + "}";
        }
    }
}
