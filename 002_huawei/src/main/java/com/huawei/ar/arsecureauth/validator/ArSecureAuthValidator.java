/*
 * Validates and normalizes an access router's security auth settings before they are saved,
 * rewriting fields of the passed ArAuthContent in place. The entry method maps the mode to
 * canonical "open" or "psk", then sends "open" to the portal validator and "psk" to pre-shared-key
 * handling. For PSK it normalizes the encrypt type, then either keeps the previously stored key or
 * checks the new plaintext key against rules for that type and stores its encrypted form.
 */
package com.huawei.ar.arsecureauth.validator;

import com.huawei.ar.arsecureauth.model.ArAuthContent;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.EncryptionModeValidatorUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: ArSecureAuthValidator class
 */
public final class ArSecureAuthValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSecureAuthValidator.class);

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, so no
     * locking is needed.
     */
    private static class ArSecureauthValidatorHolder {
        private static final ArSecureAuthValidator INSTANCE = new ArSecureAuthValidator();
    }

    /**
     * Method to return the single instance of the class
     *
     * @return ArSecureAuthValidator
     */
    public static ArSecureAuthValidator getInstance() {
        return ArSecureauthValidatorHolder.INSTANCE;
    }

    /**
     * Method to validate arAuthContent of ArAuth
     *
     * @param arAuthContent ar auth info.
     * @param oldArAuth older ar auth info.
     * @param configObject config object
     * @throws BaseException base exception
     */
    public void validateArAuthContent(final ArAuthContent arAuthContent, final ArAuth oldArAuth,
        final ConfigObject configObject)
        throws BaseException {
        LOGGER.error("validateArAuthContent arAuthContent is {}", CommonEncodeForLog.commonEncodeForLog(arAuthContent));

        if (null == arAuthContent) {
            LOGGER.error("The arAuthContent is null");
            throw new ValidatorException("core.validator.network.secureauth.config.ar.auth.mode.error.0304030087");
        }

        // A null, blank or unrecognised mode throws, so only "open" or "psk" reaches the branch
        // below.
        String tempMode = formatAuthMode(arAuthContent.getMode());
        if (null == tempMode) {
            LOGGER.error("The authMode is wrong");
            throw new ValidatorException("core.validator.network.secureauth.config.ar.auth.mode.error.0304030087");
        }

        // Writes the normalized value back so later steps and storage see the canonical lower-case
        // mode.
        arAuthContent.setMode(tempMode);
        if (StringUtil.equal("open", tempMode)) {
            validateOpen(arAuthContent, configObject);
        } else if (StringUtil.equal("psk", tempMode)) {
            validatePsk(arAuthContent, oldArAuth);
        }
    }

    private void validateOpen(final ArAuthContent arAuthContent, final ConfigObject configObject)
        throws BaseException {
        LOGGER.info("validateOpen arAuthContent.getArPortal() is {}", CommonEncodeForLog
            .commonEncodeForLog(arAuthContent.getArPortal()));
        ArPortalContentValidator.getInstance().validateArPortalContent(arAuthContent.getArPortal(), configObject);
    }

    private void validatePsk(final ArAuthContent arAuthContent, final ArAuth oldArAuth) throws BaseException {
        // Normalized first and written back, so the comparison with the stored type below uses the
        // canonical spelling.
        String pskType = formatEncryptType(arAuthContent.getPskEncryptType());
        if (null == pskType) {
            LOGGER.error("The psk encrypt type is wrong");
            throw new ValidatorException(
                "core.validator.network.secureauth.config.psk.encrypt.type.error.03040300088");
        }
        arAuthContent.setPskEncryptType(pskType);

        // A null key is treated like an empty one, which the branches below read as "no new key
        // supplied".
        char[] securityKey = arAuthContent.getSecurityKey() == null ? new char[0]
            : arAuthContent.getSecurityKey().toCharArray();

        String oldSecurityKey = null;
        String oldPskType = null;
        if (null != oldArAuth) {
            if (null != oldArAuth.getPskSecurityKey()) {
                oldSecurityKey = oldArAuth.getPskSecurityKey().getValue();
            }
            oldPskType = oldArAuth.getPskEncryptType();
        }

        // With no stored key, a new key is mandatory; an empty one fails in
        // validateAndEncryptSecurityKey.
        if (StringUtil.isTrimStrEmpty(oldSecurityKey)) {
            arAuthContent.setSecurityKey(String.valueOf(validateAndEncryptSecurityKey(pskType, securityKey)));
        } else {
            // An empty key keeps the stored encrypted key only if the type is unchanged; e.g. old
            // "wpa2", new "wpa2", key "" keeps it, but old "wpa2", new "wep", key "" throws the
            // empty-key error.
            if (securityKey.length == 0 && StringUtil.equal(pskType, oldPskType)) {
                arAuthContent.setSecurityKey(oldSecurityKey);
            } else {
                arAuthContent.setSecurityKey(String.valueOf(validateAndEncryptSecurityKey(pskType, securityKey)));
            }
        }
        // Hands the plaintext key array to CipherUtil.clearArray once it is no longer needed.
        CipherUtil.clearArray(securityKey);
    }

    /**
     * Trims and matches case-insensitively, so " PSK " returns "psk"; blank or any other text
     * returns null.
     */
    private String formatAuthMode(final String inAuthMode) {
        if (StringUtil.isTrimStrEmpty(inAuthMode)) {
            return null;
        }

        String auAuthMode = StringUtil.trimString(inAuthMode);
        if ("open".equalsIgnoreCase(auAuthMode)) {
            return "open";
        } else if ("psk".equalsIgnoreCase(auAuthMode)) {
            return "psk";
        } else {
            return null;
        }
    }

    /**
     * Same mapping as formatAuthMode for the four PSK types, e.g. "WPA2" returns "wpa2"; anything
     * else returns null.
     */
    private String formatEncryptType(final String inEncryptType) {
        if (StringUtil.isTrimStrEmpty(inEncryptType)) {
            return null;
        }

        String auEncryptType = StringUtil.trimString(inEncryptType);
        if ("wep".equalsIgnoreCase(auEncryptType)) {
            return "wep";
        } else if ("wpa".equalsIgnoreCase(auEncryptType)) {
            return "wpa";
        } else if ("wpa2".equalsIgnoreCase(auEncryptType)) {
            return "wpa2";
        } else if ("wapi".equalsIgnoreCase(auEncryptType)) {
            return "wapi";
        } else {
            return null;
        }
    }

    /**
     * Returns the encrypted key as a char array; callers turn it into a String for storage.
     */
    private char[] validateAndEncryptSecurityKey(final String pskType,
        final char[] inSecurityKey) throws BaseException {
        if (inSecurityKey.length == 0) {
            LOGGER.error("The psk shareKey is empty or null");
            throw new ValidatorException(
                "core.validator.network.secureauth.config.psk.security.key.error.0304010081");
        }

        boolean isCorrect = true;
        // wpa and wpa2 share one rule; a type outside the four leaves isCorrect true, but
        // formatEncryptType only lets these four through.
        if (StringUtil.equal("wep", pskType)) {
            isCorrect = EncryptionModeValidatorUtil.validateWep40(inSecurityKey);
        } else if (StringUtil.equal("wpa", pskType)
            || StringUtil.equal("wpa2", pskType)) {
            isCorrect = EncryptionModeValidatorUtil.validateWpa(inSecurityKey);
        } else if (StringUtil.equal("wapi", pskType)) {
            isCorrect = EncryptionModeValidatorUtil.validateWapi(inSecurityKey);
        }

        if (!isCorrect) {
            LOGGER.error("The psk shareKey is wrong");
            throw new ValidatorException(
                "core.validator.network.secureauth.config.ar.psk.security.key.error.0304030010");
        }

        return CipherUtil.encrypt(inSecurityKey);
    }
}
