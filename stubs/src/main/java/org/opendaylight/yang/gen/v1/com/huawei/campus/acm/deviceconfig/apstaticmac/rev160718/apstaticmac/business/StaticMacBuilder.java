// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters fill interface name, MAC address, VLAN id and operation, and build() copies them
 * unchecked into an immutable Impl, so unset fields stay null. Impl equals matches only another
 * Impl, unlike generated bindings, which accept any DataObject with the same implementedInterface.
 * Its toString lists bare values instead of named fields.
 */
public class StaticMacBuilder {
    private String fInterfaceName;
    private String fMacAddress;
    private Integer fVlanId;
    private OperationBase fOperation;

    public StaticMacBuilder() {
    }

    public StaticMacBuilder(StaticMac base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fMacAddress = base.getMacAddress();
        this.fVlanId = base.getVlanId();
        this.fOperation = base.getOperation();
    }

    public StaticMacBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public StaticMacBuilder setMacAddress(String value) {
        this.fMacAddress = value;
        return this;
    }

    public String getMacAddress() {
        return fMacAddress;
    }

    public StaticMacBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public StaticMacBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public StaticMac build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticMac {
        private final String fInterfaceName;
        private final String fMacAddress;
        private final Integer fVlanId;
        private final OperationBase fOperation;

        Impl(StaticMacBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fMacAddress = builder.fMacAddress;
            this.fVlanId = builder.fVlanId;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<StaticMac> implementedInterface() {
            return StaticMac.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public String getMacAddress() {
            return fMacAddress;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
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
            return new Object[] {fInterfaceName, fMacAddress, fVlanId, fOperation};
        }

        @Override
        public String toString() {
            return "StaticMac" + java.util.Arrays.deepToString(values());
        }
    }
}
