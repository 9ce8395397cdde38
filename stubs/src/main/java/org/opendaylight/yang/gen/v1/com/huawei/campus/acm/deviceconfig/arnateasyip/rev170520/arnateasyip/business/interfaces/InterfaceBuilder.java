// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.Nat;

/**
 * Collects name, logic name and nat for build(), which copies all three into a private Impl;
 * unlike generated builders, it keeps no augmentations.
 */
public class InterfaceBuilder {
    private String fName;
    private String fLogicName;
    private Nat fNat;

    public InterfaceBuilder() {
    }

    public InterfaceBuilder(Interface base) {
        this.fName = base.getName();
        this.fLogicName = base.getLogicName();
        this.fNat = base.getNat();
    }

    public InterfaceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public InterfaceBuilder setLogicName(String value) {
        this.fLogicName = value;
        return this;
    }

    public String getLogicName() {
        return fLogicName;
    }

    public InterfaceBuilder setNat(Nat value) {
        this.fNat = value;
        return this;
    }

    public Nat getNat() {
        return fNat;
    }

    public Interface build() {
        return new Impl(this);
    }

    private static final class Impl implements Interface {
        private final String fName;
        private final String fLogicName;
        private final Nat fNat;

        Impl(InterfaceBuilder builder) {
            this.fName = builder.fName;
            this.fLogicName = builder.fLogicName;
            this.fNat = builder.fNat;
        }

        @Override
        public Class<Interface> implementedInterface() {
            return Interface.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getLogicName() {
            return fLogicName;
        }

        @Override
        public Nat getNat() {
            return fNat;
        }

        @Override
        public boolean equals(Object other) {
            // Equality requires this stub's Impl and compares the three fields in order, where
            // generated code accepts any Interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fLogicName, fNat};
        }

        @Override
        public String toString() {
            return "Interface" + java.util.Arrays.deepToString(values());
        }
    }
}
