// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business;


/**
 * Collects an operation, an id and a name and builds an immutable snapshot of those three
 * references. The builder can be reused, and each build call copies the values it holds at that
 * moment.
 */
public class TacacsServerTempBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fTacacsServerId;
    private String fTacacsServerName;

    public TacacsServerTempBuilder() {
    }

    public TacacsServerTempBuilder(TacacsServerTemp base) {
        this.fOperation = base.getOperation();
        this.fTacacsServerId = base.getTacacsServerId();
        this.fTacacsServerName = base.getTacacsServerName();
    }

    public TacacsServerTempBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public TacacsServerTempBuilder setTacacsServerId(String value) {
        this.fTacacsServerId = value;
        return this;
    }

    public String getTacacsServerId() {
        return fTacacsServerId;
    }

    public TacacsServerTempBuilder setTacacsServerName(String value) {
        this.fTacacsServerName = value;
        return this;
    }

    public String getTacacsServerName() {
        return fTacacsServerName;
    }

    public TacacsServerTemp build() {
        return new Impl(this);
    }

    private static final class Impl implements TacacsServerTemp {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fTacacsServerId;
        private final String fTacacsServerName;

        Impl(TacacsServerTempBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fTacacsServerId = builder.fTacacsServerId;
            this.fTacacsServerName = builder.fTacacsServerName;
        }

        @Override
        public Class<TacacsServerTemp> implementedInterface() {
            return TacacsServerTemp.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTacacsServerId() {
            return fTacacsServerId;
        }

        @Override
        public String getTacacsServerName() {
            return fTacacsServerName;
        }

        /**
         * Only another instance of this stub's Impl can be equal. Generated bindings instead
         * accept any object implementing the same interface and compare its getter values. So a
         * different implementation with the same id, name and operation is not equal here.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fTacacsServerId, fTacacsServerName};
        }

        @Override
        public String toString() {
            return "TacacsServerTemp" + java.util.Arrays.deepToString(values());
        }
    }
}
