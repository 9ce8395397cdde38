// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Builds an immutable BootromBusiness; the copy constructor takes only the three leaves, without
 * the augmentations generated builders carry over.
 */
public class BootromBusinessBuilder {
    private Password fBootromPwd;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Short fStatus;

    public BootromBusinessBuilder() {
    }

    public BootromBusinessBuilder(BootromBusiness base) {
        this.fBootromPwd = base.getBootromPwd();
        this.fOperation = base.getOperation();
        this.fStatus = base.getStatus();
    }

    public BootromBusinessBuilder setBootromPwd(Password value) {
        this.fBootromPwd = value;
        return this;
    }

    public Password getBootromPwd() {
        return fBootromPwd;
    }

    public BootromBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public BootromBusinessBuilder setStatus(Short value) {
        this.fStatus = value;
        return this;
    }

    public Short getStatus() {
        return fStatus;
    }

    public BootromBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements BootromBusiness {
        private final Password fBootromPwd;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Short fStatus;

        Impl(BootromBusinessBuilder builder) {
            this.fBootromPwd = builder.fBootromPwd;
            this.fOperation = builder.fOperation;
            this.fStatus = builder.fStatus;
        }

        @Override
        public Class<BootromBusiness> implementedInterface() {
            return BootromBusiness.class;
        }

        @Override
        public Password getBootromPwd() {
            return fBootromPwd;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Short getStatus() {
            return fStatus;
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
            return new Object[] {fBootromPwd, fOperation, fStatus};
        }

        /**
         * Prints the values in field order without names, unlike generated bindings, which label
         * each field.
         */
        @Override
        public String toString() {
            return "BootromBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
