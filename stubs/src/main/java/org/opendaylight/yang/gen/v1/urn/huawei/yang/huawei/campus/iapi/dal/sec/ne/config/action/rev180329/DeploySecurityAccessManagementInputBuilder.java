// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.sec.ne.config.action.rev180329;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * build() wraps the single SecAccMgtParam reference. In this stub the result has identity-based
 * equals and hashCode rather than the value equality of generated OpenDaylight classes. Its
 * toString prints "secAccMgtParam=null" when unset, where generated code omits null fields.
 */
public class DeploySecurityAccessManagementInputBuilder {
    private SecAccMgtParam secAccMgtParam;

    public DeploySecurityAccessManagementInputBuilder() {
    }

    public DeploySecurityAccessManagementInputBuilder(DeploySecurityAccessManagementInput base) {
        this.secAccMgtParam = base.getSecAccMgtParam();
    }

    public SecAccMgtParam getSecAccMgtParam() {
        return secAccMgtParam;
    }

    public DeploySecurityAccessManagementInputBuilder setSecAccMgtParam(SecAccMgtParam value) {
        this.secAccMgtParam = value;
        return this;
    }

    public DeploySecurityAccessManagementInput build() {
        return new DeploySecurityAccessManagementInputImpl(this);
    }

    private static final class DeploySecurityAccessManagementInputImpl implements DeploySecurityAccessManagementInput {
        private final SecAccMgtParam secAccMgtParam;

        DeploySecurityAccessManagementInputImpl(DeploySecurityAccessManagementInputBuilder builder) {
            this.secAccMgtParam = builder.getSecAccMgtParam();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeploySecurityAccessManagementInput.class;
        }

        @Override
        public SecAccMgtParam getSecAccMgtParam() {
            return secAccMgtParam;
        }

        @Override
        public String toString() {
            return "DeploySecurityAccessManagementInput{" + "secAccMgtParam=" + secAccMgtParam + "}";
        }
    }
}
