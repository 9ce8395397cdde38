// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


public class LocalIdBuilder {
    private String fType;
    private String fValue;

    public LocalIdBuilder() {
    }

    public LocalIdBuilder(LocalId base) {
        this.fType = base.getType();
        this.fValue = base.getValue();
    }

    public LocalIdBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public LocalIdBuilder setValue(String value) {
        this.fValue = value;
        return this;
    }

    public String getValue() {
        return fValue;
    }

    public LocalId build() {
        return new Impl(this);
    }

    private static final class Impl implements LocalId {
        private final String fType;
        private final String fValue;

        Impl(LocalIdBuilder builder) {
            this.fType = builder.fType;
            this.fValue = builder.fValue;
        }

        @Override
        public Class<LocalId> implementedInterface() {
            return LocalId.class;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public String getValue() {
            return fValue;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl, comparing type and value in order;
            // generated bindings accept any LocalId with equal fields, whatever class implements
            // it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fType, fValue};
        }

        @Override
        public String toString() {
            return "LocalId" + java.util.Arrays.deepToString(values());
        }
    }
}
