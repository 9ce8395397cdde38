// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRoute;

import java.util.List;


public class StaticRoutesBuilder {
    private String fInstanceName;
    private List<StaticRoute> fStaticRoute;

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
        this.fInstanceName = base.getInstanceName();
        this.fStaticRoute = base.getStaticRoute();
    }

    public StaticRoutesBuilder setInstanceName(String value) {
        this.fInstanceName = value;
        return this;
    }

    public String getInstanceName() {
        return fInstanceName;
    }

    public StaticRoutesBuilder setStaticRoute(List<StaticRoute> value) {
        this.fStaticRoute = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return fStaticRoute;
    }

    public StaticRoutes build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoutes {
        private final String fInstanceName;
        private final List<StaticRoute> fStaticRoute;

        Impl(StaticRoutesBuilder builder) {
            this.fInstanceName = builder.fInstanceName;
            this.fStaticRoute = builder.fStaticRoute;
        }

        @Override
        public Class<StaticRoutes> implementedInterface() {
            return StaticRoutes.class;
        }

        @Override
        public String getInstanceName() {
            return fInstanceName;
        }

        @Override
        public List<StaticRoute> getStaticRoute() {
            return fStaticRoute;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub-built StaticRoutes can be equal, whereas the generated class
            // accepts any object whose implementedInterface() is StaticRoutes and also compares
            // augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInstanceName, fStaticRoute};
        }

        @Override
        public String toString() {
            // Prints values by position, so an empty builder gives "StaticRoutes[null, null]"; the
            // generated class prints named, non-null fields only.
            return "StaticRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
