// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile;


public class LinkQualityDetectionBuilder {
    private Boolean fEnable;
    private String fDestinationAddress;
    private Long fDelay;
    private Long fLossRate;
    private Long fMaxSwitchCycles;
    private Long fPacketNumber;
    private Long fPreemptDelay;
    private Boolean fPreemptEnable;
    private String fSourceAddress;
    private Long fTimeInterval;

    public LinkQualityDetectionBuilder() {
    }

    /**
     * Copies only these ten fields; a generated builder's copy constructor also carries over the
     * base object's augmentations, which this stub has no place for.
     */
    public LinkQualityDetectionBuilder(LinkQualityDetection base) {
        this.fEnable = base.isEnable();
        this.fDestinationAddress = base.getDestinationAddress();
        this.fDelay = base.getDelay();
        this.fLossRate = base.getLossRate();
        this.fMaxSwitchCycles = base.getMaxSwitchCycles();
        this.fPacketNumber = base.getPacketNumber();
        this.fPreemptDelay = base.getPreemptDelay();
        this.fPreemptEnable = base.isPreemptEnable();
        this.fSourceAddress = base.getSourceAddress();
        this.fTimeInterval = base.getTimeInterval();
    }

    public LinkQualityDetectionBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public LinkQualityDetectionBuilder setDestinationAddress(String value) {
        this.fDestinationAddress = value;
        return this;
    }

    public String getDestinationAddress() {
        return fDestinationAddress;
    }

    public LinkQualityDetectionBuilder setDelay(Long value) {
        this.fDelay = value;
        return this;
    }

    public Long getDelay() {
        return fDelay;
    }

    public LinkQualityDetectionBuilder setLossRate(Long value) {
        this.fLossRate = value;
        return this;
    }

    public Long getLossRate() {
        return fLossRate;
    }

    public LinkQualityDetectionBuilder setMaxSwitchCycles(Long value) {
        this.fMaxSwitchCycles = value;
        return this;
    }

    public Long getMaxSwitchCycles() {
        return fMaxSwitchCycles;
    }

    public LinkQualityDetectionBuilder setPacketNumber(Long value) {
        this.fPacketNumber = value;
        return this;
    }

    public Long getPacketNumber() {
        return fPacketNumber;
    }

    public LinkQualityDetectionBuilder setPreemptDelay(Long value) {
        this.fPreemptDelay = value;
        return this;
    }

    public Long getPreemptDelay() {
        return fPreemptDelay;
    }

    public LinkQualityDetectionBuilder setPreemptEnable(Boolean value) {
        this.fPreemptEnable = value;
        return this;
    }

    public Boolean isPreemptEnable() {
        return fPreemptEnable;
    }

    public LinkQualityDetectionBuilder setSourceAddress(String value) {
        this.fSourceAddress = value;
        return this;
    }

    public String getSourceAddress() {
        return fSourceAddress;
    }

    public LinkQualityDetectionBuilder setTimeInterval(Long value) {
        this.fTimeInterval = value;
        return this;
    }

    public Long getTimeInterval() {
        return fTimeInterval;
    }

    public LinkQualityDetection build() {
        return new Impl(this);
    }

    private static final class Impl implements LinkQualityDetection {
        private final Boolean fEnable;
        private final String fDestinationAddress;
        private final Long fDelay;
        private final Long fLossRate;
        private final Long fMaxSwitchCycles;
        private final Long fPacketNumber;
        private final Long fPreemptDelay;
        private final Boolean fPreemptEnable;
        private final String fSourceAddress;
        private final Long fTimeInterval;

        Impl(LinkQualityDetectionBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fDestinationAddress = builder.fDestinationAddress;
            this.fDelay = builder.fDelay;
            this.fLossRate = builder.fLossRate;
            this.fMaxSwitchCycles = builder.fMaxSwitchCycles;
            this.fPacketNumber = builder.fPacketNumber;
            this.fPreemptDelay = builder.fPreemptDelay;
            this.fPreemptEnable = builder.fPreemptEnable;
            this.fSourceAddress = builder.fSourceAddress;
            this.fTimeInterval = builder.fTimeInterval;
        }

        @Override
        public Class<LinkQualityDetection> implementedInterface() {
            return LinkQualityDetection.class;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public String getDestinationAddress() {
            return fDestinationAddress;
        }

        @Override
        public Long getDelay() {
            return fDelay;
        }

        @Override
        public Long getLossRate() {
            return fLossRate;
        }

        @Override
        public Long getMaxSwitchCycles() {
            return fMaxSwitchCycles;
        }

        @Override
        public Long getPacketNumber() {
            return fPacketNumber;
        }

        @Override
        public Long getPreemptDelay() {
            return fPreemptDelay;
        }

        @Override
        public Boolean isPreemptEnable() {
            return fPreemptEnable;
        }

        @Override
        public String getSourceAddress() {
            return fSourceAddress;
        }

        @Override
        public Long getTimeInterval() {
            return fTimeInterval;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl, comparing all ten fields in order;
            // generated bindings accept any LinkQualityDetection with equal fields, whatever class
            // implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEnable, fDestinationAddress, fDelay, fLossRate, fMaxSwitchCycles, fPacketNumber, fPreemptDelay, fPreemptEnable, fSourceAddress, fTimeInterval};
        }

        @Override
        public String toString() {
            // Prints the ten values by position, nulls included, with no field names, unlike
            // generated bindings, which label each field.
            return "LinkQualityDetection" + java.util.Arrays.deepToString(values());
        }
    }
}
