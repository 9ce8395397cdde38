// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class FwaspfBusinessBuilder {
    private OperationBase fOperation;
    private List<String> fProtocol;

    public FwaspfBusinessBuilder() {
    }

    public FwaspfBusinessBuilder(FwaspfBusiness base) {
        this.fOperation = base.getOperation();
        this.fProtocol = base.getProtocol();
    }

    public FwaspfBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwaspfBusinessBuilder setProtocol(List<String> value) {
        this.fProtocol = value;
        return this;
    }

    public List<String> getProtocol() {
        return fProtocol;
    }

    public FwaspfBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwaspfBusiness {
        private final OperationBase fOperation;
        private final List<String> fProtocol;

        Impl(FwaspfBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fProtocol = builder.fProtocol;
        }

        @Override
        public Class<FwaspfBusiness> implementedInterface() {
            return FwaspfBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<String> getProtocol() {
            return fProtocol;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any FwaspfBusiness implementation and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fProtocol};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them. Generated bindings label each
            // value with its field name.
            return "FwaspfBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
