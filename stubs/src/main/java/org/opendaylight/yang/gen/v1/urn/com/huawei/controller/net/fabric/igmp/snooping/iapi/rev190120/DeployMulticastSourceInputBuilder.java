// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployMulticastSourceInputBuilder {
    private List<String> deleteIds;
    private List<GlobalVlanItem> globalVlanItem;
    private List<L2Port> l2Port;
    private String serviceId;
    private String tenantId;

    public DeployMulticastSourceInputBuilder() {
    }

    public List<String> getDeleteIds() {
        return deleteIds;
    }

    public DeployMulticastSourceInputBuilder setDeleteIds(List<String> value) {
        this.deleteIds = value;
        return this;
    }

    public List<GlobalVlanItem> getGlobalVlanItem() {
        return globalVlanItem;
    }

    public DeployMulticastSourceInputBuilder setGlobalVlanItem(List<GlobalVlanItem> value) {
        this.globalVlanItem = value;
        return this;
    }

    public List<L2Port> getL2Port() {
        return l2Port;
    }

    public DeployMulticastSourceInputBuilder setL2Port(List<L2Port> value) {
        this.l2Port = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployMulticastSourceInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public DeployMulticastSourceInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public DeployMulticastSourceInput build() {
        return new DeployMulticastSourceInputImpl(this);
    }

    private static final class DeployMulticastSourceInputImpl implements DeployMulticastSourceInput {
        private final List<String> deleteIds;
        private final List<GlobalVlanItem> globalVlanItem;
        private final List<L2Port> l2Port;
        private final String serviceId;
        private final String tenantId;

        DeployMulticastSourceInputImpl(DeployMulticastSourceInputBuilder builder) {
            this.deleteIds = builder.getDeleteIds();
            this.globalVlanItem = builder.getGlobalVlanItem();
            this.l2Port = builder.getL2Port();
            this.serviceId = builder.getServiceId();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployMulticastSourceInput.class;
        }

        public List<String> getDeleteIds() {
            return deleteIds;
        }

        public List<GlobalVlanItem> getGlobalVlanItem() {
            return globalVlanItem;
        }

        public List<L2Port> getL2Port() {
            return l2Port;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            return "DeployMulticastSourceInput{" + "deleteIds=" + deleteIds + ", " + "globalVlanItem=" + globalVlanItem + ", " + "l2Port=" + l2Port + ", " + "serviceId=" + serviceId + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
