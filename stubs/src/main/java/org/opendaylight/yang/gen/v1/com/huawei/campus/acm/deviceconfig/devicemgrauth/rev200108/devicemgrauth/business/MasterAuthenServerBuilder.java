// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business;


public class MasterAuthenServerBuilder {

    public MasterAuthenServerBuilder() {
    }

    public MasterAuthenServerBuilder(MasterAuthenServer base) {
    }

    public MasterAuthenServer build() {
        return new Impl(this);
    }

    private static final class Impl implements MasterAuthenServer {

        Impl(MasterAuthenServerBuilder builder) {
        }

        @Override
        public Class<MasterAuthenServer> implementedInterface() {
            return MasterAuthenServer.class;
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
            return "MasterAuthenServer" + java.util.Arrays.deepToString(values());
        }
    }
}
