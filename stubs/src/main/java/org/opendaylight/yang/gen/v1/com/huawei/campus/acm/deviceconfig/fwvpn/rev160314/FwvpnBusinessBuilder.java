// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314;


public class FwvpnBusinessBuilder {

    public FwvpnBusinessBuilder() {
    }

    public FwvpnBusinessBuilder(FwvpnBusiness base) {
    }

    public FwvpnBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwvpnBusiness {

        Impl(FwvpnBusinessBuilder builder) {
        }

        @Override
        public Class<FwvpnBusiness> implementedInterface() {
            return FwvpnBusiness.class;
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
            return "FwvpnBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
