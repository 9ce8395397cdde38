// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;

/**
 * Chained setters fill the instance name, enable flag and route list, and build() copies them into
 * Impl. There are no augmentation methods. Impl equals only another Impl from this stub, while the
 * generated equals accepts any StaticRoutes with equal values.
 */
public class StaticRoutesBuilder {
    private String fInstanceName;
    private Boolean fEnable;
    private List<StaticRoute> fStaticRoute;

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
        this.fInstanceName = base.getInstanceName();
        this.fEnable = base.isEnable();
        this.fStaticRoute = base.getStaticRoute();
    }

    public StaticRoutesBuilder setInstanceName(String value) {
        this.fInstanceName = value;
        return this;
    }

    public String getInstanceName() {
        return fInstanceName;
    }

    public StaticRoutesBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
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
        private final Boolean fEnable;
        private final List<StaticRoute> fStaticRoute;

        Impl(StaticRoutesBuilder builder) {
            this.fInstanceName = builder.fInstanceName;
            this.fEnable = builder.fEnable;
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
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public List<StaticRoute> getStaticRoute() {
            return fStaticRoute;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInstanceName, fEnable, fStaticRoute};
        }

        @Override
        public String toString() {
            return "StaticRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
