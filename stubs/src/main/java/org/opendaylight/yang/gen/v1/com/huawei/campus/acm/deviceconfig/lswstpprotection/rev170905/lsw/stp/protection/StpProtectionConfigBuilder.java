// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Holds a device ID, an interval, an operation and three protection flags from chained setters
 * until build() freezes them into a StpProtectionConfig.
 */
public class StpProtectionConfigBuilder {
    private String fDeviceId;
    private Long fInterval;
    private OperationBase fOperation;
    private Boolean fBpduProtection;
    private Boolean fEdgedPortEnable;
    private Boolean fUpstreamEnable;

    public StpProtectionConfigBuilder() {
    }

    public StpProtectionConfigBuilder(StpProtectionConfig base) {
        this.fDeviceId = base.getDeviceId();
        this.fInterval = base.getInterval();
        this.fOperation = base.getOperation();
        this.fBpduProtection = base.isBpduProtection();
        this.fEdgedPortEnable = base.isEdgedPortEnable();
        this.fUpstreamEnable = base.isUpstreamEnable();
    }

    public StpProtectionConfigBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public StpProtectionConfigBuilder setInterval(Long value) {
        this.fInterval = value;
        return this;
    }

    public Long getInterval() {
        return fInterval;
    }

    public StpProtectionConfigBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public StpProtectionConfigBuilder setBpduProtection(Boolean value) {
        this.fBpduProtection = value;
        return this;
    }

    public Boolean isBpduProtection() {
        return fBpduProtection;
    }

    public StpProtectionConfigBuilder setEdgedPortEnable(Boolean value) {
        this.fEdgedPortEnable = value;
        return this;
    }

    public Boolean isEdgedPortEnable() {
        return fEdgedPortEnable;
    }

    public StpProtectionConfigBuilder setUpstreamEnable(Boolean value) {
        this.fUpstreamEnable = value;
        return this;
    }

    public Boolean isUpstreamEnable() {
        return fUpstreamEnable;
    }

    public StpProtectionConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements StpProtectionConfig {
        private final String fDeviceId;
        private final Long fInterval;
        private final OperationBase fOperation;
        private final Boolean fBpduProtection;
        private final Boolean fEdgedPortEnable;
        private final Boolean fUpstreamEnable;

        Impl(StpProtectionConfigBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fInterval = builder.fInterval;
            this.fOperation = builder.fOperation;
            this.fBpduProtection = builder.fBpduProtection;
            this.fEdgedPortEnable = builder.fEdgedPortEnable;
            this.fUpstreamEnable = builder.fUpstreamEnable;
        }

        @Override
        public Class<StpProtectionConfig> implementedInterface() {
            return StpProtectionConfig.class;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public Long getInterval() {
            return fInterval;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isBpduProtection() {
            return fBpduProtection;
        }

        @Override
        public Boolean isEdgedPortEnable() {
            return fEdgedPortEnable;
        }

        @Override
        public Boolean isUpstreamEnable() {
            return fUpstreamEnable;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing StpProtectionConfig.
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
            return new Object[] {fDeviceId, fInterval, fOperation, fBpduProtection, fEdgedPortEnable, fUpstreamEnable};
        }

        /**
         * Prints bare values in field order, such as StpProtectionConfig[d1, 2, null, true, false,
         * null], while generated bindings label each field by name.
         */
        @Override
        public String toString() {
            return "StpProtectionConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
