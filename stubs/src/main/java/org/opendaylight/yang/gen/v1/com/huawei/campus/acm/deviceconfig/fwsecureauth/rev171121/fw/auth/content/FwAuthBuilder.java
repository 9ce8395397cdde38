// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.Radius;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Chained setters gather the authentication fields, and build() freezes them into an immutable
 * Impl. Unlike the generated builder, it keeps no augmentation map and offers no addAugmentation.
 */
public class FwAuthBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOpenPskOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fAuthOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fRadiusOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fDot1xOperation;
    private Password fPskSecurityKey;
    private String fAuthMode;
    private String fPskEncryptType;
    private String fDot1xAuthType;
    private String fDot1xEncryptType;
    private String fSecurityKeyType;
    private Radius fRadius;

    public FwAuthBuilder() {
    }

    /**
     * Copies the eleven accessor values from base; a generated builder would also copy the base's
     * augmentations.
     */
    public FwAuthBuilder(FwAuth base) {
        this.fOpenPskOperation = base.getOpenPskOperation();
        this.fAuthOperation = base.getAuthOperation();
        this.fRadiusOperation = base.getRadiusOperation();
        this.fDot1xOperation = base.getDot1xOperation();
        this.fPskSecurityKey = base.getPskSecurityKey();
        this.fAuthMode = base.getAuthMode();
        this.fPskEncryptType = base.getPskEncryptType();
        this.fDot1xAuthType = base.getDot1xAuthType();
        this.fDot1xEncryptType = base.getDot1xEncryptType();
        this.fSecurityKeyType = base.getSecurityKeyType();
        this.fRadius = base.getRadius();
    }

    public FwAuthBuilder setPskSecurityKey(Password value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public Password getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public FwAuthBuilder setAuthMode(String value) {
        this.fAuthMode = value;
        return this;
    }

    public String getAuthMode() {
        return fAuthMode;
    }

    public FwAuthBuilder setPskEncryptType(String value) {
        this.fPskEncryptType = value;
        return this;
    }

    public String getPskEncryptType() {
        return fPskEncryptType;
    }

    public FwAuthBuilder setDot1xAuthType(String value) {
        this.fDot1xAuthType = value;
        return this;
    }

    public String getDot1xAuthType() {
        return fDot1xAuthType;
    }

    public FwAuthBuilder setDot1xEncryptType(String value) {
        this.fDot1xEncryptType = value;
        return this;
    }

    public String getDot1xEncryptType() {
        return fDot1xEncryptType;
    }

    public FwAuthBuilder setSecurityKeyType(String value) {
        this.fSecurityKeyType = value;
        return this;
    }

    public String getSecurityKeyType() {
        return fSecurityKeyType;
    }

    public FwAuthBuilder setRadius(Radius value) {
        this.fRadius = value;
        return this;
    }

    public Radius getRadius() {
        return fRadius;
    }

    public FwAuthBuilder setDot1xOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fDot1xOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getDot1xOperation() {
        return fDot1xOperation;
    }

    public FwAuthBuilder setRadiusOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fRadiusOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadiusOperation() {
        return fRadiusOperation;
    }

    public FwAuthBuilder setAuthOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fAuthOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getAuthOperation() {
        return fAuthOperation;
    }

    public FwAuthBuilder setOpenPskOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOpenPskOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOpenPskOperation() {
        return fOpenPskOperation;
    }

    public FwAuth build() {
        return new Impl(this);
    }

    private static final class Impl implements FwAuth {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOpenPskOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fAuthOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fRadiusOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fDot1xOperation;
        private final Password fPskSecurityKey;
        private final String fAuthMode;
        private final String fPskEncryptType;
        private final String fDot1xAuthType;
        private final String fDot1xEncryptType;
        private final String fSecurityKeyType;
        private final Radius fRadius;

        Impl(FwAuthBuilder builder) {
            this.fOpenPskOperation = builder.fOpenPskOperation;
            this.fAuthOperation = builder.fAuthOperation;
            this.fRadiusOperation = builder.fRadiusOperation;
            this.fDot1xOperation = builder.fDot1xOperation;
            this.fPskSecurityKey = builder.fPskSecurityKey;
            this.fAuthMode = builder.fAuthMode;
            this.fPskEncryptType = builder.fPskEncryptType;
            this.fDot1xAuthType = builder.fDot1xAuthType;
            this.fDot1xEncryptType = builder.fDot1xEncryptType;
            this.fSecurityKeyType = builder.fSecurityKeyType;
            this.fRadius = builder.fRadius;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getDot1xOperation() {
            return fDot1xOperation;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadiusOperation() {
            return fRadiusOperation;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getAuthOperation() {
            return fAuthOperation;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOpenPskOperation() {
            return fOpenPskOperation;
        }

        @Override
        public Class<FwAuth> implementedInterface() {
            return FwAuth.class;
        }

        @Override
        public Password getPskSecurityKey() {
            return fPskSecurityKey;
        }

        @Override
        public String getAuthMode() {
            return fAuthMode;
        }

        @Override
        public String getPskEncryptType() {
            return fPskEncryptType;
        }

        @Override
        public String getDot1xAuthType() {
            return fDot1xAuthType;
        }

        @Override
        public String getDot1xEncryptType() {
            return fDot1xEncryptType;
        }

        @Override
        public String getSecurityKeyType() {
            return fSecurityKeyType;
        }

        @Override
        public Radius getRadius() {
            return fRadius;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between stub Impls; generated code compares against any
            // implementation of the interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOpenPskOperation, fAuthOperation, fRadiusOperation, fDot1xOperation, fPskSecurityKey, fAuthMode, fPskEncryptType, fDot1xAuthType, fDot1xEncryptType, fSecurityKeyType, fRadius};
        }

        @Override
        public String toString() {
            // Dumps the values in field order without names, not in the generated
            // Name{field=value} form.
            return "FwAuth" + java.util.Arrays.deepToString(values());
        }
    }
}
