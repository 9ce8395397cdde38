// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.EndConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.StartConfig;

/**
 * Builds immutable DaylightsavetimeBusiness values from ten fields through chained setters; unlike
 * generated binding builders, this stub keeps no augmentations.
 */
public class DaylightsavetimeBusinessBuilder {
    private String fId;
    private OperationBase fOperation;
    private String fName;
    private Integer fStartYear;
    private Integer fEndYear;
    private Short fOffset;
    private Short fStartMode;
    private StartConfig fStartConfig;
    private Short fEndMode;
    private EndConfig fEndConfig;

    public DaylightsavetimeBusinessBuilder() {
    }

    /**
     * Copies only the ten fields of the base; a generated builder's copy constructor would also
     * carry over the base's augmentations.
     */
    public DaylightsavetimeBusinessBuilder(DaylightsavetimeBusiness base) {
        this.fId = base.getId();
        this.fOperation = base.getOperation();
        this.fName = base.getName();
        this.fStartYear = base.getStartYear();
        this.fEndYear = base.getEndYear();
        this.fOffset = base.getOffset();
        this.fStartMode = base.getStartMode();
        this.fStartConfig = base.getStartConfig();
        this.fEndMode = base.getEndMode();
        this.fEndConfig = base.getEndConfig();
    }

    public DaylightsavetimeBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public DaylightsavetimeBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public DaylightsavetimeBusinessBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public DaylightsavetimeBusinessBuilder setStartYear(Integer value) {
        this.fStartYear = value;
        return this;
    }

    public Integer getStartYear() {
        return fStartYear;
    }

    public DaylightsavetimeBusinessBuilder setEndYear(Integer value) {
        this.fEndYear = value;
        return this;
    }

    public Integer getEndYear() {
        return fEndYear;
    }

    public DaylightsavetimeBusinessBuilder setOffset(Short value) {
        this.fOffset = value;
        return this;
    }

    public Short getOffset() {
        return fOffset;
    }

    public DaylightsavetimeBusinessBuilder setStartMode(Short value) {
        this.fStartMode = value;
        return this;
    }

    public Short getStartMode() {
        return fStartMode;
    }

    public DaylightsavetimeBusinessBuilder setStartConfig(StartConfig value) {
        this.fStartConfig = value;
        return this;
    }

    public StartConfig getStartConfig() {
        return fStartConfig;
    }

    public DaylightsavetimeBusinessBuilder setEndMode(Short value) {
        this.fEndMode = value;
        return this;
    }

    public Short getEndMode() {
        return fEndMode;
    }

    public DaylightsavetimeBusinessBuilder setEndConfig(EndConfig value) {
        this.fEndConfig = value;
        return this;
    }

    public EndConfig getEndConfig() {
        return fEndConfig;
    }

    public DaylightsavetimeBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DaylightsavetimeBusiness {
        private final String fId;
        private final OperationBase fOperation;
        private final String fName;
        private final Integer fStartYear;
        private final Integer fEndYear;
        private final Short fOffset;
        private final Short fStartMode;
        private final StartConfig fStartConfig;
        private final Short fEndMode;
        private final EndConfig fEndConfig;

        Impl(DaylightsavetimeBusinessBuilder builder) {
            this.fId = builder.fId;
            this.fOperation = builder.fOperation;
            this.fName = builder.fName;
            this.fStartYear = builder.fStartYear;
            this.fEndYear = builder.fEndYear;
            this.fOffset = builder.fOffset;
            this.fStartMode = builder.fStartMode;
            this.fStartConfig = builder.fStartConfig;
            this.fEndMode = builder.fEndMode;
            this.fEndConfig = builder.fEndConfig;
        }

        @Override
        public Class<DaylightsavetimeBusiness> implementedInterface() {
            return DaylightsavetimeBusiness.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Integer getStartYear() {
            return fStartYear;
        }

        @Override
        public Integer getEndYear() {
            return fEndYear;
        }

        @Override
        public Short getOffset() {
            return fOffset;
        }

        @Override
        public Short getStartMode() {
            return fStartMode;
        }

        @Override
        public StartConfig getStartConfig() {
            return fStartConfig;
        }

        @Override
        public Short getEndMode() {
            return fEndMode;
        }

        @Override
        public EndConfig getEndConfig() {
            return fEndConfig;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches other Impl instances from this builder, whereas generated bindings
            // compare against any object whose implementedInterface() is DaylightsavetimeBusiness
            // and also compare augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            // The hash covers only the ten fields, as no augmentations exist in this stub.
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fOperation, fName, fStartYear, fEndYear, fOffset, fStartMode, fStartConfig, fEndMode, fEndConfig};
        }

        @Override
        public String toString() {
            // Values print by position in field order, as DaylightsavetimeBusiness[id, operation,
            // ...], while generated bindings label each value with its field name.
            return "DaylightsavetimeBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
