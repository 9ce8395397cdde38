/*
 * Builds paired English and Chinese operation-log text that describes an AR portal authentication
 * configuration, appending to two caller-owned StringBuilders in step. dealAuthOpen is the only
 * public entry: it writes a header, stops when the portal or its enable flag is null or false, and
 * otherwise hands off to dealPortal. dealPortal appends push protocol, push mode, per-method
 * authentication settings, accounting, authentication-free mode, default permit rule and bypass
 * policy in that fixed order. Names for user groups, push pages, ACL templates and escape policies
 * come from singleton service APIs, and the exceptions caught there turn into empty names. Null
 * values print as empty text through valueOf.
 */
package com.huawei.ar.arssid.util.operationlog;

import com.huawei.ap.apsecureauth.validator.PortalContentValidator;
import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.campus.cfgservice.spi.portalpageinternal.PortalPageApi;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.escape.IProfileEscapeApi;
import com.huawei.campus.cfgservice.spi.profile.escape.model.EscapeInfo;
import com.huawei.campus.cfgservice.spi.usergroup.IUserGroupApi;
import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converter Tool on Portal And AR-ARSSID.
 */
public final class ConvertToLogObjectPortalUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToLogObjectPortalUtil.class);

    /**
     * English text for the "noNew" bypass strategy; its Chinese counterpart is written inline in
     * dealBypassPolicy.
     */
    private static final String ESCAPE_NONEW_DEATIAL = "Authenticated users can continue accessing the network,"
            + " and new users are not allowed to access the network";

    /**
     * English prefix for the "userDefined" bypass strategy; the template name and ID are appended
     * after it.
     */
    private static final String ESCAPE_USERDEFINED = "User access is allowed without authentication. "
            + "A customized bypass policy is applied";

    /**
     * Separator placed before an entity ID, so group name "guest" with ID "g1" renders as ", User
     * group=guest, Id=g1".
     */
    private static final String LOG_ID = ", Id=";

    /**
     * Holds only static helpers, so instances are not needed.
     */
    private ConvertToLogObjectPortalUtil() {
    }

    /**
     * Conversion log operation objects on Portal front end.
     *
     * @param portal Portal configuration information
     * @param tenantId tenant ID
     * @param sbEn buffer for English
     * @param sbCn buffer for Chinese
     */
    public static void dealAuthOpen(ArPortalContent portal, String tenantId, StringBuilder sbEn, StringBuilder sbCn) {
        LOGGER.info("dealAuthOpen begin");
        sbEn.append("OPEN, Push pages(Portal authentication)=");
        sbCn.append("OPEN, 是否推送页面(Portal认证)=");
        // A null portal or null enable flag leaves the header ending in "=" with no value and
        // skips every later section.
        if (portal == null || portal.getPortalEnable() == null) {
            return;
        }
        // Explicitly disabled portals log "false" and nothing else, because the remaining settings
        // only apply to push-enabled portals.
        if (!portal.getPortalEnable()) {
            sbEn.append(false);
            sbCn.append(false);
            return;
        }
        dealPortal(portal, tenantId, sbEn, sbCn);
    }

    /**
     * Both builders receive the same values in the same order; the call sequence below sets the
     * field order of the logged text. The header already ends with "=", so this starts with the
     * "true" value.
     */
    private static void dealPortal(ArPortalContent portal, String tenantId, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append("true, Page push protocol=").append(dealPashPushProtocol(portal.getPushProtocol()));
        sbCn.append("true, 推送协议=").append(dealPashPushProtocol(portal.getPushProtocol()));
        LOGGER.debug("dealPortal tenantId {}", tenantId);
        // A null fast-push flag counts as advanced push, the same as false.
        if (portal.getFastPushEnable() != null && portal.getFastPushEnable()) {
            sbEn.append(", Push mode=Fast, Push page=");
            sbCn.append(", 推送方式=快速推送, 推送页面=");
            // An empty page ID or a failed lookup yields an empty name, but the ID is still
            // printed so the page stays identifiable.
            String pageName = getPushPageName(portal.getPortalPageId(), tenantId);
            sbEn.append(valueOf(pageName)).append(LOG_ID).append(valueOf(portal.getPortalPageId()));
            sbCn.append(valueOf(pageName)).append(LOG_ID).append(valueOf(portal.getPortalPageId()));
        } else {
            sbEn.append(", Push mode=Advanced");
            sbCn.append(", 推送方式=高级推送");
        }
        dealPushPage(portal, tenantId, sbEn, sbCn);
        dealAccounting(portal, sbEn, sbCn);
        dealFreeAuthMode(portal, sbEn, sbCn);
        dealDefaultPermitRule(portal.getFreeAclId(), sbEn, sbCn);
        dealBypassPolicy(portal.getEscapeStrategy(), portal.getEscapePolicyId(), sbEn, sbCn);
    }

    /**
     * Appends normal and SMS authentication first, then six single on/off flags; each null flag is
     * logged as false through the Optional default.
     */
    private static void dealPushPage(ArPortalContent portal, String tenantId, StringBuilder sbEn, StringBuilder sbCn) {
        LOGGER.debug("dealPushPage begin");
        dealNormalAuthentication(portal, tenantId, sbEn, sbCn);
        dealSmsAuthentication(portal, tenantId, sbEn, sbCn);
        sbEn.append(", Anonymous authenticatio=");
        sbCn.append(", 匿名认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getAnonymousEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getAnonymousEnable()).orElse(Boolean.FALSE)));
        sbEn.append(", URL-based WeChat authentication=");
        sbCn.append(", 微信链接认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getWechatUrlAuthEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getWechatUrlAuthEnable()).orElse(Boolean.FALSE)));
        sbEn.append(", One-click WeChat portal authentication=");
        sbCn.append(", 微信portal一键认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getWechatEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getWechatEnable()).orElse(Boolean.FALSE)));
        sbEn.append(", Passcode Authentication=");
        sbCn.append(", Passcode认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getPassCodeEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getPassCodeEnable()).orElse(Boolean.FALSE)));
        sbEn.append(", One-click Authentication=");
        sbCn.append(", 一键认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getOneKeyAuthEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getOneKeyAuthEnable()).orElse(Boolean.FALSE)));
        sbEn.append(", Public QR code authentication=");
        sbCn.append(", 公共二维码认证证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getQrCodeAuthEnable()).orElse(Boolean.FALSE)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getQrCodeAuthEnable()).orElse(Boolean.FALSE)));
    }

    private static void dealNormalAuthentication(ArPortalContent portal, String tenantId, StringBuilder sbEn,
            StringBuilder sbCn) {
        // A null flag is treated as disabled, and the self-registration details below are only
        // written when this is true.
        Boolean normalEnable = Optional.ofNullable(portal.getNormalEnable()).orElse(Boolean.FALSE);
        sbEn.append(", User name and password authentication=");
        sbCn.append(", 用户名密码认证=");
        sbEn.append(valueOf(normalEnable));
        sbCn.append(valueOf(normalEnable));
        if (normalEnable) {
            Boolean registerEnable = Optional.ofNullable(portal.getRegisterEnable()).orElse(Boolean.FALSE);
            sbEn.append(", Self-registration=");
            sbCn.append(", 用户自注册=");
            sbEn.append(valueOf(registerEnable));
            sbCn.append(valueOf(registerEnable));
            // Validity period, terminal limit and user group belong to self-registration, so they
            // are omitted when it is off or null.
            if (registerEnable) {
                dealUserValidityPeriod(sbEn, sbCn, portal.getRegisterExpire(), portal.getRegisterExpireUnit());
                dealMaxNumberOfTerminals(sbEn, sbCn, portal.getUserRegisterMaxAccessNumber());
                dealUserGroup(getUserGroupName(portal.getUserGroupId(), tenantId), portal.getUserGroupId(), sbEn, sbCn);
            }
        }
        LOGGER.debug("dealNormalAuthentication end");
    }

    /**
     * Returns an empty name, without a remote call, for an empty ID or for the ID that
     * PortalContentValidator reports as the default group. The default group therefore logs as a
     * blank name plus its ID. Otherwise the group is looked up within the tenant, and a null
     * result or ValidatorException also gives "".
     */
    private static String getUserGroupName(String userGroupId, String tenantId) {
        if (StringUtil.isStringEmpty(userGroupId)
                || PortalContentValidator.getInstance().fingDefaultUserGroup().equals(userGroupId)) {
            return "";
        }
        IUserGroupApi api = IUserGroupApi.getInstance();
        try {
            UserGroupInfoEntity entity = api.getUserGroupByIdWithTenant(userGroupId, tenantId);
            if (entity == null) {
                LOGGER.error("getUserGroupName null");
                return "";
            }
            return entity.getName();
        } catch (ValidatorException ex) {
            LOGGER.error("getUserGroupName error");
            return "";
        }
    }

    /**
     * The validity, password period, terminal limit and group fields are only appended when SMS
     * authentication is true; null counts as false.
     */
    private static void dealSmsAuthentication(ArPortalContent portal, String tenantId, StringBuilder sbEn,
            StringBuilder sbCn) {
        sbEn.append(", SMS authentication=");
        sbCn.append(", 短信认证=");
        Boolean smsAuthEnable = Optional.ofNullable(portal.getSmsAuthEnable()).orElse(Boolean.FALSE);
        sbEn.append(valueOf(smsAuthEnable));
        sbCn.append(valueOf(smsAuthEnable));
        if (smsAuthEnable) {
            dealUserValidityPeriod(sbEn, sbCn, portal.getSmsUserExpire(), portal.getSmsUserExpireUnit());
            // Value and unit are concatenated with no separator, so a period of 5 with a null unit
            // prints "5".
            sbEn.append(", Password validity period=");
            sbCn.append(", 密码有效期=");
            sbEn.append(valueOf(portal.getSmsPasswordExpire()));
            sbEn.append(valueOf(portal.getSmsPasswordExpireUnit()));
            sbCn.append(valueOf(portal.getSmsPasswordExpire()));
            sbCn.append(valueOf(portal.getSmsPasswordExpireUnit()));
            dealMaxNumberOfTerminals(sbEn, sbCn, portal.getSmsUserMaxAccessNumber());
            String userGroupName = getUserGroupName(portal.getSmsUserGroupId(), tenantId);
            dealUserGroup(userGroupName, portal.getSmsUserGroupId(), sbEn, sbCn);
        }
        LOGGER.debug("dealSmsAuthentication end");
    }

    /**
     * Shared by normal and SMS authentication; the ID is printed even when the name lookup
     * returned "".
     */
    private static void dealUserGroup(String userGroupName, String id, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", User group=").append(valueOf(userGroupName)).append(LOG_ID).append(valueOf(id));
        sbCn.append(", 用户所属组=").append(valueOf(userGroupName)).append(LOG_ID).append(valueOf(id));
    }

    /**
     * Period and unit run together with no space; a null on either side contributes nothing, so
     * both null give just the label.
     */
    private static void dealUserValidityPeriod(StringBuilder sbEn, StringBuilder sbCn,
            Integer registerExpire, String registerExpireUnit) {
        sbEn.append(", User validity period=").append(valueOf(registerExpire)).append(valueOf(registerExpireUnit));
        sbCn.append(", 用户有效期=").append(valueOf(registerExpire)).append(valueOf(registerExpireUnit));
    }

    private static void dealMaxNumberOfTerminals(StringBuilder sbEn, StringBuilder sbCn, Integer maxAccessNumber) {
        // Null is mapped to 0, and 0 is rendered as "No restriction"/"不限制"; any other value, e.g.
        // 3, prints as the number itself.
        Integer maxAccessNum = Optional.ofNullable(maxAccessNumber).orElse(0);
        sbEn.append(", Max. number of terminals=").append(maxAccessNum == 0 ? "No restriction" : valueOf(maxAccessNum));
        sbCn.append(", 最大接入终端数=").append(maxAccessNum == 0 ? "不限制" : valueOf(maxAccessNum));
    }

    /**
     * Resolves a push page ID to its page name within the tenant, passing null as the third lookup
     * argument. Empty IDs, null results and BusinessException all return "".
     */
    private static String getPushPageName(String portalPageId, String tenantId) {
        if (StringUtil.isStringEmpty(portalPageId)) {
            return "";
        }
        try {
            PortalPageInfoEntity portalPageInfoEntity = PortalPageApi.getInstance()
                    .getById(portalPageId, tenantId, null);
            if (portalPageInfoEntity == null) {
                return "";
            }
            return portalPageInfoEntity.getPageName();
        } catch (BusinessException ex) {
            LOGGER.error("getPushPageName error");
            return "";
        }
    }

    private static void dealAccounting(ArPortalContent portal, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", Real-time accounting=");
        sbCn.append(", 实时计费=");
        // The reporting cycle is only written when accounting is true; null or false logs "false"
        // with no cycle.
        if (null != portal.getAccountingEnable() && portal.getAccountingEnable()) {
            sbEn.append("true, Billing reporting cycle (min)=").append(valueOf(portal.getAccountingExpire()));
            sbCn.append("true, 计费上报周期(分钟)=").append(valueOf(portal.getAccountingExpire()));
        } else {
            sbEn.append(false);
            sbCn.append(false);
        }
        LOGGER.debug("dealAccounting end");
    }

    /**
     * Only "mac" (case-insensitive) counts as enabled and adds the validity period and unit, e.g.
     * 30 with unit " hour " prints "30Hour". "reAuth" logs false. Any other value, including null,
     * leaves the label with no value.
     */
    private static void dealFreeAuthMode(ArPortalContent portal, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", Portal authentication-free=");
        sbCn.append(", Portal免认证=");
        if ("mac".equalsIgnoreCase(portal.getFreeAuthMode())) {
            sbEn.append("true, Portal authentication-free validity period=").append(valueOf(portal.getAuthExpire()));
            sbCn.append("true, Portal免认证有效期=").append(valueOf(portal.getAuthExpire()));
            dealFreeAuthExpireUnit(portal.getAuthExpireUnit(), sbEn, sbCn);
        } else if ("reAuth".equalsIgnoreCase(portal.getFreeAuthMode())) {
            sbEn.append(false);
            sbCn.append(false);
        }
        LOGGER.debug("dealFreeAuthMode end");
    }

    /**
     * Blank units are logged as an error and add nothing. The trimmed unit is matched
     * case-insensitively against minute, hour and day; the values are distinct, so at most one
     * branch appends, and unknown units append nothing.
     */
    private static void dealFreeAuthExpireUnit(String inUnit, StringBuilder sbEn, StringBuilder sbCn) {
        if (StringUtil.isTrimStrEmpty(inUnit)) {
            LOGGER.error("dealFreeAuthExpireUnit end,unit empty");
            return;
        }
        String auExpireUint = StringUtil.trimString(inUnit);
        if ("minute".equalsIgnoreCase(auExpireUint)) {
            sbEn.append("Minute");
            sbCn.append("分钟");
        }
        if ("hour".equalsIgnoreCase(auExpireUint)) {
            sbEn.append("Hour");
            sbCn.append("小时");
        }
        if ("day".equalsIgnoreCase(auExpireUint)) {
            sbEn.append("Day");
            sbCn.append('天');
        }
    }

    private static void dealDefaultPermitRule(String aclId, StringBuilder sbEn, StringBuilder sbCn) {
        LOGGER.debug("dealDefaultPermitRule begin");
        sbEn.append(", Default permit rule=");
        sbCn.append(", 默认放行规则=");
        // A null or empty ACL ID leaves only the label, skipping the lookup.
        if (aclId == null || aclId.isEmpty()) {
            return;
        }
        // The trimmed ID is used both for the lookup and in the logged text.
        String freeAclId = aclId.trim();
        try {
            AclTemplateSpiEntity aclEntity = IProfileAclApi.getInstance()
                    .getAclTemplateDetailById(freeAclId);
            // When the template exists, its name precedes the ID. A null result or
            // BusinessException logs only ", Id=" plus the ID, so the rule is still traceable.
            if (aclEntity != null) {
                sbEn.append(aclEntity.getName()).append(LOG_ID).append(freeAclId);
                sbCn.append(aclEntity.getName()).append(LOG_ID).append(freeAclId);
            } else {
                sbEn.append(LOG_ID).append(freeAclId);
                sbCn.append(LOG_ID).append(freeAclId);
            }
        } catch (BusinessException ex) {
            sbEn.append(LOG_ID).append(freeAclId);
            sbCn.append(LOG_ID).append(freeAclId);
        }
    }

    /**
     * Writes the label and an opening bracket, then the description of the trimmed strategy,
     * matched case-insensitively. The bracket is closed only by the three recognized strategies. A
     * blank or unknown strategy leaves just the label and "[".
     */
    private static void dealBypassPolicy(String escapeStrategy, String escapePolicyId,
            StringBuilder sbEn, StringBuilder sbCn) {
        LOGGER.debug("dealBypassPolicy begin");
        sbEn.append(", Bypass policy=[");
        sbCn.append(", 逃生策略=[");
        if (StringUtil.isTrimStrEmpty(escapeStrategy)) {
            return;
        }
        String auEscapeStrategy = StringUtil.trimString(escapeStrategy);
        if ("noAuth".equalsIgnoreCase(auEscapeStrategy)) {
            sbEn.append("User access is allowed, without authentication]");
            sbCn.append("允许用户接入，不需要认证]");
        }
        if ("noNew".equalsIgnoreCase(auEscapeStrategy)) {
            sbEn.append(ESCAPE_NONEW_DEATIAL).append(']');
            sbCn.append("允许已认证用户继续使用网络，不允许新用户接入]");
        }
        // Only the custom strategy refers to a template, so only this branch resolves and prints
        // the escape policy name and ID.
        if ("userDefined".equalsIgnoreCase(auEscapeStrategy)) {
            String escapeProfileName = getEscapePolicyName(escapePolicyId);
            sbEn.append(ESCAPE_USERDEFINED).append("], Bypass policy template=").append(valueOf(escapeProfileName))
                    .append(LOG_ID).append(valueOf(escapePolicyId));
            sbCn.append("允许用户接入，不需要认证。使用自定义逃生策略], 逃生策略模板=")
                    .append(valueOf(escapeProfileName));
            sbCn.append(LOG_ID).append(valueOf(escapePolicyId));
        }
    }

    /**
     * Returns "" when the ID is empty, when no IProfileEscapeApi instance is available, when no
     * policy is found, or when the lookup throws BaseException. In each of these cases the caller
     * still logs the ID.
     */
    private static String getEscapePolicyName(String escapePolicyId) {
        LOGGER.debug("validate escape policy id");
        if (StringUtil.isStringEmpty(escapePolicyId)) {
            return "";
        }
        IProfileEscapeApi service = IProfileEscapeApi.getInstance();
        if (service == null) {
            LOGGER.error("dealBypassPolicy begin");
            return "";
        }
        try {
            EscapeInfo result = service.getDetailById(escapePolicyId);
            if (result == null) {
                return "";
            }
            return result.getName();
        } catch (BaseException ex) {
            return "";
        }
    }

    /**
     * An empty protocol defaults to "HTTPS". "http" or "https" in any letter case is upper-cased,
     * e.g. "http" becomes "HTTP". Any other value is returned unchanged.
     */
    private static String dealPashPushProtocol(String pushProtocol) {
        if (StringUtil.isStringEmpty(pushProtocol)) {
            return StringUtil.toUpperCase("https");
        }
        if ("https".equalsIgnoreCase(pushProtocol) || "http".equalsIgnoreCase(pushProtocol)) {
            return StringUtil.toUpperCase(pushProtocol);
        }
        return pushProtocol;
    }

    /**
     * Null maps to an empty string rather than "null", so absent settings show as nothing after
     * their label; other values use String.valueOf, e.g. Boolean.TRUE gives "true".
     */
    private static <E> String valueOf(E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
