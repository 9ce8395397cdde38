// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408;


public class ArSsidsBuilder {

    public ArSsidsBuilder() {
    }

    public ArSsidsBuilder(ArSsids base) {
    }

    public ArSsids build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsids {

        Impl(ArSsidsBuilder builder) {
        }

        @Override
        public Class<ArSsids> implementedInterface() {
            return ArSsids.class;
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
            return "ArSsids" + java.util.Arrays.deepToString(values());
        }
    }
}
