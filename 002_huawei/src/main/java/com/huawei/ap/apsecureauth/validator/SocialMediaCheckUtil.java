/*
 * Checks the login-mode flags of a portal-controller configuration against the tenant's parameter
 * settings and throws a ValidatorException with an error code on the first problem.
 * validatePortalController is the entry point. It checks the flags in a fixed order, sets some
 * missing flags to false on the portal, and calls into PortalCommonValidator, PushPageCheckUtil
 * and FreeAclCheckUtil. It ends by requiring at least one login mode to be enabled. Tenant
 * settings come from checkAuthStatus as a key/value map, and one validation can fetch that map
 * several times. A mode is rejected when its key maps to the exact string "false".
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.paramterconfig.client.api.ParamterconfigApi;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates the login modes of a portal controller configuration.
 */
public final class SocialMediaCheckUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SocialMediaCheckUtil.class);

    /**
     * Keys looked up in the map that checkAuthStatus builds. For most of them a missing key is not
     * treated as "false", so the mode passes.
     */
    private static final String PARAM_WECHAT = "parameter.configuration.wechat";

    private static final String PARAM_WECHAT_PORTAL = "parameter.configuration.wechat.config.portal";

    private static final String PARAM_WECHAT_URL = "parameter.configuration.wechat.config.publicNumberInfo";

    private static final String PARAM_FACEBOOK = "parameter.configuration.facebook";

    private static final String PARAM_GOOGLE = "parameter.configuration.google";

    private static final String PARAM_TWITTER = "parameter.configuration.twitter";

    private static final String PARAM_SINAWEIBO = "parameter.configuration.sinaWeibo";

    private static final String PARAM_QQ = "parameter.configuration.qq";

    private static final String PARAM_QR_CODE = "guest.parameter.qrcodeenable";

    /**
     * Unlike the social-media keys, this key must be present and not "false" before anonymous
     * login may be enabled.
     */
    private static final String ANONYMOUS_AUTH_KEY = "anonymous.auth.mrg";

    /**
     * Compared with equals, so only the lowercase string matches. A null value or "False" does not
     * count as disabled.
     */
    private static final String FALSE = "false";

    private SocialMediaCheckUtil() {
    }

    /**
     * Runs the social-media checks with one parameter fetch. checkAuthStatus returns an empty map
     * when the fetch fails, and FALSE.equals(null) is false, so none of the checks below reject
     * anything in that case.
     */
    private static void validateSocialMediaEnable(PortalContent portal, String tenantId) throws BaseException {
        LOGGER.debug("start to validate social media enable");
        Map<String, String> paramter = checkAuthStatus(tenantId);
        if (null == paramter) {
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.socialmedia.param.error.0304030215");
        }
        // With fast push on, only the combined check runs, and the per-item null checks are
        // skipped. Example: fastPush true, qqEnable false makes mediaFastPush false, so the method
        // returns without error even if the tenant has facebook set to "false".
        if (portal.getFastPushEnable() != null && portal.getFastPushEnable()) {
            if (mediaFastPush(portal.getSocialMediaEnable(),
                    portal.getQqEnable(),
                    portal.getSinaEnable(),
                    portal.getTwitterEnable(),
                    portal.getGoogleEnable()) && authStatusAllFalse(paramter)) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.socialmedia.param.error.0304030215");
            }
            // Returning here is why validatePortalController later reads the qq/sina/twitter flags
            // through isBooleanTrue: they may still be null.
            return;
        }
        // check facebook Enable
        validateSocialMediaEnable(portal.getSocialMediaEnable(), paramter);
        // check qq enable
        validateSocialItem(portal.getQqEnable(),
                paramter,
                "qqEnable",
                PARAM_QQ,
                "core.validator.network.secureauth.config.qq.param.error.0304030215");
        // check sinaWeibo enable
        validateSocialItem(portal.getSinaEnable(),
                paramter,
                "sinaEnable",
                PARAM_SINAWEIBO,
                "core.validator.network.secureauth.config.sina.param.error.0304030215");
        // check twitter enable
        validateSocialItem(portal.getTwitterEnable(),
                paramter,
                "twitterEnable",
                PARAM_TWITTER,
                "core.validator.network.secureauth.config.twitter.param.error.0304030215");
        // check google enable
        validateSocialItem(portal.getGoogleEnable(),
                paramter,
                "googleEnable",
                PARAM_GOOGLE,
                "core.validator.network.secureauth.config.google.param.error.0304030215");
    }

    /**
     * Facebook check for the general social-media flag. A null flag is an error, and so is a true
     * flag when the tenant's facebook key is "false".
     */
    private static void validateSocialMediaEnable(Boolean socialMediaEnable, Map<String, String> paramter)
            throws ValidatorException {
        if (null == socialMediaEnable) {
            // socialMediaEnable cannot be null
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.socialmedia.enbale.error.0304030201");
        }
        if (socialMediaEnable && FALSE.equals(paramter.get(PARAM_FACEBOOK))) {
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.socialmedia.param.error.0304030215");
        }
        LOGGER.info("validateSocialMediaEnable socialMediaEnable is false");
    }

    /**
     * True only when all five social keys are present with value "false". A single missing key or
     * any other value makes it false.
     */
    private static boolean authStatusAllFalse(Map<String, String> paramter) {
        Boolean isAllFalse = FALSE.equals(paramter.get(PARAM_QQ)) && FALSE.equals(paramter.get(PARAM_SINAWEIBO))
                && FALSE.equals(paramter.get(PARAM_TWITTER));
        Boolean isFacebookGoogleAllFalse =
                FALSE.equals(paramter.get(PARAM_FACEBOOK)) && FALSE.equals(paramter.get(PARAM_GOOGLE));
        return isAllFalse && isFacebookGoogleAllFalse;
    }

    /**
     * True only when all five portal flags are true. A null flag counts as not true.
     */
    private static boolean mediaFastPush(Boolean socialMediaEnable, Boolean qq, Boolean sina, Boolean twitter,
                                         Boolean google) {
        Boolean isAllTrue = isBooleanTrue(socialMediaEnable) && isBooleanTrue(qq) && isBooleanTrue(sina);
        Boolean isTwitterGoogleAllTrue = isBooleanTrue(twitter) && isBooleanTrue(google);
        return isAllTrue && isTwitterGoogleAllTrue;
    }

    /**
     * Avoids the NullPointerException that unboxing a null Boolean would throw.
     */
    private static boolean isBooleanTrue(Boolean bool) {
        return bool != null && bool;
    }

    /**
     * Shared check for one social provider. The third argument is the field name passed as the
     * message argument of the null error. The fourth argument is the tenant key, and the fifth is
     * the error code used when the flag is true but that key is "false".
     */
    private static void validateSocialItem(Boolean qq, Map<String, String> paramter, String qqEnable, String paramQq,
                                           String error) throws ValidatorException {
        if (null == qq) {
            // the item enable flag cannot be null
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {qqEnable});
        }
        if (qq && FALSE.equals(paramter.get(paramQq))) {
            throw new ValidatorException(error);
        }
        LOGGER.info("validateSocialItem qq is false");
    }

    /**
     * A null flag is an error. When the flag is true, a fresh parameter fetch happens. An empty
     * map is rejected here, unlike in the social checks. The general wechat key and the portal
     * wechat key must both not be "false".
     */
    private static void validateWechatEnable(Boolean wechatEnable, String tenantId) throws BaseException {
        if (null == wechatEnable) {
            // wechatEnable cannot be null
            throw new ValidatorException("core.validator.network.secureauth.config.wechat.enbale.error.0304030046");
        }
        if (wechatEnable) {
            Map<String, String> paramter = checkAuthStatus(tenantId);
            if (CollectionUtil.isMapEmpty(paramter) || FALSE.equals(paramter.get(PARAM_WECHAT))
                    || FALSE.equals(paramter.get(PARAM_WECHAT_PORTAL))) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.wechat.param.error.0304030216");
            }
        } else {
            LOGGER.info("validateWechatEnable wechatEnable is false");
        }
    }

    /**
     * Same rule as validateWechatEnable, but the second key checked is the public-number key
     * instead of the portal key.
     */
    private static void validateWechatUrlEnable(Boolean wechatUrlEnable, String tenantId) throws BaseException {
        if (null == wechatUrlEnable) {
            // wechatUrlEnable cannot be null
            throw new ValidatorException("core.validator.network.secureauth.config.wechat.enbale.error.0304030046");
        }
        if (wechatUrlEnable) {
            Map<String, String> paramter = checkAuthStatus(tenantId);
            if (CollectionUtil.isMapEmpty(paramter) || FALSE.equals(paramter.get(PARAM_WECHAT))
                    || FALSE.equals(paramter.get(PARAM_WECHAT_URL))) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.wechat.param.error.0304030216");
            }
        } else {
            LOGGER.info("validateWechatUrlEnable wechatUrlEnable is false");
        }
    }

    /**
     * Returns the effective QR-code flag for the final at-least-one-mode check. A missing flag is
     * written back to the portal as false. A true flag needs the QR key to be present and not
     * "false"; an empty map is rejected.
     */
    private static boolean validateQrCodeEnable(PortalContent portal, String tenantId) throws BaseException {
        LOGGER.debug("start to validate qrCode enable");
        Boolean qrCodeAuthEnable = portal.getQrCodeAuthEnable();
        // a missing QR code flag defaults to false
        if (qrCodeAuthEnable == null) {
            qrCodeAuthEnable = false;
            portal.setQrCodeAuthEnable(false);
        }
        if (qrCodeAuthEnable) {
            Map<String, String> paramter = checkAuthStatus(tenantId);
            if (CollectionUtil.isMapEmpty(paramter) || paramter.get(PARAM_QR_CODE) == null || FALSE.equals(
                    paramter.get(PARAM_QR_CODE))) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.qrcode.param.error.0304030215");
            }
        }
        return qrCodeAuthEnable;
    }

    /**
     * Fetches the tenant's parameters from the remote ParamterconfigApi service and flattens them
     * into key to value. The result is never null: an empty HashMap is returned on a non-"0"
     * errcode, a null or empty list, or a caught exception.
     */
    private static Map<String, String> checkAuthStatus(String tenantId) {
        LOGGER.debug("start to check auth status");
        Map<String, String> paramter = new HashMap<>();
        try {
            ParamterconfigApi service = InnerServiceFactory.getInstance().create(ParamterconfigApi.class);
            ParamterConfigApiOutput output = service.getParamterConfigApi(tenantId, null, null, null);
            // Optional guards against a null output. If output is null the list is null, the empty
            // check below is true, and output.getErrcode() is never reached.
            List<ParamterConfigDto> paramterConfigDtos = Optional.ofNullable(output)
                    .map(ParamterConfigApiOutput::getParamConfigs)
                    .orElse(null);
            if (!CollectionUtil.isCollectionEmpty(paramterConfigDtos) && "0".equals(output.getErrcode())) {
                // A HashMap-based collector. If a key appears twice, the later value overwrites
                // the earlier one.
                paramter = paramterConfigDtos.stream()
                        .collect(HashMap::new,
                                (map, configDto) -> map.put(configDto.getParamterKey(), configDto.getParamterValue()),
                                HashMap::putAll);
            }
        } catch (FrameworkException | ServiceException e) {
            // The error is only logged. Callers then see an empty map, which some checks reject
            // and others ignore.
            LOGGER.error("getParamterConfigApi has an error: ", e);
        }
        return paramter;
    }

    /**
     * 2 Portal Controller
     *
     * @param portal        PortalContent
     * @param ssidOtherMaps ssid map
     * @param configObject  ConfigObject
     * @throws BaseException BaseException
     */
    public static void validatePortalController(PortalContent portal, Map<String, Ssid> ssidOtherMaps,
                                                ConfigObject configObject) throws BaseException {
        // 2.1 Anonymous Login Allowed
        Boolean anonymousEnable = portal.getAnonymousEnable();
        // Runs before the final check, which unboxes anonymousEnable directly. The null check
        // inside validateAnonymousEnable prevents a NullPointerException there.
        validateAnonymousEnable(anonymousEnable, configObject.getTenantId());

        // 2.2 Normal Login Allowed
        Boolean normalEnable = portal.getNormalEnable();
        // The null check matters because normalEnable is unboxed without a guard in the final
        // at-least-one-mode check.
        validateAuthBoolean(normalEnable, "core.validator.network.secureauth.config.normal.enbale.error.0304030089");

        // 2.3 PassCode Login Allowed
        Boolean passCodeEnable = portal.getPassCodeEnable();
        // a missing passcode flag defaults to false
        if (null == passCodeEnable) {
            // The default is stored on the portal too, so later consumers see false instead of
            // null.
            portal.setPassCodeEnable(false);
            passCodeEnable = false;
        }
        //  2.4 Register Login Allowed
        Boolean registerEnable = portal.getRegisterEnable();
        // Validated for null before the unboxing in the if below. registerEnable does not take
        // part in the final at-least-one-mode check.
        validateAuthBoolean(registerEnable,
                "core.validator.network.secureauth.config.register.enable.error.0304030012");

        if (registerEnable) {
            PushPageCheckUtil.checkRegister(portal, configObject.getTenantId(), configObject);
        }
        // 2.5 SMS Auth Allowed
        Boolean smsAuthEnable = portal.getSmsAuthEnable();
        // Uses the register error code for the SMS flag. Passing this check is what makes the
        // unboxing on the next lines safe.
        validateAuthBoolean(smsAuthEnable,
                "core.validator.network.secureauth.config.register.enable.error.0304030209");
        // Check if SmsAuth is enabled.
        if (smsAuthEnable) {
            PortalCommonValidator.checkSmsAuth(portal, configObject.getTenantId(), configObject);
        }

        // 2.6 Wechat Login Allowed
        Boolean wechatEnable = portal.getWechatEnable();
        // Also guarantees wechatEnable is non-null before it is unboxed in the final check.
        validateWechatEnable(wechatEnable, configObject.getTenantId());

        // 2.7 SocialMediaEnable Login Allowed
        validateSocialMediaEnable(portal, configObject.getTenantId());

        // Runs only after all login-flag checks pass. It may rewrite freeAuthMode on the portal.
        processPortalController(portal);
        // 2.8 Validate the user ACL configured for the portal
        PortalCommonValidator.validaterUserAclId(portal, configObject.getTenantId());

        // 2.9 FreeRules
        FreeAclCheckUtil.validateFreeRules(portal.getFreeRules());

        // 2.10 EscapeStrategy
        PortalCommonValidator.validateEscapeStrategy(portal);

        // 2.11 OneKeyAuthEnable Login
        boolean oneKeyAuthEnable = portal.getOneKeyAuthEnable() != null && portal.getOneKeyAuthEnable();
        // 2.12 WechatUrlAuthEnable Login
        boolean wechatUrlAuthEnable = portal.getWechatUrlAuthEnable() != null && portal.getWechatUrlAuthEnable();
        // The caller has already turned null into false, so the null branch inside
        // validateWechatUrlEnable cannot trigger from here.
        validateWechatUrlEnable(wechatUrlAuthEnable, configObject.getTenantId());
        // 2.13 QrCodeAuthEnable Login
        boolean qrCodeAuthEnable = validateQrCodeEnable(portal, configObject.getTenantId());

        // Re-reads the social flags for the final check. They can still be null when fast push
        // skipped the per-item checks, so they are tested through isBooleanTrue.
        Boolean socialMediaEnable = portal.getSocialMediaEnable();
        // QQ
        Boolean qqEnable = portal.getQqEnable();
        // sina
        Boolean sinaEnable = portal.getSinaEnable();
        // twitter
        Boolean twitterEnable = portal.getTwitterEnable();
        // Google
        Boolean googleEnable = (portal.getGoogleEnable() == null) ? Boolean.FALSE : portal.getGoogleEnable();

        // at least one login mode must be enabled
        boolean retMixAuth = !anonymousEnable && !normalEnable && !smsAuthEnable;
        // Google is defaulted to FALSE above, so it can be negated directly. The other three go
        // through isBooleanTrue.
        boolean retMixSocialItem = !isBooleanTrue(qqEnable) && !isBooleanTrue(sinaEnable)
                && !isBooleanTrue(twitterEnable) && !googleEnable;
        // passCodeEnable is non-null here because of the default set earlier.
        boolean retMixWechat = !wechatEnable && !isBooleanTrue(socialMediaEnable) && !passCodeEnable;
        boolean retMixOneKey = !oneKeyAuthEnable && !wechatUrlAuthEnable && !qrCodeAuthEnable;
        // Rejects only when all four groups are all-false. Example: everything false except
        // qrCodeAuthEnable true makes retMixOneKey false, so validation passes.
        if (retMixAuth && retMixWechat && retMixOneKey && retMixSocialItem) {
            LOGGER.info("can not be all false");
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.login.mode.none.error.0304030214");
        }
    }

    /**
     * A null flag is an error. When the flag is true, the anonymous key must exist and must not be
     * "false", and an empty map from a failed fetch is rejected.
     */
    private static void validateAnonymousEnable(Boolean anonymousEnable, String tenantId) throws BaseException {
        if (anonymousEnable == null) {
            // anonymousEnable cannot be null
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.anonymous.enbale.error.0304030047");
        }
        if (anonymousEnable) {
            Map<String, String> paramter = checkAuthStatus(tenantId);
            if (CollectionUtil.isMapEmpty(paramter) || paramter.get(ANONYMOUS_AUTH_KEY) == null || FALSE.equals(
                    paramter.get(ANONYMOUS_AUTH_KEY))) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.anonymous.param.error.0304030077");
            }
        } else {
            LOGGER.info("validateAnonymousEnable anonymousEnable is false");
        }
    }

    /**
     * Does work only when authTypeSelection is exactly "portalController". Any other value,
     * including null, leaves the portal unchanged.
     */
    private static void processPortalController(PortalContent portal) throws ValidatorException {
        if ("portalController".equals(portal.getAuthTypeSelection())) {
            // 2.1.1 FreeAuthMode portal auth
            String freeAuthMode = PortalCommonValidator.formatFreeAuthMode(portal.getFreeAuthMode());
            // Null from formatFreeAuthMode means the mode could not be normalized, so it is
            // rejected. Otherwise the normalized value replaces the one on the portal.
            if (null == freeAuthMode) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.free.auth.mode.error.0304030023");
            }
            portal.setFreeAuthMode(freeAuthMode);

            // freeAuth validate
            if (StringUtil.equal("mac", freeAuthMode)) {
                // Expiry settings are checked only when the normalized mode is "mac".
                PortalCommonValidator.validateFreeAuthExpire(portal);
            }

            // Accounting validate
            if (null != portal.getAccountingEnable() && portal.getAccountingEnable()) {
                // Validate Accounting Expiration Date
                PortalCommonValidator.validateAccountingExpire(portal);
            }
        }
    }

    /**
     * Checks only for null. It says nothing about the flag's value, and callers handle true or
     * false themselves.
     */
    private static void validateAuthBoolean(Boolean enableCheck, String errorCode) throws ValidatorException {
        LOGGER.debug("start to validate auth boolean");
        if (null == enableCheck) {
            throw new ValidatorException(errorCode);
        }
    }
}
