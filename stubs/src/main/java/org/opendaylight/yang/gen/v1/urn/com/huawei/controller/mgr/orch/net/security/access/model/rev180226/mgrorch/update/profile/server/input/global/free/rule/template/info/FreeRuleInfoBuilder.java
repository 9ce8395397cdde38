// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info;

import java.util.Collection;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FreeRuleInfoBuilder {
    private Collection freeRuleTemplate;
    private Collection updateDeviceIds;
    private boolean wirelessFreeruleEnable;

    public FreeRuleInfoBuilder() {
    }

    public Collection getFreeRuleTemplate() {
        return freeRuleTemplate;
    }

    public FreeRuleInfoBuilder setFreeRuleTemplate(Collection value) {
        this.freeRuleTemplate = value;
        return this;
    }

    public Collection getUpdateDeviceIds() {
        return updateDeviceIds;
    }

    public FreeRuleInfoBuilder setUpdateDeviceIds(Collection value) {
        this.updateDeviceIds = value;
        return this;
    }

    public boolean getWirelessFreeruleEnable() {
        return wirelessFreeruleEnable;
    }

    public FreeRuleInfoBuilder setWirelessFreeruleEnable(boolean value) {
        this.wirelessFreeruleEnable = value;
        return this;
    }

    public FreeRuleInfo build() {
        return new FreeRuleInfoImpl(this);
    }

    private static final class FreeRuleInfoImpl implements FreeRuleInfo {
        private final Collection freeRuleTemplate;
        private final Collection updateDeviceIds;
        private final boolean wirelessFreeruleEnable;

        FreeRuleInfoImpl(FreeRuleInfoBuilder builder) {
            this.freeRuleTemplate = builder.getFreeRuleTemplate();
            this.updateDeviceIds = builder.getUpdateDeviceIds();
            this.wirelessFreeruleEnable = builder.getWirelessFreeruleEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return FreeRuleInfo.class;
        }

        public Collection getFreeRuleTemplate() {
            return freeRuleTemplate;
        }

        public Collection getUpdateDeviceIds() {
            return updateDeviceIds;
        }

        public boolean getWirelessFreeruleEnable() {
            return wirelessFreeruleEnable;
        }

        @Override
        public String toString() {
            return "FreeRuleInfo{" + "freeRuleTemplate=" + freeRuleTemplate + ", " + "updateDeviceIds=" + updateDeviceIds + ", " + "wirelessFreeruleEnable=" + wirelessFreeruleEnable + "}";
        }
    }
}
