/*
 * Decodes the PAP User-Password attribute (RADIUS attribute 2) with the request authenticator and
 * the shared key through PapPwdUtil. The result is either returned or compared with an expected
 * MAC address or password. Each public method decodes on its own, and no state is kept between
 * calls. A missing hash algorithm is logged and gives null or false.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.huawei.campus.compoent.aaa.min.util.PapPwdUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PapDecodeUtil {
    private static final Logger log = LoggerFactory.getLogger(PapDecodeUtil.class);

    private PapDecodeUtil() {

    }

    /**
     * decode value of password attr.
     * 
     * @param request RadiusRequest
     * @return decode password byte array
     */
    public static byte[] getDecodePassword(RadiusRequest request) {
        RadiusAttribute passwd = request.getSingleRecvAttributeByType((byte) 2);
        byte[] recvAuth = request.getRecvAuthenticator();
        byte[] key = request.getPsk();
        byte[] decodePassword = null;
        try {
            decodePassword = PapPwdUtil.decodePapPassword(passwd.getAttributeValue(), recvAuth, key);
        } catch (NoSuchAlgorithmException e) {
            // On NoSuchAlgorithmException the error is logged and null is returned, so callers
            // must handle a null result.
            log.error("", e);
        }
        return decodePassword;
    }

    /**
     * mac地址校验，默认是没有密码，是i值，是地址添加@.
     * 
     * @param request RadiusRequest RADIUS报文请求实现
     * @param macString 需要校验的密码
     * @return true 表示校验通过
     */
    public static boolean macPasswdVerify(RadiusRequest request, String macString) {
        RadiusAttribute passAttr = request.getSingleRecvAttributeByType((byte) 2);
        if (passAttr == null) {
            // A request with no password attribute fails MAC verification.
            return false;
        }

        byte[] encPsd = passAttr.getAttributeValue();
        byte[] authenticator = request.getRecvAuthenticator();
        try {
            byte[] decPsd = PapPwdUtil.decodePapPassword(encPsd, authenticator, request.getPsk());

            // The decoded bytes are read with the platform default charset, whereas verifyPassword
            // compares UTF-8 bytes.
            if (!isSameMac(macString, new String(decPsd, Charset.defaultCharset()))) {
                log.debug("verify: password verify error, not equal to mac address ");
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
            return false;
        }
        return true;
    }

    /**
     * 校验密码是否正确.
     * 
     * @param request RADIUS报文请求实现
     * @param password 需要校验的密码
     * @return true 表示校验通过
     */
    public static boolean verifyPassword(RadiusRequest request, char[] password) {
        // A null or empty expected password is rejected before any decoding.
        if (password == null || password.length == 0) {
            log.error("password is empty.");
            return false;
        }

        RadiusAttribute passAttr = request.getSingleRecvAttributeByType((byte) 2);
        if (passAttr == null) {
            return false;
        }
        byte[] encPsd = passAttr.getAttributeValue();
        byte[] authenticator = request.getRecvAuthenticator();
        try {
            byte[] decPsd = PapPwdUtil.decodePapPassword(encPsd, authenticator, request.getPsk());

            byte[] tmpPsd = new String(password).getBytes(StandardCharsets.UTF_8);

            // The match is byte for byte, so the decoded value and the UTF-8 form of the expected
            // password must agree in both length and contents.
            if (!Arrays.equals(decPsd, tmpPsd)) {
                log.error("password verify fail.");
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
            return false;
        }
        return true;
    }

    /**
     * Only the part after the last '@' of each string is formatted and compared. For example,
     * "user@aa11" against "aa11" compares "aa11" with "aa11", and a string without '@' is used
     * whole. If formatting yields an empty string on either side, the MACs do not match.
     */
    private static boolean isSameMac(String firstMac, String secondMac) {
        String[] firstMacArr = firstMac.split("@");
        String[] secondMacArr = secondMac.split("@");
        String firstFormatMac = AcmMacUtil.formatMacAddress(firstMacArr[firstMacArr.length - 1]);
        String secondFormatMac = AcmMacUtil.formatMacAddress(secondMacArr[secondMacArr.length - 1]);
        if (StringUtil.isStringEmpty(firstFormatMac) || StringUtil.isStringEmpty(secondFormatMac)) {
            return false;
        }
        return firstFormatMac.equals(secondFormatMac);
    }
}
