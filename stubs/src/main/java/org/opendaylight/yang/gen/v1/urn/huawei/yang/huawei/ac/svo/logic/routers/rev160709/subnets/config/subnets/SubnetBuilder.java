// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class SubnetBuilder {

    public SubnetBuilder() {
    }

    public SubnetBuilder(Subnet base) {
    }

    public Subnet build() {
        return new SubnetImpl(this);
    }

    private static final class SubnetImpl implements Subnet {

        SubnetImpl(SubnetBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Subnet.class;
        }

        @Override
        public String toString() {
            return "Subnet{" + "}";
        }
    }
}
