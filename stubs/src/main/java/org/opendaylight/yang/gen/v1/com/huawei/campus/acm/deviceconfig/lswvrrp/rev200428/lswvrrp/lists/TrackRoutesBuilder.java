// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists;

/**
 * Collects a route prefix and a value, and build() freezes them into an Impl. Neither is checked.
 */
public class TrackRoutesBuilder {
    private java.lang.String fIpRoutePrefix;
    private java.lang.Integer fValue;

    public TrackRoutesBuilder() {
    }

    public TrackRoutesBuilder(TrackRoutes base) {
        this.fIpRoutePrefix = base.getIpRoutePrefix();
        this.fValue = base.getValue();
    }

    public TrackRoutesBuilder setIpRoutePrefix(java.lang.String value) {
        this.fIpRoutePrefix = value;
        return this;
    }

    public java.lang.String getIpRoutePrefix() {
        return fIpRoutePrefix;
    }

    public TrackRoutesBuilder setValue(java.lang.Integer value) {
        this.fValue = value;
        return this;
    }

    public java.lang.Integer getValue() {
        return fValue;
    }

    public TrackRoutes build() {
        return new Impl(this);
    }

    private static final class Impl implements TrackRoutes {
        private final java.lang.String fIpRoutePrefix;
        private final java.lang.Integer fValue;

        Impl(TrackRoutesBuilder builder) {
            this.fIpRoutePrefix = builder.fIpRoutePrefix;
            this.fValue = builder.fValue;
        }

        @Override
        public Class<TrackRoutes> implementedInterface() {
            return TrackRoutes.class;
        }

        @Override
        public java.lang.String getIpRoutePrefix() {
            return fIpRoutePrefix;
        }

        @Override
        public java.lang.Integer getValue() {
            return fValue;
        }

        @Override
        public boolean equals(Object other) {
            // This matches only another Impl from this builder. The generated binding compares any
            // object whose implemented interface is TrackRoutes.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIpRoutePrefix, fValue};
        }

        @Override
        public String toString() {
            return "TrackRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
