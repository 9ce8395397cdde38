// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters collect the field values, and build() wraps them in a private Impl that keeps
 * the same references. Unlike the generated binding, Impl.equals matches only another Impl from
 * this stub, not any AcfitBusiness whose getters return equal values. Its toString prints the bare
 * values in field order, without the field names the generated binding prints.
 */
public class AcfitBusinessBuilder {
    private Integer fApSynFlag;
    private String fDeviceEsn;
    private String fDeviceId;
    private List<FitApList> fFitApList;
    private String fModeChangeTime;
    private OperationBase fOperation;
    private String fTenantId;

    public AcfitBusinessBuilder() {
    }

    public AcfitBusinessBuilder(AcfitBusiness base) {
        this.fApSynFlag = base.getApSynFlag();
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fFitApList = base.getFitApList();
        this.fModeChangeTime = base.getModeChangeTime();
        this.fOperation = base.getOperation();
        this.fTenantId = base.getTenantId();
    }

    public AcfitBusinessBuilder setApSynFlag(Integer value) {
        this.fApSynFlag = value;
        return this;
    }

    public Integer getApSynFlag() {
        return fApSynFlag;
    }

    public AcfitBusinessBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
    }

    public AcfitBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public AcfitBusinessBuilder setFitApList(List<FitApList> value) {
        this.fFitApList = value;
        return this;
    }

    public List<FitApList> getFitApList() {
        return fFitApList;
    }

    public AcfitBusinessBuilder setModeChangeTime(String value) {
        this.fModeChangeTime = value;
        return this;
    }

    public String getModeChangeTime() {
        return fModeChangeTime;
    }

    public AcfitBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AcfitBusinessBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public AcfitBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements AcfitBusiness {
        private final Integer fApSynFlag;
        private final String fDeviceEsn;
        private final String fDeviceId;
        private final List<FitApList> fFitApList;
        private final String fModeChangeTime;
        private final OperationBase fOperation;
        private final String fTenantId;

        Impl(AcfitBusinessBuilder builder) {
            this.fApSynFlag = builder.fApSynFlag;
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fFitApList = builder.fFitApList;
            this.fModeChangeTime = builder.fModeChangeTime;
            this.fOperation = builder.fOperation;
            this.fTenantId = builder.fTenantId;
        }

        @Override
        public Class<AcfitBusiness> implementedInterface() {
            return AcfitBusiness.class;
        }

        @Override
        public Integer getApSynFlag() {
            return fApSynFlag;
        }

        @Override
        public String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public List<FitApList> getFitApList() {
            return fFitApList;
        }

        @Override
        public String getModeChangeTime() {
            return fModeChangeTime;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTenantId() {
            return fTenantId;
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
            return new Object[] {fApSynFlag, fDeviceEsn, fDeviceId, fFitApList, fModeChangeTime, fOperation, fTenantId};
        }

        @Override
        public String toString() {
            return "AcfitBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
