// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConnectIpBuilder {

    public ConnectIpBuilder() {
    }

    public ConnectIpBuilder(ConnectIp base) {
    }

    public ConnectIp build() {
        return new ConnectIpImpl(this);
    }

    private static final class ConnectIpImpl implements ConnectIp {

        ConnectIpImpl(ConnectIpBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConnectIp.class;
        }

        @Override
        public String toString() {
            return "ConnectIp{" + "}";
        }
    }
}
