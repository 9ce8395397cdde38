// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business;


public class MasterAccServerBuilder {

    public MasterAccServerBuilder() {
    }

    public MasterAccServerBuilder(MasterAccServer base) {
    }

    public MasterAccServer build() {
        return new Impl(this);
    }

    private static final class Impl implements MasterAccServer {

        Impl(MasterAccServerBuilder builder) {
        }

        @Override
        public Class<MasterAccServer> implementedInterface() {
            return MasterAccServer.class;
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
            return "MasterAccServer" + java.util.Arrays.deepToString(values());
        }
    }
}
