// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;

/**
 * Wraps one StaticRoute into an immutable StaticRouteInfos; this stub has no augmentations, unlike
 * generated binding builders.
 */
public class StaticRouteInfosBuilder {
    private StaticRoute fStaticRoute;

    public StaticRouteInfosBuilder() {
    }

    public StaticRouteInfosBuilder(StaticRouteInfos base) {
        this.fStaticRoute = base.getStaticRoute();
    }

    public StaticRouteInfosBuilder setStaticRoute(StaticRoute value) {
        this.fStaticRoute = value;
        return this;
    }

    public StaticRoute getStaticRoute() {
        return fStaticRoute;
    }

    public StaticRouteInfos build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRouteInfos {
        private final StaticRoute fStaticRoute;

        Impl(StaticRouteInfosBuilder builder) {
            this.fStaticRoute = builder.fStaticRoute;
        }

        @Override
        public Class<StaticRouteInfos> implementedInterface() {
            return StaticRouteInfos.class;
        }

        @Override
        public StaticRoute getStaticRoute() {
            return fStaticRoute;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches Impl instances from this builder, not any StaticRouteInfos as
            // generated bindings do.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fStaticRoute};
        }

        @Override
        public String toString() {
            return "StaticRouteInfos" + java.util.Arrays.deepToString(values());
        }
    }
}
