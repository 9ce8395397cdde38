// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;

/**
 * Collects a RadioDayTiming list and two template strings into an immutable TimingCutoff. The list
 * is stored by reference, so later changes to it show through the built value.
 */
public class TimingCutoffBuilder {
    private List<RadioDayTiming> fRadioDayTiming;
    private String fTemplateName;
    private String fTemplateId;

    public TimingCutoffBuilder() {
    }

    public TimingCutoffBuilder(TimingCutoff base) {
        this.fRadioDayTiming = base.getRadioDayTiming();
        this.fTemplateName = base.getTemplateName();
        this.fTemplateId = base.getTemplateId();
    }

    public TimingCutoffBuilder setRadioDayTiming(List<RadioDayTiming> value) {
        this.fRadioDayTiming = value;
        return this;
    }

    public List<RadioDayTiming> getRadioDayTiming() {
        return fRadioDayTiming;
    }

    public TimingCutoffBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public TimingCutoffBuilder setTemplateId(String value) {
        this.fTemplateId = value;
        return this;
    }

    public String getTemplateId() {
        return fTemplateId;
    }

    public TimingCutoff build() {
        return new Impl(this);
    }

    private static final class Impl implements TimingCutoff {
        private final List<RadioDayTiming> fRadioDayTiming;
        private final String fTemplateName;
        private final String fTemplateId;

        Impl(TimingCutoffBuilder builder) {
            this.fRadioDayTiming = builder.fRadioDayTiming;
            this.fTemplateName = builder.fTemplateName;
            this.fTemplateId = builder.fTemplateId;
        }

        @Override
        public Class<TimingCutoff> implementedInterface() {
            return TimingCutoff.class;
        }

        @Override
        public List<RadioDayTiming> getRadioDayTiming() {
            return fRadioDayTiming;
        }

        @Override
        public String getTemplateName() {
            return fTemplateName;
        }

        @Override
        public String getTemplateId() {
            return fTemplateId;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub compares equal here, while generated bindings
            // accept any object that implements TimingCutoff.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRadioDayTiming, fTemplateName, fTemplateId};
        }

        @Override
        public String toString() {
            return "TimingCutoff" + java.util.Arrays.deepToString(values());
        }
    }
}
