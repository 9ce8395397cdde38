// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public class ForwardModeConfigurationBuilder {
    private String fForwardMode;
    private String fSoftgreProfileId;
    private String fSoftgreProfileName;
    private String fDelSoftgreProfileId;
    private String fDelSoftgreProfileName;
    private String fOperation;
    private String fDestinationIp;
    private Boolean fKeepAliveEnable;
    private Integer fPeriod;
    private Integer fRetryTimes;
    private Integer fUntaggedVlan;

    public ForwardModeConfigurationBuilder() {
    }

    public ForwardModeConfigurationBuilder(ForwardModeConfiguration base) {
        this.fForwardMode = base.getForwardMode();
        this.fSoftgreProfileId = base.getSoftgreProfileId();
        this.fSoftgreProfileName = base.getSoftgreProfileName();
        this.fDelSoftgreProfileId = base.getDelSoftgreProfileId();
        this.fDelSoftgreProfileName = base.getDelSoftgreProfileName();
        this.fOperation = base.getOperation();
        this.fDestinationIp = base.getDestinationIp();
        this.fKeepAliveEnable = base.isKeepAliveEnable();
        this.fPeriod = base.getPeriod();
        this.fRetryTimes = base.getRetryTimes();
        this.fUntaggedVlan = base.getUntaggedVlan();
    }

    public ForwardModeConfigurationBuilder setForwardMode(String value) {
        this.fForwardMode = value;
        return this;
    }

    public String getForwardMode() {
        return fForwardMode;
    }

    public ForwardModeConfigurationBuilder setSoftgreProfileId(String value) {
        this.fSoftgreProfileId = value;
        return this;
    }

    public String getSoftgreProfileId() {
        return fSoftgreProfileId;
    }

    public ForwardModeConfigurationBuilder setSoftgreProfileName(String value) {
        this.fSoftgreProfileName = value;
        return this;
    }

    public String getSoftgreProfileName() {
        return fSoftgreProfileName;
    }

    public ForwardModeConfigurationBuilder setDelSoftgreProfileId(String value) {
        this.fDelSoftgreProfileId = value;
        return this;
    }

    public String getDelSoftgreProfileId() {
        return fDelSoftgreProfileId;
    }

    public ForwardModeConfigurationBuilder setDelSoftgreProfileName(String value) {
        this.fDelSoftgreProfileName = value;
        return this;
    }

    public String getDelSoftgreProfileName() {
        return fDelSoftgreProfileName;
    }

    public ForwardModeConfigurationBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public ForwardModeConfigurationBuilder setDestinationIp(String value) {
        this.fDestinationIp = value;
        return this;
    }

    public String getDestinationIp() {
        return fDestinationIp;
    }

    public ForwardModeConfigurationBuilder setKeepAliveEnable(Boolean value) {
        this.fKeepAliveEnable = value;
        return this;
    }

    public Boolean isKeepAliveEnable() {
        return fKeepAliveEnable;
    }

    public ForwardModeConfigurationBuilder setPeriod(Integer value) {
        this.fPeriod = value;
        return this;
    }

    public Integer getPeriod() {
        return fPeriod;
    }

    public ForwardModeConfigurationBuilder setRetryTimes(Integer value) {
        this.fRetryTimes = value;
        return this;
    }

    public Integer getRetryTimes() {
        return fRetryTimes;
    }

    public ForwardModeConfigurationBuilder setUntaggedVlan(Integer value) {
        this.fUntaggedVlan = value;
        return this;
    }

    public Integer getUntaggedVlan() {
        return fUntaggedVlan;
    }

    public ForwardModeConfiguration build() {
        return new Impl(this);
    }

    private static final class Impl implements ForwardModeConfiguration {
        private final String fForwardMode;
        private final String fSoftgreProfileId;
        private final String fSoftgreProfileName;
        private final String fDelSoftgreProfileId;
        private final String fDelSoftgreProfileName;
        private final String fOperation;
        private final String fDestinationIp;
        private final Boolean fKeepAliveEnable;
        private final Integer fPeriod;
        private final Integer fRetryTimes;
        private final Integer fUntaggedVlan;

        Impl(ForwardModeConfigurationBuilder builder) {
            this.fForwardMode = builder.fForwardMode;
            this.fSoftgreProfileId = builder.fSoftgreProfileId;
            this.fSoftgreProfileName = builder.fSoftgreProfileName;
            this.fDelSoftgreProfileId = builder.fDelSoftgreProfileId;
            this.fDelSoftgreProfileName = builder.fDelSoftgreProfileName;
            this.fOperation = builder.fOperation;
            this.fDestinationIp = builder.fDestinationIp;
            this.fKeepAliveEnable = builder.fKeepAliveEnable;
            this.fPeriod = builder.fPeriod;
            this.fRetryTimes = builder.fRetryTimes;
            this.fUntaggedVlan = builder.fUntaggedVlan;
        }

        @Override
        public Class<ForwardModeConfiguration> implementedInterface() {
            return ForwardModeConfiguration.class;
        }

        @Override
        public String getForwardMode() {
            return fForwardMode;
        }

        @Override
        public String getSoftgreProfileId() {
            return fSoftgreProfileId;
        }

        @Override
        public String getSoftgreProfileName() {
            return fSoftgreProfileName;
        }

        @Override
        public String getDelSoftgreProfileId() {
            return fDelSoftgreProfileId;
        }

        @Override
        public String getDelSoftgreProfileName() {
            return fDelSoftgreProfileName;
        }

        @Override
        public String getOperation() {
            return fOperation;
        }

        @Override
        public String getDestinationIp() {
            return fDestinationIp;
        }

        @Override
        public Boolean isKeepAliveEnable() {
            return fKeepAliveEnable;
        }

        @Override
        public Integer getPeriod() {
            return fPeriod;
        }

        @Override
        public Integer getRetryTimes() {
            return fRetryTimes;
        }

        @Override
        public Integer getUntaggedVlan() {
            return fUntaggedVlan;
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
            return new Object[] {fForwardMode, fSoftgreProfileId, fSoftgreProfileName, fDelSoftgreProfileId, fDelSoftgreProfileName, fOperation, fDestinationIp, fKeepAliveEnable, fPeriod, fRetryTimes, fUntaggedVlan};
        }

        @Override
        public String toString() {
            return "ForwardModeConfiguration" + java.util.Arrays.deepToString(values());
        }
    }
}
