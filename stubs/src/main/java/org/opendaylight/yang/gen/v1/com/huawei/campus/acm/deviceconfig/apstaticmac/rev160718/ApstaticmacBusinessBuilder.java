// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMac;

/**
 * Chained setters fill the static MAC list, the interface names and the operation, and build()
 * hands them to an immutable Impl without any check. Impl equals matches only another Impl, unlike
 * generated bindings, which accept any DataObject with the same implementedInterface. There is no
 * augmentation support, unlike the generated builder.
 */
public class ApstaticmacBusinessBuilder {
    private List<StaticMac> fStaticMac;
    private List<String> fInterfaceNames;
    private OperationBase fOperation;

    public ApstaticmacBusinessBuilder() {
    }

    public ApstaticmacBusinessBuilder(ApstaticmacBusiness base) {
        this.fStaticMac = base.getStaticMac();
        this.fInterfaceNames = base.getInterfaceNames();
        this.fOperation = base.getOperation();
    }

    public ApstaticmacBusinessBuilder setStaticMac(List<StaticMac> value) {
        this.fStaticMac = value;
        return this;
    }

    public List<StaticMac> getStaticMac() {
        return fStaticMac;
    }

    public ApstaticmacBusinessBuilder setInterfaceNames(List<String> value) {
        this.fInterfaceNames = value;
        return this;
    }

    public List<String> getInterfaceNames() {
        return fInterfaceNames;
    }

    public ApstaticmacBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApstaticmacBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApstaticmacBusiness {
        private final List<StaticMac> fStaticMac;
        private final List<String> fInterfaceNames;
        private final OperationBase fOperation;

        Impl(ApstaticmacBusinessBuilder builder) {
            this.fStaticMac = builder.fStaticMac;
            this.fInterfaceNames = builder.fInterfaceNames;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApstaticmacBusiness> implementedInterface() {
            return ApstaticmacBusiness.class;
        }

        @Override
        public List<StaticMac> getStaticMac() {
            return fStaticMac;
        }

        @Override
        public List<String> getInterfaceNames() {
            return fInterfaceNames;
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
            return new Object[] {fStaticMac, fInterfaceNames, fOperation};
        }

        @Override
        public String toString() {
            return "ApstaticmacBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
