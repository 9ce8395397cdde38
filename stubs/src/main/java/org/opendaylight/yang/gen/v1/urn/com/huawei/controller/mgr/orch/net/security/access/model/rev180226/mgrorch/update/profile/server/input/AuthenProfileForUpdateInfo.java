// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AuthenProfile;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AuthenProfileForUpdateInfo extends AuthenProfile, DataObject {
    Integer getAuthModel();

    String getAuthProfileName();

    List<AuthorServers> getAuthorServers();

    Integer getCriticalModel();

    Boolean isCriticalRadiusEnable();

    Boolean isCriticalRadiusRetry();

    Integer getCriticalRadiusUserVlan();

    String getCriticalSchemeId();

    String getDomain();

    Boolean isDot1xEnable();

    Boolean isEnableIpv6();

    Boolean isMacBypassAuth();

    Boolean isMacEnable();

    String getMacProtocol();

    Boolean isMacReauth();

    Integer getMacReauthTime();

    Boolean isPortalEnable();

    RadiusServerParam getRadiusServerParam();

    Boolean isRedirectUrlEnable();

    ServiceSchemeParam getServiceSchemeParam();

    Boolean isVoiceAuthEnable();
}
