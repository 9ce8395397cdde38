// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.ForceDomain;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only the leaf getters are declared here; generated binding interfaces also declare a static
 * QNAME constant and extend a ChildOf parent type, which this stub leaves out.
 */
public interface AuthenticationProfiles extends DataObject {
    AuthenticationMode getAuthenticationMode();

    String getCriticalSchemeProfile();

    Integer getDeleteGlobalVlan();

    Object getDot1xAccessProfile();

    ForceDomain getForceDomain();

    String getFreeRuleProfile();

    Object getMacAccessProfile();

    Boolean isMacBypassAuth();

    Boolean isMacReauth();

    Integer getMacReauthTime();

    String getName();

    OperationBase getOperation();

    String getPortalAccessProfile();

    Boolean isRadiusCriticalEnable();

    Integer getRadiusCriticalVlan();

    Boolean isRedirectUrlEnable();

    Boolean isVoiceAuthEnable();
}
