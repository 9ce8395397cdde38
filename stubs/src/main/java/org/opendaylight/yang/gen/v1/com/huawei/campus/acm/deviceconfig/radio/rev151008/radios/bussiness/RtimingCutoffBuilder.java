// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTiming;

public class RtimingCutoffBuilder {
    private List<RdayTiming> fRdayTiming;
    private String fTemplateId;
    private String fTemplateName;

    public RtimingCutoffBuilder() {
    }

    public RtimingCutoffBuilder(RtimingCutoff base) {
        this.fRdayTiming = base.getRdayTiming();
        this.fTemplateId = base.getTemplateId();
        this.fTemplateName = base.getTemplateName();
    }

    public RtimingCutoffBuilder setRdayTiming(List<RdayTiming> value) {
        this.fRdayTiming = value;
        return this;
    }

    public List<RdayTiming> getRdayTiming() {
        return fRdayTiming;
    }

    public RtimingCutoffBuilder setTemplateId(String value) {
        this.fTemplateId = value;
        return this;
    }

    public String getTemplateId() {
        return fTemplateId;
    }

    public RtimingCutoffBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public RtimingCutoff build() {
        return new Impl(this);
    }

    private static final class Impl implements RtimingCutoff {
        private final List<RdayTiming> fRdayTiming;
        private final String fTemplateId;
        private final String fTemplateName;

        Impl(RtimingCutoffBuilder builder) {
            this.fRdayTiming = builder.fRdayTiming;
            this.fTemplateId = builder.fTemplateId;
            this.fTemplateName = builder.fTemplateName;
        }

        @Override
        public Class<RtimingCutoff> implementedInterface() {
            return RtimingCutoff.class;
        }

        @Override
        public List<RdayTiming> getRdayTiming() {
            return fRdayTiming;
        }

        @Override
        public String getTemplateId() {
            return fTemplateId;
        }

        @Override
        public String getTemplateName() {
            return fTemplateName;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike a generated binding, whose equals accepts any RtimingCutoff with the same
            // implementedInterface and matching fields, this stub only matches another instance of
            // this Impl class, so an RtimingCutoff made any other way never compares equal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRdayTiming, fTemplateId, fTemplateName};
        }

        @Override
        public String toString() {
            // Gives "RtimingCutoff[...]" with values only, nulls included, unlike the generated
            // toString, which names each field in braces and leaves null fields out.
            return "RtimingCutoff" + java.util.Arrays.deepToString(values());
        }
    }
}
