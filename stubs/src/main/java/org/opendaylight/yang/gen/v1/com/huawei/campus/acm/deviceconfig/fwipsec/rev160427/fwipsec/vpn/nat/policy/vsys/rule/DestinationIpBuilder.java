// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule;


public class DestinationIpBuilder {

    public DestinationIpBuilder() {
    }

    public DestinationIpBuilder(DestinationIp base) {
    }

    public DestinationIp build() {
        return new Impl(this);
    }

    private static final class Impl implements DestinationIp {

        Impl(DestinationIpBuilder builder) {
        }

        @Override
        public Class<DestinationIp> implementedInterface() {
            return DestinationIp.class;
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
            return "DestinationIp" + java.util.Arrays.deepToString(values());
        }
    }
}
