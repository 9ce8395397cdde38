// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps each leaf, the rule list included, in a field until build() hands them by name to
 * BindingProxy; unlike the generated builder, it cannot copy an existing Ipv6AclTemplate.
 */
public class Ipv6AclTemplateBuilder implements Builder<Ipv6AclTemplate> {
    private Integer aclNum;
    private String description;
    private String id;
    private List<Ipv6Rule> ipv6Rule;
    private String name;

    public Ipv6AclTemplateBuilder() {
    }

    public Integer getAclNum() {
        return aclNum;
    }

    public Ipv6AclTemplateBuilder setAclNum(Integer value) {
        this.aclNum = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Ipv6AclTemplateBuilder setDescription(String value) {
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

    @Override
    public Ipv6AclTemplate build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclNum", aclNum);
        values.put("description", description);
        values.put("id", id);
        values.put("ipv6Rule", ipv6Rule);
        values.put("name", name);
        return BindingProxy.of(Ipv6AclTemplate.class, values);
    }
}
