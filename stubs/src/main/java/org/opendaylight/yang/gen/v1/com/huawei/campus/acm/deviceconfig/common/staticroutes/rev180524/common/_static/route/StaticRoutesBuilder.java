// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;

/**
 * Builds immutable StaticRoutes values through chained setters; unlike generated binding builders,
 * this stub has no augmentation support, and the copy constructor copies just the three fields.
 */
public class StaticRoutesBuilder {
    private Boolean fEnable;
    private String fInstanceName;
    private List<StaticRouteInfos> fStaticRouteInfos;

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
        this.fEnable = base.getEnable();
        this.fInstanceName = base.getInstanceName();
        this.fStaticRouteInfos = base.getStaticRouteInfos();
    }

    public StaticRoutesBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean getEnable() {
        return fEnable;
    }

    public StaticRoutesBuilder setInstanceName(String value) {
        this.fInstanceName = value;
        return this;
    }

    public String getInstanceName() {
        return fInstanceName;
    }

    public StaticRoutesBuilder setStaticRouteInfos(List<StaticRouteInfos> value) {
        this.fStaticRouteInfos = value;
        return this;
    }

    public List<StaticRouteInfos> getStaticRouteInfos() {
        return fStaticRouteInfos;
    }

    public StaticRoutes build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoutes {
        private final Boolean fEnable;
        private final String fInstanceName;
        private final List<StaticRouteInfos> fStaticRouteInfos;

        Impl(StaticRoutesBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fInstanceName = builder.fInstanceName;
            this.fStaticRouteInfos = builder.fStaticRouteInfos;
        }

        @Override
        public Class<StaticRoutes> implementedInterface() {
            return StaticRoutes.class;
        }

        @Override
        public Boolean getEnable() {
            return fEnable;
        }

        @Override
        public String getInstanceName() {
            return fInstanceName;
        }

        @Override
        public List<StaticRouteInfos> getStaticRouteInfos() {
            return fStaticRouteInfos;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches other Impl instances from this builder, whereas generated bindings
            // compare against any object whose implementedInterface() is StaticRoutes.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEnable, fInstanceName, fStaticRouteInfos};
        }

        @Override
        public String toString() {
            return "StaticRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
