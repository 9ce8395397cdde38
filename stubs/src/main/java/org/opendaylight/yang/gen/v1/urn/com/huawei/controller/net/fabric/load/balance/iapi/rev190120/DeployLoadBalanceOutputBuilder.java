// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployLoadBalanceOutputBuilder {
    private List<String> neIds;

    public DeployLoadBalanceOutputBuilder() {
    }

    public DeployLoadBalanceOutputBuilder(DeployLoadBalanceOutput base) {
        this.neIds = base.getNeIds();
    }

    public List<String> getNeIds() {
        return neIds;
    }

    public DeployLoadBalanceOutputBuilder setNeIds(List<String> value) {
        this.neIds = value;
        return this;
    }

    public DeployLoadBalanceOutput build() {
        return new DeployLoadBalanceOutputImpl(this);
    }

    /**
     * Unlike the generated class, this one lacks equals and hashCode, so two outputs with the same
     * neIds compare by identity.
     */
    private static final class DeployLoadBalanceOutputImpl implements DeployLoadBalanceOutput {
        private final List<String> neIds;

        DeployLoadBalanceOutputImpl(DeployLoadBalanceOutputBuilder builder) {
            this.neIds = builder.getNeIds();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployLoadBalanceOutput.class;
        }

        @Override
        public List<String> getNeIds() {
            return neIds;
        }

        @Override
        public String toString() {
            return "DeployLoadBalanceOutput{" + "neIds=" + neIds + "}";
        }
    }
}
