// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401;


public class RadiusdetectBusinessBuilder {
    private Integer fDeadCount;
    private Integer fDeadInterval;

    public RadiusdetectBusinessBuilder() {
    }

    public RadiusdetectBusinessBuilder(RadiusdetectBusiness base) {
        this.fDeadCount = base.getDeadCount();
        this.fDeadInterval = base.getDeadInterval();
    }

    public RadiusdetectBusinessBuilder setDeadCount(Integer value) {
        this.fDeadCount = value;
        return this;
    }

    public Integer getDeadCount() {
        return fDeadCount;
    }

    public RadiusdetectBusinessBuilder setDeadInterval(Integer value) {
        this.fDeadInterval = value;
        return this;
    }

    public Integer getDeadInterval() {
        return fDeadInterval;
    }

    public RadiusdetectBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements RadiusdetectBusiness {
        private final Integer fDeadCount;
        private final Integer fDeadInterval;

        Impl(RadiusdetectBusinessBuilder builder) {
            this.fDeadCount = builder.fDeadCount;
            this.fDeadInterval = builder.fDeadInterval;
        }

        @Override
        public Class<RadiusdetectBusiness> implementedInterface() {
            return RadiusdetectBusiness.class;
        }

        @Override
        public Integer getDeadCount() {
            return fDeadCount;
        }

        @Override
        public Integer getDeadInterval() {
            return fDeadInterval;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike the generated equals, which accepts any RadiusdetectBusiness with equal
            // fields, this stub only matches another instance of this Impl class.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeadCount, fDeadInterval};
        }

        @Override
        public String toString() {
            return "RadiusdetectBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
