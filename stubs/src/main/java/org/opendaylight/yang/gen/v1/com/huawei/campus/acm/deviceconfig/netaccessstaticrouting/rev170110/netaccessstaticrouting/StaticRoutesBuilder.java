// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes.NextHopParams;

public class StaticRoutesBuilder {
    private String fDestPrefix;
    private String fId;
    private String fIpv4Operation;
    private NextHopParams fNextHopParams;
    private String fSrcVpnInstance;

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
        this.fDestPrefix = base.getDestPrefix();
        this.fId = base.getId();
        this.fIpv4Operation = base.getIpv4Operation();
        this.fNextHopParams = base.getNextHopParams();
        this.fSrcVpnInstance = base.getSrcVpnInstance();
    }

    public StaticRoutesBuilder setDestPrefix(String value) {
        this.fDestPrefix = value;
        return this;
    }

    public String getDestPrefix() {
        return fDestPrefix;
    }

    public StaticRoutesBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public StaticRoutesBuilder setIpv4Operation(String value) {
        this.fIpv4Operation = value;
        return this;
    }

    public String getIpv4Operation() {
        return fIpv4Operation;
    }

    public StaticRoutesBuilder setNextHopParams(NextHopParams value) {
        this.fNextHopParams = value;
        return this;
    }

    public NextHopParams getNextHopParams() {
        return fNextHopParams;
    }

    public StaticRoutesBuilder setSrcVpnInstance(String value) {
        this.fSrcVpnInstance = value;
        return this;
    }

    public String getSrcVpnInstance() {
        return fSrcVpnInstance;
    }

    public StaticRoutes build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoutes {
        private final String fDestPrefix;
        private final String fId;
        private final String fIpv4Operation;
        private final NextHopParams fNextHopParams;
        private final String fSrcVpnInstance;

        Impl(StaticRoutesBuilder builder) {
            this.fDestPrefix = builder.fDestPrefix;
            this.fId = builder.fId;
            this.fIpv4Operation = builder.fIpv4Operation;
            this.fNextHopParams = builder.fNextHopParams;
            this.fSrcVpnInstance = builder.fSrcVpnInstance;
        }

        @Override
        public Class<StaticRoutes> implementedInterface() {
            return StaticRoutes.class;
        }

        @Override
        public String getDestPrefix() {
            return fDestPrefix;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getIpv4Operation() {
            return fIpv4Operation;
        }

        @Override
        public NextHopParams getNextHopParams() {
            return fNextHopParams;
        }

        @Override
        public String getSrcVpnInstance() {
            return fSrcVpnInstance;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between instances of this private Impl. The generated binding
            // compares against any DataObject whose implementedInterface() is StaticRoutes, and it
            // also compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestPrefix, fId, fIpv4Operation, fNextHopParams, fSrcVpnInstance};
        }

        @Override
        public String toString() {
            // Prints unlabelled values in the order of values(), for example StaticRoutes[prefix,
            // id, op, null, vpn]. The generated binding labels each value with its field name.
            return "StaticRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
