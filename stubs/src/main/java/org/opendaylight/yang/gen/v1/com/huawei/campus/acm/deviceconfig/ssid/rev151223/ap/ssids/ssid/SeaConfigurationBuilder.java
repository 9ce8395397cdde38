// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public class SeaConfigurationBuilder {
    private Boolean fSeaSwitch;
    private String fSipPort;

    public SeaConfigurationBuilder() {
    }

    public SeaConfigurationBuilder(SeaConfiguration base) {
        this.fSeaSwitch = base.isSeaSwitch();
        this.fSipPort = base.getSipPort();
    }

    public SeaConfigurationBuilder setSeaSwitch(Boolean value) {
        this.fSeaSwitch = value;
        return this;
    }

    public Boolean isSeaSwitch() {
        return fSeaSwitch;
    }

    public SeaConfigurationBuilder setSipPort(String value) {
        this.fSipPort = value;
        return this;
    }

    public String getSipPort() {
        return fSipPort;
    }

    public SeaConfiguration build() {
        return new Impl(this);
    }

    private static final class Impl implements SeaConfiguration {
        private final Boolean fSeaSwitch;
        private final String fSipPort;

        Impl(SeaConfigurationBuilder builder) {
            this.fSeaSwitch = builder.fSeaSwitch;
            this.fSipPort = builder.fSipPort;
        }

        @Override
        public Class<SeaConfiguration> implementedInterface() {
            return SeaConfiguration.class;
        }

        @Override
        public Boolean isSeaSwitch() {
            return fSeaSwitch;
        }

        @Override
        public String getSipPort() {
            return fSipPort;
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
            return new Object[] {fSeaSwitch, fSipPort};
        }

        @Override
        public String toString() {
            return "SeaConfiguration" + java.util.Arrays.deepToString(values());
        }
    }
}
