// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420;


/**
 * Collects four strings, optionally copied from an existing TimesynchBusiness, and build() freezes
 * them into an Impl that compares and hashes them in field order. Unlike generated bindings,
 * equals here rejects any TimesynchBusiness that is not this stub's Impl, and toString prints bare
 * values with no field names.
 */
public class TimesynchBusinessBuilder {
    private String fDeviceCategory;
    private String fDeviceId;
    private String fEsn;
    private String fOffSet;

    public TimesynchBusinessBuilder() {
    }

    public TimesynchBusinessBuilder(TimesynchBusiness base) {
        this.fDeviceCategory = base.getDeviceCategory();
        this.fDeviceId = base.getDeviceId();
        this.fEsn = base.getEsn();
        this.fOffSet = base.getOffSet();
    }

    public TimesynchBusinessBuilder setDeviceCategory(String value) {
        this.fDeviceCategory = value;
        return this;
    }

    public String getDeviceCategory() {
        return fDeviceCategory;
    }

    public TimesynchBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public TimesynchBusinessBuilder setEsn(String value) {
        this.fEsn = value;
        return this;
    }

    public String getEsn() {
        return fEsn;
    }

    public TimesynchBusinessBuilder setOffSet(String value) {
        this.fOffSet = value;
        return this;
    }

    public String getOffSet() {
        return fOffSet;
    }

    public TimesynchBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements TimesynchBusiness {
        private final String fDeviceCategory;
        private final String fDeviceId;
        private final String fEsn;
        private final String fOffSet;

        Impl(TimesynchBusinessBuilder builder) {
            this.fDeviceCategory = builder.fDeviceCategory;
            this.fDeviceId = builder.fDeviceId;
            this.fEsn = builder.fEsn;
            this.fOffSet = builder.fOffSet;
        }

        @Override
        public Class<TimesynchBusiness> implementedInterface() {
            return TimesynchBusiness.class;
        }

        @Override
        public String getDeviceCategory() {
            return fDeviceCategory;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getEsn() {
            return fEsn;
        }

        @Override
        public String getOffSet() {
            return fOffSet;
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
            return new Object[] {fDeviceCategory, fDeviceId, fEsn, fOffSet};
        }

        @Override
        public String toString() {
            return "TimesynchBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
