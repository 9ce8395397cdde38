/*
 * Validates the authentication block of an SSID being saved and normalizes it in place, throwing
 * ValidatorException with a message key at the first failed rule. validateAuthContent requires an
 * auth block, normalizes its mode through FormatUtil and writes it back. It then checks that a
 * previously open SSID still referenced as another SSID's transition open SSID keeps the open
 * mode, and dispatches on the mode to per-mode checks. Those checks overwrite encrypt types, key
 * types, auth types, MAC auth method and escape strategy with normalized values, so a caller sees
 * the normalized AuthContent after a successful return. ssidOtherMaps holds the other SSIDs keyed
 * by SSID id.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static validation methods; the private constructor keeps it from being
 * instantiated.
 */
public final class AuthContentValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthContentValidator.class);

    /**
     * Used as the parameter name in ppsk error arguments so the client can tell which field
     * failed.
     */
    private static final String PSKENCRYPTTYPE = "pskEncryptType";

    private static final String SECURITYKEYTYPE = "securityKeyType";

    /**
     * authenFail may be this value even though it lies outside the MIN..MAX range; for example 0
     * passes, 15 fails, 30 and 7200 pass, 7201 fails.
     */
    private static final Integer AUTHENFAIL_DEFAULT = 0;

    private static final Integer AUTHENFAIL_MIN = 30;

    private static final Integer AUTHENFAIL_MAX = 7200;

    private AuthContentValidator() {

    }

    /**
     * Order matters: the mode is normalized and stored before validateOpenRel compares it with
     * "open" and before validateSsidAuth switches on it, so both see the same value.
     */
    public static void validateAuthContent(ApSsidConfig ssidConfig, Auth oldAuth,
            Map<String, Ssid> ssidOtherMaps, ConfigObject configObject) throws BaseException {
        AuthContent auth = ssidConfig.getSsidAuth();
        // A missing auth block is reported with the same message key as an unrecognized mode.
        if (null == auth) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.auth.mode.error.0304030006");
        }
        String tempMode = FormatUtil.formatAuthMode(auth.getMode());
        if (StringUtil.isStringEmpty(tempMode)) {
            LOGGER.error("auth mode is invalid");
            throw new ValidatorException(
                "core.validator.network.secureauth.config.auth.mode.error.0304030006");
        }
        auth.setMode(tempMode);
        // Runs before the mode-specific checks, so a forbidden mode change is reported even when
        // the new mode's own settings are also invalid.
        validateOpenRel(ssidConfig.getId(), auth, oldAuth, ssidOtherMaps);
        validateSsidAuth(auth, ssidOtherMaps, oldAuth, configObject);
    }

    /**
     * Applies only when the stored mode was exactly "open"; a null oldAuth, as for a new SSID,
     * skips the check. For example, if SSID s1 was open, s2 names s1 as its transition open SSID,
     * and s1 is now set to psk, this throws with s2's name as the argument.
     */
    private static void validateOpenRel(String ssidId, AuthContent auth, Auth oldAuth,
            Map<String, Ssid> ssidOtherMaps) throws ValidatorException {
        // 如果原来的认证模式为open，现在修改成其他认证模式，报错，需要先解除关联关系
        if (oldAuth != null && "open".equals(oldAuth.getAuthMode())) {
            String relName = getOpenSsidRelName(ssidId, ssidOtherMaps);
            if (StringUtil.isNotEmpty(relName) && !"open".equals(auth.getMode())) {
                LOGGER.error(
                    "The current SSID is referenced by the SSID {}, so the WLAN security "
                        + "policy cannot be modified.",
                    relName);
                throw new ValidatorException("core.validator.network.secureauth.config.open"
                    + ".mode.changed.error.0304131082", new String[] {relName});
            }
        }

    }

    /**
     * Returns the name of the first other SSID whose auth names ssidId as its transition open
     * SSID, or null when the map is empty or none match; with several matches, the map's iteration
     * order decides which name is returned.
     */
    private static String getOpenSsidRelName(String ssidId, Map<String, Ssid> ssidOtherMaps) {
        if (CollectionUtil.isMapEmpty(ssidOtherMaps)) {
            return null;
        }
        for (Iterator<Ssid> iterator = ssidOtherMaps.values().iterator(); iterator.hasNext(); ) {
            Ssid ssid = iterator.next();
            Auth tmpAuth = ssid.getAuth();
            // SSIDs without an auth block are skipped rather than treated as a match.
            if ((tmpAuth != null) && StringUtil.equal(ssidId, tmpAuth.getTransitionOpenSsid())) {
                return ssid.getName();
            }
        }
        return null;
    }

    /**
     * tempMode is never null here because validateAuthContent rejects an empty normalized mode
     * before storing it, and a switch on a null String would throw NullPointerException. psk
     * checks MAC settings only when MAC auth is enabled, while pskmacauth and mac always check
     * them and also require a MAC auth method.
     */
    private static void validateSsidAuth(AuthContent auth, Map<String, Ssid> ssidOtherMaps,
            Auth oldAuth, ConfigObject configObject) throws BaseException {
        String tempMode = auth.getMode();
        String tenantId = configObject.getTenantId();
        switch (tempMode) {
            case "open":
                PortalValidator.validatePortal(auth, oldAuth, tenantId, ssidOtherMaps,
                    configObject);
                break;
            case "owe":
                // OWE transition settings are checked before the portal settings, so an invalid
                // transition SSID is reported first.
                validateOwe(auth, ssidOtherMaps);
                PortalValidator.validatePortal(auth, oldAuth, tenantId, ssidOtherMaps,
                    configObject);
                break;
            case "psk":
                validatePsk(auth, oldAuth, ssidOtherMaps);
                handleMac(auth, tenantId);
                break;
            case "pskmacauth":
                validatePsk(auth, oldAuth, ssidOtherMaps);
                validateMac(auth, tenantId);
                checkMacAuthMethod(auth);
                break;
            // 预共享私钥
            case "ppsk":
                validatePpsk(auth);
                break;
            case "sae":
                validateSae(auth, oldAuth);
                break;
            case "psk-sae":
                validateSaePsk(auth, oldAuth);
                break;
            case "dot1x":
                validateDot1x(auth, tenantId);
                handleMac(auth, tenantId);
                break;
            case "mac":
                validateMac(auth, tenantId);
                checkMacAuthMethod(auth);
                break;
            case "pskportal":
                // PSK settings are checked first, then a portal mode is required, and only then
                // are the portal details validated.
                validatePsk(auth, oldAuth, ssidOtherMaps);
                validatePskPortalMode(auth);
                PortalValidator.validatePortal(auth, oldAuth, tenantId, ssidOtherMaps,
                    configObject);
                break;
            // An unknown mode is only logged, so it passes validation without any mode-specific
            // checks.
            default:
                LOGGER.info("no mode:{} match", tempMode);
                break;
        }
    }

    /**
     * The Boolean flag must be present; true requires a valid transition open SSID, and false
     * clears both the stored id and name so that no stale link stays in the saved config.
     */
    private static void validateOwe(AuthContent auth,
            Map<String, Ssid> ssidOtherMaps) throws ValidatorException {
        if (auth.getOweTransitionMode() == null) {
            LOGGER.error("OweTransitionMode is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"oweTransitionMode"});
        }
        // Unboxing is done only after the null check above, so no NullPointerException can occur
        // here.
        if (auth.getOweTransitionMode()) {
            validateTransitionOpenSsid(auth, ssidOtherMaps);
        } else {
            auth.setTransitionOpenSsid(null);
            auth.setTransitionOpenSsidName(null);
        }
    }

    /**
     * The referenced SSID must be non-empty, exist among the other SSIDs and itself use open mode,
     * compared ignoring case; for example, transitionOpenSsid "s2" whose auth mode is "OPEN"
     * passes and s2's name is copied into transitionOpenSsidName.
     */
    private static void validateTransitionOpenSsid(AuthContent auth, Map<String, Ssid> ssidOtherMaps)
            throws ValidatorException {
        String transitionOpenSsid = auth.getTransitionOpenSsid();
        if (StringUtil.isStringEmpty(transitionOpenSsid)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"transitionOpenSsid"});
        }
        if (CollectionUtil.isMapEmpty(ssidOtherMaps)
            || ssidOtherMaps.get(transitionOpenSsid) == null) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"transitionOpenSsid:" + transitionOpenSsid});
        }
        Auth otherAuth = ssidOtherMaps.get(transitionOpenSsid).getAuth();
        // An SSID with no auth block yields a null mode, which fails the open comparison below.
        String authmode = otherAuth == null ? null : otherAuth.getAuthMode();
        if (!"open".equalsIgnoreCase(authmode)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"transitionOpenSsid"});
        }
        auth.setTransitionOpenSsidName(ssidOtherMaps.get(transitionOpenSsid)
            .getName());
    }

    /**
     * pskportal needs a portal object whose mode is not portalDisable in any letter case; a
     * missing portal fails the same way.
     */
    private static void validatePskPortalMode(AuthContent auth) throws ValidatorException {
        if ((auth.getPortal() == null
            || "portalDisable".equalsIgnoreCase(auth.getPortal()
            .getMode()))) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.psk.portal.mode.error.0304131081");
        }
    }

    /**
     * A null enableMacAuth is treated as false, so MAC settings are validated only when the flag
     * is explicitly true.
     */
    private static void handleMac(AuthContent auth, String tenantId) throws BaseException {
        if (null == auth.getEnableMacAuth() || !auth.getEnableMacAuth()) {
            return;
        }
        validateMac(auth, tenantId);
    }

    /**
     * The normalized encrypt type must be allowed for psk and is written back before the key
     * check, so CheckUtil receives the normalized type.
     */
    private static void validatePsk(AuthContent auth, Auth oldAuth, Map<String, Ssid> ssidOtherMaps)
            throws BaseException {
        LOGGER.debug("start to validate psk");
        String pskType = FormatUtil.formatEncryptType(auth.getPskEncryptType());
        if (null == pskType || !CheckUtil.checkEncryptType("psk", pskType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.psk.encrypt.type.error.0304030007");
        }
        auth.setPskEncryptType(pskType);
        String wepType = null;
        // pskType is known to be non-null here; the WEP subtype is passed only for wep, and every
        // other type passes null.
        if (pskType.equals("wep")) {
            wepType = auth.getWepType();
        }
        CheckUtil.checkPskSecurityKey(auth, oldAuth, wepType, pskType, ssidOtherMaps);
    }

    private static void validateSae(AuthContent auth, Auth oldAuth) throws BaseException {
        LOGGER.debug("start to validate sae");
        String saeType = FormatUtil.formatEncryptType(auth.getSaeEncryptType());
        // The normalized SAE encrypt type must be allowed for sae and is stored before the key
        // type is examined.
        if (saeType == null || !CheckUtil.checkEncryptType("sae", saeType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sae.encrypt.type.error.0304030016");
        }
        auth.setSaeEncryptType(saeType);
        String securityKeyType = FormatUtil.formatSecurityKeyType(auth.getSecurityKeyType());
        // For wpa3 a key type is mandatory; for other SAE types a null key type still goes through
        // checkSecurityKeyType in the else branch.
        if (null == securityKeyType && "wpa3".equals(saeType)) {
            LOGGER.error("validateSae securityKeyType error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"securityKeyType"});
        } else if (!CheckUtil.checkSecurityKeyType(saeType, securityKeyType)) {
            LOGGER.error("encryptType is not match with securityKeyType");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"securityKeyType"});
        }
        // The normalized key type, which may be null for non-wpa3 types, replaces the raw value
        // before the key itself is checked.
        auth.setSecurityKeyType(securityKeyType);
        CheckUtil.checkSaeSecurityKey(auth, oldAuth, saeType);
    }

    private static void validateSaePsk(AuthContent auth, Auth oldAuth) throws BaseException {
        LOGGER.debug("start to validate saePsk");
        String saePskType = FormatUtil.formatEncryptType(auth.getPskSaeEncryptType());
        if (saePskType == null || !CheckUtil.checkEncryptType("psk-sae", saePskType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.saepsk.encrypt.type.error.0304030017");
        }
        auth.setPskSaeEncryptType(saePskType);
        String securityKeyType = FormatUtil.formatSecurityKeyType(auth.getSecurityKeyType());
        // Same rule as validateSae, except that wpa2AndWpa3 is the type that makes a key type
        // mandatory.
        if (null == securityKeyType && "wpa2AndWpa3".equals(saePskType)) {
            LOGGER.error("validateSaePsk securityKeyType error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"securityKeyType"});
        } else if (!CheckUtil.checkSecurityKeyType(saePskType, securityKeyType)) {
            LOGGER.error("encryptType is not match with the securityKeyType");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"securityKeyType"});
        }
        auth.setSecurityKeyType(securityKeyType);
        CheckUtil.checkSaePskSecurityKey(auth, oldAuth, saePskType);
    }

    private static void validateDot1x(AuthContent auth, String tenantId) throws BaseException {
        LOGGER.debug("start to validate dot1x");
        String dot1xType = FormatUtil.formatEncryptType(auth.getDot1xEncryptType());
        // A null normalized type, wep and wpa2AndWpa3 are all rejected for 802.1X before the wpa3
        // key check runs.
        if (null == dot1xType
            || StringUtil.equal("wep", dot1xType)
            || StringUtil.equal("wpa2AndWpa3", dot1xType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.dot1x.encrypt.type.error.0304030008");
        }
        // The wpa3 key check sees the normalized type value before it is stored on auth.
        CheckUtil.checkWpa3SecurityKey(dot1xType, auth);
        auth.setDot1xEncryptType(dot1xType);
        String dot1xAuthType = FormatUtil.formatDot1xAuthType(auth.getDot1xAuthType());
        if (StringUtil.isStringEmpty(dot1xAuthType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.dot1x.auth.type.error.0304030009");
        }
        // chap and pap are tested on the trimmed raw input, which must be read before the
        // normalized value overwrites it below.
        String auDot1xAuthType = StringUtil.trimString(auth.getDot1xAuthType());
        if ("chap".equalsIgnoreCase(auDot1xAuthType) || "pap".equalsIgnoreCase(auDot1xAuthType)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.dot1x.auth.type.error.0304030009");
        }
        auth.setDot1xAuthType(dot1xAuthType);
        // With MAC auth off, the escape strategy is forced to noNew; with it on, handleMac in the
        // caller validates escape settings through validateMac instead.
        if (null == auth.getEnableMacAuth() || !auth.getEnableMacAuth()) {
            checkSafeEscape(auth);
        }
        // A RADIUS block is required and its template is checked within the tenant.
        if (null == auth.getRadius()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"radiusContent"});
        }
        CheckUtil.checkRadius(auth.getRadius()
            .getRadiusTmplId(), tenantId);
    }

    /**
     * Any non-empty escape strategy from the client is rejected, and the field is then set to
     * noNew, so after this call it always holds noNew.
     */
    public static void checkSafeEscape(AuthContent auth) throws ValidatorException {
        LOGGER.debug("start to check safeescape");
        if (StringUtil.isNotEmpty(auth.getEscapeStrategy())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"escapeStrategy"});
        }
        auth.setEscapeStrategy("noNew");
    }

    /**
     * MAC authentication needs a RADIUS block; it is checked before authenFail, the escape
     * settings and the template are read from it.
     */
    private static void validateMac(AuthContent auth, String tenantId) throws BaseException {
        LOGGER.debug("start to validate mac");
        RadiusContent radiusContent = auth.getRadius();
        if (null == radiusContent) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"radiusContent"});
        }
        // A null authenFail skips only the range check; the escape and RADIUS template checks
        // below always run.
        Integer authenFail = radiusContent.getAuthenFail();
        if (null != authenFail && (authenFail < AUTHENFAIL_MIN || authenFail > AUTHENFAIL_MAX)
            && (!authenFail.equals(AUTHENFAIL_DEFAULT))) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                new String[] {"authenFail"});
        }
        // Escape profile and strategy are checked together within the tenant by the
        // SecureauthValidator singleton.
        SecureauthValidator.getInstance()
            .checkEscape(auth.getEscapeProfileId(), auth.getEscapeStrategy(), tenantId);
        CheckUtil.checkRadius(auth.getRadius()
            .getRadiusTmplId(), tenantId);
    }

    /**
     * The MAC auth method is normalized and written back; a null result, whether from a missing or
     * an unrecognized value, is rejected.
     */
    private static void checkMacAuthMethod(AuthContent auth) throws ValidatorException {
        String authMethod = FormatUtil.formatAuthMethod(auth.getMacAuthMethod());
        if (authMethod == null) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.mac.auth.method.error.0304030068");
        }
        auth.setMacAuthMethod(authMethod);
    }

    private static void validatePpsk(AuthContent auth) throws BaseException {
        //参考psk
        LOGGER.info("ppsk validatePpsk start");
        String pskType = FormatUtil.formatEncryptType(auth.getPskEncryptType());
        LOGGER.info("ppsk validatePpsk pskType = {}", pskType);
        // Encrypt types are checked against the ppsk list, and the error names pskEncryptType
        // through the shared constant.
        if (null == pskType || !CheckUtil.checkEncryptType("ppsk", pskType)) {
            LOGGER.error("validatePpsk pskType error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {PSKENCRYPTTYPE});
        }
        auth.setPskEncryptType(pskType);
        String securityKeyType = FormatUtil.formatSecurityKeyType(auth.getSecurityKeyType());
        // A key type is mandatory only for wpa2; for other ppsk types a null key type is accepted
        // and stored.
        if (null == securityKeyType && "wpa2".equals(pskType)) {
            LOGGER.error("validatePpsk securityKeyType error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {SECURITYKEYTYPE});
        }
        auth.setSecurityKeyType(securityKeyType);
        // 自动绑定
        if (null == auth.getMacAutoBinding()) {
            LOGGER.error("validatePpsk MacAutoBinding error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"macAutoBinding"});
        }
        //check and set escapeStrategy
        validateEscapeStrategy(auth);
    }

    /**
     * The escape strategy is normalized through FormatUtil; a null result is rejected, otherwise
     * the normalized value replaces the raw one on auth.
     */
    private static void validateEscapeStrategy(AuthContent auth)
            throws ValidatorException {
        LOGGER.info("ppsk validatePpsk validateEscapeStrategy start");
        String escapeStrategy = FormatUtil.formatEscapeStrategy(auth.getEscapeStrategy());
        if (null == escapeStrategy) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.portal.escape.strategy.error"
                    + ".0304030018");
        }
        auth.setEscapeStrategy(escapeStrategy);
        LOGGER.info("ppsk validatePpsk validateEscapeStrategy end escapeStrategy = {}",
            escapeStrategy);
    }

}
