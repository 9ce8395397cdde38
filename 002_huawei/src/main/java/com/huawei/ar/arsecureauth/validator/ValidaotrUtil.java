/*
 * Static checks for the self-registration and SMS-login options of an AR portal, run against an
 * ArPortalContent before it is saved. Each expiry unit is normalized through PortalCommonValidator
 * and written back into the portal, and range and per-tenant limits are delegated to that class;
 * user-group access is checked through AccessDeviceProjectUtil. Any failure throws
 * ValidatorException carrying a message key. The SMS path then converts both SMS expiries to
 * minutes to compare them.
 */
package com.huawei.ar.arsecureauth.validator;

import com.huawei.ap.apsecureauth.validator.PortalCommonValidator;
import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.common.commonutil.CheckServerConfigUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ValidaotrUtil.
 */
public final class ValidaotrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidaotrUtil.class);

    /**
     * Minutes per hour, used by validaterUnit to convert expiries to minutes.
     */
    private static final int NUM_60 = 60;

    /**
     * Hours per day; together with NUM_60 a day becomes 1440 minutes.
     */
    private static final int NUM_24 = 24;

    private ValidaotrUtil() {

    }

    /**
     * Validate if register enable is true..
     *
     * @param portal the portal be modified, new add, etc.
     * @param registerEnable the register enable field value, new config
     * @param configObject the config object
     * @throws BaseException the base exception
     */
    public static void validateIfRegisterEnableIsTrue(final ArPortalContent portal, final Boolean registerEnable,
        final ConfigObject configObject) throws BaseException {
        // A null flag counts as disabled here, unlike the SMS check, where a null flag is
        // rejected.
        if (null == registerEnable || !registerEnable) {
            return;
        }
        // The page is looked up within the tenant and the USER_GROUP projects the requesting user
        // may manage; a missing page means not found.
        if (!StringUtil.isStringEmpty(portal.getPortalPageId())) {
            PortalPageInfoEntity pageInfo = AccessDeviceProjectUtil
                    .getPortalPageById(portal.getPortalPageId(), configObject.getTenantId(),
                            ProjectUtil.getManageableProjects(configObject.getHttpServletRequest(),
                            ProjectEnumType.USER_GROUP.getProjectName()));
            if (pageInfo == null) {
                throw new ValidatorException(
                    "publicinfocode.data.not.exist.0x00c80014", new String[]{"pageId"});
            }
            // Only an explicit false denies access; a null permission flag passes.
            if (null != pageInfo.getHasPermission() && !pageInfo.getHasPermission()) {
                LOGGER.error("validatorPortalPage with no permission pageInfo, pageid={}", portal.getPortalPageId());
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // A page with a guest policy skips the user-group and expiry checks entirely.
            if (null != pageInfo.getGuestPolicyId()) {
                LOGGER.info("register has default policy{}", pageInfo);
                return;
            }
        }
        validateRegister(portal, configObject);
    }

    /**
     * The unit is normalized and stored before the range checks, so isExpireRight and
     * checkExpireTime receive the canonical unit.
     */
    private static void validateRegister(final ArPortalContent portal,  final ConfigObject configObject)
        throws ValidatorException {
        if (StringUtil.isStringEmpty(portal.getUserGroupId())) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.user.group.id.format.error.0304030071");
        }
        AccessDeviceProjectUtil.validatorUserGroupPermission(portal.getUserGroupId(), configObject);

        String registerExpireUnit = PortalCommonValidator.formatUnit(portal
            .getRegisterExpireUnit());
        if (null == registerExpireUnit) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.register.expire.unit.error.0304030048");
        }
        portal.setRegisterExpireUnit(registerExpireUnit);

        if (!PortalCommonValidator.isExpireRight(portal.getRegisterExpire(), registerExpireUnit)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.register.expire.error.0304030013");
        }
        PortalCommonValidator.checkExpireTime(portal.getRegisterExpire(), registerExpireUnit, configObject
                .getTenantId());
    }

    /**
     * Validate if sms auth enable is true.
     *
     * @param portal the portal be modified, new add, etc.
     * @param configObject the config object
     * @throws BaseException the base exception
     */
    public static void validateIfSmsAuthEnableIsTrue(final ArPortalContent portal,  final ConfigObject configObject)
        throws BaseException {
        LOGGER.debug("validate if sms auth enable");
        // Null is an error, false just skips the remaining checks.
        if (null == portal.getSmsAuthEnable()) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.register.enable.error.0304030209");
        }
        if (!portal.getSmsAuthEnable()) {
            return;
        }
        // The tenant's SMS server setup is checked before any portal field.
        CheckServerConfigUtil.checkSMSServerConfig(configObject.getTenantId());
        if (StringUtil.isStringEmpty(portal.getSmsUserGroupId())) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.user.group.id.format.error.0304030071");
        }
        AccessDeviceProjectUtil.validatorUserGroupPermission(portal.getSmsUserGroupId(), configObject);

        String smsUserExpireUnit = PortalCommonValidator.formatUnit(portal.getSmsUserExpireUnit());
        if (null == smsUserExpireUnit) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sms.user.expire.unit.error.0304030098");
        }
        portal.setSmsUserExpireUnit(smsUserExpireUnit);
        if (!PortalCommonValidator.isExpireRight(portal.getSmsUserExpire(), smsUserExpireUnit)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sms.user.expire.error.0304030097");
        }
        String smsPasswordExpireUnit = PortalCommonValidator
            .formatUnit(portal.getSmsPasswordExpireUnit());
        if (null == smsPasswordExpireUnit) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sms.password.expire.unit.error.0304030208");
        }
        portal.setSmsPasswordExpireUnit(smsPasswordExpireUnit);
        if (!PortalCommonValidator.isExpireRight(portal.getSmsPasswordExpire(),
                smsPasswordExpireUnit)) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sms.password.expire.error.0304030207");
        }
        // Only the user expiry goes through the per-tenant limit; the password expiry is bounded
        // by validaterSmsValidPeriod instead.
        PortalCommonValidator.checkExpireTime(portal.getSmsUserExpire(), smsUserExpireUnit,  configObject
                .getTenantId());
        // Must run last: it relies on both units already being normalized and written back above.
        validaterSmsValidPeriod(portal);
    }

    /**
     * Converts both expiries to minutes and requires password expiry to be at most user expiry;
     * e.g. password 2 hour = 120 against user 1 day = 1440 passes, while password 2 day = 2880
     * against user 36 hour = 2160 throws.
     */
    private static void validaterSmsValidPeriod(final ArPortalContent portal) throws ValidatorException {
        LOGGER.debug("validate sms valid period");
        Integer smsPasswordExpire = validaterUnit(portal.getSmsPasswordExpireUnit(), portal.getSmsPasswordExpire());
        Integer smsUserExpire = validaterUnit(portal.getSmsUserExpireUnit(), portal.getSmsUserExpire());
        if (smsPasswordExpire > smsUserExpire) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.sms.expire.exception.0304030213");
        }
    }

    /**
     * "minute" is returned as is and "hour" is multiplied by 60; every other unit is treated as
     * days, e.g. 3 becomes 3 × 60 × 24 = 4320 minutes.
     */
    private static Integer validaterUnit(final String auExpireUint, final Integer auExpire) {
        LOGGER.debug("validate unit");
        String iuExpireUint = StringUtil.trimString(auExpireUint);
        if ("minute".equalsIgnoreCase(iuExpireUint)) {
            return auExpire;
        } else if ("hour".equalsIgnoreCase(iuExpireUint)) {
            return auExpire * NUM_60;
        } else {
            return auExpire * NUM_60 * NUM_24;
        }
    }
}
