// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.ne.config.action.rev180327;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployNetSecurityAccessInputBuilder {
    private String gtId;
    private NeConfigPolicy neConfigPolicy;
    private String neId;
    private String serviceId;

    public DeployNetSecurityAccessInputBuilder() {
    }

    public DeployNetSecurityAccessInputBuilder(DeployNetSecurityAccessInput base) {
        this.gtId = base.getGtId();
        this.neConfigPolicy = base.getNeConfigPolicy();
        this.neId = base.getNeId();
        this.serviceId = base.getServiceId();
    }

    public String getGtId() {
        return gtId;
    }

    public DeployNetSecurityAccessInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public NeConfigPolicy getNeConfigPolicy() {
        return neConfigPolicy;
    }

    public DeployNetSecurityAccessInputBuilder setNeConfigPolicy(NeConfigPolicy value) {
        this.neConfigPolicy = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeployNetSecurityAccessInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployNetSecurityAccessInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public DeployNetSecurityAccessInput build() {
        return new DeployNetSecurityAccessInputImpl(this);
    }

    /**
     * This stub overrides only toString, so two built inputs are equal only when they are the same
     * object, unlike OpenDaylight generated implementations, which compare field values in equals
     * and hashCode.
     */
    private static final class DeployNetSecurityAccessInputImpl implements DeployNetSecurityAccessInput {
        private final String gtId;
        private final NeConfigPolicy neConfigPolicy;
        private final String neId;
        private final String serviceId;

        DeployNetSecurityAccessInputImpl(DeployNetSecurityAccessInputBuilder builder) {
            this.gtId = builder.getGtId();
            this.neConfigPolicy = builder.getNeConfigPolicy();
            this.neId = builder.getNeId();
            this.serviceId = builder.getServiceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployNetSecurityAccessInput.class;
        }

        @Override
        public String getGtId() {
            return gtId;
        }

        @Override
        public NeConfigPolicy getNeConfigPolicy() {
            return neConfigPolicy;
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
        public String toString() {
            return "DeployNetSecurityAccessInput{" + "gtId=" + gtId + ", " + "neConfigPolicy=" + neConfigPolicy + ", " + "neId=" + neId + ", " + "serviceId=" + serviceId + "}";
        }
    }
}
