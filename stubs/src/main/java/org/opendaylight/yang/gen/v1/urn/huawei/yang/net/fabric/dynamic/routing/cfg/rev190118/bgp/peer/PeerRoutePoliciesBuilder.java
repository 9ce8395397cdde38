// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class PeerRoutePoliciesBuilder {

    public PeerRoutePoliciesBuilder() {
    }

    public PeerRoutePoliciesBuilder(PeerRoutePolicies base) {
    }

    public PeerRoutePolicies build() {
        return new PeerRoutePoliciesImpl(this);
    }

    private static final class PeerRoutePoliciesImpl implements PeerRoutePolicies {

        PeerRoutePoliciesImpl(PeerRoutePoliciesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PeerRoutePolicies.class;
        }

        @Override
        public String toString() {
            return "PeerRoutePolicies{" + "}";
        }
    }
}
