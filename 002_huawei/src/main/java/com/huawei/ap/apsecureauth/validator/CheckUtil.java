/*
 * Validation helpers for wireless security settings. Some check that an authentication mode, an
 * encryption type and a key type fit together. Others validate and encrypt the PSK, SAE and
 * PSK-SAE keys on an AuthContent, using the previously stored Auth to decide whether to keep the
 * stored key or take the new one. The three key methods follow one rule: an empty incoming key
 * with unchanged type settings keeps the stored value, and every other case goes through
 * validateAndEncryptSecurityKey. That method picks a WEP or WPA rule, throws a ValidatorException
 * on failure and returns CipherUtil output. Further helpers check a RADIUS profile binding and a
 * logout key; all methods are static and share only constants.
 */
package com.huawei.ap.apsecureauth.validator;

import com.google.common.collect.ImmutableList;
import com.huawei.ap.apsecureauth.constants.SecureauthConstants;
import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apssid.RadiusUtil;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.EncryptionModeValidatorUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CheckUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckUtil.class);

    // 不同长度的WEP密钥表示
    private static final List<Integer> WEP_HEX_LENGTH_LIST = ImmutableList.of(10, 26, 32);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private CheckUtil() {

    }

    /**
     * 判断安全策略是支持不支持门户认证
     *
     * @param authMode 入参的安全策略
     * @return true/false 是/否
     */
    public static boolean isSupportPortalAuthMode(String authMode) {
        // Matches three modes, ignoring case; a null authMode matches none of them and gives
        // false.
        return "open".equalsIgnoreCase(authMode) || "owe".equalsIgnoreCase(authMode)
                || "pskportal".equalsIgnoreCase(authMode);
    }

    /**
     * 校验加密模式
     *
     * @param tempMode 加密类型
     * @param encryptType 加密模式
     * @return 校验的结果
     * @throws BaseException BaseException
     */
    public static boolean checkEncryptType(String tempMode, String encryptType) throws BaseException {
        LOGGER.debug("start to check encrypt type");
        // A null mode is rejected here because switching on a null String would throw
        // NullPointerException.
        if (tempMode == null) {
            LOGGER.error("validate tempMode is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
        String auEncryptType = StringUtil.trimString(encryptType);
        // The mode switch is case-sensitive, so only exact lowercase spellings reach a case;
        // "PSK", for example, falls to default and throws. The encrypt type, by contrast, is
        // passed through StringUtil.trimString and compared ignoring case. Example: ("psk",
        // "WPA2") returns true, while ("ppsk", "wep") returns false rather than throwing, because
        // only an unknown mode throws.
        switch (tempMode) {
            case "psk":
                return "wep".equalsIgnoreCase(auEncryptType)
                        || "wpa2".equalsIgnoreCase(auEncryptType)
                        || "wpa1AndWpa2".equalsIgnoreCase(auEncryptType)
                        || "wpa".equalsIgnoreCase(auEncryptType);
            case "ppsk":
                return "wpa2".equalsIgnoreCase(auEncryptType)
                        || "wpa1AndWpa2".equalsIgnoreCase(auEncryptType);
            case "sae":
                return "wpa3".equalsIgnoreCase(auEncryptType);
            case "psk-sae":
                return "wpa2AndWpa3".equalsIgnoreCase(auEncryptType);
            default:
                LOGGER.error("validate tempMode error");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
    }

    /**
     * 校验各加密模式的可用密钥类型
     *
     * @param encryptType 加密模式
     * @param securityKeyType 密钥类型
     * @return boolean
     * @throws BaseException BaseException
     */
    public static boolean checkSecurityKeyType(String encryptType, String securityKeyType) throws BaseException {
        LOGGER.debug("start to check security key type");
        // Only a null encryptType throws here; an unknown one returns false at default instead of
        // raising an error.
        if (encryptType == null) {
            LOGGER.error("validate encryptType is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
        String auSecurityKeyType = StringUtil.trimString(securityKeyType);
        // The switch is exact-case, and encrypt types without a case, such as wep, wpa or
        // wpa1AndWpa2, have no allowed key type and give false. Example: ("wpa3", "GCMP256") is
        // true, ("wpa2AndWpa3", "Tkip") is false.
        switch (encryptType) {
            case "wpa2":
                return "Aes".equalsIgnoreCase(auSecurityKeyType)
                        || "Tkip".equalsIgnoreCase(auSecurityKeyType)
                        || "AesTkip".equalsIgnoreCase(auSecurityKeyType);
            case "wpa2AndWpa3":
                return "Aes".equalsIgnoreCase(auSecurityKeyType);
            case "wpa3":
                return "Aes".equalsIgnoreCase(auSecurityKeyType)
                        || "gcmp256".equalsIgnoreCase(auSecurityKeyType);
            default:
                LOGGER.debug("encryptType is not match with securityKeyType");
                return false;
        }
    }

    /**
     * Sets auth's PSK key from the incoming key, the stored oldAuth key, or another SSID's WEP
     * key. With pskType wep and no incoming key, it copies the key and WEP type from ssidOtherMaps
     * and returns early. Otherwise it keeps the stored key only when the incoming key is empty and
     * both the PSK type and the WEP type equal the stored ones. When no stored key exists, or a
     * type changed, the incoming key must pass validateAndEncryptSecurityKey, so an empty one
     * throws.
     */
    public static void checkPskSecurityKey(AuthContent auth, Auth oldAuth, String wepType, String pskType,
            Map<String, Ssid> ssidOtherMaps) throws BaseException {
        LOGGER.debug("start to check psk security key");
        // A null key becomes an empty array, so the checks below treat a missing key and an empty
        // key alike.
        char[] securityKey = auth.getSecurityKey() == null ? new char[0] : auth.getSecurityKey().toCharArray();
        if ("wep".equals(pskType) && PwdValidatorUtil.checkNull(securityKey)) {
            useOldWepSecurityKey(ssidOtherMaps, auth);
            return;
        }
        char[] oldSecurityKey = null;
        String oldWepType = null;
        String oldPskType = null;
        if (null != oldAuth) {
            if (oldAuth.getPskSecurityKey() != null) {
                oldSecurityKey = oldAuth.getPskSecurityKey().getValue().toCharArray();
            }
            oldPskType = oldAuth.getPskEncryptType();
            if ("wep".equals(oldPskType)) {
                // A stored WEP entry without a WEP type counts as "40" when it is compared with
                // the incoming wepType below.
                oldWepType = Optional.ofNullable(oldAuth.getWepType()).orElse("40");
            }
        }
        // With no stored key there is nothing to keep, so the incoming key is validated and
        // encrypted even if the types match.
        if (PwdValidatorUtil.checkNull(oldSecurityKey)) {
            // 直接加密
            auth.setSecurityKey(String.valueOf(validateAndEncryptSecurityKey(pskType, securityKey, wepType, "psk")));
        } else if (PwdValidatorUtil.checkNull(securityKey) && (StringUtil.equal(pskType, oldPskType)
                && StringUtil.equal(wepType, oldWepType))) {
            LOGGER.info("validatePsk all is same");
            // The stored value is reused unchanged and does not pass through
            // validateAndEncryptSecurityKey again.
            auth.setSecurityKey(oldSecurityKey == null ? null : String.valueOf(oldSecurityKey));
        } else {
            LOGGER.info("validatePsk use new");
            auth.setSecurityKey(String.valueOf(validateAndEncryptSecurityKey(pskType, securityKey, wepType, "psk")));
        }
        // Both working arrays are cleared after the key string has been set, so the key characters
        // do not stay in these buffers.
        CipherUtil.clearArray(securityKey);
        CipherUtil.clearArray(oldSecurityKey);
    }

    /**
     * 校验dot1x是否是wpa3，并检查密钥类型是否正确
     *
     * @param dot1xType dot1xtype
     * @param auth auth
     * @throws BaseException 判断异常
     */
    public static void checkWpa3SecurityKey(String dot1xType, AuthContent auth) throws BaseException {
        // Only the wpa3 dot1x type is constrained, and its key type must then be gcmp256. Aes,
        // which checkSecurityKeyType allows for wpa3, is rejected here; any other dot1x type
        // passes.
        if (StringUtil.equal("wpa3", dot1xType)
                && !StringUtil.equal("gcmp256", auth.getSecurityKeyType())) {
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.wpa3.securitykey.type.error.0304030020");
        }
    }

    /**
     * Copies the WEP type and PSK key from the first SSID, in the map's iteration order, whose WEP
     * key id is set. If no SSID has one, auth is left unchanged.
     */
    private static void useOldWepSecurityKey(Map<String, Ssid> ssidOtherMaps, AuthContent auth) {
        for (Ssid ssid : ssidOtherMaps.values()) {
            Short oldWepDefaultKey = ssid.getWepKeyId();
            if (null != oldWepDefaultKey && oldWepDefaultKey.equals(ssid.getWepKeyId())) {
                auth.setWepType(ssid.getAuth().getWepType());
                auth.setSecurityKey(ssid.getAuth().getPskSecurityKey().getValue());
                break;
            }
        }
    }

    /**
     * 校验sae密钥
     *
     * @param auth auth
     * @param oldAuth oldAuth
     * @param saeType saeType
     * @throws BaseException 校验异常
     */
    public static void checkSaeSecurityKey(AuthContent auth, Auth oldAuth, String saeType) throws BaseException {
        LOGGER.debug("start to check sae security key");
        char[] saeSecurityKey = auth.getSaeSecurityKey() == null ? new char[0]
                : auth.getSaeSecurityKey().toCharArray();
        String oldSaeSecurityKey = null;
        String oldSaeType = null;
        if (null != oldAuth) {
            if (oldAuth.getSaeSecurityKey() != null) {
                oldSaeSecurityKey = oldAuth.getSaeSecurityKey().getValue();
            }
            oldSaeType = oldAuth.getSaeEncryptType();
        }
        // Unlike the PSK path, a stored key that is only whitespace counts as absent, and the WEP
        // type plays no part. Example: with a stored key present, an empty incoming key and a
        // saeType equal to the stored type, the stored key is kept; changing saeType while the key
        // is empty throws the empty-key error.
        if (StringUtil.isTrimStrEmpty(oldSaeSecurityKey)) {
            // 直接加密
            auth.setSaeSecurityKey(String.valueOf(validateAndEncryptSecurityKey(saeType, saeSecurityKey, null, "sae")));
        } else if (saeSecurityKey.length == 0 && StringUtil.equal(saeType, oldSaeType)) {
            LOGGER.info("validateSae all is same");
            auth.setSaeSecurityKey(oldSaeSecurityKey);
        } else {
            auth.setSaeSecurityKey(String.valueOf(validateAndEncryptSecurityKey(saeType, saeSecurityKey, null, "sae")));
        }
        CipherUtil.clearArray(saeSecurityKey);
    }

    /**
     * 校验sae-psk密钥
     *
     * @param auth auth
     * @param oldAuth oldAuth
     * @param saePskType saePskType
     * @throws BaseException 校验异常
     */
    public static void checkSaePskSecurityKey(AuthContent auth, Auth oldAuth, String saePskType)
            throws BaseException {
        LOGGER.debug("start to check sae psk security key");
        char[] saePskSecurityKey = auth.getPskSaeSecurityKey() == null ? new char[0]
                : auth.getPskSaeSecurityKey().toCharArray();
        String oldSaePskSecurityKey = null;
        String oldSaePskType = null;
        if (null != oldAuth) {
            if (oldAuth.getSaePskSecurityKey() != null) {
                oldSaePskSecurityKey = oldAuth.getSaePskSecurityKey().getValue();
            }
            oldSaePskType = oldAuth.getSaePskEncryptType();
        }
        // Same three-way decision as checkSaeSecurityKey, but on the PSK-SAE fields. The "sae-psk"
        // label makes a bad key report the PSK-SAE error code.
        if (StringUtil.isTrimStrEmpty(oldSaePskSecurityKey)) {
            // 直接加密
            auth.setPskSaeSecurityKey(
                    String.valueOf(validateAndEncryptSecurityKey(saePskType, saePskSecurityKey, null, "sae-psk")));
        } else if (saePskSecurityKey.length == 0 && StringUtil.equal(saePskType, oldSaePskType)) {
            LOGGER.info("validateSaePsk all is same");
            auth.setPskSaeSecurityKey(oldSaePskSecurityKey);
        } else {
            auth.setPskSaeSecurityKey(
                    String.valueOf(validateAndEncryptSecurityKey(saePskType, saePskSecurityKey, null, "sae-psk")));
        }
        CipherUtil.clearArray(saePskSecurityKey);
    }

    /**
     * 校验radiusid是否合法
     *
     * @param radiusTmplId 要绑定的RadiusID
     * @param tenantId 租户
     * @throws ValidatorException 校验异常
     * @throws BusinessException 业务异常
     */
    public static void checkRadius(String radiusTmplId, String tenantId) throws ValidatorException, BusinessException {
        LOGGER.debug("start to check radius");
        // An empty id is rejected before any lookup; otherwise the profile is fetched by tenant
        // and id and passed to RadiusUtil.isRadiusServerEmpty.
        if (StringUtils.isEmpty(radiusTmplId)) {
            throw new ValidatorException(
                    "com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015");
        }
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance().getById(tenantId, radiusTmplId);
        RadiusUtil.isRadiusServerEmpty(radius);
    }

    /**
     * 校验key是否合法
     *
     * @param logoutUrl logoutUrl
     * @throws ValidatorException 校验异常
     */
    public static void checkKeyValid(String logoutUrl) throws ValidatorException {
        LOGGER.debug("start to check key validate");
        // Blank input is accepted without checks. Otherwise, a value longer than 64 characters
        // fails with the range error, and one that does not fully match
        // SECUREAUTH_RADIUS_KEY_PATTERN fails with the invalid-parameter error; both errors name
        // logoutUrlKey.
        if (!StringUtil.isTrimStrEmpty(logoutUrl)) {
            if (logoutUrl.length() > 64) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[] {"logoutUrlKey"});
            }
            if (!SecureauthConstants.SECUREAUTH_RADIUS_KEY_PATTERN.matcher(logoutUrl).matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"logoutUrlKey"});
            }
        }
    }

    /**
     * Validates one key and returns the output of CipherUtil.encrypt. encryptType "wep" selects
     * the WEP rules using wepType, and every other encrypt type uses the WPA rule. type only
     * chooses which error code is thrown when validation fails.
     */
    private static char[] validateAndEncryptSecurityKey(final String encryptType, char[] inSecurityKey,
            final String wepType, final String type) throws BaseException {
        LOGGER.debug("start to validate security key");
        // An empty key fails with the PSK key error code, whatever the type.
        if (inSecurityKey.length == 0) {
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.psk.security.key.error.0304010081");
        }
        boolean isCorrect = true;
        if (StringUtil.equal("wep", encryptType)) {
            isCorrect = validateWepSecurityKey(wepType, inSecurityKey);
        } else {
            isCorrect = EncryptionModeValidatorUtil.validateWpaForAp(inSecurityKey);
        }
        if (!isCorrect) {
            if ("psk".equals(type)) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.psk.security.key.error.0304030010");
            }
            if ("sae".equals(type)) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.sae.security.key.error.0304030011");
            }
            if ("sae-psk".equals(type)) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.psk.sae.security.key.error.0304030012");
            }
        }
        return CipherUtil.encrypt(inSecurityKey);
    }

    /**
     * Keys of length 10, 26 or 32 go to the hex validators and every other length to the character
     * validators. Within each group, wepType "128" or "104" picks that validator, and anything
     * else, null included, uses the 40 one. Example: a 26-character key with wepType "104" is
     * checked by validateWepHex104, and a 13-character key with the same type by
     * validateWep104ForAp.
     */
    private static boolean validateWepSecurityKey(String wepType, char[] securityKey) {
        boolean isHex = WEP_HEX_LENGTH_LIST.stream().anyMatch(len -> len == securityKey.length);
        if (isHex) {
            if (null != wepType && wepType.equals("128")) {
                return EncryptionModeValidatorUtil.validateWepHex128(securityKey);
            }
            if (null != wepType && wepType.equals("104")) {
                return EncryptionModeValidatorUtil.validateWepHex104(securityKey);
            }
            return EncryptionModeValidatorUtil.validateWepHex40(securityKey);
        } else {
            if (null != wepType && wepType.equals("128")) {
                return EncryptionModeValidatorUtil.validateWep128ForAp(securityKey);
            }
            if (null != wepType && wepType.equals("104")) {
                return EncryptionModeValidatorUtil.validateWep104ForAp(securityKey);
            }
            return EncryptionModeValidatorUtil.validateWep40ForAp(securityKey);
        }
    }
}
