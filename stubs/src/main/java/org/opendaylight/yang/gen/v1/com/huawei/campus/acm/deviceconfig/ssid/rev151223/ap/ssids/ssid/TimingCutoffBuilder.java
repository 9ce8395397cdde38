// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public class TimingCutoffBuilder {

    public TimingCutoffBuilder() {
    }

    public TimingCutoffBuilder(TimingCutoff base) {
    }

    public TimingCutoff build() {
        return new Impl(this);
    }

    private static final class Impl implements TimingCutoff {

        Impl(TimingCutoffBuilder builder) {
        }

        @Override
        public Class<TimingCutoff> implementedInterface() {
            return TimingCutoff.class;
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
            return "TimingCutoff" + java.util.Arrays.deepToString(values());
        }
    }
}
