// Stand-in for a generated YANG binding builder of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps.Bgpconfigs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;

/**
 * This stub builder has no constructor that copies an existing UpdateBgpInput, unlike OpenDaylight
 * generated builders, which provide one.
 */
public class UpdateBgpInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private NeType neType;
    private String deviceType;
    private Boolean isBgp;
    private List<Bgpconfigs> bgpconfigs;
    private String routePolicyName;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType routePolicyOperationType;
    private List<RoutePolicyNode> routePolicyNode;
    private List<Filters> filters;

    public UpdateBgpInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateBgpInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateBgpInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateBgpInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public NeType getNeType() {
        return neType;
    }

    public UpdateBgpInputBuilder setNeType(NeType value) {
        this.neType = value;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public UpdateBgpInputBuilder setDeviceType(String value) {
        this.deviceType = value;
        return this;
    }

    public Boolean isIsBgp() {
        return isBgp;
    }

    public UpdateBgpInputBuilder setIsBgp(Boolean value) {
        this.isBgp = value;
        return this;
    }

    public List<Bgpconfigs> getBgpconfigs() {
        return bgpconfigs;
    }

    public UpdateBgpInputBuilder setBgpconfigs(List<Bgpconfigs> value) {
        this.bgpconfigs = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public UpdateBgpInputBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType getRoutePolicyOperationType() {
        return routePolicyOperationType;
    }

    public UpdateBgpInputBuilder setRoutePolicyOperationType(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType value) {
        this.routePolicyOperationType = value;
        return this;
    }

    public List<RoutePolicyNode> getRoutePolicyNode() {
        return routePolicyNode;
    }

    public UpdateBgpInputBuilder setRoutePolicyNode(List<RoutePolicyNode> value) {
        this.routePolicyNode = value;
        return this;
    }

    public List<Filters> getFilters() {
        return filters;
    }

    public UpdateBgpInputBuilder setFilters(List<Filters> value) {
        this.filters = value;
        return this;
    }

    public UpdateBgpInput build() {
        return new UpdateBgpInputImpl(this);
    }

    /**
     * This stub overrides only toString, so two built inputs are equal only if they are the same
     * object, unlike OpenDaylight generated implementations, which compare field values in equals
     * and hashCode.
     */
    private static final class UpdateBgpInputImpl implements UpdateBgpInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final NeType neType;
        private final String deviceType;
        private final Boolean isBgp;
        private final List<Bgpconfigs> bgpconfigs;
        private final String routePolicyName;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType routePolicyOperationType;
        private final List<RoutePolicyNode> routePolicyNode;
        private final List<Filters> filters;

        UpdateBgpInputImpl(UpdateBgpInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.neType = builder.getNeType();
            this.deviceType = builder.getDeviceType();
            this.isBgp = builder.isIsBgp();
            this.bgpconfigs = builder.getBgpconfigs();
            this.routePolicyName = builder.getRoutePolicyName();
            this.routePolicyOperationType = builder.getRoutePolicyOperationType();
            this.routePolicyNode = builder.getRoutePolicyNode();
            this.filters = builder.getFilters();
        }

        @Override
        public Class<? extends UpdateBgpInput> implementedInterface() {
            return UpdateBgpInput.class;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public NeType getNeType() {
            return neType;
        }

        @Override
        public String getDeviceType() {
            return deviceType;
        }

        @Override
        public Boolean isIsBgp() {
            return isBgp;
        }

        @Override
        public List<Bgpconfigs> getBgpconfigs() {
            return bgpconfigs;
        }

        @Override
        public String getRoutePolicyName() {
            return routePolicyName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType getRoutePolicyOperationType() {
            return routePolicyOperationType;
        }

        @Override
        public List<RoutePolicyNode> getRoutePolicyNode() {
            return routePolicyNode;
        }

        @Override
        public List<Filters> getFilters() {
            return filters;
        }

        @Override
        public String toString() {
            return "UpdateBgpInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "neType=" + neType + ", " + "deviceType=" + deviceType + ", " + "isBgp=" + isBgp + ", " + "bgpconfigs=" + bgpconfigs + ", " + "routePolicyName=" + routePolicyName + ", " + "routePolicyOperationType=" + routePolicyOperationType + ", " + "routePolicyNode=" + routePolicyNode + ", " + "filters=" + filters + "}";
        }
    }
}
