// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;


public class SnmpAclBuilder {
    private Integer fAcl;

    public SnmpAclBuilder() {
    }

    public SnmpAclBuilder(SnmpAcl base) {
        this.fAcl = base.getAcl();
    }

    public SnmpAclBuilder setAcl(Integer value) {
        this.fAcl = value;
        return this;
    }

    public Integer getAcl() {
        return fAcl;
    }

    public SnmpAcl build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpAcl {
        private final Integer fAcl;

        Impl(SnmpAclBuilder builder) {
            this.fAcl = builder.fAcl;
        }

        @Override
        public Class<SnmpAcl> implementedInterface() {
            return SnmpAcl.class;
        }

        @Override
        public Integer getAcl() {
            return fAcl;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare against any DataObject with the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAcl};
        }

        @Override
        public String toString() {
            return "SnmpAcl" + java.util.Arrays.deepToString(values());
        }
    }
}
