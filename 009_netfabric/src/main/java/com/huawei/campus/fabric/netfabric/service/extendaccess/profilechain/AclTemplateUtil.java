/*
 * Tells whether an update request carries any ACL template, which AclTemplateHandler uses to
 * decide whether to build a global free rule.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;

public final class AclTemplateUtil {
    private AclTemplateUtil() {
    }

    /**
     * Returns true when the template info is non-null and holds an IPv4 or an IPv6 template; a
     * null info gives false without throwing.
     */
    public static boolean isNeedToUpdateAclTemplate(MgrorchUpdateProfileServerInput profileServerInput) {
        return Optional.ofNullable(profileServerInput.getAclTemplateInfo()).map(AclTemplateInfo::getIpv4AclTemplate)
                .isPresent() || Optional.ofNullable(profileServerInput.getAclTemplateInfo())
                .map(AclTemplateInfo::getIpv6AclTemplate)
                .isPresent();
    }
}
