// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business;


public class SlaveAccServerBuilder {

    public SlaveAccServerBuilder() {
    }

    public SlaveAccServerBuilder(SlaveAccServer base) {
    }

    public SlaveAccServer build() {
        return new Impl(this);
    }

    private static final class Impl implements SlaveAccServer {

        Impl(SlaveAccServerBuilder builder) {
        }

        @Override
        public Class<SlaveAccServer> implementedInterface() {
            return SlaveAccServer.class;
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
            return "SlaveAccServer" + java.util.Arrays.deepToString(values());
        }
    }
}
