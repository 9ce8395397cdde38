// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;


public class SnmpAclIpBuilder {
    private String fIp;

    public SnmpAclIpBuilder() {
    }

    public SnmpAclIpBuilder(SnmpAclIp base) {
        this.fIp = base.getIp();
    }

    public SnmpAclIpBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public SnmpAclIp build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpAclIp {
        private final String fIp;

        Impl(SnmpAclIpBuilder builder) {
            this.fIp = builder.fIp;
        }

        @Override
        public Class<SnmpAclIp> implementedInterface() {
            return SnmpAclIp.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another Impl from this builder, whereas generated
            // bindings accept any DataObject whose implemented interface is SnmpAclIp.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIp};
        }

        @Override
        public String toString() {
            return "SnmpAclIp" + java.util.Arrays.deepToString(values());
        }
    }
}
