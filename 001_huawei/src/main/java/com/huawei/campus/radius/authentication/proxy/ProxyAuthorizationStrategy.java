package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * 授权策略
 */
public interface ProxyAuthorizationStrategy {
    /**
     * 认证成功后进行策略匹配
     * @param proxyResponse 服务器应答信息
     * @param preRequest 请求信息
     * @return 是否授权成功，false失败
     */
    boolean authorizationDeal(RadiusRequest proxyResponse, RadiusRequest preRequest);
}
