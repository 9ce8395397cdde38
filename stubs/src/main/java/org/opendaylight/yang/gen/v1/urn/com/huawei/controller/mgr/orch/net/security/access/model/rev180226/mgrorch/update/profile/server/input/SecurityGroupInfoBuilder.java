// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecurityGroupInfoBuilder implements Builder<SecurityGroupInfo> {
    private Object description;
    private Integer groupId;
    private List<String> ips;
    private String name;

    public SecurityGroupInfoBuilder() {
    }

    public Object getDescription() {
        return description;
    }

    public SecurityGroupInfoBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public SecurityGroupInfoBuilder setGroupId(Integer value) {
        this.groupId = value;
        return this;
    }

    public List<String> getIps() {
        return ips;
    }

    public SecurityGroupInfoBuilder setIps(List<String> value) {
        this.ips = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public SecurityGroupInfoBuilder setName(String value) {
        this.name = value;
        return this;
    }

    @Override
    public SecurityGroupInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("description", description);
        values.put("groupId", groupId);
        values.put("ips", ips);
        values.put("name", name);
        return BindingProxy.of(SecurityGroupInfo.class, values);
    }
}
