// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;

public class ArAuthBuilder {
    private ArPortal fArPortal;
    private String fAuthMode;
    private Object fPskEncryptType;
    private Object fPskSecurityKey;
    private OperationBase fPortalServerOperation;
    private String fDeletePortalType;
    private OperationBase fPortalOperation;
    private OperationBase fAuthOperation;
    private OperationBase fOpenPskOperation;

    public ArAuthBuilder() {
    }

    public ArAuthBuilder(ArAuth base) {
        this.fArPortal = base.getArPortal();
        this.fAuthMode = base.getAuthMode();
        this.fPskEncryptType = base.getPskEncryptType();
        this.fPskSecurityKey = base.getPskSecurityKey();
        this.fPortalServerOperation = base.getPortalServerOperation();
        this.fDeletePortalType = base.getDeletePortalType();
        this.fPortalOperation = base.getPortalOperation();
        this.fAuthOperation = base.getAuthOperation();
        this.fOpenPskOperation = base.getOpenPskOperation();
    }

    public ArAuthBuilder setArPortal(ArPortal value) {
        this.fArPortal = value;
        return this;
    }

    public ArPortal getArPortal() {
        return fArPortal;
    }

    public ArAuthBuilder setAuthMode(String value) {
        this.fAuthMode = value;
        return this;
    }

    public String getAuthMode() {
        return fAuthMode;
    }

    public ArAuthBuilder setPskEncryptType(Object value) {
        this.fPskEncryptType = value;
        return this;
    }

    public Object getPskEncryptType() {
        return fPskEncryptType;
    }

    public ArAuthBuilder setPskSecurityKey(Object value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public Object getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public ArAuthBuilder setPortalServerOperation(OperationBase value) {
        this.fPortalServerOperation = value;
        return this;
    }

    public OperationBase getPortalServerOperation() {
        return fPortalServerOperation;
    }

    public ArAuthBuilder setDeletePortalType(String value) {
        this.fDeletePortalType = value;
        return this;
    }

    public String getDeletePortalType() {
        return fDeletePortalType;
    }

    public ArAuthBuilder setPortalOperation(OperationBase value) {
        this.fPortalOperation = value;
        return this;
    }

    public OperationBase getPortalOperation() {
        return fPortalOperation;
    }

    public ArAuthBuilder setAuthOperation(OperationBase value) {
        this.fAuthOperation = value;
        return this;
    }

    public OperationBase getAuthOperation() {
        return fAuthOperation;
    }

    public ArAuthBuilder setOpenPskOperation(OperationBase value) {
        this.fOpenPskOperation = value;
        return this;
    }

    public OperationBase getOpenPskOperation() {
        return fOpenPskOperation;
    }

    public ArAuth build() {
        return new Impl(this);
    }

    private static final class Impl implements ArAuth {
        private final ArPortal fArPortal;
        private final String fAuthMode;
        private final Object fPskEncryptType;
        private final Object fPskSecurityKey;
        private final OperationBase fPortalServerOperation;
        private final String fDeletePortalType;
        private final OperationBase fPortalOperation;
        private final OperationBase fAuthOperation;
        private final OperationBase fOpenPskOperation;

        Impl(ArAuthBuilder builder) {
            this.fArPortal = builder.fArPortal;
            this.fAuthMode = builder.fAuthMode;
            this.fPskEncryptType = builder.fPskEncryptType;
            this.fPskSecurityKey = builder.fPskSecurityKey;
            this.fPortalServerOperation = builder.fPortalServerOperation;
            this.fDeletePortalType = builder.fDeletePortalType;
            this.fPortalOperation = builder.fPortalOperation;
            this.fAuthOperation = builder.fAuthOperation;
            this.fOpenPskOperation = builder.fOpenPskOperation;
        }

        @Override
        public Class<ArAuth> implementedInterface() {
            return ArAuth.class;
        }

        @Override
        public ArPortal getArPortal() {
            return fArPortal;
        }

        @Override
        public String getAuthMode() {
            return fAuthMode;
        }

        @Override
        public Object getPskEncryptType() {
            return fPskEncryptType;
        }

        @Override
        public Object getPskSecurityKey() {
            return fPskSecurityKey;
        }

        @Override
        public OperationBase getPortalServerOperation() {
            return fPortalServerOperation;
        }

        @Override
        public String getDeletePortalType() {
            return fDeletePortalType;
        }

        @Override
        public OperationBase getPortalOperation() {
            return fPortalOperation;
        }

        @Override
        public OperationBase getAuthOperation() {
            return fAuthOperation;
        }

        @Override
        public OperationBase getOpenPskOperation() {
            return fOpenPskOperation;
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
            return new Object[] {fArPortal, fAuthMode, fPskEncryptType, fPskSecurityKey, fPortalServerOperation, fDeletePortalType, fPortalOperation, fAuthOperation, fOpenPskOperation};
        }

        @Override
        public String toString() {
            return "ArAuth" + java.util.Arrays.deepToString(values());
        }
    }
}
