/*
 * Checks the password of a MAC authentication request, using the PAP decoder when the request uses
 * PAP and the CHAP handler otherwise. verifyMacPassword is the entry point. If the RADIUS client
 * has a MAC password enabled, it verifies against that decrypted password; otherwise it verifies
 * using the terminal's MAC address. Every failed check sets auth error code 101 on the request
 * before returning false.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.radius.authentication.authcommon.pap.PapDecodeUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.authcommon.AcmChapHandler;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac认证密码工具类
 *
 */
public final class MacAuthPwdUtil {
    private static final Logger log = LoggerFactory.getLogger(MacAuthPwdUtil.class);

    private MacAuthPwdUtil() {
    }

    /**
     * mac 认证密码
     *
     * @param radRequest  radius请求报文
     * @param macAuthPwd  macAuthPwd
     * @return true：验证成功，false：验证失败
     */
    public static boolean verifyMacAuthPassword(RadiusRequest radRequest, char[] macAuthPwd) {
        if (RadiusRequestUtil.isPapProtocol(radRequest)) {
            if (!PapDecodeUtil.verifyPassword(radRequest, macAuthPwd)) {
                radRequest.setRadiusAuthErrorCode(101);
                return false;
            }
        } else {
            // The CHAP handler takes bytes, so the char password is made into a String and encoded
            // as UTF-8.
            String pwd = new String(macAuthPwd);
            if (!AcmChapHandler.verifyMacAuth(radRequest, pwd.getBytes(StandardCharsets.UTF_8))) {
                radRequest.setRadiusAuthErrorCode(101);
                return false;
            }
        }
        return true;
    }

    /**
     * mac 认证密码
     *
     * @param radRequest  radius请求报文
     * @param macAddress  macAddress
     * @return true：验证成功，false：验证失败
     */
    public static boolean verifyMacAddress(RadiusRequest radRequest, String macAddress) {
        if (RadiusRequestUtil.isPapProtocol(radRequest)) {
            if (!PapDecodeUtil.macPasswdVerify(radRequest, macAddress)) {
                radRequest.setRadiusAuthErrorCode(101);
                return false;
            }
        } else {
            // For non-PAP requests, the value passed to the CHAP handler is the request's received
            // attribute 31 rather than macAddress.
            byte[] accPass = getPass(radRequest);
            if (!AcmChapHandler.verifyMacAuth(radRequest, accPass)) {
                radRequest.setRadiusAuthErrorCode(101);
                return false;
            }
        }
        return true;
    }

    private static byte[] getPass(RadiusRequest radRequest) {
        // 密码
        RadiusAttribute accPassAttr = radRequest.getSingleRecvAttributeByType((byte) 31);
        byte[] accPass;
        // A missing attribute becomes an empty array, so verifyMacAuth always gets a non-null
        // value.
        if (accPassAttr == null) {
            accPass = new byte[0];
        } else {
            accPass = accPassAttr.getAttributeValue();
        }
        return accPass;
    }

    /**
     * Mac认证的公共处理
     *
     * @param radRequest  radius请求报文
     * @param macAddress  终端MAC
     * @return mac认证结果，true表示有效的用户，false表示无效用户
     */
    public static boolean verifyMacPassword(RadiusRequest radRequest, String macAddress) {
        // The client's MAC password setting decides which of the two checks runs. Step 709 is
        // recorded only on the password path.
        if (radRequest.getAcmRadiusClient().isMacPwdEnable()) {
            // MAC地址密码认证
            radRequest.appendAuthProcessStep(709);
            char[] password = radRequest.getAcmRadiusClient().buildDecryptedMacAuthPwd();
            return verifyMacAuthPassword(radRequest, password);
        }
        return verifyMacAddress(radRequest, macAddress);
    }
}
