// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118;

/**
 * Collects three values through chained setters or by copying an existing instance, and build()
 * hands them to an Impl that keeps the same list references. Unlike the generated OpenDaylight
 * builders, this stub carries no augmentations.
 */
public class LswstaticmacBusinessBuilder {
    private java.util.List<java.lang.String> fInterfaceNames;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> fStaticMac;

    public LswstaticmacBusinessBuilder() {
    }

    public LswstaticmacBusinessBuilder(LswstaticmacBusiness base) {
        this.fInterfaceNames = base.getInterfaceNames();
        this.fOperation = base.getOperation();
        this.fStaticMac = base.getStaticMac();
    }

    public LswstaticmacBusinessBuilder setInterfaceNames(java.util.List<java.lang.String> value) {
        this.fInterfaceNames = value;
        return this;
    }

    public java.util.List<java.lang.String> getInterfaceNames() {
        return fInterfaceNames;
    }

    public LswstaticmacBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswstaticmacBusinessBuilder setStaticMac(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> value) {
        this.fStaticMac = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> getStaticMac() {
        return fStaticMac;
    }

    public LswstaticmacBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswstaticmacBusiness {
        private final java.util.List<java.lang.String> fInterfaceNames;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> fStaticMac;

        Impl(LswstaticmacBusinessBuilder builder) {
            this.fInterfaceNames = builder.fInterfaceNames;
            this.fOperation = builder.fOperation;
            this.fStaticMac = builder.fStaticMac;
        }

        @Override
        public Class<LswstaticmacBusiness> implementedInterface() {
            return LswstaticmacBusiness.class;
        }

        @Override
        public java.util.List<java.lang.String> getInterfaceNames() {
            return fInterfaceNames;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMac> getStaticMac() {
            return fStaticMac;
        }

        @Override
        public boolean equals(Object other) {
            // Only this stub's Impl can compare equal here, whereas generated classes accept any
            // object that implements the same binding interface and has equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInterfaceNames, fOperation, fStaticMac};
        }

        @Override
        public String toString() {
            return "LswstaticmacBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
