// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


public class PeerIdBuilder {

    public PeerIdBuilder() {
    }

    public PeerIdBuilder(PeerId base) {
    }

    public PeerId build() {
        return new Impl(this);
    }

    private static final class Impl implements PeerId {

        Impl(PeerIdBuilder builder) {
        }

        @Override
        public Class<PeerId> implementedInterface() {
            return PeerId.class;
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
            return "PeerId" + java.util.Arrays.deepToString(values());
        }
    }
}
