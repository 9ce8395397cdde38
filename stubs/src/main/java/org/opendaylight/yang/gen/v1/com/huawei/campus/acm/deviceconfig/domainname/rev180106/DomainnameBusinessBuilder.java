// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * build() copies the operation and domain name into an immutable Impl that equals only another
 * Impl, whereas generated OpenDaylight bindings accept any object with the same implemented
 * interface.
 */
public class DomainnameBusinessBuilder {
    private OperationBase fOperation;
    private String fDomainName;

    public DomainnameBusinessBuilder() {
    }

    public DomainnameBusinessBuilder(DomainnameBusiness base) {
        this.fDomainName = base.getDomainName();
        this.fOperation = base.getOperation();
    }

    public DomainnameBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public DomainnameBusinessBuilder setDomainName(String value) {
        this.fDomainName = value;
        return this;
    }

    public String getDomainName() {
        return fDomainName;
    }

    public DomainnameBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DomainnameBusiness {
        private final String fDomainName;
        private final OperationBase fOperation;

        Impl(DomainnameBusinessBuilder builder) {
            this.fDomainName = builder.fDomainName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<DomainnameBusiness> implementedInterface() {
            return DomainnameBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getDomainName() {
            return fDomainName;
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
            return new Object[] {fDomainName, fOperation};
        }

        @Override
        public String toString() {
            return "DomainnameBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
