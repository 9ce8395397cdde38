/*
 * Validates and normalizes portal authentication settings held in a PortalContent. Unit,
 * escape-strategy, auth-type and free-auth-mode strings are resolved through lowercase-keyed
 * lookup maps, and the canonical spelling is written back into the portal so later range checks
 * compare exact values. Expiry values are checked against fixed per-unit ranges and, for SMS
 * users, against a tenant-wide maximum read from the baseType parameter configuration, with both
 * sides converted to minutes. checkSmsAuth chains these steps in a fixed order; the other public
 * methods each check one group of fields (ACL template, accounting expiry, redirect URLs, escape
 * strategy) and can be called on their own.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.constants.SecureauthConstants;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.parameter.IParameterConfigApi;
import com.huawei.campus.cfgservice.spi.parameter.model.ParameterConfigEntity;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.campus.cfgservice.spi.usergroup.IUserGroupApi;
import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.common.commonutil.CheckServerConfigUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common validation helpers for portal parameters
 */
public final class PortalCommonValidator {

    /**
     * Instantiates a new portal common validator
     */
    private PortalCommonValidator() {

    }

    private static final Logger LOGGER = LoggerFactory.getLogger(PortalCommonValidator.class);

    /**
     * Canonical spelling of the minute unit; it is the value formatUnit returns and the one
     * isExpireRight, getExpireMinutes and validaterUnit compare against.
     */
    private static final String UNIT = "minute";

    private static final String DAY = "day";

    private static final String HOUR = "hour";

    /**
     * Allowed redirect URL key characters
     */
    private static final String PATTERN_URL = "[A-Za-z0-9_-]{0,64}$";

    /**
     * Parameter type name passed to the parameter configuration API to fetch the entries that hold
     * the maximum valid time and its unit.
     */
    private static final String BASIC_TYPE = "baseType";

    private static final int NUM_60 = 60;

    private static final int NUM_24 = 24;

    /**
     * Valid timeout
     */
    private static final String VALID_TIME = "base.parameter.valid.time";

    /**
     * Validation timeout unit
     */
    private static final String VALID_UNIT = "base.parameter.valid.unit";

    /**
     * Validation unit values
     */
    private static final int VALID_UNIT_MONTH = 1;

    /**
     * Unit codes 1, 2 and 3 are the numeric values expected in the base.parameter.valid.unit entry
     * and are mapped to minutes by getMinutes.
     */
    private static final int VALID_UNIT_DAY = 2;

    private static final int VALID_UNIT_HOUR = 3;

    /**
     * A month is counted as 30 days here: 30 * 1440 = 43200 minutes.
     */
    private static final int MINUTES_OF_MONTH = 43200;

    private static final int MINUTES_OF_DAY = 1440;

    private static final int MINUTES_OF_HOUR = 60;

    /**
     * Each lookup map below is keyed by the lowercased form of an accepted value and maps to its
     * canonical camel-case spelling, so lookups are case-insensitive while the stored result keeps
     * one fixed form.
     */
    private static final Map<String, String> FREEAUTHMAP = new HashMap<String, String>();

    private static final Map<String, String> EXPIREMAP = new HashMap<String, String>();

    private static final Map<String, String> PORTALMAP = new HashMap<String, String>();

    private static final Map<String, String> ESCAPEHMAP = new HashMap<String, String>();

    /**
     * Compiled once and shared; matches() must cover the whole input, so a key may only hold up to
     * 64 letters, digits, underscores or hyphens.
     */
    private static final Pattern PATTERN = Pattern.compile(PATTERN_URL);

    static {

        FREEAUTHMAP.put(StringUtil.toLowerCase("reAuth"), "reAuth");
        FREEAUTHMAP.put(StringUtil.toLowerCase("mac"), "mac");
    }

    static {

        EXPIREMAP.put(StringUtil.toLowerCase(UNIT), UNIT);
        EXPIREMAP.put(StringUtil.toLowerCase(HOUR), HOUR);
        EXPIREMAP.put(StringUtil.toLowerCase(DAY), DAY);
    }

    static {

        PORTALMAP.put(StringUtil.toLowerCase("portalDisable"), "portalDisable");
        PORTALMAP.put(StringUtil.toLowerCase("portalController"), "portalController");
        PORTALMAP.put(StringUtil.toLowerCase("portalThird"), "portalThird");
        PORTALMAP.put(StringUtil.toLowerCase("portalIndirect"), "portalIndirect");
    }

