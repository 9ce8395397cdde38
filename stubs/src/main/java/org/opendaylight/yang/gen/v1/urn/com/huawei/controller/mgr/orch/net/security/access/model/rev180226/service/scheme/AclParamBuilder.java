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
 * AclParam and copy its values.
 */
public class AclParamBuilder implements Builder<AclParam> {
    private String aclId;
    private List<Rule> rule;

    public AclParamBuilder() {
    }

    public String getAclId() {
        return aclId;
    }

    public AclParamBuilder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public AclParamBuilder setRule(List<Rule> value) {
        this.rule = value;
        return this;
    }

    @Override
    public AclParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclId", aclId);
        values.put("rule", rule);
        return BindingProxy.of(AclParam.class, values);
    }
}
