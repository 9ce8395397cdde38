// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork;


public class DhcpCfgBuilder {
    private String fDhcpMode;

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
        this.fDhcpMode = base.getDhcpMode();
    }

    public DhcpCfgBuilder setDhcpMode(String value) {
        this.fDhcpMode = value;
        return this;
    }

    public String getDhcpMode() {
        return fDhcpMode;
    }

    public DhcpCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpCfg {
        private final String fDhcpMode;

        Impl(DhcpCfgBuilder builder) {
            this.fDhcpMode = builder.fDhcpMode;
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
        }

        @Override
        public String getDhcpMode() {
            return fDhcpMode;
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
            return new Object[] {fDhcpMode};
        }

        @Override
        public String toString() {
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
