/*
 * Ends a request that cannot be proxied. finishRequest always reports the request as finished.
 * deal either drops the request silently or logs the error code and sends a reject through
 * RadiusHandler.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.server.authcommon.RadiusHandler;

/**
 * 拒绝策略
 */
public class RejectStrategy implements RadiusProxyStrategy {
    /**
     * Malformed packet: deal returns without logging or replying, so the client gets no answer.
     */
    public static final Integer CHECK_REQUEST_FAIL = 1;

    public static final Integer CIRCLE_PROXY = 100;

    public static final Integer MAC_FIRST_FAIL = 143;

    public static final Integer PROXY_TEMPLATE_ERROR = 144;
    private final Integer errorCode;
    private final RadiusRequest request;

    /**
     * 构造器
     *
     * @param request   请求
     * @param errorCode 错误码
     */
    public RejectStrategy(RadiusRequest request, int errorCode) {
        this.errorCode = errorCode;
        this.request = request;
    }

    @Override
    public boolean finishRequest() {
        return true;
    }

    @Override
    public void deal() {
        if (errorCode.intValue() == CHECK_REQUEST_FAIL) {
            // 报文格式错丢弃
            return;
        }
        // Every code other than CHECK_REQUEST_FAIL is logged before the reject is sent.
        RadiusHandler.logRadiusAuthError(request, errorCode);
        RadiusHandler.sendRejectPacket(request);
    }
}
