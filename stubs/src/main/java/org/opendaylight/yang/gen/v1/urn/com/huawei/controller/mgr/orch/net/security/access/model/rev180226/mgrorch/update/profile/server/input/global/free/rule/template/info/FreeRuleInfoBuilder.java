// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplate;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FreeRuleInfoBuilder implements Builder<FreeRuleInfo> {
    private List<FreeRuleTemplate> freeRuleTemplate;
    private List<String> updateDeviceIds;
    private Boolean wirelessFreeruleEnable;

    public FreeRuleInfoBuilder() {
    }

    public List<FreeRuleTemplate> getFreeRuleTemplate() {
        return freeRuleTemplate;
    }

    public FreeRuleInfoBuilder setFreeRuleTemplate(List<FreeRuleTemplate> value) {
        this.freeRuleTemplate = value;
        return this;
    }

    public List<String> getUpdateDeviceIds() {
        return updateDeviceIds;
    }

    public FreeRuleInfoBuilder setUpdateDeviceIds(List<String> value) {
        this.updateDeviceIds = value;
        return this;
    }

    public Boolean getWirelessFreeruleEnable() {
        return wirelessFreeruleEnable;
    }

    public FreeRuleInfoBuilder setWirelessFreeruleEnable(Boolean value) {
        this.wirelessFreeruleEnable = value;
        return this;
    }

    @Override
    public FreeRuleInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("freeRuleTemplate", freeRuleTemplate);
        values.put("updateDeviceIds", updateDeviceIds);
        values.put("wirelessFreeruleEnable", wirelessFreeruleEnable);
        return BindingProxy.of(FreeRuleInfo.class, values);
    }
}
