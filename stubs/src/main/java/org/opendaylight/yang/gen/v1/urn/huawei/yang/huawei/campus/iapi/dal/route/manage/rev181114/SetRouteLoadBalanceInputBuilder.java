// Stand-in for a generated YANG binding builder of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.manage.rev181114;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;

/**
 * Collects the load-balance request fields through chained setters, and build() copies them into a
 * fixed-field object. Unlike the OpenDaylight-generated builder, this stub has no constructor that
 * copies from an existing SetRouteLoadBalanceInput. Its built object does not override equals or
 * hashCode, so two inputs with equal fields are still unequal. Its toString prints every field,
 * writing null ones as "field=null", where generated code leaves null fields out.
 */
public class SetRouteLoadBalanceInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private NeType neType;
    private String deviceType;
    private OperationType operationType;
    private LoadBalanceModel loadBalanceModel;
    private FlowLoadBalanceType flowLoadBalanceType;

    public SetRouteLoadBalanceInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SetRouteLoadBalanceInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public SetRouteLoadBalanceInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public SetRouteLoadBalanceInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public NeType getNeType() {
        return neType;
    }

    public SetRouteLoadBalanceInputBuilder setNeType(NeType value) {
        this.neType = value;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public SetRouteLoadBalanceInputBuilder setDeviceType(String value) {
        this.deviceType = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public SetRouteLoadBalanceInputBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public LoadBalanceModel getLoadBalanceModel() {
        return loadBalanceModel;
    }

    public SetRouteLoadBalanceInputBuilder setLoadBalanceModel(LoadBalanceModel value) {
        this.loadBalanceModel = value;
        return this;
    }

    public FlowLoadBalanceType getFlowLoadBalanceType() {
        return flowLoadBalanceType;
    }

    public SetRouteLoadBalanceInputBuilder setFlowLoadBalanceType(FlowLoadBalanceType value) {
        this.flowLoadBalanceType = value;
        return this;
    }

    public SetRouteLoadBalanceInput build() {
        return new SetRouteLoadBalanceInputImpl(this);
    }

    private static final class SetRouteLoadBalanceInputImpl implements SetRouteLoadBalanceInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final NeType neType;
        private final String deviceType;
        private final OperationType operationType;
        private final LoadBalanceModel loadBalanceModel;
        private final FlowLoadBalanceType flowLoadBalanceType;

        SetRouteLoadBalanceInputImpl(SetRouteLoadBalanceInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.neType = builder.getNeType();
            this.deviceType = builder.getDeviceType();
            this.operationType = builder.getOperationType();
            this.loadBalanceModel = builder.getLoadBalanceModel();
            this.flowLoadBalanceType = builder.getFlowLoadBalanceType();
        }

        @Override
        public Class<? extends SetRouteLoadBalanceInput> implementedInterface() {
            return SetRouteLoadBalanceInput.class;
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
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public LoadBalanceModel getLoadBalanceModel() {
            return loadBalanceModel;
        }

        @Override
        public FlowLoadBalanceType getFlowLoadBalanceType() {
            return flowLoadBalanceType;
        }

        @Override
        public String toString() {
            return "SetRouteLoadBalanceInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "neType=" + neType + ", " + "deviceType=" + deviceType + ", " + "operationType=" + operationType + ", " + "loadBalanceModel=" + loadBalanceModel + ", " + "flowLoadBalanceType=" + flowLoadBalanceType + "}";
        }
    }
}
