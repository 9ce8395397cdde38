// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff;

public class LswinterfaceDayTimingBuilder {

    public LswinterfaceDayTimingBuilder() {
    }

    public LswinterfaceDayTimingBuilder(LswinterfaceDayTiming base) {
    }

    public LswinterfaceDayTiming build() {
        return new Impl(this);
    }

    private static final class Impl implements LswinterfaceDayTiming {

        Impl(LswinterfaceDayTimingBuilder builder) {
        }

        @Override
        public Class<LswinterfaceDayTiming> implementedInterface() {
            return LswinterfaceDayTiming.class;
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
            return "LswinterfaceDayTiming" + java.util.Arrays.deepToString(values());
        }
    }
}
