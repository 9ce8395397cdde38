// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalFreeruleBuilder {
    private String id;
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;
    private String name;

    public GlobalFreeruleBuilder() {
    }

    public String getId() {
        return id;
    }

    public GlobalFreeruleBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Ipv4AclTemplate getIpv4AclTemplate() {
        return ipv4AclTemplate;
    }

    public GlobalFreeruleBuilder setIpv4AclTemplate(Ipv4AclTemplate value) {
        this.ipv4AclTemplate = value;
        return this;
    }

    public Ipv6AclTemplate getIpv6AclTemplate() {
        return ipv6AclTemplate;
    }

    public GlobalFreeruleBuilder setIpv6AclTemplate(Ipv6AclTemplate value) {
        this.ipv6AclTemplate = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public GlobalFreeruleBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public GlobalFreerule build() {
        return new GlobalFreeruleImpl(this);
    }

    private static final class GlobalFreeruleImpl implements GlobalFreerule {
        private final String id;
        private final Ipv4AclTemplate ipv4AclTemplate;
        private final Ipv6AclTemplate ipv6AclTemplate;
        private final String name;

        GlobalFreeruleImpl(GlobalFreeruleBuilder builder) {
            this.id = builder.getId();
            this.ipv4AclTemplate = builder.getIpv4AclTemplate();
            this.ipv6AclTemplate = builder.getIpv6AclTemplate();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GlobalFreerule.class;
        }

        public String getId() {
            return id;
        }

        public Ipv4AclTemplate getIpv4AclTemplate() {
            return ipv4AclTemplate;
        }

        public Ipv6AclTemplate getIpv6AclTemplate() {
            return ipv6AclTemplate;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "GlobalFreerule{" + "id=" + id + ", " + "ipv4AclTemplate=" + ipv4AclTemplate + ", " + "ipv6AclTemplate=" + ipv6AclTemplate + ", " + "name=" + name + "}";
        }
    }
}
