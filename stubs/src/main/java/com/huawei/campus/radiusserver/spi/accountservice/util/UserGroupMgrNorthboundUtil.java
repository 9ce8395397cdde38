// Stand-in for the account service's user group client: answers from the groups put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.servicecommapi.usergroup.client.model.UserGroupCacheByIdResponse;

import net.campusctl.stubs.ServiceData;

public final class UserGroupMgrNorthboundUtil {
    private UserGroupMgrNorthboundUtil() {
    }

    public static UserGroupCacheByIdResponse getUserGroupById(String id) {
        UserGroupCacheByIdResponse response = new UserGroupCacheByIdResponse();
        response.setData(ServiceData.answer(ServiceData.key("usergroup", id)));
        return response;
    }
}