    static {

        ESCAPEHMAP.put(StringUtil.toLowerCase("noNew"), "noNew");
        ESCAPEHMAP.put(StringUtil.toLowerCase("noAuth"), "noAuth");
        ESCAPEHMAP.put(StringUtil.toLowerCase("userDefined"), "userDefined");
    }

    /**
     * Check sms authentication parameters
     *
     * @param portal portal
     * @param tenantId tenantId
     * @param configObject config object
     * @throws BaseException exception
     */
    public static void checkSmsAuth(PortalContent portal, String tenantId, ConfigObject configObject)
        throws BaseException {
        // Steps run in a fixed order: the SMS server check always runs, then a guest-policy page
        // can end the checks early, and only otherwise are the user group and both expiry settings
        // validated.
        LOGGER.debug("start to check sms auth");
        // SMS needs to determine if a specified SMS server exists
        CheckServerConfigUtil.checkSMSServerConfig(tenantId);

        // Have portal pages with default policy no need to check sms policy below
        if (hasPortalPageWithGuestPolicy(portal, configObject)) {
            // A page carrying a guest policy skips the user group, expiry and validity-period
            // checks below entirely, so those fields may be left unset in that case.
            return;
        }

        // Valid SMS user group ID
        if (StringUtil.isStringEmpty(portal.getSmsUserGroupId())) {
            throw new ValidatorException("core.validator.network.secureauth.config.user.group.id.format.error.0304030071");
        }

        // Runs only after the empty check above, so the permission lookup always receives a
        // non-empty group id.
        AccessDeviceProjectUtil.validatorUserGroupPermission(portal.getSmsUserGroupId(), configObject);

        // Verify the validity of SMS terminal users
        String smsUserExpireUnit = formatUnit(portal.getSmsUserExpireUnit());
        // formatUnit returns null for blank or unknown units, e.g. "week", which is rejected here
        // before any range check.
        if (null == smsUserExpireUnit) {
            throw new ValidatorException("core.validator.network.secureauth.config.sms.user.expire.unit.error.0304030098");
        }
        // The canonical unit is written back before isExpireRight and validaterSmsValidPeriod read
        // it, because those compare against the exact spellings "minute", "hour" and "day".
        portal.setSmsUserExpireUnit(smsUserExpireUnit);
        if (!isExpireRight(portal.getSmsUserExpire(), smsUserExpireUnit)) {
            throw new ValidatorException("core.validator.network.secureauth.config.sms.user.expire.error.0304030097");
        }
        // Only the SMS user expiry is compared with the tenant-wide maximum; the password cache
        // expiry is bounded afterwards by validaterSmsValidPeriod, which requires it to be no
        // longer than the user expiry.
        checkExpireTime(portal.getSmsUserExpire(), smsUserExpireUnit, tenantId);
        // Valid SMS multiplexing cache timeout
        String smsPasswordExpireUnit = formatUnit(portal.getSmsPasswordExpireUnit());
        if (null == smsPasswordExpireUnit) {
            throw new ValidatorException("core.validator.network.secureauth.config.sms.password.expire.unit.error.0304030208");
        }
        portal.setSmsPasswordExpireUnit(smsPasswordExpireUnit);
        if (!isExpireRight(portal.getSmsPasswordExpire(), smsPasswordExpireUnit)) {
            throw new ValidatorException("core.validator.network.secureauth.config.sms.password.expire.error.0304030207");
        }

        // Verify the validity information of SMS terminal user and multiplexing cache
        validaterSmsValidPeriod(portal);
    }

