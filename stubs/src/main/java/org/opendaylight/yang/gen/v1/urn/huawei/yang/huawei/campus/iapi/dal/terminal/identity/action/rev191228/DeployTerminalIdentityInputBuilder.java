// Stand-in for a generated YANG binding builder of module revision rev191228.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.terminal.identity.action.rev191228;


/**
 * Unlike the OpenDaylight-generated builder, this stub has no constructor from an existing
 * DeployTerminalIdentityInput. The built object keeps identity-based equals and hashCode rather
 * than field-value equality. Its toString writes null fields such as "terminalIdentity=null",
 * which generated code omits.
 */
public class DeployTerminalIdentityInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private Boolean terminalIdentity;

    public DeployTerminalIdentityInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public DeployTerminalIdentityInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployTerminalIdentityInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeployTerminalIdentityInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public Boolean isTerminalIdentity() {
        return terminalIdentity;
    }

    public DeployTerminalIdentityInputBuilder setTerminalIdentity(Boolean value) {
        this.terminalIdentity = value;
        return this;
    }

    public DeployTerminalIdentityInput build() {
        return new DeployTerminalIdentityInputImpl(this);
    }

    private static final class DeployTerminalIdentityInputImpl implements DeployTerminalIdentityInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final Boolean terminalIdentity;

        DeployTerminalIdentityInputImpl(DeployTerminalIdentityInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.terminalIdentity = builder.isTerminalIdentity();
        }

        @Override
        public Class<? extends DeployTerminalIdentityInput> implementedInterface() {
            return DeployTerminalIdentityInput.class;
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
        public Boolean isTerminalIdentity() {
            return terminalIdentity;
        }

        @Override
        public String toString() {
            return "DeployTerminalIdentityInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "terminalIdentity=" + terminalIdentity + "}";
        }
    }
}
