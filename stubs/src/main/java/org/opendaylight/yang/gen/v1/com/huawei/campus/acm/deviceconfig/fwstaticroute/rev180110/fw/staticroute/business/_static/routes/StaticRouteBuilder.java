// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route.NextHop;

public class StaticRouteBuilder {
    private String fBusinessId;
    private String fMask;
    private String fDestinationPrefix;
    private List<NextHop> fNextHop;
    private String fTrackIplinkName;
    private String fTrackId;
    private Long fPreference;
    private OperationBase fOperation;
    private String fId;

    public StaticRouteBuilder() {
    }

    public StaticRouteBuilder(StaticRoute base) {
        this.fBusinessId = base.getBusinessId();
        this.fMask = base.getMask();
        this.fDestinationPrefix = base.getDestinationPrefix();
        this.fNextHop = base.getNextHop();
        this.fTrackIplinkName = base.getTrackIplinkName();
        this.fTrackId = base.getTrackId();
        this.fPreference = base.getPreference();
        this.fOperation = base.getOperation();
        this.fId = base.getId();
    }

    public StaticRouteBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public StaticRouteBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public StaticRouteBuilder setDestinationPrefix(String value) {
        this.fDestinationPrefix = value;
        return this;
    }

    public String getDestinationPrefix() {
        return fDestinationPrefix;
    }

    public StaticRouteBuilder setNextHop(List<NextHop> value) {
        this.fNextHop = value;
        return this;
    }

    public List<NextHop> getNextHop() {
        return fNextHop;
    }

    public StaticRouteBuilder setTrackIplinkName(String value) {
        this.fTrackIplinkName = value;
        return this;
    }

    public String getTrackIplinkName() {
        return fTrackIplinkName;
    }

    public StaticRouteBuilder setTrackId(String value) {
        this.fTrackId = value;
        return this;
    }

    public String getTrackId() {
        return fTrackId;
    }

    public StaticRouteBuilder setPreference(Long value) {
        this.fPreference = value;
        return this;
    }

    public Long getPreference() {
        return fPreference;
    }

    /**
     * Copies only the id, so a later setId overrides it and a null key throws
     * NullPointerException; the generated builder stores the key itself, accepts null, and lets a
     * set key win over setId at build time.
     */
    public StaticRouteBuilder withKey(StaticRouteKey key) {
        this.fId = key.getId();
        return this;
    }

    public StaticRouteBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public StaticRouteBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public StaticRoute build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoute {
        private final String fBusinessId;
        private final String fMask;
        private final String fDestinationPrefix;
        private final List<NextHop> fNextHop;
        private final String fTrackIplinkName;
        private final String fTrackId;
        private final Long fPreference;
        private final OperationBase fOperation;
        private final String fId;

        Impl(StaticRouteBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fMask = builder.fMask;
            this.fDestinationPrefix = builder.fDestinationPrefix;
            this.fNextHop = builder.fNextHop;
            this.fTrackIplinkName = builder.fTrackIplinkName;
            this.fTrackId = builder.fTrackId;
            this.fPreference = builder.fPreference;
            this.fOperation = builder.fOperation;
            this.fId = builder.fId;
        }

        @Override
        public Class<StaticRoute> implementedInterface() {
            return StaticRoute.class;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public String getMask() {
            return fMask;
        }

        @Override
        public String getDestinationPrefix() {
            return fDestinationPrefix;
        }

        @Override
        public List<NextHop> getNextHop() {
            return fNextHop;
        }

        @Override
        public String getTrackIplinkName() {
            return fTrackIplinkName;
        }

        @Override
        public String getTrackId() {
            return fTrackId;
        }

        @Override
        public Long getPreference() {
            return fPreference;
        }

        @Override
        public StaticRouteKey key() {
            // Makes a new key from fId on each call, whereas the generated class keeps the one key
            // fixed at build time.
            return new StaticRouteKey(fId);
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub-built StaticRoute can be equal, whereas the generated class
            // accepts any StaticRoute implementation and also compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBusinessId, fMask, fDestinationPrefix, fNextHop, fTrackIplinkName, fTrackId, fPreference, fOperation, fId};
        }

        @Override
        public String toString() {
            // Prints the nine values by position, nulls included; the generated class names each
            // field and skips null ones.
            return "StaticRoute" + java.util.Arrays.deepToString(values());
        }
    }
}