    /**
     * Determine if a portal page matched with a strategy template
     *
     * @param portal portal policy
     * @param configObject config object
     * @return boolean
     * @throws BusinessException exception
     * @throws ValidatorException exception
     */
    private static boolean hasPortalPageWithGuestPolicy(PortalContent portal, ConfigObject configObject)
        throws BusinessException, ValidatorException {
        // A missing or empty page id means no page can supply a guest policy, so the method falls
        // through to false.
        if (!StringUtil.isStringEmpty(portal.getPortalPageId())) {
            // The page is looked up within the tenant and the projects the current request may
            // manage for user groups, so a page outside that scope comes back as null and is
            // reported as missing.
            PortalPageInfoEntity portalPageInfoEntity = AccessDeviceProjectUtil.getPortalPageById(
                portal.getPortalPageId(), configObject.getTenantId(), ProjectUtil.getManageableProjects(
                    configObject.getHttpServletRequest(), ProjectEnumType.USER_GROUP.getProjectName()));
            if (portalPageInfoEntity == null) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"pageId"});
            }

            // A null permission flag is treated as allowed; only an explicit false is rejected.
            if (null != portalPageInfoEntity.getHasPermission() && !(portalPageInfoEntity.getHasPermission())) {
                LOGGER.error("validatorPortalPage with no permission pageInfo, pageid={}",
                    portal.getPortalPageId());
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // Returning true tells checkSmsAuth to skip its SMS user group and expiry validation.
            if (null != portalPageInfoEntity.getGuestPolicyId()) {
                LOGGER.info("smsAuth has default policy{}", portalPageInfoEntity);
                return true;
            }
        }
        return false;
    }

    /**
     * Check expiration time against the configured maximum
     *
     * @param expirtTime expiration time
     * @param expireUnit expiration time unit
     * @param tenantId tenant id
     * @throws ValidatorException ValidatorException
     */
    public static void checkExpireTime(Integer expirtTime, String expireUnit, String tenantId)
        throws ValidatorException {
        // Fetch failures and an empty result are both reported as the same internal error, so the
        // caller cannot tell them apart from the exception.
        List<ParameterConfigEntity> parameterConfigEntities = null;
        try {
            // base.parameter.valid.time,base.parameter.valid.unit
            parameterConfigEntities = IParameterConfigApi.getInstance()
                .getParamterConfigApi(tenantId, BASIC_TYPE, null, null);
        } catch (BusinessException e) {
            LOGGER.info("checkExpireTime failed, exception is", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        if (CollectionUtil.isCollectionEmpty(parameterConfigEntities)) {
            LOGGER.error("faild to get baseType configs!");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");

        }
        checkValidTime(expirtTime, expireUnit, parameterConfigEntities);
    }

    /**
     * Check effective time
     *
     * @param deAuthExpire Expired time
     * @param deAuthExpireUnit timeout unit
     * @param parameterConfigEntities configDtos
     * @throws ValidatorException ValidatorException
     */
    private static void checkValidTime(Integer deAuthExpire, String deAuthExpireUnit,
        List<ParameterConfigEntity> parameterConfigEntities) throws ValidatorException {

        String validTimeStr = null;
        String validUnitStr = null;

        // Keys are matched case-insensitively; if the list holds the same key more than once, the
        // last entry wins.
        for (ParameterConfigEntity configDto : parameterConfigEntities) {
            if (VALID_TIME.equalsIgnoreCase(configDto.getParameterKey())) {
                validTimeStr = configDto.getParameterValue();
            } else if (VALID_UNIT.equalsIgnoreCase(configDto.getParameterKey())) {
                validUnitStr = configDto.getParameterValue();
            }
        }
        checkMax(deAuthExpire, deAuthExpireUnit, validTimeStr, validUnitStr);
    }

    private static void checkMax(Integer deAuthExpire, String deAuthExpireUnit, String validTimeStr,
        String validUnitStr) throws ValidatorException {
        // No configured maximum time means no upper limit, so any expiry passes.
        if (StringUtil.isTrimStrEmpty(validTimeStr)) {
            return;
        }
        // A time without a unit cannot be converted to minutes, so it is treated as a broken
        // configuration rather than as no limit.
        if (StringUtil.isTrimStrEmpty(validUnitStr)) {
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // Example: valid time "3" with unit "2" (day) gives 3 * 1440 = 4320 minutes; an expiry of
        // 2 day (2880) passes, 4 day (5760) is rejected.
        int maxMinutes = getMinutes(validTimeStr, validUnitStr);
        int expireMinutes = getExpireMinutes(deAuthExpire, deAuthExpireUnit);
        if (expireMinutes > maxMinutes) {
            throw new ValidatorException("core.validator.network.secureauth.config.register.expire.error"
                + ".beyond.max.0x00c80036");
        }
    }

    private static int getMinutes(String validTimeStr, String validUnitStr) throws ValidatorException {
        // Both values must be decimal integers; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException, which is not turned into a ValidatorException here.
        int validTime = Integer.parseInt(validTimeStr);
        int validUnit = Integer.parseInt(validUnitStr);
        if (VALID_UNIT_MONTH == validUnit) {
            return validTime * MINUTES_OF_MONTH;
        } else if (VALID_UNIT_DAY == validUnit) {
            return validTime * MINUTES_OF_DAY;
        } else if (VALID_UNIT_HOUR == validUnit) {
            return validTime * MINUTES_OF_HOUR;
        } else {
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    private static int getExpireMinutes(Integer expire, String unit) throws ValidatorException {
        // A null expiry counts as zero minutes, so it always falls within the maximum.
        if (null == expire) {
            return 0;
        }

        // Unlike isExpireRight, the unit is matched ignoring case, e.g. "HOUR" with 5 gives 300
        // minutes.
        if (UNIT.equalsIgnoreCase(unit)) {
            return expire;
        } else if (HOUR.equalsIgnoreCase(unit)) {
            return expire * MINUTES_OF_HOUR;
        } else if (DAY.equalsIgnoreCase(unit)) {
            return expire * MINUTES_OF_DAY;
        } else {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.register.expire.error.0304030013");
        }
    }

    /**
     * Verify the validity of SMS user and SMS multiplexing cache
     *
     * @param portal portal policy
     * @throws ValidatorException exception
     */
    public static void validaterSmsValidPeriod(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate sms period");
        // Both values are converted to minutes before comparing. Example: password 2 hour (120)
        // against user 1 hour (60) is rejected, while password 59 minute against user 1 hour
        // passes.
        Integer smsPasswordExpire = validaterUnit(portal.getSmsPasswordExpireUnit(), portal.getSmsPasswordExpire());
        Integer smsUserExpire = validaterUnit(portal.getSmsUserExpireUnit(), portal.getSmsUserExpire());
        if (smsPasswordExpire.intValue() > smsUserExpire.intValue()) {
            throw new ValidatorException("core.validator.network.secureauth.config.sms.expire.exception.0304030213");
        }
    }

    /**
     * Convert an expire value to minutes according to its unit
     *
     * @param auExpireUint unit
     * @param auExpire expired time
     * @return Integer
     */
    public static Integer validaterUnit(String auExpireUint, Integer auExpire) {
        LOGGER.debug("start to validate unit");
        // Any unit other than minute or hour, including null or an unknown string, is converted as
        // days, so callers should pass a unit already normalized by formatUnit.
        String iuExpireUint = StringUtil.trimString(auExpireUint);
        // Minutes
        if (UNIT.equalsIgnoreCase(iuExpireUint)) {
            // The value is unboxed in the hour and day branches, so a null expiry is only returned
            // unchanged for the minute unit.
            return auExpire;
        }
        // Hours
        if (HOUR.equalsIgnoreCase(iuExpireUint)) {
            return auExpire * MINUTES_OF_HOUR;
        }
        // Days
        return auExpire * MINUTES_OF_HOUR * NUM_24;
    }

    /**
     * Detect whether the incoming URL is legal
     *
     * @param url url
     * @return true,legal;false,illegal
     */
    private static boolean matchRedirectUrl(String url) {
        // A null key is accepted as not set; an empty string also passes because the pattern
        // allows zero characters.
        if (url == null) {
            return true;
        }
        LOGGER.debug("start to match regular");
        // Lowercasing does not change whether the key matches, since the pattern accepts both
        // letter cases.
        String tempId = StringUtil.toLowerCase(url);
        // Establishing a matcher
        Matcher matcher = PATTERN.matcher(tempId);
        return matcher.matches();
    }

    /**
     * Verify the URL legal path
     *
     * @param url url
     * @return boolean true valid
     */
    private static boolean matchRedirectUrlPath(String url) {
        // Empty values are allowed
        if (StringUtil.isStringEmpty(url)) {
            return true;
        }
        return PortalUrlValidator.validateUrlLegal(url);
    }

    /**
     * Verify the free ACL template
     *
     * @param portal portal policy
     * @param apTenantId AP TenantId
     * @throws BaseException exception
     */
    public static void validaterUserAclId(PortalContent portal, String apTenantId) throws BaseException {
        LOGGER.debug("start to validate user acl id");
        // No free ACL id set means nothing to validate.
        if (null == portal.getFreeAclId() || portal.getFreeAclId().isEmpty()) {
            return;
        }
        String freeAclId = portal.getFreeAclId().trim();
        AclTemplateSpiEntity aclEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(freeAclId);
        // The tenant check runs before the type check, so a template owned by another tenant
        // reports no rights rather than not found; a template with no tenant id passes this step.
        if (null != aclEntity && null != aclEntity.getTenantId() && !aclEntity.getTenantId().equals(apTenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // A missing template and a template whose type is not COMMON both produce the same
        // not-exist error.
        if (null == aclEntity || !EAclType.COMMON.getValue().equals(aclEntity.getAclType())) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.acl.free.tpl.not.exit.exception.0304030212");
        }
    }

    /**
     * Valid account expiration and account unit
     *
     * @param portal portal
     * @throws ValidatorException validatorException
     */
    public static void validateAccountingExpire(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate accounting expire");
        // A null unit is defaulted to minute; any non-null unit is kept as given and not checked
        // against the unit map.
        if (null == portal.getAccountingExpireUnit()) {
            // Set default parameters
            portal.setAccountingExpireUnit(UNIT);
        }
        // The accepted range is 5 to 65535 inclusive, e.g. 4 or 65536 is rejected.
        if (portal.getAccountingExpire() < 5
            || portal.getAccountingExpire() > 65535) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.accounting.expire.error.0304030081");
        }
    }

    /**
     * Valid unauthorized redirect URL
     *
     * @param portal portal info
     * @throws ValidatorException validatorException
     */
    public static void validateRedirectUrl(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate accounting expire");
        // Distinguish between the new url_path and the original Url_key to process separately
        if (SecureauthConstants.REDIRECT_URL.equals(portal.getUrlMatchMode())) {
            validateRedirectUrlPath(portal);
        } else {
            portal.setUrlMatchMode(SecureauthConstants.REDIRECT_URL_KEY);
            validateRedirectUrlKey(portal);
        }
    }

    private static void validateRedirectUrlKey(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate redirect url key.");

        // The four fields are checked in this order and the first failure stops validation, naming
        // that field in the error arguments.
        if (!matchRedirectUrl(portal.getSuccessUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"successUrlKey"});
        }
        if (!matchRedirectUrl(portal.getAuthFailedUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"authFailedUrlKey"});
        }
        if (!matchRedirectUrl(portal.getLogoutSuccessUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"logoutSuccessUrlKey"});
        }
        if (!matchRedirectUrl(portal.getLogoutFailedUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"logoutFailedUrlKey"});
        }
    }

    private static void validateRedirectUrlPath(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate redirect url path.");

        // Same four fields and error as the key check, but each value is validated as a URL path
        // instead of against the key pattern.
        if (!matchRedirectUrlPath(portal.getSuccessUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"successUrlKey"});
        }
        if (!matchRedirectUrlPath(portal.getAuthFailedUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"authFailedUrlKey"});
        }
        if (!matchRedirectUrlPath(portal.getLogoutSuccessUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"logoutSuccessUrlKey"});
        }
        if (!matchRedirectUrlPath(portal.getLogoutFailedUrlKey())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"logoutFailedUrlKey"});
        }
    }

    /**
     * In-portal exit policy
     * <p>
     * Verify that the escape policy value is valid
     * </p>
     *
     * @param portal portal policy
     * @throws ValidatorException exception
     */
    public static void validateEscapeStrategy(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate escape strategy");
        // Blank and unknown strategies both come back null and are rejected; a valid one such as
        // "NOAUTH" is stored as "noAuth".
        String escapeStrategy = formatEscapeStrategy(portal.getEscapeStrategy());
        if (null == escapeStrategy) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.portal.escape.strategy.error.0304030018");
        } else {
            portal.setEscapeStrategy(escapeStrategy);
        }
    }

    /**
     * Validity of free authentication expiration and unit
     *
     * @param portal portal policy
     * @throws ValidatorException exception
     */
    public static void validateFreeAuthExpire(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate free auth expire");
        // Same pattern as the SMS checks: normalize the unit, write it back, then apply the
        // per-unit range.
        String authExpireUnit = formatUnit(portal.getAuthExpireUnit());
        if (null == authExpireUnit) {
            throw new ValidatorException(
                "core.validator.network.secureauth.config.auth.expire.unit.error.0304030049");
        } else {
            portal.setAuthExpireUnit(authExpireUnit);
            if (!isExpireRight(portal.getAuthExpire(), authExpireUnit)) {
                throw new ValidatorException(
                    "core.validator.network.secureauth.config.auth.expire.error.0304030014");
            }
        }
    }

    /**
     * Validity of time and units
     *
     * @param expire expire
     * @param unit unit
     * @return true when validated successfully
     */
    public static boolean isExpireRight(Integer expire, String unit) {
        LOGGER.debug("start to validate expire right");
        // A missing expiry is always invalid here, unlike getExpireMinutes, which treats null as
        // zero.
        if (null == expire) {
            return false;
        }
        // Units are compared against the canonical spellings, so the unit should already have
        // passed through formatUnit. Ranges are minute 1 to 59, hour 1 to 23 and day 1 to 365, so
        // 60 minutes must be entered as 1 hour.
        if (StringUtil.equal(UNIT, unit)) {
            return 1 <= expire && 59 >= expire;
        } else if (StringUtil.equal(HOUR, unit)) {
            return 1 <= expire && 23 >= expire;
        } else if (StringUtil.equal(DAY, unit)) {
            return 1 <= expire && 365 >= expire;
        } else {
            return false;
        }
    }

    /**
     * Format in-portal exit policy
     *
     * @param inEscapeStrategy in-portal exit policy
     * @return String
     */
    public static String formatEscapeStrategy(String inEscapeStrategy) {
        LOGGER.debug("start to format escape strategy");
        // Parameter Check
        if (StringUtil.isTrimStrEmpty(inEscapeStrategy)) {
            return null;
        }

        String auEscapeStrategy = StringUtil.trimString(inEscapeStrategy);

        // Example: " noauth " is trimmed, lowercased to "noauth" and mapped to "noAuth".
        return ESCAPEHMAP.get(StringUtil.toLowerCase(auEscapeStrategy));
    }

    /**
     * Format Certification Mode
     *
     * @param inAuthType authentication mode
     * @return String
     */
    public static String formatAuthType(String inAuthType) {
        LOGGER.debug("start to format auth type");
        // Parameter Check
        if (StringUtil.isTrimStrEmpty(inAuthType)) {
            return null;
        }

        String auAuthType = StringUtil.trimString(inAuthType);

        // Accepts portalDisable, portalController, portalThird or portalIndirect in any letter
        // case and returns the camel-case form, or null otherwise.
        return PORTALMAP.get(StringUtil.toLowerCase(auAuthType));
    }

    /**
     * Format the effective unit
     *
     * @param inUnit expired time unit
     * @return String
     */
    public static String formatUnit(String inUnit) {
        LOGGER.debug("start to format unit");
        // Parameter Check
        if (StringUtil.isTrimStrEmpty(inUnit)) {
            return null;
        }

        String auExpireUint = StringUtil.trimString(inUnit);

        // Example: " Hour " is trimmed and lowercased to "hour", which maps to "hour"; "week" has
        // no entry and yields null.
        return EXPIREMAP.get(StringUtil.toLowerCase(auExpireUint));

    }

    /**
     * Format exemption mode
     *
     * @param inFreeAuthMode exemption mode
     * @return String
     */
    public static String formatFreeAuthMode(String inFreeAuthMode) {
        LOGGER.debug("start to format free auth mode");
        // Parameter Check
        if (StringUtil.isTrimStrEmpty(inFreeAuthMode)) {
            return null;
        }
        String auFreeAuthMode = StringUtil.trimString(inFreeAuthMode);

        // Accepts reAuth or mac in any letter case and returns the camel-case form, or null
        // otherwise.
        return FREEAUTHMAP.get(StringUtil.toLowerCase(auFreeAuthMode));

    }

    /**
     * findNameByUserGroupId
     *
     * @param userGroupId String
     * @return String
     */
    public static String findNameByUserGroupId(String userGroupId) {
        LOGGER.debug("start to find name by user group id");
        try {
            IUserGroupApi api = IUserGroupApi.getInstance();
            // The id is trimmed before the lookup, so it must not be null; only ValidatorException
            // is caught below.
            UserGroupInfoEntity userGroup = api.getUserGroupById(userGroupId.trim());
            // A missing group and a failed lookup both yield null, so the caller cannot tell them
            // apart.
            return userGroup == null ? null : userGroup.getName();
        } catch (ValidatorException e) {
            LOGGER.error("get userGroup info has an exception: {}", EncodeForLog.encodeForLog(e));
            return null;
        }
    }
}
