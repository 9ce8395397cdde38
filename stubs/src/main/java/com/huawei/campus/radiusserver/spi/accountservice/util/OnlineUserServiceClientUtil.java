// Stand-in for the online-user service: counts, sessions and users as put into ServiceData.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.GetSessionIdsNotExistResponse;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserCountResponse;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserDeviceIdsDto;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserEntity;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUsersResponse;

import com.huawei.campus.acm.onlineuser.model.dmq.OnlineUserDmq;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class OnlineUserServiceClientUtil {
    private OnlineUserServiceClientUtil() {
    }

    public static OnlineUserCountResponse getOnlineUserCountByAuthServerIp(String authServerIp) {
        return count(ServiceData.key("onlineuser.count", authServerIp));
    }

    public static OnlineUserCountResponse getOnlineUserCountByAuthServerIpForEndpoint(String authServerIp) {
        return count(ServiceData.key("onlineuser.count.endpoint", authServerIp));
    }

    private static OnlineUserCountResponse count(String key) {
        OnlineUserCountResponse response = new OnlineUserCountResponse();
        response.setErrcode("0");
        Integer count = ServiceData.answer(key);
        response.setCount(count == null ? 0 : count);
        return response;
    }

    public static GetSessionIdsNotExistResponse getExistsSessionIdByIp(String authServerIp, long loginTime) {
        GetSessionIdsNotExistResponse response = new GetSessionIdsNotExistResponse();
        response.setErrcode("0");
        response.setOnlineUsersAuthModeSessionIdDao(
            ServiceData.answer(ServiceData.key("onlineuser.sessions", authServerIp)));
        return response;
    }

    /** Records the online user for the online-user service (which keeps the online users). */
    public static void processOnlineAddUpdateDmqmsg(OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input) {
        ServiceData.record("onlineuser.addOrUpdate", new String(input.build().toByteArray(), StandardCharsets.UTF_8));
    }

    public static OnlineUsersResponse getOnlineUserByDeviceIds(OnlineUserDeviceIdsDto dto) {
        OnlineUsersResponse response = new OnlineUsersResponse();
        response.setErrcode("0");
        List<OnlineUserEntity> users = new ArrayList<>();
        for (String deviceId : dto.getDeviceIds()) {
            List<OnlineUserEntity> found = ServiceData.answer(ServiceData.key("onlineuser.device", deviceId));
            if (found != null) {
                users.addAll(found);
            }
        }
        response.setOnlineUserList(users);
        return response;
    }
}
