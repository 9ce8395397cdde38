// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItem;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateIgmpSnoopingVlanInputBuilder {
    private List<L2VlanMulticastItem> l2VlanMulticastItem;
    private String serviceId;
    private String tenantId;

    public UpdateIgmpSnoopingVlanInputBuilder() {
    }

    public List<L2VlanMulticastItem> getL2VlanMulticastItem() {
        return l2VlanMulticastItem;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setL2VlanMulticastItem(List<L2VlanMulticastItem> value) {
        this.l2VlanMulticastItem = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public UpdateIgmpSnoopingVlanInput build() {
        return new UpdateIgmpSnoopingVlanInputImpl(this);
    }

    private static final class UpdateIgmpSnoopingVlanInputImpl implements UpdateIgmpSnoopingVlanInput {
        private final List<L2VlanMulticastItem> l2VlanMulticastItem;
        private final String serviceId;
        private final String tenantId;

        UpdateIgmpSnoopingVlanInputImpl(UpdateIgmpSnoopingVlanInputBuilder builder) {
            this.l2VlanMulticastItem = builder.getL2VlanMulticastItem();
            this.serviceId = builder.getServiceId();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateIgmpSnoopingVlanInput.class;
        }

        public List<L2VlanMulticastItem> getL2VlanMulticastItem() {
            return l2VlanMulticastItem;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            return "UpdateIgmpSnoopingVlanInput{" + "l2VlanMulticastItem=" + l2VlanMulticastItem + ", " + "serviceId=" + serviceId + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
