package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * radius proxy auth 包处理
 *
 */
public interface ProxyAuthPacket {
    /**
     * 根据不同的转发组配置，对发回给MAG的报文进行处理
     *
     * @param response 服务器应答的报文
     * @param request  转发的mag的请求报文
     */
    void dealResponseAuthPacket(RadiusRequest response, RadiusRequest request, String sessionKey);
}
