// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges.TimeRange;


/**
 * Builds immutable TimeRanges values holding template id, name and a list of TimeRange entries.
 * Unlike the generated builder, it carries no augmentations.
 */
public class TimeRangesBuilder {
    private String fTemplateId;
    private String fTemplateName;
    private List<TimeRange> fTimeRange;

    public TimeRangesBuilder() {
    }

    public TimeRangesBuilder(TimeRanges base) {
        this.fTemplateId = base.getTemplateId();
        this.fTemplateName = base.getTemplateName();
        this.fTimeRange = base.getTimeRange();
    }

    public TimeRangesBuilder setTemplateId(String value) {
        this.fTemplateId = value;
        return this;
    }

    public String getTemplateId() {
        return fTemplateId;
    }

    public TimeRangesBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public TimeRangesBuilder setTimeRange(List<TimeRange> value) {
        this.fTimeRange = value;
        return this;
    }

    public List<TimeRange> getTimeRange() {
        return fTimeRange;
    }

    public TimeRanges build() {
        return new Impl(this);
    }

    private static final class Impl implements TimeRanges {
        private final String fTemplateId;
        private final String fTemplateName;
        private final List<TimeRange> fTimeRange;

        Impl(TimeRangesBuilder builder) {
            this.fTemplateId = builder.fTemplateId;
            this.fTemplateName = builder.fTemplateName;
            this.fTimeRange = builder.fTimeRange;
        }

        @Override
        public Class<TimeRanges> implementedInterface() {
            return TimeRanges.class;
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
        public List<TimeRange> getTimeRange() {
            return fTimeRange;
        }

        @Override
        public boolean equals(Object other) {
            // Equality needs this stub's Impl class; generated code instead accepts any DataObject
            // with the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fTemplateId, fTemplateName, fTimeRange};
        }

        @Override
        public String toString() {
            return "TimeRanges" + java.util.Arrays.deepToString(values());
        }
    }
}
