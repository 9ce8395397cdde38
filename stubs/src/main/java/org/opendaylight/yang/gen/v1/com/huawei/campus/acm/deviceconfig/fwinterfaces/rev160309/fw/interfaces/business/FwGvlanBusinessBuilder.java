// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;


public class FwGvlanBusinessBuilder {

    public FwGvlanBusinessBuilder() {
    }

    public FwGvlanBusinessBuilder(FwGvlanBusiness base) {
    }

    public FwGvlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwGvlanBusiness {

        Impl(FwGvlanBusinessBuilder builder) {
        }

        @Override
        public Class<FwGvlanBusiness> implementedInterface() {
            return FwGvlanBusiness.class;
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
            return "FwGvlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
