// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list;


public class BandwidthBuilder {
    private Long fEgressBandwidth;
    private Short fEgressThreshold;
    private Long fIngressBandwidth;
    private Short fIngressThreshold;

    public BandwidthBuilder() {
    }

    public BandwidthBuilder(Bandwidth base) {
        this.fEgressBandwidth = base.getEgressBandwidth();
        this.fEgressThreshold = base.getEgressThreshold();
        this.fIngressBandwidth = base.getIngressBandwidth();
        this.fIngressThreshold = base.getIngressThreshold();
    }

    public BandwidthBuilder setEgressBandwidth(Long value) {
        this.fEgressBandwidth = value;
        return this;
    }

    public Long getEgressBandwidth() {
        return fEgressBandwidth;
    }

    public BandwidthBuilder setEgressThreshold(Short value) {
        this.fEgressThreshold = value;
        return this;
    }

    public Short getEgressThreshold() {
        return fEgressThreshold;
    }

    public BandwidthBuilder setIngressBandwidth(Long value) {
        this.fIngressBandwidth = value;
        return this;
    }

    public Long getIngressBandwidth() {
        return fIngressBandwidth;
    }

    public BandwidthBuilder setIngressThreshold(Short value) {
        this.fIngressThreshold = value;
        return this;
    }

    public Short getIngressThreshold() {
        return fIngressThreshold;
    }

    public Bandwidth build() {
        return new Impl(this);
    }

    private static final class Impl implements Bandwidth {
        private final Long fEgressBandwidth;
        private final Short fEgressThreshold;
        private final Long fIngressBandwidth;
        private final Short fIngressThreshold;

        Impl(BandwidthBuilder builder) {
            this.fEgressBandwidth = builder.fEgressBandwidth;
            this.fEgressThreshold = builder.fEgressThreshold;
            this.fIngressBandwidth = builder.fIngressBandwidth;
            this.fIngressThreshold = builder.fIngressThreshold;
        }

        @Override
        public Class<Bandwidth> implementedInterface() {
            return Bandwidth.class;
        }

        @Override
        public Long getEgressBandwidth() {
            return fEgressBandwidth;
        }

        @Override
        public Short getEgressThreshold() {
            return fEgressThreshold;
        }

        @Override
        public Long getIngressBandwidth() {
            return fIngressBandwidth;
        }

        @Override
        public Short getIngressThreshold() {
            return fIngressThreshold;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal here. The generated binding
            // accepts any object whose implemented interface is Bandwidth, augmentations included.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEgressBandwidth, fEgressThreshold, fIngressBandwidth, fIngressThreshold};
        }

        @Override
        public String toString() {
            // Prints the four values by position with nulls, without field names. Generated
            // bindings print name=value pairs and skip nulls.
            return "Bandwidth" + java.util.Arrays.deepToString(values());
        }
    }
}
