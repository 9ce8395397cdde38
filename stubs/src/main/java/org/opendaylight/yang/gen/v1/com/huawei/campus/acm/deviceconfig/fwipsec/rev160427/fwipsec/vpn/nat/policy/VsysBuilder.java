// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy;


public class VsysBuilder {

    public VsysBuilder() {
    }

    public VsysBuilder(Vsys base) {
    }

    public Vsys build() {
        return new Impl(this);
    }

    private static final class Impl implements Vsys {

        Impl(VsysBuilder builder) {
        }

        @Override
        public Class<Vsys> implementedInterface() {
            return Vsys.class;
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
            return "Vsys" + java.util.Arrays.deepToString(values());
        }
    }
}
