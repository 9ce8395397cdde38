// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutesBuilder {

    public RoutesBuilder() {
    }

    public RoutesBuilder(Routes base) {
    }

    public Routes build() {
        return new RoutesImpl(this);
    }

    private static final class RoutesImpl implements Routes {

        RoutesImpl(RoutesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Routes.class;
        }

        @Override
        public String toString() {
            return "Routes{" + "}";
        }
    }
}
