// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;


/**
 * Seven routing-tuning values are set through chained setters or copied from an existing value,
 * and build() copies them into an immutable Impl without augmentations.
 */
public class IntelligentRoutingParamsBuilder {
    private Integer fDelay;
    private Integer fIntervalNumber;
    private Integer fLossRate;
    private Long fMaxSwitchCycles;
    private Integer fPacketNumber;
    private Integer fPreemptDelay;
    private Boolean fPreemptEnable;

    public IntelligentRoutingParamsBuilder() {
    }

    public IntelligentRoutingParamsBuilder(IntelligentRoutingParams base) {
        this.fDelay = base.getDelay();
        this.fIntervalNumber = base.getIntervalNumber();
        this.fLossRate = base.getLossRate();
        this.fMaxSwitchCycles = base.getMaxSwitchCycles();
        this.fPacketNumber = base.getPacketNumber();
        this.fPreemptDelay = base.getPreemptDelay();
        this.fPreemptEnable = base.isPreemptEnable();
    }

    public IntelligentRoutingParamsBuilder setDelay(Integer value) {
        this.fDelay = value;
        return this;
    }

    public Integer getDelay() {
        return fDelay;
    }

    public IntelligentRoutingParamsBuilder setIntervalNumber(Integer value) {
        this.fIntervalNumber = value;
        return this;
    }

    public Integer getIntervalNumber() {
        return fIntervalNumber;
    }

    public IntelligentRoutingParamsBuilder setLossRate(Integer value) {
        this.fLossRate = value;
        return this;
    }

    public Integer getLossRate() {
        return fLossRate;
    }

    public IntelligentRoutingParamsBuilder setMaxSwitchCycles(Long value) {
        this.fMaxSwitchCycles = value;
        return this;
    }

    public Long getMaxSwitchCycles() {
        return fMaxSwitchCycles;
    }

    public IntelligentRoutingParamsBuilder setPacketNumber(Integer value) {
        this.fPacketNumber = value;
        return this;
    }

    public Integer getPacketNumber() {
        return fPacketNumber;
    }

    public IntelligentRoutingParamsBuilder setPreemptDelay(Integer value) {
        this.fPreemptDelay = value;
        return this;
    }

    public Integer getPreemptDelay() {
        return fPreemptDelay;
    }

    public IntelligentRoutingParamsBuilder setPreemptEnable(Boolean value) {
        this.fPreemptEnable = value;
        return this;
    }

    public Boolean isPreemptEnable() {
        return fPreemptEnable;
    }

    public IntelligentRoutingParams build() {
        return new Impl(this);
    }

    private static final class Impl implements IntelligentRoutingParams {
        private final Integer fDelay;
        private final Integer fIntervalNumber;
        private final Integer fLossRate;
        private final Long fMaxSwitchCycles;
        private final Integer fPacketNumber;
        private final Integer fPreemptDelay;
        private final Boolean fPreemptEnable;

        Impl(IntelligentRoutingParamsBuilder builder) {
            this.fDelay = builder.fDelay;
            this.fIntervalNumber = builder.fIntervalNumber;
            this.fLossRate = builder.fLossRate;
            this.fMaxSwitchCycles = builder.fMaxSwitchCycles;
            this.fPacketNumber = builder.fPacketNumber;
            this.fPreemptDelay = builder.fPreemptDelay;
            this.fPreemptEnable = builder.fPreemptEnable;
        }

        @Override
        public Class<IntelligentRoutingParams> implementedInterface() {
            return IntelligentRoutingParams.class;
        }

        @Override
        public Integer getDelay() {
            return fDelay;
        }

        @Override
        public Integer getIntervalNumber() {
            return fIntervalNumber;
        }

        @Override
        public Integer getLossRate() {
            return fLossRate;
        }

        @Override
        public Long getMaxSwitchCycles() {
            return fMaxSwitchCycles;
        }

        @Override
        public Integer getPacketNumber() {
            return fPacketNumber;
        }

        @Override
        public Integer getPreemptDelay() {
            return fPreemptDelay;
        }

        @Override
        public Boolean isPreemptEnable() {
            return fPreemptEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another stub Impl, whereas generated classes compare any object with
            // the same implemented interface, including its augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDelay, fIntervalNumber, fLossRate, fMaxSwitchCycles, fPacketNumber, fPreemptDelay, fPreemptEnable};
        }

        @Override
        public String toString() {
            // Lists the seven values without field names, unlike the labelled generated output.
            return "IntelligentRoutingParams" + java.util.Arrays.deepToString(values());
        }
    }
}
