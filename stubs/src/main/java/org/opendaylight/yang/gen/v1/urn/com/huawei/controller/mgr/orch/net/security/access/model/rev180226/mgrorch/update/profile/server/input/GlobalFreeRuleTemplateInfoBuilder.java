// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalFreeRuleTemplateInfoBuilder implements Builder<GlobalFreeRuleTemplateInfo> {
    private GlobalFreeRuleDeviceActionType configDeviceAction;
    private List<FreeRuleInfo> freeRuleInfo;
    private String globalFreeRuleId;
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing GlobalFreeRuleTemplateInfo into the new
     * builder.
     */
    public GlobalFreeRuleTemplateInfoBuilder() {
    }

    public GlobalFreeRuleDeviceActionType getConfigDeviceAction() {
        return configDeviceAction;
    }

    public GlobalFreeRuleTemplateInfoBuilder setConfigDeviceAction(GlobalFreeRuleDeviceActionType value) {
        this.configDeviceAction = value;
        return this;
    }

    public List<FreeRuleInfo> getFreeRuleInfo() {
        return freeRuleInfo;
    }

    public GlobalFreeRuleTemplateInfoBuilder setFreeRuleInfo(List<FreeRuleInfo> value) {
        this.freeRuleInfo = value;
        return this;
    }

    public String getGlobalFreeRuleId() {
        return globalFreeRuleId;
    }

    public GlobalFreeRuleTemplateInfoBuilder setGlobalFreeRuleId(String value) {
        this.globalFreeRuleId = value;
        return this;
    }

    public Ipv4AclTemplate getIpv4AclTemplate() {
        return ipv4AclTemplate;
    }

    public GlobalFreeRuleTemplateInfoBuilder setIpv4AclTemplate(Ipv4AclTemplate value) {
        this.ipv4AclTemplate = value;
        return this;
    }

    public Ipv6AclTemplate getIpv6AclTemplate() {
        return ipv6AclTemplate;
    }

    public GlobalFreeRuleTemplateInfoBuilder setIpv6AclTemplate(Ipv6AclTemplate value) {
        this.ipv6AclTemplate = value;
        return this;
    }

    @Override
    public GlobalFreeRuleTemplateInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("configDeviceAction", configDeviceAction);
        values.put("freeRuleInfo", freeRuleInfo);
        values.put("globalFreeRuleId", globalFreeRuleId);
        values.put("ipv4AclTemplate", ipv4AclTemplate);
        values.put("ipv6AclTemplate", ipv6AclTemplate);
        return BindingProxy.of(GlobalFreeRuleTemplateInfo.class, values);
    }
}
