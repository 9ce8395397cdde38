// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.ResourceTypeEnum;

/**
 * Unlike the generated builder, this stub has no constructor copying an existing DeviceQuota, so
 * edits must start from an empty builder.
 */
public class DeviceQuotaBuilder {
    private Integer alarmThreshold;
    private Integer recoveryThreshold;
    private ResourceTypeEnum resourceType;

    public DeviceQuotaBuilder() {
    }

    public Integer getAlarmThreshold() {
        return alarmThreshold;
    }

    public DeviceQuotaBuilder setAlarmThreshold(Integer value) {
        this.alarmThreshold = value;
        return this;
    }

    public Integer getRecoveryThreshold() {
        return recoveryThreshold;
    }

    public DeviceQuotaBuilder setRecoveryThreshold(Integer value) {
        this.recoveryThreshold = value;
        return this;
    }

    public ResourceTypeEnum getResourceType() {
        return resourceType;
    }

    public DeviceQuotaBuilder setResourceType(ResourceTypeEnum value) {
        this.resourceType = value;
        return this;
    }

    public DeviceQuota build() {
        return new DeviceQuotaImpl(this);
    }

    /**
     * Does not override equals or hashCode as the generated implementation does, so quotas with
     * equal thresholds and type are still unequal.
     */
    private static final class DeviceQuotaImpl implements DeviceQuota {
        private final Integer alarmThreshold;
        private final Integer recoveryThreshold;
        private final ResourceTypeEnum resourceType;

        DeviceQuotaImpl(DeviceQuotaBuilder builder) {
            this.alarmThreshold = builder.getAlarmThreshold();
            this.recoveryThreshold = builder.getRecoveryThreshold();
            this.resourceType = builder.getResourceType();
        }

        @Override
        public Class<? extends DeviceQuota> implementedInterface() {
            return DeviceQuota.class;
        }

        @Override
        public Integer getAlarmThreshold() {
            return alarmThreshold;
        }

        @Override
        public Integer getRecoveryThreshold() {
            return recoveryThreshold;
        }

        @Override
        public ResourceTypeEnum getResourceType() {
            return resourceType;
        }

        @Override
        public String toString() {
            return "DeviceQuota{" + "alarmThreshold=" + alarmThreshold + ", " + "recoveryThreshold=" + recoveryThreshold + ", " + "resourceType=" + resourceType + "}";
        }
    }
}
