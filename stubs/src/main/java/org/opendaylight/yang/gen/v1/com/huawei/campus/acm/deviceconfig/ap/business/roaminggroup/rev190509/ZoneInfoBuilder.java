// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509;


public class ZoneInfoBuilder {
    private String fZoneSn;

    public ZoneInfoBuilder() {
    }

    public ZoneInfoBuilder(ZoneInfo base) {
        this.fZoneSn = base.getZoneSn();
    }

    public ZoneInfoBuilder setZoneSn(String value) {
        this.fZoneSn = value;
        return this;
    }

    public String getZoneSn() {
        return fZoneSn;
    }

    public ZoneInfo build() {
        return new Impl(this);
    }

    private static final class Impl implements ZoneInfo {
        private final String fZoneSn;

        Impl(ZoneInfoBuilder builder) {
            this.fZoneSn = builder.fZoneSn;
        }

        @Override
        public Class<ZoneInfo> implementedInterface() {
            return ZoneInfo.class;
        }

        @Override
        public String getZoneSn() {
            return fZoneSn;
        }

        /**
         * Unlike generated bindings, only another Impl from this builder can be equal here;
         * generated code compares any ZoneInfo through its getters.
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
            return new Object[] {fZoneSn};
        }

        @Override
        public String toString() {
            return "ZoneInfo" + java.util.Arrays.deepToString(values());
        }
    }
}
