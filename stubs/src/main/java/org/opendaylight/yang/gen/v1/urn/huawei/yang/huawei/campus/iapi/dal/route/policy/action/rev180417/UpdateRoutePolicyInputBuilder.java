// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.update.route.policy.input.RoutePolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Field values, including the routePolicy list reference, go from the base or the setters into the
 * built object as they are. In this stub the built object keeps identity-based equals and
 * hashCode, unlike OpenDaylight-generated classes, which compare fields. Its toString lists null
 * fields, which generated code leaves out.
 */
public class UpdateRoutePolicyInputBuilder {
    private String neId;
    private List<RoutePolicy> routePolicy;
    private String serviceId;
    private String transactionId;

    public UpdateRoutePolicyInputBuilder() {
    }

    public UpdateRoutePolicyInputBuilder(UpdateRoutePolicyInput base) {
        this.neId = base.getNeId();
        this.routePolicy = base.getRoutePolicy();
        this.serviceId = base.getServiceId();
        this.transactionId = base.getTransactionId();
    }

    public String getNeId() {
        return neId;
    }

    public UpdateRoutePolicyInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<RoutePolicy> getRoutePolicy() {
        return routePolicy;
    }

    public UpdateRoutePolicyInputBuilder setRoutePolicy(List<RoutePolicy> value) {
        this.routePolicy = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateRoutePolicyInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateRoutePolicyInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public UpdateRoutePolicyInput build() {
        return new UpdateRoutePolicyInputImpl(this);
    }

    private static final class UpdateRoutePolicyInputImpl implements UpdateRoutePolicyInput {
        private final String neId;
        private final List<RoutePolicy> routePolicy;
        private final String serviceId;
        private final String transactionId;

        UpdateRoutePolicyInputImpl(UpdateRoutePolicyInputBuilder builder) {
            this.neId = builder.getNeId();
            this.routePolicy = builder.getRoutePolicy();
            this.serviceId = builder.getServiceId();
            this.transactionId = builder.getTransactionId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateRoutePolicyInput.class;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public List<RoutePolicy> getRoutePolicy() {
            return routePolicy;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String toString() {
            return "UpdateRoutePolicyInput{" + "neId=" + neId + ", " + "routePolicy=" + routePolicy + ", " + "serviceId=" + serviceId + ", " + "transactionId=" + transactionId + "}";
        }
    }
}
