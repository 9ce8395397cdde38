// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business;


public class MasterAuthorServerBuilder {

    public MasterAuthorServerBuilder() {
    }

    public MasterAuthorServerBuilder(MasterAuthorServer base) {
    }

    public MasterAuthorServer build() {
        return new Impl(this);
    }

    private static final class Impl implements MasterAuthorServer {

        Impl(MasterAuthorServerBuilder builder) {
        }

        @Override
        public Class<MasterAuthorServer> implementedInterface() {
            return MasterAuthorServer.class;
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
            return "MasterAuthorServer" + java.util.Arrays.deepToString(values());
        }
    }
}
