// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Chained setters fill four nullable fields, and build() copies them unchecked into an immutable
 * Impl, so fields left unset stay null. Impl equals matches only another Impl, unlike generated
 * bindings, which accept any DataObject with the same implementedInterface. Its toString prints
 * bare values in field order, not the named fields the generated code prints.
 */
public class ApPskBuilder {
    private Boolean fTunnelEncrypt;
    private OperationBase fOperation;
    private String fUpdateTime;
    private Password fTunnelPsk;

    public ApPskBuilder() {
    }

    public ApPskBuilder(ApPsk base) {
        this.fTunnelEncrypt = base.isTunnelEncrypt();
        this.fOperation = base.getOperation();
        this.fUpdateTime = base.getUpdateTime();
        this.fTunnelPsk = base.getTunnelPsk();
    }

    public ApPskBuilder setTunnelEncrypt(Boolean value) {
        this.fTunnelEncrypt = value;
        return this;
    }

    public Boolean isTunnelEncrypt() {
        return fTunnelEncrypt;
    }

    public ApPskBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApPskBuilder setUpdateTime(String value) {
        this.fUpdateTime = value;
        return this;
    }

    public String getUpdateTime() {
        return fUpdateTime;
    }

    public ApPskBuilder setTunnelPsk(Password value) {
        this.fTunnelPsk = value;
        return this;
    }

    public Password getTunnelPsk() {
        return fTunnelPsk;
    }

    public ApPsk build() {
        return new Impl(this);
    }

    private static final class Impl implements ApPsk {
        private final Boolean fTunnelEncrypt;
        private final OperationBase fOperation;
        private final String fUpdateTime;
        private final Password fTunnelPsk;

        Impl(ApPskBuilder builder) {
            this.fTunnelEncrypt = builder.fTunnelEncrypt;
            this.fOperation = builder.fOperation;
            this.fUpdateTime = builder.fUpdateTime;
            this.fTunnelPsk = builder.fTunnelPsk;
        }

        @Override
        public Class<ApPsk> implementedInterface() {
            return ApPsk.class;
        }

        @Override
        public Boolean isTunnelEncrypt() {
            return fTunnelEncrypt;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getUpdateTime() {
            return fUpdateTime;
        }

        @Override
        public Password getTunnelPsk() {
            return fTunnelPsk;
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
            return new Object[] {fTunnelEncrypt, fOperation, fUpdateTime, fTunnelPsk};
        }

        @Override
        public String toString() {
            return "ApPsk" + java.util.Arrays.deepToString(values());
        }
    }
}
