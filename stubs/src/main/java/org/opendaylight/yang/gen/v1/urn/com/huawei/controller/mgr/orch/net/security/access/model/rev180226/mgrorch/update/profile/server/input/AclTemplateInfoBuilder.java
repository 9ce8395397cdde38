// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv6AclTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AclTemplateInfoBuilder {
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;

    public AclTemplateInfoBuilder() {
    }

    public Ipv4AclTemplate getIpv4AclTemplate() {
        return ipv4AclTemplate;
    }

    public AclTemplateInfoBuilder setIpv4AclTemplate(Ipv4AclTemplate value) {
        this.ipv4AclTemplate = value;
        return this;
    }

    public Ipv6AclTemplate getIpv6AclTemplate() {
        return ipv6AclTemplate;
    }

    public AclTemplateInfoBuilder setIpv6AclTemplate(Ipv6AclTemplate value) {
        this.ipv6AclTemplate = value;
        return this;
    }

    public AclTemplateInfo build() {
        return new AclTemplateInfoImpl(this);
    }

    private static final class AclTemplateInfoImpl implements AclTemplateInfo {
        private final Ipv4AclTemplate ipv4AclTemplate;
        private final Ipv6AclTemplate ipv6AclTemplate;

        AclTemplateInfoImpl(AclTemplateInfoBuilder builder) {
            this.ipv4AclTemplate = builder.getIpv4AclTemplate();
            this.ipv6AclTemplate = builder.getIpv6AclTemplate();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AclTemplateInfo.class;
        }

        public Ipv4AclTemplate getIpv4AclTemplate() {
            return ipv4AclTemplate;
        }

        public Ipv6AclTemplate getIpv6AclTemplate() {
            return ipv6AclTemplate;
        }

        @Override
        public String toString() {
            return "AclTemplateInfo{" + "ipv4AclTemplate=" + ipv4AclTemplate + ", " + "ipv6AclTemplate=" + ipv6AclTemplate + "}";
        }
    }
}
