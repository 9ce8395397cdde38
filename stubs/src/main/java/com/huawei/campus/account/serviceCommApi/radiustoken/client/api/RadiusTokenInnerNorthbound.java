// Stand-in for the account service's token-server API, handed out by InnerServiceFactory (answered by RadiusTokenInnerNorthboundStandIn).
package com.huawei.campus.account.serviceCommApi.radiustoken.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.radiustoken.client.model.RestResponse;

public interface RadiusTokenInnerNorthbound {
    RestResponse getRadiusTokenServer(String id) throws ServiceException;
}
