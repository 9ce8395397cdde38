// Stand-in for a generated YANG binding builder of module revision rev191228.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.policy.domain.action.rev191228;

import java.util.List;

/**
 * This stub builder has no constructor that copies an existing DeployPolicyDomainInput, unlike
 * OpenDaylight generated builders, which provide one.
 */
public class DeployPolicyDomainInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private Boolean policyDomain;
    private List<String> interfaceNames;
    private List<String> deleteInterfaces;

    public DeployPolicyDomainInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public DeployPolicyDomainInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployPolicyDomainInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeployPolicyDomainInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public Boolean isPolicyDomain() {
        return policyDomain;
    }

    public DeployPolicyDomainInputBuilder setPolicyDomain(Boolean value) {
        this.policyDomain = value;
        return this;
    }

    public List<String> getInterfaceNames() {
        return interfaceNames;
    }

    public DeployPolicyDomainInputBuilder setInterfaceNames(List<String> value) {
        this.interfaceNames = value;
        return this;
    }

    public List<String> getDeleteInterfaces() {
        return deleteInterfaces;
    }

    public DeployPolicyDomainInputBuilder setDeleteInterfaces(List<String> value) {
        this.deleteInterfaces = value;
        return this;
    }

    public DeployPolicyDomainInput build() {
        return new DeployPolicyDomainInputImpl(this);
    }

    /**
     * This stub overrides only toString, so two built inputs are equal only when they are the same
     * object, unlike OpenDaylight generated implementations, which compare field values in equals
     * and hashCode.
     */
    private static final class DeployPolicyDomainInputImpl implements DeployPolicyDomainInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final Boolean policyDomain;
        private final List<String> interfaceNames;
        private final List<String> deleteInterfaces;

        DeployPolicyDomainInputImpl(DeployPolicyDomainInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.policyDomain = builder.isPolicyDomain();
            this.interfaceNames = builder.getInterfaceNames();
            this.deleteInterfaces = builder.getDeleteInterfaces();
        }

        @Override
        public Class<? extends DeployPolicyDomainInput> implementedInterface() {
            return DeployPolicyDomainInput.class;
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
        public Boolean isPolicyDomain() {
            return policyDomain;
        }

        @Override
        public List<String> getInterfaceNames() {
            return interfaceNames;
        }

        @Override
        public List<String> getDeleteInterfaces() {
            return deleteInterfaces;
        }

        @Override
        public String toString() {
            return "DeployPolicyDomainInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "policyDomain=" + policyDomain + ", " + "interfaceNames=" + interfaceNames + ", " + "deleteInterfaces=" + deleteInterfaces + "}";
        }
    }
}
