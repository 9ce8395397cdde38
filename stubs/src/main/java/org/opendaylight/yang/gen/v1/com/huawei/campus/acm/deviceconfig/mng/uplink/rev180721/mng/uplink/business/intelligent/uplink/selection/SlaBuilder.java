// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection;

/**
 * Unlike a generated builder, this stub has no copy constructor taking an existing Sla and no
 * getters, so values can only be read back from the built object.
 */
public class SlaBuilder {
    private Long fDelay;
    private Long fJitter;
    private Short fLoss;

    public SlaBuilder setDelay(Long value) {
        this.fDelay = value;
        return this;
    }

    public SlaBuilder setJitter(Long value) {
        this.fJitter = value;
        return this;
    }

    public SlaBuilder setLoss(Short value) {
        this.fLoss = value;
        return this;
    }

    public Sla build() {
        return new Impl(this);
    }

    private static final class Impl implements Sla {
        private final Long fDelay;
        private final Long fJitter;
        private final Short fLoss;

        Impl(SlaBuilder builder) {
            this.fDelay = builder.fDelay;
            this.fJitter = builder.fJitter;
            this.fLoss = builder.fLoss;
        }

        @Override
        public Class<Sla> implementedInterface() {
            return Sla.class;
        }

        @Override
        public Long getDelay() {
            return fDelay;
        }

        @Override
        public Long getJitter() {
            return fJitter;
        }

        @Override
        public Short getLoss() {
            return fLoss;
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
            return new Object[] {fDelay, fJitter, fLoss};
        }

        @Override
        public String toString() {
            return "Sla" + java.util.Arrays.deepToString(values());
        }
    }
}
