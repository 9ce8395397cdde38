// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121;


public class FwRadiosBusinessBuilder {
    private String fCountryCode;

    public FwRadiosBusinessBuilder() {
    }

    public FwRadiosBusinessBuilder(FwRadiosBusiness base) {
        this.fCountryCode = base.getCountryCode();
    }

    public FwRadiosBusinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public FwRadiosBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwRadiosBusiness {
        private final String fCountryCode;

        Impl(FwRadiosBusinessBuilder builder) {
            this.fCountryCode = builder.fCountryCode;
        }

        @Override
        public Class<FwRadiosBusiness> implementedInterface() {
            return FwRadiosBusiness.class;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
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
            return new Object[] {fCountryCode};
        }

        @Override
        public String toString() {
            return "FwRadiosBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
