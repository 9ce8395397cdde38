// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;

public class LswpgmBusinessBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private List<Pgm> fPgm;

    public LswpgmBusinessBuilder() {
    }

    public LswpgmBusinessBuilder(LswpgmBusiness base) {
        this.fOperation = base.getOperation();
        this.fPgm = base.getPgm();
    }

    public LswpgmBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswpgmBusinessBuilder setPgm(List<Pgm> value) {
        this.fPgm = value;
        return this;
    }

    public List<Pgm> getPgm() {
        return fPgm;
    }

    public LswpgmBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswpgmBusiness {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final List<Pgm> fPgm;

        Impl(LswpgmBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fPgm = builder.fPgm;
        }

        @Override
        public Class<LswpgmBusiness> implementedInterface() {
            return LswpgmBusiness.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<Pgm> getPgm() {
            return fPgm;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fPgm};
        }

        @Override
        public String toString() {
            return "LswpgmBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
