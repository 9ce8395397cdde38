// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects three scheme lists in mutable fields, and build() hands them by reference to a private
 * immutable-field view, so later changes to a passed list show through every built object. The
 * copy constructor reads each getter of its base, so a null base throws. The view compares by
 * identity, unlike generated bindings, which override equals and hashCode.
 */
public class AcAaaConfigBuilder {
    private List<AccountingScheme> accountingScheme;
    private List<AuthenticationScheme> authenticationScheme;
    private List<ServiceScheme> serviceScheme;

    public AcAaaConfigBuilder() {
    }

    public AcAaaConfigBuilder(AcAaaConfig base) {
        this.accountingScheme = base.getAccountingScheme();
        this.authenticationScheme = base.getAuthenticationScheme();
        this.serviceScheme = base.getServiceScheme();
    }

    public List<AccountingScheme> getAccountingScheme() {
        return accountingScheme;
    }

    public AcAaaConfigBuilder setAccountingScheme(List<AccountingScheme> value) {
        this.accountingScheme = value;
        return this;
    }

    public List<AuthenticationScheme> getAuthenticationScheme() {
        return authenticationScheme;
    }

    public AcAaaConfigBuilder setAuthenticationScheme(List<AuthenticationScheme> value) {
        this.authenticationScheme = value;
        return this;
    }

    public List<ServiceScheme> getServiceScheme() {
        return serviceScheme;
    }

    public AcAaaConfigBuilder setServiceScheme(List<ServiceScheme> value) {
        this.serviceScheme = value;
        return this;
    }

    public AcAaaConfig build() {
        return new AcAaaConfigImpl(this);
    }

    /**
     * Equality here is inherited from Object, so two views with equal lists are still unequal.
     */
    private static final class AcAaaConfigImpl implements AcAaaConfig {
        private final List<AccountingScheme> accountingScheme;
        private final List<AuthenticationScheme> authenticationScheme;
        private final List<ServiceScheme> serviceScheme;

        AcAaaConfigImpl(AcAaaConfigBuilder builder) {
            this.accountingScheme = builder.getAccountingScheme();
            this.authenticationScheme = builder.getAuthenticationScheme();
            this.serviceScheme = builder.getServiceScheme();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcAaaConfig.class;
        }

        @Override
        public List<AccountingScheme> getAccountingScheme() {
            return accountingScheme;
        }

        @Override
        public List<AuthenticationScheme> getAuthenticationScheme() {
            return authenticationScheme;
        }

        @Override
        public List<ServiceScheme> getServiceScheme() {
            return serviceScheme;
        }

        @Override
        public String toString() {
            return "AcAaaConfig{" + "accountingScheme=" + accountingScheme + ", " + "authenticationScheme=" + authenticationScheme + ", " + "serviceScheme=" + serviceScheme + "}";
        }
    }
}
