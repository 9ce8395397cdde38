// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv4AclTemplateBuilder implements Builder<Ipv4AclTemplate> {
    private String description;
    private String id;
    private List<Ipv4Rule> ipv4Rule;
    private String name;
    private Ipv4AcTemplateType type;

    public Ipv4AclTemplateBuilder() {
    }

    /**
     * Unlike a generated OpenDaylight binding builder, whose copy constructor takes over every
     * field of the given object, this stub's body is empty, so all five fields stay null. Java
     * overload resolution picks this constructor over the next one whenever the argument's static
     * type is this package's Ipv4AclTemplate, so such a call copies nothing.
     */
    public Ipv4AclTemplateBuilder(Ipv4AclTemplate base) {
    }

    public Ipv4AclTemplateBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate arg) {
        this.description = (String) (Object) arg.getDescription();
        this.id = (String) (Object) arg.getId();
        this.ipv4Rule = (List<Ipv4Rule>) (Object) arg.getIpv4Rule();
        this.name = (String) (Object) arg.getName();
        this.type = (Ipv4AcTemplateType) (Object) arg.getType();
    }

    /**
     * A generated binding builder's fieldsFrom throws IllegalArgumentException when the argument
     * matches none of the expected groupings. This stub instead returns quietly and leaves every
     * field as it was.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) {
            this.description = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) arg).getDescription();
            this.id = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) arg).getId();
            this.ipv4Rule = (List<Ipv4Rule>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) arg).getIpv4Rule();
            this.name = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) arg).getName();
            this.type = (Ipv4AcTemplateType) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate) arg).getType();
        }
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

    public Ipv4AcTemplateType getType() {
        return type;
    }

    public Ipv4AclTemplateBuilder setType(Ipv4AcTemplateType value) {
        this.type = value;
        return this;
    }

    @Override
    public Ipv4AclTemplate build() {
        Map<String, Object> values = new HashMap<>();
        values.put("description", description);
        values.put("id", id);
        values.put("ipv4Rule", ipv4Rule);
        values.put("name", name);
        values.put("type", type);
        return BindingProxy.of(Ipv4AclTemplate.class, values);
    }
}
