// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing;


public class SsidDayTimingBuilder {

    public SsidDayTimingBuilder() {
    }

    public SsidDayTimingBuilder(SsidDayTiming base) {
    }

    public SsidDayTiming build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidDayTiming {

        Impl(SsidDayTimingBuilder builder) {
        }

        @Override
        public Class<SsidDayTiming> implementedInterface() {
            return SsidDayTiming.class;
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
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "SsidDayTiming" + java.util.Arrays.deepToString(values());
        }
    }
}
