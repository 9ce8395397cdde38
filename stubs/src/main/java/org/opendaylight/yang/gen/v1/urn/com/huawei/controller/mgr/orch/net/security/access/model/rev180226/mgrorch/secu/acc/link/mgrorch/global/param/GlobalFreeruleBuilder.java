// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalFreeruleBuilder implements Builder<GlobalFreerule> {
    private String id;
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;
    private String name;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that takes an existing GlobalFreerule and copies each of its fields into the new
     * builder.
     */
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

    @Override
    public GlobalFreerule build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("ipv4AclTemplate", ipv4AclTemplate);
        values.put("ipv6AclTemplate", ipv6AclTemplate);
        values.put("name", name);
        return BindingProxy.of(GlobalFreerule.class, values);
    }
}
