/*
 * Authenticates a user against an external RADIUS token server. It finds the configured server by
 * the request's auth source id, builds a RADIUS request from the user name, password and the
 * device's original request using the server's shared key, and sends it over UDP. The reply code
 * is then mapped to an AuthResult. On success with a MAC present, it makes sure RadiusServer holds
 * a device status entry for that MAC.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.token.RadiusTokenHelper;
import com.huawei.secospace.radius.server.token.RadiusTokenServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token server认证
 *
 */
public class RadiusTokenAuth implements AuthService {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusTokenAuth.class);

    @Override
    public AuthResult auth(AuthRequest request) {
        LOG.debug("token server auth begin");
        try {

            String sourceId = request.getAuthSourceId();
            RadiusTokenEntity tokenServer = RadiusTokenHelper.getRadiusTokenById(sourceId);
            if (null == tokenServer) {
                LOG.error("get token server fail");
                return AuthResult.FAILURE;
            }
            // The decrypted shared key is turned into UTF-8 bytes, which are used to build the
            // outgoing request.
            byte[] psk = CharsetUtil.getBytes(String.valueOf(tokenServer.getShareKeyDecrypt()), "UTF-8");

            byte[] sendMsg = RadiusTokenHelper.buildRequestByDeviceRequest(psk, request.getUserName(),
                    request.getPassword(), request.getRequest());

            DatagramPacket packet = new DatagramPacket(sendMsg, sendMsg.length);
            RadiusRequest response = RadiusTokenServer.getInstance().sendAuth(tokenServer, packet,
                    request.getRequest());

            // A null reply means no usable answer from the server and maps to DISCONNECT rather
            // than FAILURE.
            if (null == response) {
                LOG.error("token server reject");
                return AuthResult.DISCONNECT;
            } else if (response.getRadiusCode() == 2) { // 服务端验证成功
                // An existing cache entry for the MAC is kept and a new one is stored only when
                // none exists; a null or empty MAC skips this step.
                if (null != request.getMac() && !request.getMac().isEmpty()) {
                    RadiusAuthCache authCache = RadiusServer.getDeviceStatus(request.getMac());
                    if (null == authCache) {
                        authCache = new RadiusAuthCache(request.getMac());
                        RadiusServer.setDeviceStatus(request.getMac(), authCache);
                    }
                }
                LOG.info("tokeserver auth success.");
                return AuthResult.SUCCESS;
            } else {
                // Code 3, Access-Reject in RADIUS, maps to a user name or password error, code 11
                // maps to an expired token, and any other code maps to FAILURE.
                if (response.getRadiusCode() == 3) {
                    return AuthResult.USERNAMEORPASSWORDERROR;
                } else {
                    if (response.getRadiusCode() == 11) { // 动态口令过期
                        return AuthResult.TOKEN_EXPIRED;
                    } else {
                        return AuthResult.FAILURE;
                    }
                }
            }

        } catch (NoSuchAlgorithmException | IOException | InvalidKeyException e) {
            LOG.error("tokeserver auth failed.");
            return AuthResult.FAILURE;
        }
    }

}
