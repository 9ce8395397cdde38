// Stand-in for the account service's users: users put into ServiceData ("user#<tenant>#<name>"); group moves are recorded.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserBean;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserInfoResponse;

import net.campusctl.stubs.ServiceData;

public final class UserInfoInternalUtil {
    private UserInfoInternalUtil() {
    }

    public static UserInfoResponse getUserByNameAndTenant(String userName, String tenantId) {
        UserBean user = ServiceData.answer(ServiceData.key("user", tenantId, userName));
        UserInfoResponse response = new UserInfoResponse();
        response.setUserBean(user);
        return response;
    }

    public static void updateUserForSmsRegister(String userId, String tenantId, String userGroupId, boolean register) {
        ServiceData.record("user.group", ServiceData.key(tenantId, userId, userGroupId, register));
    }
}
