// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticRoutesBuilder {

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
    }

    public StaticRoutes build() {
        return new StaticRoutesImpl(this);
    }

    private static final class StaticRoutesImpl implements StaticRoutes {

        StaticRoutesImpl(StaticRoutesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StaticRoutes.class;
        }

        @Override
        public String toString() {
            return "StaticRoutes{" + "}";
        }
    }
}
