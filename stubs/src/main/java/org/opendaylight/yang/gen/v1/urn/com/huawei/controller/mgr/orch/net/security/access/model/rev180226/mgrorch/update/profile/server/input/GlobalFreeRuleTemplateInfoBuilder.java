// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.acl.template.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalFreeRuleTemplateInfoBuilder {
    private Object configDeviceAction;
    private List<FreeRuleInfo> freeRuleInfo;
    private String globalFreeRuleId;
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;

    public GlobalFreeRuleTemplateInfoBuilder() {
    }

    public Object getConfigDeviceAction() {
        return configDeviceAction;
    }

    public GlobalFreeRuleTemplateInfoBuilder setConfigDeviceAction(Object value) {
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

    public GlobalFreeRuleTemplateInfo build() {
        return new GlobalFreeRuleTemplateInfoImpl(this);
    }

    private static final class GlobalFreeRuleTemplateInfoImpl implements GlobalFreeRuleTemplateInfo {
        private final Object configDeviceAction;
        private final List<FreeRuleInfo> freeRuleInfo;
        private final String globalFreeRuleId;
        private final Ipv4AclTemplate ipv4AclTemplate;
        private final Ipv6AclTemplate ipv6AclTemplate;

        GlobalFreeRuleTemplateInfoImpl(GlobalFreeRuleTemplateInfoBuilder builder) {
            this.configDeviceAction = builder.getConfigDeviceAction();
            this.freeRuleInfo = builder.getFreeRuleInfo();
            this.globalFreeRuleId = builder.getGlobalFreeRuleId();
            this.ipv4AclTemplate = builder.getIpv4AclTemplate();
            this.ipv6AclTemplate = builder.getIpv6AclTemplate();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GlobalFreeRuleTemplateInfo.class;
        }

        public Object getConfigDeviceAction() {
            return configDeviceAction;
        }

        public List<FreeRuleInfo> getFreeRuleInfo() {
            return freeRuleInfo;
        }

        public String getGlobalFreeRuleId() {
            return globalFreeRuleId;
        }

        public Ipv4AclTemplate getIpv4AclTemplate() {
            return ipv4AclTemplate;
        }

        public Ipv6AclTemplate getIpv6AclTemplate() {
            return ipv6AclTemplate;
        }

        @Override
        public String toString() {
            return "GlobalFreeRuleTemplateInfo{" + "configDeviceAction=" + configDeviceAction + ", " + "freeRuleInfo=" + freeRuleInfo + ", " + "globalFreeRuleId=" + globalFreeRuleId + ", " + "ipv4AclTemplate=" + ipv4AclTemplate + ", " + "ipv6AclTemplate=" + ipv6AclTemplate + "}";
        }
    }
}
