// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business;


/**
 * Chained setters fill the nine loopback fields, including the one spelled getDecription, and
 * build() copies their current values into an immutable Impl.
 */
public class LoopbackCfgBuilder {
    private String fDecription;
    private String fId;
    private String fIpAddress;
    private String fIpAllocMode;
    private String fIpArea;
    private String fMaskAddress;
    private String fName;
    private String fNameAllocMode;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public LoopbackCfgBuilder() {
    }

    public LoopbackCfgBuilder(LoopbackCfg base) {
        this.fDecription = base.getDecription();
        this.fId = base.getId();
        this.fIpAddress = base.getIpAddress();
        this.fIpAllocMode = base.getIpAllocMode();
        this.fIpArea = base.getIpArea();
        this.fMaskAddress = base.getMaskAddress();
        this.fName = base.getName();
        this.fNameAllocMode = base.getNameAllocMode();
        this.fOperation = base.getOperation();
    }

    public LoopbackCfgBuilder setDecription(String value) {
        this.fDecription = value;
        return this;
    }

    public String getDecription() {
        return fDecription;
    }

    public LoopbackCfgBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public LoopbackCfgBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public LoopbackCfgBuilder setIpAllocMode(String value) {
        this.fIpAllocMode = value;
        return this;
    }

    public String getIpAllocMode() {
        return fIpAllocMode;
    }

    public LoopbackCfgBuilder setIpArea(String value) {
        this.fIpArea = value;
        return this;
    }

    public String getIpArea() {
        return fIpArea;
    }

    public LoopbackCfgBuilder setMaskAddress(String value) {
        this.fMaskAddress = value;
        return this;
    }

    public String getMaskAddress() {
        return fMaskAddress;
    }

    public LoopbackCfgBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public LoopbackCfgBuilder setNameAllocMode(String value) {
        this.fNameAllocMode = value;
        return this;
    }

    public String getNameAllocMode() {
        return fNameAllocMode;
    }

    public LoopbackCfgBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LoopbackCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LoopbackCfg {
        private final String fDecription;
        private final String fId;
        private final String fIpAddress;
        private final String fIpAllocMode;
        private final String fIpArea;
        private final String fMaskAddress;
        private final String fName;
        private final String fNameAllocMode;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(LoopbackCfgBuilder builder) {
            this.fDecription = builder.fDecription;
            this.fId = builder.fId;
            this.fIpAddress = builder.fIpAddress;
            this.fIpAllocMode = builder.fIpAllocMode;
            this.fIpArea = builder.fIpArea;
            this.fMaskAddress = builder.fMaskAddress;
            this.fName = builder.fName;
            this.fNameAllocMode = builder.fNameAllocMode;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LoopbackCfg> implementedInterface() {
            return LoopbackCfg.class;
        }

        @Override
        public String getDecription() {
            return fDecription;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public String getIpAllocMode() {
            return fIpAllocMode;
        }

        @Override
        public String getIpArea() {
            return fIpArea;
        }

        @Override
        public String getMaskAddress() {
            return fMaskAddress;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getNameAllocMode() {
            return fNameAllocMode;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Only another Impl from this stub can compare equal, whereas generated bindings compare
         * any object with the same implemented interface.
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
            return new Object[] {fDecription, fId, fIpAddress, fIpAllocMode, fIpArea, fMaskAddress, fName, fNameAllocMode, fOperation};
        }

        @Override
        public String toString() {
            return "LoopbackCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
