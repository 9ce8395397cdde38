// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv6AclTemplate;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AclTemplateInfoBuilder implements Builder<AclTemplateInfo> {
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing AclTemplateInfo into the new builder.
     */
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

    @Override
    public AclTemplateInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipv4AclTemplate", ipv4AclTemplate);
        values.put("ipv6AclTemplate", ipv6AclTemplate);
        return BindingProxy.of(AclTemplateInfo.class, values);
    }
}
