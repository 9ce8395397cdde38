// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311;


public class FwdnsBusinessBuilder {

    public FwdnsBusinessBuilder() {
    }

    public FwdnsBusinessBuilder(FwdnsBusiness base) {
    }

    public FwdnsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwdnsBusiness {

        Impl(FwdnsBusinessBuilder builder) {
        }

        @Override
        public Class<FwdnsBusiness> implementedInterface() {
            return FwdnsBusiness.class;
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
            return "FwdnsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
