// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620;


public class LswInterfacesBusinessBuilder {

    public LswInterfacesBusinessBuilder() {
    }

    public LswInterfacesBusinessBuilder(LswInterfacesBusiness base) {
    }

    public LswInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswInterfacesBusiness {

        Impl(LswInterfacesBusinessBuilder builder) {
        }

        @Override
        public Class<LswInterfacesBusiness> implementedInterface() {
            return LswInterfacesBusiness.class;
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
            return "LswInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
