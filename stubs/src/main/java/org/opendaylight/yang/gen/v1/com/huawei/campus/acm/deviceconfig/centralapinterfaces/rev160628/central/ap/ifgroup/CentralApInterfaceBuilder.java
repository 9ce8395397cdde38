// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class CentralApInterfaceBuilder {
    private String fInterfaceName;
    private CentralApInterfaceKey key;
    private OperationBase fOperation;
    private Boolean fSingleConfigEnable;

    public CentralApInterfaceBuilder() {
    }

    public CentralApInterfaceBuilder(CentralApInterface base) {
        this.fInterfaceName = base.getInterfaceName();
        this.key = base.key();
        this.fOperation = base.getOperation();
        this.fSingleConfigEnable = base.isSingleConfigEnable();
    }

    public CentralApInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public CentralApInterfaceBuilder withKey(CentralApInterfaceKey value) {
        this.key = value;
        return this;
    }

    public CentralApInterfaceKey key() {
        return key;
    }

    public CentralApInterfaceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public CentralApInterfaceBuilder setSingleConfigEnable(Boolean value) {
        this.fSingleConfigEnable = value;
        return this;
    }

    public Boolean isSingleConfigEnable() {
        return fSingleConfigEnable;
    }

    public CentralApInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements CentralApInterface {
        private final String fInterfaceName;
        private final CentralApInterfaceKey key;
        private final OperationBase fOperation;
        private final Boolean fSingleConfigEnable;

        Impl(CentralApInterfaceBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.key = builder.key;
            this.fOperation = builder.fOperation;
            this.fSingleConfigEnable = builder.fSingleConfigEnable;
        }

        @Override
        public Class<CentralApInterface> implementedInterface() {
            return CentralApInterface.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public CentralApInterfaceKey key() {
            return key;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isSingleConfigEnable() {
            return fSingleConfigEnable;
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
            return new Object[] {fInterfaceName, key, fOperation, fSingleConfigEnable};
        }

        @Override
        public String toString() {
            return "CentralApInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
