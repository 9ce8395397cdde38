// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317;

/**
 * Chained setters fill the flag, the server list and the operation, and build() copies these
 * references into an immutable Impl.
 */
public class LswdnsBusinessBuilder {
    private Boolean fDnsResolveEnable;
    private java.util.List<java.lang.String> fDnsServer;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public LswdnsBusinessBuilder() {
    }

    public LswdnsBusinessBuilder(LswdnsBusiness base) {
        this.fDnsResolveEnable = base.isDnsResolveEnable();
        this.fDnsServer = base.getDnsServer();
        this.fOperation = base.getOperation();
    }

    public LswdnsBusinessBuilder setDnsResolveEnable(Boolean value) {
        this.fDnsResolveEnable = value;
        return this;
    }

    public Boolean isDnsResolveEnable() {
        return fDnsResolveEnable;
    }

    public LswdnsBusinessBuilder setDnsServer(java.util.List<java.lang.String> value) {
        this.fDnsServer = value;
        return this;
    }

    public java.util.List<java.lang.String> getDnsServer() {
        return fDnsServer;
    }

    public LswdnsBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswdnsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswdnsBusiness {
        private final Boolean fDnsResolveEnable;
        private final java.util.List<java.lang.String> fDnsServer;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(LswdnsBusinessBuilder builder) {
            this.fDnsResolveEnable = builder.fDnsResolveEnable;
            this.fDnsServer = builder.fDnsServer;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LswdnsBusiness> implementedInterface() {
            return LswdnsBusiness.class;
        }

        @Override
        public Boolean isDnsResolveEnable() {
            return fDnsResolveEnable;
        }

        @Override
        public java.util.List<java.lang.String> getDnsServer() {
            return fDnsServer;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is LswdnsBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDnsResolveEnable, fDnsServer, fOperation};
        }

        @Override
        public String toString() {
            // Prints LswdnsBusiness[...] with bare values, not the field-named form of generated
            // bindings.
            return "LswdnsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
