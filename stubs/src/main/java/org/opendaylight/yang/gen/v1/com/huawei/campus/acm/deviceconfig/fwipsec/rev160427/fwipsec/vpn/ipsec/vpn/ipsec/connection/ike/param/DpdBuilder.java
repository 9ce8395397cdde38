// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


public class DpdBuilder {

    public DpdBuilder() {
    }

    public DpdBuilder(Dpd base) {
    }

    public Dpd build() {
        return new Impl(this);
    }

    private static final class Impl implements Dpd {

        Impl(DpdBuilder builder) {
        }

        @Override
        public Class<Dpd> implementedInterface() {
            return Dpd.class;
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
            return "Dpd" + java.util.Arrays.deepToString(values());
        }
    }
}
