// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps each leaf in a field until build() hands them by name to BindingProxy; unlike the
 * generated builder, it cannot copy an existing FreeRuleTemplate.
 */
public class FreeRuleTemplateBuilder implements Builder<FreeRuleTemplate> {
    private Integer aclNum;
    private String destIp;
    private Integer ipMask;
    private Boolean ipv6Flag;

    public FreeRuleTemplateBuilder() {
    }

    public Integer getAclNum() {
        return aclNum;
    }

    public FreeRuleTemplateBuilder setAclNum(Integer value) {
        this.aclNum = value;
        return this;
    }

    public String getDestIp() {
        return destIp;
    }

    public FreeRuleTemplateBuilder setDestIp(String value) {
        this.destIp = value;
        return this;
    }

    public Integer getIpMask() {
        return ipMask;
    }

    public FreeRuleTemplateBuilder setIpMask(Integer value) {
        this.ipMask = value;
        return this;
    }

    public Boolean getIpv6Flag() {
        return ipv6Flag;
    }

    public FreeRuleTemplateBuilder setIpv6Flag(Boolean value) {
        this.ipv6Flag = value;
        return this;
    }

    @Override
    public FreeRuleTemplate build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclNum", aclNum);
        values.put("destIp", destIp);
        values.put("ipMask", ipMask);
        values.put("ipv6Flag", ipv6Flag);
        return BindingProxy.of(FreeRuleTemplate.class, values);
    }
}
