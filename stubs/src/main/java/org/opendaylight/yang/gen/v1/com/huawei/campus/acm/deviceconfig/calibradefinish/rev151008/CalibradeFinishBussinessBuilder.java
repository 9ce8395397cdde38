// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;

/**
 * Builds immutable CalibradeFinishBussiness values; the radio list is stored as passed, so later
 * edits to it show through the built value.
 */
public class CalibradeFinishBussinessBuilder {
    private Integer fProgress;
    private String fFinishTime;
    private String fEsn;
    private List<RadioInfo> fRadioInfo;

    public CalibradeFinishBussinessBuilder() {
    }

    public CalibradeFinishBussinessBuilder(CalibradeFinishBussiness base) {
        this.fProgress = base.getProgress();
        this.fFinishTime = base.getFinishTime();
        this.fEsn = base.getEsn();
        this.fRadioInfo = base.getRadioInfo();
    }

    public CalibradeFinishBussinessBuilder setProgress(Integer value) {
        this.fProgress = value;
        return this;
    }

    public Integer getProgress() {
        return fProgress;
    }

    public CalibradeFinishBussinessBuilder setFinishTime(String value) {
        this.fFinishTime = value;
        return this;
    }

    public String getFinishTime() {
        return fFinishTime;
    }

    public CalibradeFinishBussinessBuilder setEsn(String value) {
        this.fEsn = value;
        return this;
    }

    public String getEsn() {
        return fEsn;
    }

    public CalibradeFinishBussinessBuilder setRadioInfo(List<RadioInfo> value) {
        this.fRadioInfo = value;
        return this;
    }

    public List<RadioInfo> getRadioInfo() {
        return fRadioInfo;
    }

    public CalibradeFinishBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CalibradeFinishBussiness {
        private final Integer fProgress;
        private final String fFinishTime;
        private final String fEsn;
        private final List<RadioInfo> fRadioInfo;

        Impl(CalibradeFinishBussinessBuilder builder) {
            this.fProgress = builder.fProgress;
            this.fFinishTime = builder.fFinishTime;
            this.fEsn = builder.fEsn;
            this.fRadioInfo = builder.fRadioInfo;
        }

        @Override
        public Class<CalibradeFinishBussiness> implementedInterface() {
            return CalibradeFinishBussiness.class;
        }

        @Override
        public Integer getProgress() {
            return fProgress;
        }

        @Override
        public String getFinishTime() {
            return fFinishTime;
        }

        @Override
        public String getEsn() {
            return fEsn;
        }

        @Override
        public List<RadioInfo> getRadioInfo() {
            return fRadioInfo;
        }

        /**
         * Equal only to another instance of this stub class, unlike generated bindings, whose
         * equals accepts any object implementing the same interface.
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
            return new Object[] {fProgress, fFinishTime, fEsn, fRadioInfo};
        }

        @Override
        public String toString() {
            return "CalibradeFinishBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
