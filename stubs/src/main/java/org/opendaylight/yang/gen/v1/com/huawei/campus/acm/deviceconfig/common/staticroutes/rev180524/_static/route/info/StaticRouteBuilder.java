// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info;


/**
 * Gathers the twelve route fields through chained setters, and build() copies them into an
 * immutable StaticRoute. Equality, hashing and text output all run over the same ordered values()
 * array. Unlike generated builders, it carries no augmentations.
 */
public class StaticRouteBuilder {
    private String fBusinessId;
    private String fDescription;
    private String fDestinationPrefix;
    private Boolean fEnable;
    private String fFromSource;
    private String fMask;
    private Boolean fModifyEnable;
    private String fNextHopAddress;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Long fPriority;
    private String fRouteName;
    private String fRepeatRouteName;

    public StaticRouteBuilder() {
    }

    /**
     * Copies the twelve fields from the given route but no augmentations, which a generated
     * builder would also carry over.
     */
    public StaticRouteBuilder(StaticRoute base) {
        this.fBusinessId = base.getBusinessId();
        this.fDescription = base.getDescription();
        this.fDestinationPrefix = base.getDestinationPrefix();
        this.fEnable = base.getEnable();
        this.fFromSource = base.getFromSource();
        this.fMask = base.getMask();
        this.fModifyEnable = base.isModifyEnable();
        this.fNextHopAddress = base.getNextHopAddress();
        this.fOperation = base.getOperation();
        this.fPriority = base.getPriority();
        this.fRouteName = base.getRouteName();
        this.fRepeatRouteName = base.getRepeatRouteName();
    }

    public StaticRouteBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public StaticRouteBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public StaticRouteBuilder setDestinationPrefix(String value) {
        this.fDestinationPrefix = value;
        return this;
    }

    public String getDestinationPrefix() {
        return fDestinationPrefix;
    }

    public StaticRouteBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean getEnable() {
        return fEnable;
    }

    public StaticRouteBuilder setFromSource(String value) {
        this.fFromSource = value;
        return this;
    }

    public String getFromSource() {
        return fFromSource;
    }

    public StaticRouteBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public StaticRouteBuilder setModifyEnable(Boolean value) {
        this.fModifyEnable = value;
        return this;
    }

    public Boolean isModifyEnable() {
        return fModifyEnable;
    }

    public StaticRouteBuilder setNextHopAddress(String value) {
        this.fNextHopAddress = value;
        return this;
    }

    public String getNextHopAddress() {
        return fNextHopAddress;
    }

    public StaticRouteBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public StaticRouteBuilder setPriority(Long value) {
        this.fPriority = value;
        return this;
    }

    public Long getPriority() {
        return fPriority;
    }

    public StaticRouteBuilder setRouteName(String value) {
        this.fRouteName = value;
        return this;
    }

    public String getRouteName() {
        return fRouteName;
    }

    public StaticRouteBuilder setRepeatRouteName(String value) {
        this.fRepeatRouteName = value;
        return this;
    }

    public String getRepeatRouteName() {
        return fRepeatRouteName;
    }

    public StaticRoute build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoute {
        private final String fBusinessId;
        private final String fDescription;
        private final String fDestinationPrefix;
        private final Boolean fEnable;
        private final String fFromSource;
        private final String fMask;
        private final Boolean fModifyEnable;
        private final String fNextHopAddress;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Long fPriority;
        private final String fRouteName;
        private final String fRepeatRouteName;

        Impl(StaticRouteBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fDescription = builder.fDescription;
            this.fDestinationPrefix = builder.fDestinationPrefix;
            this.fEnable = builder.fEnable;
            this.fFromSource = builder.fFromSource;
            this.fMask = builder.fMask;
            this.fModifyEnable = builder.fModifyEnable;
            this.fNextHopAddress = builder.fNextHopAddress;
            this.fOperation = builder.fOperation;
            this.fPriority = builder.fPriority;
            this.fRouteName = builder.fRouteName;
            this.fRepeatRouteName = builder.fRepeatRouteName;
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
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getDestinationPrefix() {
            return fDestinationPrefix;
        }

        @Override
        public Boolean getEnable() {
            return fEnable;
        }

        @Override
        public String getFromSource() {
            return fFromSource;
        }

        @Override
        public String getMask() {
            return fMask;
        }

        @Override
        public Boolean isModifyEnable() {
            return fModifyEnable;
        }

        @Override
        public String getNextHopAddress() {
            return fNextHopAddress;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Long getPriority() {
            return fPriority;
        }

        @Override
        public String getRouteName() {
            return fRouteName;
        }

        @Override
        public String getRepeatRouteName() {
            return fRepeatRouteName;
        }

        /**
         * Matches only this stub's own Impl, whereas generated classes accept any StaticRoute
         * whose fields are equal.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBusinessId, fDescription, fDestinationPrefix, fEnable, fFromSource, fMask, fModifyEnable, fNextHopAddress, fOperation, fPriority, fRouteName, fRepeatRouteName};
        }

        /**
         * Prints the values as a bare bracketed list, where generated classes print named
         * field=value pairs.
         */
        @Override
        public String toString() {
            return "StaticRoute" + java.util.Arrays.deepToString(values());
        }
    }
}
