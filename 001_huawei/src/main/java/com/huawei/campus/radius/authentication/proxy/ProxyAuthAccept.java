/*
 * Handles an upstream Access-Accept for a proxied request. The forward type of the session's relay
 * template picks an authorization strategy; if that strategy fails, handling switches to the
 * reject packet handler with error code 117. On success the server's MPPE keys are re-created for
 * the client, VPN processing runs if the request is flagged, and the cache, MAC first-online and
 * log records are written in that order.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.compoent.aaa.min.util.ProxyHandlerHelper;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campuscontroller.request.RadiusAttrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.authcommon.AbstractProtocolHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证成功
 */
public class ProxyAuthAccept implements ProxyAuthPacket {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyAuthAccept.class);

    /**
     * 处理服务器的认证成功应答
     * 1. 根据转发模板的转发类型进行授权，授权失败时按拒绝处理
     * 2. 利用转向服务器的共享密钥生成MPPE属性
     * 3. 处理vpn逻辑
     * 4. 记录缓存、MAC首次上线时间和日志
     * @param proxyResponse 应答数据包
     * @param preRequest 请求数据包
     * @param sessionKey 代理会话标识
     */
    @Override
    public void dealResponseAuthPacket(RadiusRequest proxyResponse, RadiusRequest preRequest, String sessionKey) {
        RadiusProxyAuthSession radiusProxyAuthSession =
                RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(sessionKey);
        // The session is looked up once and reused for the strategy, key, VPN and record steps
        // below.
        ProxyAuthorizationStrategy proxyAuthorizationStrategy = ProxyAuthorizationFactory.getInstance()
                .getProxyAuthorizationStrategy(radiusProxyAuthSession.getRadiusRelayTemplate().getForwardType());
        proxyResponse.appendAuthProcessStep("800&"
                + RadiusAttrUtil.logSendRadiusInfo(preRequest.getSendAttributeList(), 0));
        if (!proxyAuthorizationStrategy.authorizationDeal(proxyResponse, preRequest)) {
            // The handler is chosen by preRequest's response code, which the strategy sets to 3 on
            // its reject paths.
            ProxyAuthReject proxyAuthReject = (ProxyAuthReject)ProxyPacketFactory.getInstance()
                    .getLastPacketCode(preRequest.getResponseCode());
            proxyAuthReject
                    .setErrorCode(117);
            proxyAuthReject.dealResponseAuthPacket(proxyResponse, preRequest, sessionKey);
            return;
        }

        // 处理MPPE
        updateMPPE(proxyResponse, buildKey(radiusProxyAuthSession), preRequest);

        // vpn逻辑
        if (preRequest.isVpnAuthFlag()) {
            AbstractProtocolHandler.doVpnProcess4Proxy(preRequest, radiusProxyAuthSession);
            LOGGER.info("log proxy auth vpn");
        }

        // 认证成功后，记录缓存、记录MAC首次上线时间、记录日志
        ProxyCacheRecord.record(preRequest, radiusProxyAuthSession, proxyResponse);
        ProxyMacFirstRecord.record(preRequest, radiusProxyAuthSession.getRadiusRelayTemplate().getId());
        // Result 0 and error code 0 are written here, while ProxyAuthReject logs result 1 with its
        // own error code.
        ProxyLogRecord.record(preRequest, radiusProxyAuthSession,
                0, 0,
                proxyResponse.getAuthProcessStep());
    }

    private void updateMPPE(RadiusRequest proxyResponse, byte[] proxySecret, RadiusRequest request) {
        List<RadiusAttribute> respAttrList = proxyResponse.getRecvAttributeList();
        // For each vendor 311 attribute of type 16 or 17 in the server reply, a new key attribute
        // is built from the upstream server's secret, the request's PSK and authenticator, and the
        // reply attribute, then added to the request's send list.
        for (RadiusAttribute respAttr : respAttrList) {
            if (311 == respAttr.getVendorAttributeVendorID()
                    && (16 == respAttr.getVendorAttribyteType()
                            || 17 == respAttr.getVendorAttribyteType())) {
                RadiusAttribute mppeKeyAttribute = ProxyHandlerHelper.createMSMppeKeyAttributeForProxy(
                        respAttr.getVendorAttribyteType(), proxySecret,
                        request.getPsk(), request.getRecvAuthenticator(), respAttr);
                request.getSendAttributeList().add(mppeKeyAttribute);
            }
        }
    }

    /**
     * 获取共享密码
     *
     * @param radiusProxyAuthSession 代理会话
     * @return byte 转向的服务器的共享密钥
     */
    private byte[] buildKey(RadiusProxyAuthSession radiusProxyAuthSession) {
        // If decryption throws CipherException, the error is logged and an empty key is returned,
        // so MPPE handling still runs with an empty secret.
        byte[] key = new byte[0];
        try {
            key = String.valueOf(CryptoUtil.decrypt(radiusProxyAuthSession.getCurrentServer().getShareKeyStr()))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (CipherException e) {
            LOGGER.error("isLastPacket cannot find the encoding {}", e);
        }
        return key;
    }

}
