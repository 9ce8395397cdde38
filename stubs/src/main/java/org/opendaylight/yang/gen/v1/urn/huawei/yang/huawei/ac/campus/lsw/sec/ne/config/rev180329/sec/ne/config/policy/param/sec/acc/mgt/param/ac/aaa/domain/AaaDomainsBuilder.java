// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * A stub builder whose five fields are copied unchanged into an immutable AaaDomainsImpl by
 * build(). Unlike the generated builder, it keeps no augmentations, and its copy constructor reads
 * only these five getters.
 */
public class AaaDomainsBuilder {
    private String accountingScheme;
    private String authenticationScheme;
    private String domainName;
    private OperationBase operation;
    private String radiusServer;

    public AaaDomainsBuilder() {
    }

    public AaaDomainsBuilder(AaaDomains base) {
        this.accountingScheme = base.getAccountingScheme();
        this.authenticationScheme = base.getAuthenticationScheme();
        this.domainName = base.getDomainName();
        this.operation = base.getOperation();
        this.radiusServer = base.getRadiusServer();
    }

    public String getAccountingScheme() {
        return accountingScheme;
    }

    public AaaDomainsBuilder setAccountingScheme(String value) {
        this.accountingScheme = value;
        return this;
    }

    public String getAuthenticationScheme() {
        return authenticationScheme;
    }

    public AaaDomainsBuilder setAuthenticationScheme(String value) {
        this.authenticationScheme = value;
        return this;
    }

    public String getDomainName() {
        return domainName;
    }

    public AaaDomainsBuilder setDomainName(String value) {
        this.domainName = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public AaaDomainsBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getRadiusServer() {
        return radiusServer;
    }

    public AaaDomainsBuilder setRadiusServer(String value) {
        this.radiusServer = value;
        return this;
    }

    public AaaDomains build() {
        return new AaaDomainsImpl(this);
    }

    /**
     * Unlike the generated implementation, this stub overrides neither equals nor hashCode. Two
     * domains built from the same values are therefore unequal.
     */
    private static final class AaaDomainsImpl implements AaaDomains {
        private final String accountingScheme;
        private final String authenticationScheme;
        private final String domainName;
        private final OperationBase operation;
        private final String radiusServer;

        AaaDomainsImpl(AaaDomainsBuilder builder) {
            this.accountingScheme = builder.getAccountingScheme();
            this.authenticationScheme = builder.getAuthenticationScheme();
            this.domainName = builder.getDomainName();
            this.operation = builder.getOperation();
            this.radiusServer = builder.getRadiusServer();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AaaDomains.class;
        }

        @Override
        public String getAccountingScheme() {
            return accountingScheme;
        }

        @Override
        public String getAuthenticationScheme() {
            return authenticationScheme;
        }

        @Override
        public String getDomainName() {
            return domainName;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getRadiusServer() {
            return radiusServer;
        }

        @Override
        public String toString() {
            return "AaaDomains{" + "accountingScheme=" + accountingScheme + ", " + "authenticationScheme=" + authenticationScheme + ", " + "domainName=" + domainName + ", " + "operation=" + operation + ", " + "radiusServer=" + radiusServer + "}";
        }
    }
}
