package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * challenge应答，不进行授权处理
 */
public class ProxyAuthChallenge implements  ProxyAuthPacket {
    /**
     * proxy auth response packet
     *
     * @param proxyResponse proxy auth response object
     * @param preRequest pre request object
     */
    @Override
    public void dealResponseAuthPacket(RadiusRequest proxyResponse, RadiusRequest preRequest, String sessionKey) {

    }
}
