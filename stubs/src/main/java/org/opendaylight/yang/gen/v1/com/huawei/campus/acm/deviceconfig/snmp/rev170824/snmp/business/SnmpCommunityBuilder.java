// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class SnmpCommunityBuilder {
    private Password fTextName;

    public SnmpCommunityBuilder() {
    }

    public SnmpCommunityBuilder(SnmpCommunity base) {
        this.fTextName = base.getTextName();
    }

    public SnmpCommunityBuilder setTextName(Password value) {
        this.fTextName = value;
        return this;
    }

    public Password getTextName() {
        return fTextName;
    }

    public SnmpCommunity build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpCommunity {
        private final Password fTextName;

        Impl(SnmpCommunityBuilder builder) {
            this.fTextName = builder.fTextName;
        }

        @Override
        public Class<SnmpCommunity> implementedInterface() {
            return SnmpCommunity.class;
        }

        @Override
        public Password getTextName() {
            return fTextName;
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
            return new Object[] {fTextName};
        }

        @Override
        public String toString() {
            // Prints values without field names, as SnmpCommunity[value], while generated bindings
            // name each field inside braces.
            return "SnmpCommunity" + java.util.Arrays.deepToString(values());
        }
    }
}
