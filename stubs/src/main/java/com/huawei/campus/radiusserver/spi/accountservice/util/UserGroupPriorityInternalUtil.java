// Stand-in for the account service's user group priorities: those put into ServiceData ("grouppriority#<tenant>#<group>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.usergroup.priority.client.model.UserGroupPriorityDto;

import net.campusctl.stubs.ServiceData;

public final class UserGroupPriorityInternalUtil {
    private UserGroupPriorityInternalUtil() {
    }

    public static UserGroupPriorityDto getUsrGrpPrtyEntityByTntIdAndUsrGrpId(String tenantId, String userGroupId) {
        return ServiceData.answer(ServiceData.key("grouppriority", tenantId, userGroupId));
    }
}
