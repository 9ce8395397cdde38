/*
 * Handles a reject from the upstream server by setting error code 135 on the response and writing
 * a proxy log entry with result 1 and this handler's error code.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * 认证拒绝
 */
public class ProxyAuthReject implements ProxyAuthPacket{
    /**
     * 代理认证失败
     */
    public static final int RADIUS_PROXY_FAIL_CODE = 160;

    /**
     * Defaults to 160; ProxyAuthAccept sets 117 when local authorization fails after an accept.
     */
    private int errorCode = RADIUS_PROXY_FAIL_CODE;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * proxy reject packet
     *
     * @param proxyResponse proxy auth response object
     * @param preRequest pre request object
     */
    @Override
    public void dealResponseAuthPacket(RadiusRequest proxyResponse, RadiusRequest preRequest, String sessionKey) {
        proxyResponse.setRadiusAuthErrorCode(135);
        RadiusProxyAuthSession radiusProxyAuthSession =
                RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(sessionKey);
        ProxyLogRecord.record(preRequest, radiusProxyAuthSession, 1, errorCode,
                proxyResponse.getAuthProcessStep());
    }
}
