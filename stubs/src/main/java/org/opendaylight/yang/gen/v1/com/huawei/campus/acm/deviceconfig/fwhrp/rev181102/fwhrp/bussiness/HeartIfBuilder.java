// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;


public class HeartIfBuilder {

    public HeartIfBuilder() {
    }

    public HeartIfBuilder(HeartIf base) {
    }

    public HeartIf build() {
        return new Impl(this);
    }

    private static final class Impl implements HeartIf {

        Impl(HeartIfBuilder builder) {
        }

        @Override
        public Class<HeartIf> implementedInterface() {
            return HeartIf.class;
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
            return "HeartIf" + java.util.Arrays.deepToString(values());
        }
    }
}
