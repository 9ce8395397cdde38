// Stand-in for the online-user service's client (answered by OnlineUserServiceClientStandIn).
package com.huawei.campus.account.serviceCommApi.onlineuser.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserResourceInfo;

import java.util.List;

public interface OnlineUserServiceClient {
    List<OnlineUserResourceInfo> getAllOnlineUserCountByResourceId(String resourceId) throws ServiceException;
}
