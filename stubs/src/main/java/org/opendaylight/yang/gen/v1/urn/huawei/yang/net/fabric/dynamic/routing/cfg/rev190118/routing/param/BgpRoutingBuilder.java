// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpRoutingBuilder {

    public BgpRoutingBuilder() {
    }

    public BgpRoutingBuilder(BgpRouting base) {
    }

    public BgpRouting build() {
        return new BgpRoutingImpl(this);
    }

    private static final class BgpRoutingImpl implements BgpRouting {

        BgpRoutingImpl(BgpRoutingBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BgpRouting.class;
        }

        @Override
        public String toString() {
            return "BgpRouting{" + "}";
        }
    }
}
