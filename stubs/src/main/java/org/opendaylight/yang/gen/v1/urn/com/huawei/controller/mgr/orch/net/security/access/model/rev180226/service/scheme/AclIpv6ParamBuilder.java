// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * AclIpv6Param and copy its values.
 */
public class AclIpv6ParamBuilder implements Builder<AclIpv6Param> {
    private String aclId;
    private List<Rule> rule;

    public AclIpv6ParamBuilder() {
    }

    public String getAclId() {
        return aclId;
    }

    public AclIpv6ParamBuilder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public AclIpv6ParamBuilder setRule(List<Rule> value) {
        this.rule = value;
        return this;
    }

    @Override
    public AclIpv6Param build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclId", aclId);
        values.put("rule", rule);
        return BindingProxy.of(AclIpv6Param.class, values);
    }
}
