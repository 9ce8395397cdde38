// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content;


public class RadiusBuilder {

    public RadiusBuilder() {
    }

    public RadiusBuilder(Radius base) {
    }

    public Radius build() {
        return new Impl(this);
    }

    private static final class Impl implements Radius {

        Impl(RadiusBuilder builder) {
        }

        @Override
        public Class<Radius> implementedInterface() {
            return Radius.class;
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
            return "Radius" + java.util.Arrays.deepToString(values());
        }
    }
}
