// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConnectInterfaceBuilder {

    public ConnectInterfaceBuilder() {
    }

    public ConnectInterfaceBuilder(ConnectInterface base) {
    }

    public ConnectInterface build() {
        return new ConnectInterfaceImpl(this);
    }

    private static final class ConnectInterfaceImpl implements ConnectInterface {

        ConnectInterfaceImpl(ConnectInterfaceBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConnectInterface.class;
        }

        @Override
        public String toString() {
            return "ConnectInterface{" + "}";
        }
    }
}
