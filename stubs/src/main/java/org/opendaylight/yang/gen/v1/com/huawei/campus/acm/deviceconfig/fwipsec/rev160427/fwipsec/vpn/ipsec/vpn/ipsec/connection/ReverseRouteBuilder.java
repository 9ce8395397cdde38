// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;


/**
 * Carries the auto-mode flag and the mode. Unlike a generated builder, it has no augmentations,
 * and its Impl equals only another Impl from this builder.
 */
public class ReverseRouteBuilder {
    private Boolean fAutoMode;
    private String fMode;

    public ReverseRouteBuilder() {
    }

    public ReverseRouteBuilder(ReverseRoute base) {
        this.fAutoMode = base.isAutoMode();
        this.fMode = base.getMode();
    }

    public ReverseRouteBuilder setAutoMode(Boolean value) {
        this.fAutoMode = value;
        return this;
    }

    public Boolean isAutoMode() {
        return fAutoMode;
    }

    public ReverseRouteBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public ReverseRoute build() {
        return new Impl(this);
    }

    private static final class Impl implements ReverseRoute {
        private final Boolean fAutoMode;
        private final String fMode;

        Impl(ReverseRouteBuilder builder) {
            this.fAutoMode = builder.fAutoMode;
            this.fMode = builder.fMode;
        }

        @Override
        public Class<ReverseRoute> implementedInterface() {
            return ReverseRoute.class;
        }

        @Override
        public Boolean isAutoMode() {
            return fAutoMode;
        }

        @Override
        public String getMode() {
            return fMode;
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
            return new Object[] {fAutoMode, fMode};
        }

        @Override
        public String toString() {
            return "ReverseRoute" + java.util.Arrays.deepToString(values());
        }
    }
}
