// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2AccessBuilder {

    public L2AccessBuilder() {
    }

    public L2AccessBuilder(L2Access base) {
    }

    public L2Access build() {
        return new L2AccessImpl(this);
    }

    private static final class L2AccessImpl implements L2Access {

        L2AccessImpl(L2AccessBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2Access.class;
        }

        @Override
        public String toString() {
            return "L2Access{" + "}";
        }
    }
}
