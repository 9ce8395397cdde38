// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployRouteMonitorGroupInputBuilder {

    public DeployRouteMonitorGroupInputBuilder() {
    }

    public DeployRouteMonitorGroupInputBuilder(DeployRouteMonitorGroupInput base) {
    }

    public DeployRouteMonitorGroupInput build() {
        return new DeployRouteMonitorGroupInputImpl(this);
    }

    private static final class DeployRouteMonitorGroupInputImpl implements DeployRouteMonitorGroupInput {

        DeployRouteMonitorGroupInputImpl(DeployRouteMonitorGroupInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployRouteMonitorGroupInput.class;
        }

        @Override
        public String toString() {
            return "DeployRouteMonitorGroupInput{" + "}";
        }
    }
}
