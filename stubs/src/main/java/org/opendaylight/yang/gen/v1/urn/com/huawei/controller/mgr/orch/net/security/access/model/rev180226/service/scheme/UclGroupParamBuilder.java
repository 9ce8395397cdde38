// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UclGroupParamBuilder implements Builder<UclGroupParam> {
    private String description;
    private Integer groupId;
    private String groupType;
    private List<String> ips;
    private String name;

    public UclGroupParamBuilder() {
    }

    /**
     * This copy constructor leaves groupId and name null in this stub, whereas a generated builder
     * copies every leaf of the base, including those it inherits from the authen.profile grouping.
     */
    public UclGroupParamBuilder(UclGroupParam base) {
        this.description = base.getDescription();
        this.groupType = base.getGroupType();
        this.ips = (List<String>) (Object) base.getIps();
    }

    public UclGroupParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam arg) {
        this.groupId = (Integer) (Object) arg.getGroupId();
        this.name = (String) (Object) arg.getName();
    }

    /**
     * An argument that matches no grouping is silently ignored in this stub; a generated
     * fieldsFrom throws IllegalArgumentException instead.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam) {
            this.groupId = (Integer) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam) arg).getGroupId();
            this.name = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam) arg).getName();
        }
    }

    public String getDescription() {
        return description;
    }

    public UclGroupParamBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public UclGroupParamBuilder setGroupId(Integer value) {
        this.groupId = value;
        return this;
    }

    public String getGroupType() {
        return groupType;
    }

    public UclGroupParamBuilder setGroupType(Object value) {
        this.groupType = value == null ? null : value.toString();
        return this;
    }

    public UclGroupParamBuilder setGroupType(String value) {
        this.groupType = value;
        return this;
    }

    public List<String> getIps() {
        return ips;
    }

    public UclGroupParamBuilder setIps(List<String> value) {
        this.ips = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public UclGroupParamBuilder setName(String value) {
        this.name = value;
        return this;
    }

    @Override
    public UclGroupParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("description", description);
        values.put("groupId", groupId);
        values.put("groupType", groupType);
        values.put("ips", ips);
        values.put("name", name);
        return BindingProxy.of(UclGroupParam.class, values);
    }
}
