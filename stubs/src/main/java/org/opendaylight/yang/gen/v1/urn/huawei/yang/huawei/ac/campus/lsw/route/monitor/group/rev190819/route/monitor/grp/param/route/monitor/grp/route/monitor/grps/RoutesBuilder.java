// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps;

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
