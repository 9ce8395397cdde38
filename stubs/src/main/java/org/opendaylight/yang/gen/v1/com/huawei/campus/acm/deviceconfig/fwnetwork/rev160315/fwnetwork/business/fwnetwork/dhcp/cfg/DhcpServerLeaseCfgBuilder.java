// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg;


public class DhcpServerLeaseCfgBuilder {

    public DhcpServerLeaseCfgBuilder() {
    }

    public DhcpServerLeaseCfgBuilder(DhcpServerLeaseCfg base) {
    }

    public DhcpServerLeaseCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerLeaseCfg {

        Impl(DhcpServerLeaseCfgBuilder builder) {
        }

        @Override
        public Class<DhcpServerLeaseCfg> implementedInterface() {
            return DhcpServerLeaseCfg.class;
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
            return "DhcpServerLeaseCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
