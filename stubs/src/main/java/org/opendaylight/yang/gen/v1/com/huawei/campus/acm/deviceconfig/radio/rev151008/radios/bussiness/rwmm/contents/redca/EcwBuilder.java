// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca;


public class EcwBuilder {

    public EcwBuilder() {
    }

    public EcwBuilder(Ecw base) {
    }

    public Ecw build() {
        return new Impl(this);
    }

    private static final class Impl implements Ecw {

        Impl(EcwBuilder builder) {
        }

        @Override
        public Class<Ecw> implementedInterface() {
            return Ecw.class;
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
            return "Ecw" + java.util.Arrays.deepToString(values());
        }
    }
}
