// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;

public class ArAuthBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPassthroughRelOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPassthroughDomainOperation;
    private String fDot1xAuthType;
    private String fDot1xEncryptType;
    private ArPortal fArPortal;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius fRadius;
    private String fAuthMode;
    private String fPskEncryptType;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fPskSecurityKey;
    private OperationBase fPortalServerOperation;
    private String fDeletePortalType;
    private OperationBase fPortalOperation;
    private OperationBase fAuthOperation;
    private OperationBase fOpenPskOperation;

    public ArAuthBuilder() {
    }

    /**
     * Copies only the fourteen listed values. The generated OpenDaylight builder also carries over
     * the base object's augmentations, which this stub has no place for.
     */
    public ArAuthBuilder(ArAuth base) {
        this.fPassthroughRelOperation = base.getPassthroughRelOperation();
        this.fPassthroughDomainOperation = base.getPassthroughDomainOperation();
        this.fDot1xAuthType = base.getDot1xAuthType();
        this.fDot1xEncryptType = base.getDot1xEncryptType();
        this.fArPortal = base.getArPortal();
        this.fRadius = base.getRadius();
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

    public ArAuthBuilder setRadius(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius value) {
        this.fRadius = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius getRadius() {
        return fRadius;
    }

    public ArAuthBuilder setAuthMode(String value) {
        this.fAuthMode = value;
        return this;
    }

    public String getAuthMode() {
        return fAuthMode;
    }

    public ArAuthBuilder setPskEncryptType(String value) {
        this.fPskEncryptType = value;
        return this;
    }

    public String getPskEncryptType() {
        return fPskEncryptType;
    }

    public ArAuthBuilder setPskSecurityKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPskSecurityKey() {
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

    public ArAuthBuilder setDot1xEncryptType(String value) {
        this.fDot1xEncryptType = value;
        return this;
    }

    public String getDot1xEncryptType() {
        return fDot1xEncryptType;
    }

    public ArAuthBuilder setDot1xAuthType(String value) {
        this.fDot1xAuthType = value;
        return this;
    }

    public String getDot1xAuthType() {
        return fDot1xAuthType;
    }

    public ArAuthBuilder setPassthroughDomainOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fPassthroughDomainOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughDomainOperation() {
        return fPassthroughDomainOperation;
    }

    public ArAuthBuilder setPassthroughRelOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fPassthroughRelOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughRelOperation() {
        return fPassthroughRelOperation;
    }

    public ArAuth build() {
        return new Impl(this);
    }

    private static final class Impl implements ArAuth {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPassthroughRelOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fPassthroughDomainOperation;
        private final String fDot1xAuthType;
        private final String fDot1xEncryptType;
        private final ArPortal fArPortal;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius fRadius;
        private final String fAuthMode;
        private final String fPskEncryptType;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fPskSecurityKey;
        private final OperationBase fPortalServerOperation;
        private final String fDeletePortalType;
        private final OperationBase fPortalOperation;
        private final OperationBase fAuthOperation;
        private final OperationBase fOpenPskOperation;

        Impl(ArAuthBuilder builder) {
            this.fPassthroughRelOperation = builder.fPassthroughRelOperation;
            this.fPassthroughDomainOperation = builder.fPassthroughDomainOperation;
            this.fDot1xAuthType = builder.fDot1xAuthType;
            this.fDot1xEncryptType = builder.fDot1xEncryptType;
            this.fArPortal = builder.fArPortal;
            this.fRadius = builder.fRadius;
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
        public String getDot1xEncryptType() {
            return fDot1xEncryptType;
        }

        @Override
        public String getDot1xAuthType() {
            return fDot1xAuthType;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughDomainOperation() {
            return fPassthroughDomainOperation;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughRelOperation() {
            return fPassthroughRelOperation;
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
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius getRadius() {
            return fRadius;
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
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPskSecurityKey() {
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

        /**
         * Equal only to another stub Impl with deeply equal values. The generated class instead
         * accepts any DataObject whose implemented interface is ArAuth, so another implementation
         * holding the same values is unequal here.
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
            return new Object[] {fPassthroughRelOperation, fPassthroughDomainOperation, fDot1xAuthType, fDot1xEncryptType, fArPortal, fRadius, fAuthMode, fPskEncryptType, fPskSecurityKey, fPortalServerOperation, fDeletePortalType, fPortalOperation, fAuthOperation, fOpenPskOperation};
        }

        /**
         * Prints the type name followed by the bare values in brackets, without the field names
         * that the generated toString includes.
         */
        @Override
        public String toString() {
            return "ArAuth" + java.util.Arrays.deepToString(values());
        }
    }
}
