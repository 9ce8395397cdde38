// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business;


/**
 * Chained setters or the copy constructor fill the ten fields, and build() wraps them in a private
 * Impl that keeps the same references. Unlike the generated binding, Impl.equals is true only
 * against another Impl from this stub, not against any FitApList with equal getter values. Its
 * toString lists bare values in field order, without field names.
 */
public class FitApListBuilder {
    private String fApDeviceId;
    private Integer fApId;
    private String fEsn;
    private String fId;
    private Integer fIllegalStatus;
    private String fModel;
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fSiteName;
    private Integer fStatus;

    public FitApListBuilder() {
    }

    public FitApListBuilder(FitApList base) {
        this.fApDeviceId = base.getApDeviceId();
        this.fApId = base.getApId();
        this.fEsn = base.getEsn();
        this.fId = base.getId();
        this.fIllegalStatus = base.getIllegalStatus();
        this.fModel = base.getModel();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fSiteName = base.getSiteName();
        this.fStatus = base.getStatus();
    }

    public FitApListBuilder setApDeviceId(String value) {
        this.fApDeviceId = value;
        return this;
    }

    public String getApDeviceId() {
        return fApDeviceId;
    }

    public FitApListBuilder setApId(Integer value) {
        this.fApId = value;
        return this;
    }

    public Integer getApId() {
        return fApId;
    }

    public FitApListBuilder setEsn(String value) {
        this.fEsn = value;
        return this;
    }

    public String getEsn() {
        return fEsn;
    }

    public FitApListBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public FitApListBuilder setIllegalStatus(Integer value) {
        this.fIllegalStatus = value;
        return this;
    }

    public Integer getIllegalStatus() {
        return fIllegalStatus;
    }

    public FitApListBuilder setModel(String value) {
        this.fModel = value;
        return this;
    }

    public String getModel() {
        return fModel;
    }

    public FitApListBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FitApListBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public FitApListBuilder setSiteName(String value) {
        this.fSiteName = value;
        return this;
    }

    public String getSiteName() {
        return fSiteName;
    }

    public FitApListBuilder setStatus(Integer value) {
        this.fStatus = value;
        return this;
    }

    public Integer getStatus() {
        return fStatus;
    }

    public FitApList build() {
        return new Impl(this);
    }

    private static final class Impl implements FitApList {
        private final String fApDeviceId;
        private final Integer fApId;
        private final String fEsn;
        private final String fId;
        private final Integer fIllegalStatus;
        private final String fModel;
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fSiteName;
        private final Integer fStatus;

        Impl(FitApListBuilder builder) {
            this.fApDeviceId = builder.fApDeviceId;
            this.fApId = builder.fApId;
            this.fEsn = builder.fEsn;
            this.fId = builder.fId;
            this.fIllegalStatus = builder.fIllegalStatus;
            this.fModel = builder.fModel;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fSiteName = builder.fSiteName;
            this.fStatus = builder.fStatus;
        }

        @Override
        public Class<FitApList> implementedInterface() {
            return FitApList.class;
        }

        @Override
        public String getApDeviceId() {
            return fApDeviceId;
        }

        @Override
        public Integer getApId() {
            return fApId;
        }

        @Override
        public String getEsn() {
            return fEsn;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Integer getIllegalStatus() {
            return fIllegalStatus;
        }

        @Override
        public String getModel() {
            return fModel;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getSiteName() {
            return fSiteName;
        }

        @Override
        public Integer getStatus() {
            return fStatus;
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
            return new Object[] {fApDeviceId, fApId, fEsn, fId, fIllegalStatus, fModel, fName, fOperation, fSiteName, fStatus};
        }

        @Override
        public String toString() {
            return "FitApList" + java.util.Arrays.deepToString(values());
        }
    }
}
