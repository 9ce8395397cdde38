// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployLoadBalanceInputBuilder {
    private List<String> netresIds;
    private String serviceId;
    private List<String> subnetIds;
    private String tenantId;

    public DeployLoadBalanceInputBuilder() {
    }

    public List<String> getNetresIds() {
        return netresIds;
    }

    public DeployLoadBalanceInputBuilder setNetresIds(List<String> value) {
        this.netresIds = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployLoadBalanceInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public List<String> getSubnetIds() {
        return subnetIds;
    }

    public DeployLoadBalanceInputBuilder setSubnetIds(List<String> value) {
        this.subnetIds = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public DeployLoadBalanceInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public DeployLoadBalanceInput build() {
        return new DeployLoadBalanceInputImpl(this);
    }

    private static final class DeployLoadBalanceInputImpl implements DeployLoadBalanceInput {
        private final List<String> netresIds;
        private final String serviceId;
        private final List<String> subnetIds;
        private final String tenantId;

        DeployLoadBalanceInputImpl(DeployLoadBalanceInputBuilder builder) {
            this.netresIds = builder.getNetresIds();
            this.serviceId = builder.getServiceId();
            this.subnetIds = builder.getSubnetIds();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployLoadBalanceInput.class;
        }

        public List<String> getNetresIds() {
            return netresIds;
        }

        public String getServiceId() {
            return serviceId;
        }

        public List<String> getSubnetIds() {
            return subnetIds;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            return "DeployLoadBalanceInput{" + "netresIds=" + netresIds + ", " + "serviceId=" + serviceId + ", " + "subnetIds=" + subnetIds + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
