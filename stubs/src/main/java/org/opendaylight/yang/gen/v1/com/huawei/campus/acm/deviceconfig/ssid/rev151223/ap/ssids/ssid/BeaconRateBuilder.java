// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public class BeaconRateBuilder {
    private String fRate2g;
    private String fRate5g;

    public BeaconRateBuilder() {
    }

    public BeaconRateBuilder(BeaconRate base) {
        this.fRate2g = base.getRate2g();
        this.fRate5g = base.getRate5g();
    }

    public BeaconRateBuilder setRate2g(String value) {
        this.fRate2g = value;
        return this;
    }

    public String getRate2g() {
        return fRate2g;
    }

    public BeaconRateBuilder setRate5g(String value) {
        this.fRate5g = value;
        return this;
    }

    public String getRate5g() {
        return fRate5g;
    }

    public BeaconRate build() {
        return new Impl(this);
    }

    private static final class Impl implements BeaconRate {
        private final String fRate2g;
        private final String fRate5g;

        Impl(BeaconRateBuilder builder) {
            this.fRate2g = builder.fRate2g;
            this.fRate5g = builder.fRate5g;
        }

        @Override
        public Class<BeaconRate> implementedInterface() {
            return BeaconRate.class;
        }

        @Override
        public String getRate2g() {
            return fRate2g;
        }

        @Override
        public String getRate5g() {
            return fRate5g;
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
            return new Object[] {fRate2g, fRate5g};
        }

        @Override
        public String toString() {
            return "BeaconRate" + java.util.Arrays.deepToString(values());
        }
    }
}
