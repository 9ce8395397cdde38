// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan;

/**
 * Chained setters fill the fields, and build() copies them into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations and offers no way to add them.
 */
public class PhysicalInterfaceBuilder {
    private java.lang.String fDefaultVlan;
    private java.lang.String fDefaultVlanOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid fHybrid;
    private java.lang.String fInterfaceName;
    private java.lang.String fPortLinkType;
    private PhysicalInterfaceKey key;

    public PhysicalInterfaceBuilder() {
    }

    public PhysicalInterfaceBuilder(PhysicalInterface base) {
        this.fDefaultVlan = base.getDefaultVlan();
        this.fDefaultVlanOperation = base.getDefaultVlanOperation();
        this.fHybrid = base.getHybrid();
        this.fInterfaceName = base.getInterfaceName();
        this.fPortLinkType = base.getPortLinkType();
        this.key = base.key();
    }

    public PhysicalInterfaceBuilder setDefaultVlan(java.lang.String value) {
        this.fDefaultVlan = value;
        return this;
    }

    public java.lang.String getDefaultVlan() {
        return fDefaultVlan;
    }

    public PhysicalInterfaceBuilder setDefaultVlanOperation(java.lang.String value) {
        this.fDefaultVlanOperation = value;
        return this;
    }

    public java.lang.String getDefaultVlanOperation() {
        return fDefaultVlanOperation;
    }

    public PhysicalInterfaceBuilder setHybrid(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid value) {
        this.fHybrid = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid getHybrid() {
        return fHybrid;
    }

    public PhysicalInterfaceBuilder setInterfaceName(java.lang.String value) {
        this.fInterfaceName = value;
        return this;
    }

    public java.lang.String getInterfaceName() {
        return fInterfaceName;
    }

    public PhysicalInterfaceBuilder setPortLinkType(java.lang.String value) {
        this.fPortLinkType = value;
        return this;
    }

    public java.lang.String getPortLinkType() {
        return fPortLinkType;
    }

    public PhysicalInterfaceBuilder withKey(PhysicalInterfaceKey value) {
        this.key = value;
        return this;
    }

    public PhysicalInterfaceKey key() {
        return key;
    }

    public PhysicalInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements PhysicalInterface {
        private final java.lang.String fDefaultVlan;
        private final java.lang.String fDefaultVlanOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid fHybrid;
        private final java.lang.String fInterfaceName;
        private final java.lang.String fPortLinkType;
        private final PhysicalInterfaceKey key;

        Impl(PhysicalInterfaceBuilder builder) {
            this.fDefaultVlan = builder.fDefaultVlan;
            this.fDefaultVlanOperation = builder.fDefaultVlanOperation;
            this.fHybrid = builder.fHybrid;
            this.fInterfaceName = builder.fInterfaceName;
            this.fPortLinkType = builder.fPortLinkType;
            // The key is copied exactly as set, so it stays null unless withKey was called. The
            // generated Impl instead derives the key from the key leaf when none was given.
            this.key = builder.key;
        }

        @Override
        public Class<PhysicalInterface> implementedInterface() {
            return PhysicalInterface.class;
        }

        @Override
        public java.lang.String getDefaultVlan() {
            return fDefaultVlan;
        }

        @Override
        public java.lang.String getDefaultVlanOperation() {
            return fDefaultVlanOperation;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.Hybrid getHybrid() {
            return fHybrid;
        }

        @Override
        public java.lang.String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public java.lang.String getPortLinkType() {
            return fPortLinkType;
        }

        @Override
        public PhysicalInterfaceKey key() {
            return key;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can compare equal here, while the generated binding accepts
            // any object implementing PhysicalInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDefaultVlan, fDefaultVlanOperation, fHybrid, fInterfaceName, fPortLinkType, key};
        }

        @Override
        public String toString() {
            return "PhysicalInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
