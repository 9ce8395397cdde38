// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.time.business.NtpServerIps;

/**
 * Collects the time settings, including the daylight flag, zone data, names, the operation and the
 * NTP server list, and builds an object holding them. Scalar fields are fixed at build time. The
 * NTP list is kept by reference, so changes made to it afterwards still show through the built
 * object.
 */
public class TimeBusinessBuilder {
    private Boolean fDaylightTime;
    private String fId;
    private String fNameCn;
    private String fNameEn;
    private List<NtpServerIps> fNtpServerIps;
    private OperationBase fOperation;
    private String fTimezoneUtcOffset;
    private String fZoneId;

    public TimeBusinessBuilder() {
    }

    public TimeBusinessBuilder(TimeBusiness base) {
        this.fDaylightTime = base.isDaylightTime();
        this.fId = base.getId();
        this.fNameCn = base.getNameCn();
        this.fNameEn = base.getNameEn();
        this.fNtpServerIps = base.getNtpServerIps();
        this.fOperation = base.getOperation();
        this.fTimezoneUtcOffset = base.getTimezoneUtcOffset();
        this.fZoneId = base.getZoneId();
    }

    public TimeBusinessBuilder setDaylightTime(Boolean value) {
        this.fDaylightTime = value;
        return this;
    }

    public Boolean isDaylightTime() {
        return fDaylightTime;
    }

    public TimeBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public TimeBusinessBuilder setNameCn(String value) {
        this.fNameCn = value;
        return this;
    }

    public String getNameCn() {
        return fNameCn;
    }

    public TimeBusinessBuilder setNameEn(String value) {
        this.fNameEn = value;
        return this;
    }

    public String getNameEn() {
        return fNameEn;
    }

    public TimeBusinessBuilder setNtpServerIps(List<NtpServerIps> value) {
        this.fNtpServerIps = value;
        return this;
    }

    public List<NtpServerIps> getNtpServerIps() {
        return fNtpServerIps;
    }

    public TimeBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public TimeBusinessBuilder setTimezoneUtcOffset(String value) {
        this.fTimezoneUtcOffset = value;
        return this;
    }

    public String getTimezoneUtcOffset() {
        return fTimezoneUtcOffset;
    }

    public TimeBusinessBuilder setZoneId(String value) {
        this.fZoneId = value;
        return this;
    }

    public String getZoneId() {
        return fZoneId;
    }

    public TimeBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements TimeBusiness {
        private final Boolean fDaylightTime;
        private final String fId;
        private final String fNameCn;
        private final String fNameEn;
        private final List<NtpServerIps> fNtpServerIps;
        private final OperationBase fOperation;
        private final String fTimezoneUtcOffset;
        private final String fZoneId;

        Impl(TimeBusinessBuilder builder) {
            this.fDaylightTime = builder.fDaylightTime;
            this.fId = builder.fId;
            this.fNameCn = builder.fNameCn;
            this.fNameEn = builder.fNameEn;
            this.fNtpServerIps = builder.fNtpServerIps;
            this.fOperation = builder.fOperation;
            this.fTimezoneUtcOffset = builder.fTimezoneUtcOffset;
            this.fZoneId = builder.fZoneId;
        }

        @Override
        public Class<TimeBusiness> implementedInterface() {
            return TimeBusiness.class;
        }

        @Override
        public Boolean isDaylightTime() {
            return fDaylightTime;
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
        public List<NtpServerIps> getNtpServerIps() {
            return fNtpServerIps;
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
        public String getZoneId() {
            return fZoneId;
        }

        /**
         * Only another instance of this stub's Impl can be equal. Generated bindings instead
         * accept any object implementing the same interface and compare its getter values.
         * Comparing two Impls checks all eight fields in order, and the NTP list is compared
         * element by element.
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
            return new Object[] {fDaylightTime, fId, fNameCn, fNameEn, fNtpServerIps, fOperation, fTimezoneUtcOffset, fZoneId};
        }

        @Override
        public String toString() {
            return "TimeBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
