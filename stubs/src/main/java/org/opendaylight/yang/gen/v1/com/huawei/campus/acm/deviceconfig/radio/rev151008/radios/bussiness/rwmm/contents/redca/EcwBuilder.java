// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca;


public class EcwBuilder {
    private Integer fMin;
    private Integer fMax;

    public EcwBuilder() {
    }

    public EcwBuilder(Ecw base) {
        this.fMin = base.getMin();
        this.fMax = base.getMax();
    }

    public EcwBuilder setMin(Integer value) {
        this.fMin = value;
        return this;
    }

    public Integer getMin() {
        return fMin;
    }

    public EcwBuilder setMax(Integer value) {
        this.fMax = value;
        return this;
    }

    public Integer getMax() {
        return fMax;
    }

    public Ecw build() {
        return new Impl(this);
    }

    private static final class Impl implements Ecw {
        private final Integer fMin;
        private final Integer fMax;

        Impl(EcwBuilder builder) {
            this.fMin = builder.fMin;
            this.fMax = builder.fMax;
        }

        @Override
        public Class<Ecw> implementedInterface() {
            return Ecw.class;
        }

        @Override
        public Integer getMin() {
            return fMin;
        }

        @Override
        public Integer getMax() {
            return fMax;
        }

        @Override
        public boolean equals(Object other) {
            // This stub only matches another instance of this Impl class, unlike the generated
            // equals, which accepts any Ecw with equal fields.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMin, fMax};
        }

        @Override
        public String toString() {
            return "Ecw" + java.util.Arrays.deepToString(values());
        }
    }
}
