/*
 * Checks and prepares the pre-shared-key settings of a firewall SSID for the psk branch of
 * FwSecureAuthValidator. validatePsk normalizes the encryption type. It then compares the request
 * with the auth stored for the SSID to decide whether to keep the stored key or validate the new
 * one. validateSecurityKey applies the rule for each type and returns the key encrypted by
 * CipherUtil. Both the type and the resulting key are written back into the request content.
 */
package com.huawei.fw.fwssid.validator;

import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.EncryptionModeValidatorUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.fw.fwssid.model.FwAuthContent;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;

/**
 * SSID模板接入认证Validator工具类
 *
 */
public final class FwSecureAuthValidatorUtil {

    private FwSecureAuthValidatorUtil() {
    }

    /**
     * psk模式下的情况，校验防火墙下发的认证信息
     *
     * @param fwSsidAuthContent 模板下发防火墙下发的接入认证参数
     * @param oldAuth       旧SSID下的接入认证
     * @throws BaseException 输入无效
     */
    public static void validatePsk(FwAuthContent fwSsidAuthContent, FwAuth oldAuth)
        throws BaseException {
        // 前端传入的psk类型为空
        String pskType = formatEncryptType(fwSsidAuthContent.getPskEncryptType());
        // A blank or unknown type is rejected before any key handling, so the key rules below only
        // ever see one of the four canonical types.
        CheckUtil.checkNullWithErrParam(pskType, "publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"pskEncryptType"});
        fwSsidAuthContent.setPskEncryptType(pskType);

        // 校验securityKey
        String securityKey = fwSsidAuthContent.getSecurityKey();
        // The old values stay null when there is no previous auth (an add) or no stored key, which
        // forces full validation of the new key below.
        String oldSecurityKey = null;
        String oldPskType = null;
        if (null != oldAuth) {
            if (null != oldAuth.getPskSecurityKey()) {
                oldSecurityKey = oldAuth.getPskSecurityKey().getValue();
            }
            oldPskType = oldAuth.getPskEncryptType();
        }

        // 若旧的密码为空，则需要validate
        if (StringUtil.isTrimStrEmpty(oldSecurityKey)) {
            fwSsidAuthContent.setSecurityKey(validateSecurityKey(pskType, securityKey));
            // 若旧的密码非空，页面传入的密码为空且加密方式未改变，则沿用旧的密码
        } else if (StringUtil.isTrimStrEmpty(securityKey) && StringUtil.equal(pskType, oldPskType)) {
            // The stored key is copied as it is, without going through validateSecurityKey, so it
            // is not encrypted a second time. Example: stored wpa2 key, request wpa2 with a blank
            // key keeps the stored one; request wep with a blank key takes the else branch and
            // fails the empty-key check.
            fwSsidAuthContent.setSecurityKey(oldSecurityKey);
            // 若旧的密码非空，但修改了密码或加密方式，则需要validate
        } else {
            fwSsidAuthContent.setSecurityKey(validateSecurityKey(pskType, securityKey));
        }
    }

    /**
     * psk模式下密码校验并加密
     *
     * @param pskType     psk加密方式
     * @param inSecurityKey securityKey内容
     * @throws BaseException 输入无效
     * @return String 加密后的密码
     */
    private static String validateSecurityKey(String pskType, String inSecurityKey)
        throws BaseException {
        // Rejecting an empty key here is what makes a blank key fail whenever the stored key
        // cannot be reused.
        CheckUtil.checkStrEmpty(inSecurityKey,
            "core.validator.network.secureauth.config.psk.security.key.error.0304030010");
        char[] secChars = inSecurityKey.toCharArray();

        boolean isCorrect = true;
        // Each canonical type selects its rule: wep uses the five-character check below, and the
        // three WPA variants share validateWpa.
        if (StringUtil.equal("wep", pskType)) {
            isCorrect = validWebSecKey(secChars);
        } else if (StringUtil.equal("wpa", pskType)
            || StringUtil.equal("wpa2", pskType)
            || StringUtil.equal("wpa1AndWpa2", pskType)) {
            isCorrect = EncryptionModeValidatorUtil.validateWpa(secChars);
        }

        CheckUtil.checkWithErrParam(!isCorrect,
            "core.validator.network.secureauth.config.fw.psk.security.key.error.0304030010", new String[] {});

        // The same char array that passed validation is encrypted, and the resulting string
        // becomes the key written into the request.
        return String.valueOf(CipherUtil.encrypt(secChars));
    }

    /**
     * WEP安全密钥校验
     *
     * @param secChars SEC转成字符串数组
     * @return 是否正确 boolean
     */
    private static boolean validWebSecKey(char[] secChars) {
        // The length bounds are 5 and 5, so exactly five characters are needed, and each must be
        // an ASCII letter or digit. For example, "ab12Z" passes, while "ab12" fails on length and
        // "ab-12" fails on the hyphen.
        if (!PwdValidatorUtil.checkLength(secChars, 5, 5)) {
            return false;
        }
        String inChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        return PwdValidatorUtil.checkAllInCharArray(secChars, inChars.toCharArray());
    }

    /**
     * 规范化PSK加密方式（忽略大小写）
     * 包含wep,wpa,wpa2和wpa1AndWpa2
     *
     * @param pskEncryptType pskEncryptType
     * @return String 规范化后的加密方式，无法识别时为null
     */
    private static String formatEncryptType(String pskEncryptType) {
        // Same normalization as the auth mode: the value is trimmed, matched case-insensitively
        // and returned in a fixed spelling. For example, "WPA1ANDWPA2" becomes "wpa1AndWpa2", and
        // unknown values give null.
        if (StringUtil.isTrimStrEmpty(pskEncryptType)) {
            return null;
        }

        String auEncryptType = StringUtil.trimString(pskEncryptType);

        if ("wep".equalsIgnoreCase(auEncryptType)) {
            return "wep";
        } else if ("wpa".equalsIgnoreCase(auEncryptType)) {
            return "wpa";
        } else if ("wpa2".equalsIgnoreCase(auEncryptType)) {
            return "wpa2";
        } else if ("wpa1AndWpa2".equalsIgnoreCase(auEncryptType)) {
            return "wpa1AndWpa2";
        } else {
            return null;
        }

    }

}
