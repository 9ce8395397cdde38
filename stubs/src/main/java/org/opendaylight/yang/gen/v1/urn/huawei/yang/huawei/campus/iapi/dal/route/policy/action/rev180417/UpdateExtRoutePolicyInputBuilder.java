// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param.VnRoutePolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Both the copy constructor and build() pass the vnRoutePolicy list along as the same reference.
 * The built object keeps Object's identity equals and hashCode, unlike generated OpenDaylight
 * binding classes, whose equality is by field values. Its toString writes null fields as
 * "name=null", while generated code leaves them out.
 */
public class UpdateExtRoutePolicyInputBuilder {
    private String neId;
    private String serviceId;
    private String transactionId;
    private List<VnRoutePolicy> vnRoutePolicy;

    public UpdateExtRoutePolicyInputBuilder() {
    }

    public UpdateExtRoutePolicyInputBuilder(UpdateExtRoutePolicyInput base) {
        this.neId = base.getNeId();
        this.serviceId = base.getServiceId();
        this.transactionId = base.getTransactionId();
        this.vnRoutePolicy = base.getVnRoutePolicy();
    }

    public String getNeId() {
        return neId;
    }

    public UpdateExtRoutePolicyInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateExtRoutePolicyInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateExtRoutePolicyInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public List<VnRoutePolicy> getVnRoutePolicy() {
        return vnRoutePolicy;
    }

    public UpdateExtRoutePolicyInputBuilder setVnRoutePolicy(List<VnRoutePolicy> value) {
        this.vnRoutePolicy = value;
        return this;
    }

    public UpdateExtRoutePolicyInput build() {
        return new UpdateExtRoutePolicyInputImpl(this);
    }

    private static final class UpdateExtRoutePolicyInputImpl implements UpdateExtRoutePolicyInput {
        private final String neId;
        private final String serviceId;
        private final String transactionId;
        private final List<VnRoutePolicy> vnRoutePolicy;

        UpdateExtRoutePolicyInputImpl(UpdateExtRoutePolicyInputBuilder builder) {
            this.neId = builder.getNeId();
            this.serviceId = builder.getServiceId();
            this.transactionId = builder.getTransactionId();
            this.vnRoutePolicy = builder.getVnRoutePolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateExtRoutePolicyInput.class;
        }

        @Override
        public String getNeId() {
            return neId;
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
        public List<VnRoutePolicy> getVnRoutePolicy() {
            return vnRoutePolicy;
        }

        @Override
        public String toString() {
            return "UpdateExtRoutePolicyInput{" + "neId=" + neId + ", " + "serviceId=" + serviceId + ", " + "transactionId=" + transactionId + ", " + "vnRoutePolicy=" + vnRoutePolicy + "}";
        }
    }
}
