// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business;


public class SlaveAuthenServerBuilder {

    public SlaveAuthenServerBuilder() {
    }

    public SlaveAuthenServerBuilder(SlaveAuthenServer base) {
    }

    public SlaveAuthenServer build() {
        return new Impl(this);
    }

    private static final class Impl implements SlaveAuthenServer {

        Impl(SlaveAuthenServerBuilder builder) {
        }

        @Override
        public Class<SlaveAuthenServer> implementedInterface() {
            return SlaveAuthenServer.class;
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
            return "SlaveAuthenServer" + java.util.Arrays.deepToString(values());
        }
    }
}
