// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItem;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateIgmpSnoopingInputBuilder {
    private List<L2MulticastItem> l2MulticastItem;
    private String serviceId;
    private String tenantId;

    public UpdateIgmpSnoopingInputBuilder() {
    }

    public List<L2MulticastItem> getL2MulticastItem() {
        return l2MulticastItem;
    }

    public UpdateIgmpSnoopingInputBuilder setL2MulticastItem(List<L2MulticastItem> value) {
        this.l2MulticastItem = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateIgmpSnoopingInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UpdateIgmpSnoopingInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public UpdateIgmpSnoopingInput build() {
        return new UpdateIgmpSnoopingInputImpl(this);
    }

    private static final class UpdateIgmpSnoopingInputImpl implements UpdateIgmpSnoopingInput {
        private final List<L2MulticastItem> l2MulticastItem;
        private final String serviceId;
        private final String tenantId;

        UpdateIgmpSnoopingInputImpl(UpdateIgmpSnoopingInputBuilder builder) {
            this.l2MulticastItem = builder.getL2MulticastItem();
            this.serviceId = builder.getServiceId();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateIgmpSnoopingInput.class;
        }

        public List<L2MulticastItem> getL2MulticastItem() {
            return l2MulticastItem;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            return "UpdateIgmpSnoopingInput{" + "l2MulticastItem=" + l2MulticastItem + ", " + "serviceId=" + serviceId + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
