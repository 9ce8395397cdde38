/*
 * Validates the portal section of an authentication configuration before it is saved.
 * validatePortal first passes the new and previous portal to PortalContentValidator, then branches
 * on the trimmed, case-insensitive authentication type: the third-party type gets no further
 * checks, while the indirect type runs validateThirdIndirect. That path normalizes the
 * interconnection mode on the portal object itself and requires a free ACL id. In RADIUS relay
 * mode it also requires the model id and both key names, matches the key names against a character
 * pattern, and confirms the relay profile belongs to the AP tenant and has the relay business
 * type. Each failure is raised as a ValidatorException carrying a message key and usually the
 * offending field name.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.radiusrelay.IRadiusRelayApi;
import com.huawei.campus.cfgservice.spi.radiusrelay.model.RadiusRelayProfileEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PortalValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(PortalValidator.class);

    /**
     * Constant for radius relay type
     */
    private static final Integer RADIUS_RELAY_TYPE = 0;

    /**
     * Letters, digits and underscore, 1 to 100 characters. It is applied with matches(), so the
     * whole key must fit: "user_name" passes, while "user-name" or a 101-character key fails.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9A-Za-z\\_]{1,100}");


    private PortalValidator()
    {

    }

    /**
     * Validate portal.
     *
     * @param auth auth
     * @param oldAuth oldAuth
     * @param tenantId tenantId
     * @param ssidOtherMaps
     * @param configObject
     * @throws BaseException BaseException
     *
     */
    public static void validatePortal(AuthContent auth, Auth oldAuth, String tenantId,
            Map<String, Ssid> ssidOtherMaps, ConfigObject configObject) throws BaseException {
        // With no previous configuration the old portal stays null, and PortalContentValidator
        // receives that null as the old value.
        Portal oldPortal = null;
        if (null != oldAuth) {
            oldPortal = oldAuth.getPortal();
        }

        // The shared portal content checks run first, so bad content is rejected before the
        // type-specific checks below.
        PortalContentValidator.getInstance().validatePortalContent(auth.getPortal(), oldPortal, tenantId, ssidOtherMaps,
                configObject);

        // The type is trimmed and compared ignoring case, so " portalIndirect " and
        // "PORTALINDIRECT" both select the indirect branch; any other value gets only the shared
        // checks above.
        String portalAuthTypeSelection = auth.getPortal().getAuthTypeSelection();
        // 第三方认证类型
        if ("portalThird".equalsIgnoreCase(StringUtil.trimString(portalAuthTypeSelection))) {
            // For the third-party type only the RADIUS flag is read; whether it is null, false or
            // true, nothing more is validated, and true only logs.
            Boolean radiusEnable = auth.getPortal().getRadiusEnable();
            if (null != radiusEnable) {
                if (radiusEnable) {
                    // 使用radius 上线，不做任务操作
                    LOGGER.info("do nothing!");
                }
            }
        }
        // 间接上线
        else if ("portalIndirect".equalsIgnoreCase(StringUtil.trimString(portalAuthTypeSelection))) {
            validateThirdIndirect(auth.getPortal(), tenantId);
        }
    }

    /**
     * Verify third-party indirect authentication.
     *
     * @param portal portal
     * @param apTenanId apTenanId
     * @throws ValidatorException ValidatorException
     *
     */
    private static void validateThirdIndirect(PortalContent portal, String apTenanId)
            throws ValidatorException {
        // Logged before defaulting and trimming, so the log shows the values exactly as received.
        LOGGER.info("validateThirdIndirect interconnectionMode={}, freeAclId={}, radiusModelId={}",
                portal.getInterconnectionMode(), portal.getFreeAclId(), portal.getRadiusModelId());
        // 对接模式
        if (StringUtil.isStringEmpty(portal.getInterconnectionMode())) {
            // An empty mode defaults to API, so the final else that rejects unknown modes is never
            // reached for a missing value.
            portal.setInterconnectionMode("API");
        }
        // Trimmed in place on the portal, so both the stored value and the comparisons below see
        // "radiusRelay" for an input of " radiusRelay ".
        portal.setInterconnectionMode(portal.getInterconnectionMode().trim());

        // 白名单不为空
        if (StringUtil.isStringEmpty(portal.getFreeAclId())) {
            // The free ACL id is required in both modes and is checked before the mode, so it is
            // reported first.
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"freeAclId"});
        }

        // RADIUS中继模式
        if ("radiusRelay".equalsIgnoreCase(portal.getInterconnectionMode())) {
            // The three required relay fields are checked in this order: model id, user name key,
            // password key; the first empty one is the one reported.
            if (StringUtil.isStringEmpty(portal.getRadiusModelId())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"radiusModelId"});
            }
            // UserNameKey
            if (StringUtil.isStringEmpty(portal.getUserNameKey())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"userNameKey"});
            }
            // PasswordKey
            if (StringUtil.isStringEmpty(portal.getPasswordKey())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"passwordKey"});
            }
            // The logout URL key is checked by CheckUtil, separately from the pattern applied to
            // the user name and password keys.
            CheckUtil.checkKeyValid(portal.getLogoutUrlKey());
            // 校验RADIUS中继参数
            validatorUserNameAndPasswordKey(portal.getUserNameKey(), portal.getPasswordKey());
            // Reached only after every local field check has passed, so the profile lookup is
            // never made for malformed input.
            checkRadiusRelayId(portal, apTenanId);
        }
        // API模式
        else if ("API".equalsIgnoreCase(portal.getInterconnectionMode())) {
            // API mode needs no further checks
        }
        else {
            // interconnectionMode非 radiusRelay 非 API
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"interconnectionMode"});
        }
    }

    /**
     * Validate the user name key and the password key.
     *
     * @param userNameKey UserNameKey
     * @param passwordKey passwordKey
     * @throws ValidatorException base exception for all config center.
     *
     */
    private static void validatorUserNameAndPasswordKey(String userNameKey, String passwordKey)
            throws ValidatorException {
        LOGGER.debug("start to validate username and password key");
        Matcher matcher = null;
        // Both keys were already checked non-empty by the caller, so neither is null when matched
        // here.
        matcher = PATTERN.matcher(userNameKey);
        if (!matcher.matches()) {
            LOGGER.error("input para userNameKey is invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"userNameKey"});

        }
        matcher = PATTERN.matcher(passwordKey);
        if (!matcher.matches()) {
            LOGGER.error("input para passwordKey is invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"passwordKey"});
        }
    }

    /**
     * check the radius relay id
     *
     * @param portal portal info
     * @param apTenantId the ap tenant id
     * @throws ValidatorException ValidatorException
     */
    private static void checkRadiusRelayId(PortalContent portal, String apTenantId)
            throws ValidatorException {
        LOGGER.debug("start to check radius relay id");
        RadiusRelayProfileEntity profileEntity = null;

        try {
            // A BusinessException from the lookup is not propagated; it is reported as an invalid
            // RadiusModelId.
            profileEntity = IRadiusRelayApi.getInstance().getById(portal.getRadiusModelId());

        }
        catch (BusinessException ex) {

            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"RadiusModelId"});
        }

        // A null profile passes both checks below. A profile without a tenant skips the tenant
        // comparison; otherwise its tenant must equal the AP tenant, or a no-rights error is
        // raised.
        if (profileEntity != null
                && profileEntity.getTenantId() != null
                && !profileEntity.getTenantId().equals(apTenantId)) {

            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        // Example: a profile whose business type is 1 fails here, even though its tenant matched.
        if (profileEntity != null && !profileEntity.getBusinessType().equals(RADIUS_RELAY_TYPE)) {

            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"RadiusModelId"});
        }

    }

}
