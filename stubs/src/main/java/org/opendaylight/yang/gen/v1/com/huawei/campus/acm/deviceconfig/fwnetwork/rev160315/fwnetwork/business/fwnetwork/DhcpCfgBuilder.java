// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork;


public class DhcpCfgBuilder {

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
    }

    public DhcpCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpCfg {

        Impl(DhcpCfgBuilder builder) {
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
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
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
