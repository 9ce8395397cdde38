// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Unlike generated binding builders, this stub has no augmentation support.
 */
public class FwGvlanBusinessBuilder {
    private String fVlanId;
    private OperationBase fOperation;

    public FwGvlanBusinessBuilder() {
    }

    public FwGvlanBusinessBuilder(FwGvlanBusiness base) {
        this.fVlanId = base.getVlanId();
        this.fOperation = base.getOperation();
    }

    public FwGvlanBusinessBuilder setVlanId(String value) {
        this.fVlanId = value;
        return this;
    }

    public String getVlanId() {
        return fVlanId;
    }

    public FwGvlanBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwGvlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwGvlanBusiness {
        private final String fVlanId;
        private final OperationBase fOperation;

        Impl(FwGvlanBusinessBuilder builder) {
            this.fVlanId = builder.fVlanId;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<FwGvlanBusiness> implementedInterface() {
            return FwGvlanBusiness.class;
        }

        @Override
        public String getVlanId() {
            return fVlanId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // This stub counts as equal only to another instance of this private class, whereas
            // generated bindings accept any FwGvlanBusiness with the same values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fVlanId, fOperation};
        }

        @Override
        public String toString() {
            return "FwGvlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
