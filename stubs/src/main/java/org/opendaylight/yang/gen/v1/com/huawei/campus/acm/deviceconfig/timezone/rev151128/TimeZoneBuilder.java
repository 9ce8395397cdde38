// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Gathers a time zone's id, names, OperationBase and UTC offset string, and build() copies them
 * into an immutable Impl. Equals and hashCode run over all five values in order. Unlike generated
 * bindings, equals accepts only this stub's Impl rather than any object whose implementedInterface
 * is TimeZone, and toString lists values without field names.
 */
public class TimeZoneBuilder {
    private String fId;
    private String fNameCn;
    private String fNameEn;
    private OperationBase fOperation;
    private String fTimezoneUtcOffset;

    public TimeZoneBuilder() {
    }

    public TimeZoneBuilder(TimeZone base) {
        this.fId = base.getId();
        this.fNameCn = base.getNameCn();
        this.fNameEn = base.getNameEn();
        this.fOperation = base.getOperation();
        this.fTimezoneUtcOffset = base.getTimezoneUtcOffset();
    }

    public TimeZoneBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public TimeZoneBuilder setNameCn(String value) {
        this.fNameCn = value;
        return this;
    }

    public String getNameCn() {
        return fNameCn;
    }

    public TimeZoneBuilder setNameEn(String value) {
        this.fNameEn = value;
        return this;
    }

    public String getNameEn() {
        return fNameEn;
    }

    public TimeZoneBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public TimeZoneBuilder setTimezoneUtcOffset(String value) {
        this.fTimezoneUtcOffset = value;
        return this;
    }

    public String getTimezoneUtcOffset() {
        return fTimezoneUtcOffset;
    }

    public TimeZone build() {
        return new Impl(this);
    }

    private static final class Impl implements TimeZone {
        private final String fId;
        private final String fNameCn;
        private final String fNameEn;
        private final OperationBase fOperation;
        private final String fTimezoneUtcOffset;

        Impl(TimeZoneBuilder builder) {
            this.fId = builder.fId;
            this.fNameCn = builder.fNameCn;
            this.fNameEn = builder.fNameEn;
            this.fOperation = builder.fOperation;
            this.fTimezoneUtcOffset = builder.fTimezoneUtcOffset;
        }

        @Override
        public Class<TimeZone> implementedInterface() {
            return TimeZone.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getNameCn() {
            return fNameCn;
        }

        @Override
        public String getNameEn() {
            return fNameEn;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTimezoneUtcOffset() {
            return fTimezoneUtcOffset;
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
            return new Object[] {fId, fNameCn, fNameEn, fOperation, fTimezoneUtcOffset};
        }

        @Override
        public String toString() {
            return "TimeZone" + java.util.Arrays.deepToString(values());
        }
    }
}
