/*
 * Builds two matching text descriptions, one English and one Chinese, of an SSID's portal
 * authentication settings by appending to two caller-owned StringBuilders. The public entry method
 * exits early when no portal is active. Otherwise it appends a page-pushing header and picks one
 * of three branch builders by the auth type selection. It then hands the default permit rule and
 * bypass policy to the common portal util. Every helper appends the same fields in the same order
 * to both builders, so the two texts stay segment-aligned; values go out as ", Label=value"
 * fragments, and null Boolean flags print as false.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.constants.SecureauthConstants;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal util
 *
 */
public final class ConvertToSegmentLogObjectPortalUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectPortalUtil.class);

    /**
     * Joins a display name to its identifier, so a page named "home" with ID "12" renders as
     * "home, ID=12".
     */
    private static final String LOG_ID = ", ID=";

    /**
     * The class has only static members, so the private constructor stops instances from being
     * made.
     */
    private ConvertToSegmentLogObjectPortalUtil() {

    }

    /**
     * dealPortal
     * 
     * @param apSsidConfig apSsidConfig
     * @param sbEn sbEn
     * @param sbCn sbCn
     */
    public static void dealPortal(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // Only the portal part of the SSID auth settings is read here; a missing portal leaves
        // both builders unchanged.
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        if (portal == null) {
            return;
        }
        // The mode is logged before it is checked, so disabled or empty modes still leave a log
        // line even though no text is appended.
        LOGGER.info("Portal mode: {}",portal.getMode());
        // An empty mode or the value "portalDisable" also appends nothing, so the caller's text
        // has no portal segment at all.
        if (StringUtil.isStringEmpty(portal.getMode()) || StringUtil.equal("portalDisable",
                portal.getMode())) {
            return;
        }
        // The header goes on both builders before the selection is inspected. An unrecognised
        // selection therefore leaves the header with nothing after it, and the default branch
        // returns before the permit rule and bypass policy are added.
        sbEn.append(", Page pushing mode=");
        sbCn.append(", 页面推送方式=");
        String authTypeSelection = portal.getAuthTypeSelection();
        LOGGER.info("Portal Auth Type Selection: {}",authTypeSelection);
        switch (authTypeSelection) {
            case "portalController":
                dealPortalSecureAuthController(apSsidConfig, sbEn, sbCn);
                break;
            case "portalIndirect":
                dealPortalSecureAuthIndirect(apSsidConfig, sbEn, sbCn);
                break;
            case "portalThird":
                dealPortalSecureAuthThird(apSsidConfig, sbEn, sbCn);
                break;
            default:
                return;
        }
        // Reached only for the three recognised selections, so the permit rule and bypass text
        // always follow that branch's own fields.
        ConvertToSegmentLogObjectPortalCommonUtil.dealDefaultPermitRule(apSsidConfig, sbEn, sbCn);
        ConvertToSegmentLogObjectPortalCommonUtil.dealBypassPolicy(sbCn, sbEn, portal.getEscapeStrategy(),
                portal.getEscapeProfileName(), portal.getEscapeProfileId());
    }

    /**
     * Third-party mode: the label is followed by the primary and secondary portal servers plus
     * RADIUS server, then the MAC-based authentication-free flag, without a validity period.
     */
    private static void dealPortalSecureAuthThird(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append("Third-party authentication");
        sbCn.append("第三方认证");
        dealPortalServer(apSsidConfig, sbEn, sbCn);
        dealPortalAuthenticationFree(apSsidConfig, sbEn, sbCn);
    }

    /**
     * Relay mode writes the interconnection mode exactly as stored, then the push protocol. The
     * two later checks ignore case, so "Api" or "RADIUSRELAY" still match. A mode matching neither
     * value ends the text after the push protocol.
     */
    private static void dealPortalSecureAuthIndirect(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append("Relay authentication by cloud platform, Interconnection mode=");
        sbCn.append("云平台中继认证, 对接方式=");
        sbEn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getInterconnectionMode()));
        sbCn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getInterconnectionMode()));
        dealPagePushProtocol(apSsidConfig, sbEn, sbCn);
        // The API interconnection shows authentication-free together with its validity period when
        // enabled.
        if ("API".equalsIgnoreCase(apSsidConfig.getSsidAuth().getPortal().getInterconnectionMode())) {
            dealPortalAuthenFreeValidityPeriod(apSsidConfig, sbEn, sbCn);
        }
        // The RADIUS relay interconnection adds the parameter-name and relay-server details, then
        // the bare authentication-free flag without a validity period.
        if ("radiusRelay".equalsIgnoreCase(apSsidConfig.getSsidAuth().getPortal().getInterconnectionMode())) {
            dealRadiusRelay(apSsidConfig, sbEn, sbCn);
            dealPortalAuthenticationFree(apSsidConfig, sbEn, sbCn);
        }

    }

    /**
     * Built-in mode: the two protocol-type checks are independent. A type that is neither "haca"
     * nor "portalTpz" leaves the protocol value blank and skips both sets of type-specific fields.
     * The push mode, push page flags and authentication-free period are appended in every case.
     */
    private static void dealPortalSecureAuthController(ApSsidConfig apSsidConfig, StringBuilder sbEn,
            StringBuilder sbCn) {
        sbEn.append("Built-in authentication by cloud platform, Portal protocol type=");
        sbCn.append("云平台内置认证, Portal协议类型=");
        // HACA type adds the push protocol and the real-time accounting settings.
        if (StringUtil.equal("haca", apSsidConfig.getSsidAuth().getPortal().getControllerPortalType())) {
            sbEn.append("HACA");
            sbCn.append("HACA");
            dealPagePushProtocol(apSsidConfig, sbEn, sbCn);
            dealRealTimeAccounting(apSsidConfig, sbEn, sbCn);
        }

        // Portal 2.0 type adds the portal server templates, and the redirect-URL carry flag
        // instead of accounting.
        if (StringUtil.equal("portalTpz",
                apSsidConfig.getSsidAuth().getPortal().getControllerPortalType())) {
            sbEn.append("Portal2.0");
            sbCn.append("Portal2.0");
            dealPortalServer(apSsidConfig, sbEn, sbCn);
            PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
            // A null carry flag is shown as false rather than left empty.
            Boolean authRedirectUrlCarryEnable = Optional.ofNullable(portal.getAuthRedirectUrlCarryEnable())
                    .orElse(false);
            sbEn.append(", ").append("Carry URL parameters for")
                    .append(" redirection after authorization=").append(authRedirectUrlCarryEnable);
            sbCn.append(", ").append("授权重定向场景携带").append("URL参数=").append(authRedirectUrlCarryEnable);

        }

        // Fast push names the single page pushed with its ID, while advanced push prints only the
        // mode label. The per-method authentication flags from dealPushPage follow in both cases.
        if (apSsidConfig.getSsidAuth().getPortal().getFastPushEnable()) {
            sbEn.append(", Push mode=Fast, Push page=");
            sbCn.append(", 推送方式=快速推送, 推送页面=");
            sbEn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getPortalPageName()) + LOG_ID
                    + valueOf(apSsidConfig.getSsidAuth().getPortal().getPortalPageId()));
            sbCn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getPortalPageName()) + LOG_ID
                    + valueOf(apSsidConfig.getSsidAuth().getPortal().getPortalPageId()));
        } else {
            sbEn.append(", Push mode=Advanced");
            sbCn.append(", 推送方式=高级推送");
        }
        dealPushPage(apSsidConfig, sbEn, sbCn);
        dealPortalAuthenFreeValidityPeriod(apSsidConfig, sbEn, sbCn);
    }

    /**
     * Order matters for readability of the log: the user name and password parameter names come
     * first, then the four redirect URL keys, the logout URL parameter, the relay server template
     * with its ID, and finally the accounting settings.
     */
    private static void dealRadiusRelay(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", Username=");
        sbCn.append(", 用户名参数名称=");
        sbEn.append(valueOf(portal.getUserNameKey()));
        sbCn.append(valueOf(portal.getUserNameKey()));
        sbEn.append(", Parameter name for the password=");
        sbCn.append(", 密码参数名称=");
        sbEn.append(valueOf(portal.getPasswordKey()));
        sbCn.append(valueOf(portal.getPasswordKey()));
        dealAuthUrl(portal, sbEn, sbCn);
        sbEn.append(", Parameter name for the logout page URL=");
        sbCn.append(", 注销页面URL参数名称=");
        sbEn.append(valueOf(portal.getLogoutUrlKey()));
        sbCn.append(valueOf(portal.getLogoutUrlKey()));
        sbEn.append(", RADIUS relay server=");
        sbCn.append(", RADIUS中继服务器=");
        sbEn.append(valueOf(portal.getRadiusModelName()) + LOG_ID + valueOf(portal.getRadiusModelId()));
        sbCn.append(valueOf(portal.getRadiusModelName()) + LOG_ID + valueOf(portal.getRadiusModelId()));
        dealRealTimeAccounting(apSsidConfig, sbEn, sbCn);
    }

    /**
     * The four same keys are read in both branches. Only the labels differ: they describe literal
     * URLs when the match mode equals the REDIRECT_URL constant, and parameter names for any other
     * match mode.
     */
    private static void dealAuthUrl(PortalContent portal, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", ").append("Redirection URL matching rule=");
        sbCn.append(", ").append("跳转URL匹配规则=");
        if (SecureauthConstants.REDIRECT_URL.equals(portal.getUrlMatchMode())) {
            sbEn.append("Redirection URL, ").append("The authentication success redirect URL=");
            sbCn.append("重定向URL地址, ").append("认证成功跳转URL=");
            sbEn.append(valueOf(portal.getSuccessUrlKey()));
            sbCn.append(valueOf(portal.getSuccessUrlKey()));
            sbEn.append(", ").append("The authentication failure redirect URL=");
            sbCn.append(", ").append("认证失败跳转URL=");
            sbEn.append(valueOf(portal.getAuthFailedUrlKey()));
            sbCn.append(valueOf(portal.getAuthFailedUrlKey()));
            sbEn.append(", ").append("The de-registration success redirect URL=");
            sbCn.append(", ").append("注销成功跳转URL=");
            sbEn.append(valueOf(portal.getLogoutSuccessUrlKey()));
            sbCn.append(valueOf(portal.getLogoutSuccessUrlKey()));
            sbEn.append(", ").append("The de-registration failure redirect URL=");
            sbCn.append(", ").append("注销失败跳转URL=");
            sbEn.append(valueOf(portal.getLogoutFailedUrlKey()));
            sbCn.append(valueOf(portal.getLogoutFailedUrlKey()));
        } else {
            sbEn.append("Redirection URL parameters, ")
                    .append("Parameter name for the authentication success redirect URL=");
            sbCn.append("重定向URL参数, ").append("认证成功跳转URL参数名称=");
            sbEn.append(valueOf(portal.getSuccessUrlKey()));
            sbCn.append(valueOf(portal.getSuccessUrlKey()));
            sbEn.append(", ").append("Parameter name for the authentication failure redirect URL")
                    .append("=");
            sbCn.append(", ").append("认证失败跳转URL参数名称=");
            sbEn.append(valueOf(portal.getAuthFailedUrlKey()));
            sbCn.append(valueOf(portal.getAuthFailedUrlKey()));
            sbEn.append(", ").append("Parameter name for the de-registration success redirect URL=");
            sbCn.append(", ").append("注销成功跳转URL参数名称=");
            sbEn.append(valueOf(portal.getLogoutSuccessUrlKey()));
            sbCn.append(valueOf(portal.getLogoutSuccessUrlKey()));
            sbEn.append(", ")
                    .append("Parameter name for the de-registration failure redirect URL").append("=");
            sbCn.append(", ").append("注销失败跳转URL参数名称=");
            sbEn.append(valueOf(portal.getLogoutFailedUrlKey()));
            sbCn.append(valueOf(portal.getLogoutFailedUrlKey()));
        }
    }

    /**
     * Username-password and SMS authentication come first because they can expand into nested
     * sub-settings. A fixed run of on/off flags for anonymous, social, messaging, passcode,
     * one-click and public QR code authentication follows. Each flag that is null prints false.
     */
    private static void dealPushPage(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        dealNormalAuthentication(apSsidConfig, sbEn, sbCn);
        dealSmsAuthentication(apSsidConfig, sbEn, sbCn);
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", ").append("Anonymous authenticatio=");
        sbCn.append(", ").append("匿名认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getAnonymousEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getAnonymousEnable()).orElse(false)));
        sbEn.append(", ").append("URL-based WeChat authentication=");
        sbCn.append(", ").append("微信链接认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getWechatUrlAuthEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getWechatUrlAuthEnable()).orElse(false)));
        sbEn.append(", ").append("One-click WeChat portal authentication=");
        sbCn.append(", ").append("微信portal一键认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getWechatEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getWechatEnable()).orElse(false)));
        sbEn.append(", ").append("Facebook authentication=");
        sbCn.append(", ").append("Facebook认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getSocialMediaEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getSocialMediaEnable()).orElse(false)));
        sbEn.append(", ").append("Google authentication=");
        sbCn.append(", ").append("Google认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getGoogleEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getGoogleEnable()).orElse(false)));
        sbEn.append(", ").append("Twitter authentication=");
        sbCn.append(", ").append("Twitter认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getTwitterEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getTwitterEnable()).orElse(false)));
        sbEn.append(", ").append("Sina Weibo authentication=");
        sbCn.append(", ").append("新浪微博认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getSinaEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getSinaEnable()).orElse(false)));
        sbEn.append(", ").append("QQ Authentication=");
        sbCn.append(", ").append("QQ认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getQqEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getQqEnable()).orElse(false)));
        sbEn.append(", ").append("Passcode Authentication=");
        sbCn.append(", ").append("Passcode认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getPassCodeEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getPassCodeEnable()).orElse(false)));
        sbEn.append(", ").append("One-click Authentication=");
        sbCn.append(", ").append("一键认证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getOneKeyAuthEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getOneKeyAuthEnable()).orElse(false)));
        sbEn.append(", ").append("Public QR code authentication=");
        sbCn.append(", ").append("公共二维码认证证=");
        sbEn.append(valueOf(Optional.ofNullable(portal.getQrCodeAuthEnable()).orElse(false)));
        sbCn.append(valueOf(Optional.ofNullable(portal.getQrCodeAuthEnable()).orElse(false)));
    }

    /**
     * The SMS details appear only when SMS is enabled: user validity, password validity, terminal
     * limit and user group, in that order.
     */
    private static void dealSmsAuthentication(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", ").append("SMS authentication=");
        sbCn.append(", ").append("短信认证=");
        Boolean smsAuthEnable = Optional.ofNullable(portal.getSmsAuthEnable()).orElse(false);
        sbEn.append(valueOf(smsAuthEnable));
        sbCn.append(valueOf(smsAuthEnable));
        // With SMS disabled the text stops at "=false", so none of the SMS expiry or group fields
        // show.
        if (smsAuthEnable) {
            dealUserValidityPeriod(sbEn, sbCn, portal.getSmsUserExpire(), portal.getSmsUserExpireUnit());
            sbEn.append(", ").append("Password validity period=");
            sbCn.append(", ").append("密码有效期=");
            // The number and unit are joined with no space, so 10 with unit "min" gives "10min",
            // and a null part contributes nothing.
            sbEn.append(valueOf(portal.getSmsPasswordExpire()) + valueOf(portal.getSmsPasswordExpireUnit()));
            sbCn.append(valueOf(portal.getSmsPasswordExpire()) + valueOf(portal.getSmsPasswordExpireUnit()));
            dealMaxNumberOfTerminals(sbEn, sbCn, portal.getSmsUserMaxAccessNumber());
            dealUserGroup(portal.getSmsUserGroupName(), portal.getSmsUserGroupId(), sbEn, sbCn);
        }
    }

    /**
     * Nesting is two levels deep. Self-registration is shown only when username-password
     * authentication is on, and its validity, terminal limit and group appear only when
     * self-registration is also on.
     */
    private static void dealNormalAuthentication(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        Boolean normalEnable = Optional.ofNullable(portal.getNormalEnable()).orElse(false);
        sbEn.append(", ").append("User name and password authentication=");
        sbCn.append(", ").append("用户名密码认证=");
        sbEn.append(valueOf(normalEnable));
        sbCn.append(valueOf(normalEnable));
        if (normalEnable) {
            Boolean registerEnable = Optional.ofNullable(portal.getRegisterEnable()).orElse(false);
            sbEn.append(", ").append("Self-registration=");
            sbCn.append(", ").append("用户自注册=");
            sbEn.append(valueOf(registerEnable));
            sbCn.append(valueOf(registerEnable));
            if (registerEnable) {
                dealUserValidityPeriod(sbEn, sbCn, portal.getRegisterExpire(), portal.getRegisterExpireUnit());
                dealMaxNumberOfTerminals(sbEn, sbCn, portal.getUserRegisterMaxAccessNumber());
                dealUserGroup(portal.getUserGroupName(), portal.getUserGroupId(), sbEn, sbCn);
            }
        }

    }

    /**
     * Name and ID always appear together, so name "guests" and ID "7" give ", User group=guests,
     * ID=7". Null parts leave empty values after the labels.
     */
    private static void dealUserGroup(String userGroupName, String id, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", ").append("User group=").append(valueOf(userGroupName));
        sbCn.append(", ").append("用户所属组=").append(valueOf(userGroupName));
        sbEn.append(LOG_ID).append(valueOf(id));
        sbCn.append(LOG_ID).append(valueOf(id));
    }

    /**
     * Shared by self-registration and SMS users. The period is written as number then unit with no
     * separator; for example 3 and "day" becomes "3day".
     */
    private static void dealUserValidityPeriod(StringBuilder sbEn, StringBuilder sbCn, Integer registerExpire,
            String registerExpireUnit) {
        sbEn.append(", ").append("User validity period=");
        sbCn.append(", ").append("用户有效期=");
        sbEn.append(valueOf(registerExpire) + valueOf(registerExpireUnit));
        sbCn.append(valueOf(registerExpire) + valueOf(registerExpireUnit));
    }

    private static void dealMaxNumberOfTerminals(StringBuilder sbEn, StringBuilder sbCn, Integer maxAccessNumber) {
        // A null limit is treated as 0, and 0 is shown as no restriction. Any other value is
        // printed as is, so 5 gives "Max. number of terminals=5".
        Integer maxAccessNum = Optional.ofNullable(maxAccessNumber).orElse(0);
        sbEn.append(", ").append("Max. number of terminals=").append(
                maxAccessNum == 0 ? "No restriction" : valueOf(maxAccessNum));
        sbCn.append(", ").append("最大接入终端数=").append(
                maxAccessNum == 0 ? "不限制" : valueOf(maxAccessNum));
    }

    private static void dealPagePushProtocol(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", ").append("Page push protocol=");
        sbCn.append(", ").append("推送协议=");
        sbEn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getPushProtocol()));
        sbCn.append(valueOf(apSsidConfig.getSsidAuth().getPortal().getPushProtocol()));
    }

    /**
     * The reporting cycle is appended only when accounting is enabled; a null flag counts as
     * disabled and shows "false".
     */
    private static void dealRealTimeAccounting(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        Boolean accountingEnable = Optional.ofNullable(portal.getAccountingEnable()).orElse(false);
        sbEn.append(", Real-time accounting=");
        sbCn.append(", 实时计费=");
        sbEn.append(valueOf(accountingEnable));
        sbCn.append(valueOf(accountingEnable));
        if (accountingEnable) {
            sbEn.append(", Billing reporting cycle (min)=");
            sbCn.append(", 计费上报周期(分钟)=");
            sbEn.append(valueOf(Integer.valueOf(portal.getAccountingExpire())));
            sbCn.append(valueOf(Integer.valueOf(portal.getAccountingExpire())));
        }
    }

    /**
     * The flag is true only when the free-auth mode equals "mac"; any other mode prints false. No
     * validity period is added here, unlike dealPortalAuthenFreeValidityPeriod.
     */
    private static void dealPortalAuthenticationFree(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", ").append("Portal authentication-free=");
        sbCn.append(", ").append("Portal免认证=");
        sbEn.append(valueOf(StringUtil.equal(portal.getFreeAuthMode(), "mac")));
        sbCn.append(valueOf(StringUtil.equal(portal.getFreeAuthMode(), "mac")));
    }

    /**
     * Same label as dealPortalAuthenticationFree, but the MAC case also appends the period. For
     * example, 7 with unit "day" yields "true, Portal authentication-free validity period=7day".
     */
    private static void dealPortalAuthenFreeValidityPeriod(ApSsidConfig apSsidConfig, StringBuilder sbEn,
            StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", ").append("Portal authentication-free=");
        sbCn.append(", ").append("Portal免认证=");
        if (StringUtil.equal(portal.getFreeAuthMode(), "mac")) {
            sbEn.append(valueOf(true) + ", ").append("Portal authentication-free validity period=")
                    .append(portal.getAuthExpire()).append(portal.getAuthExpireUnit());
            sbCn.append(valueOf(true) + ", ").append("Portal免认证有效期=")
                    .append(portal.getAuthExpire()).append(portal.getAuthExpireUnit());
        } else {
            sbEn.append(valueOf(false));
            sbCn.append(valueOf(false));
        }
    }

    /**
     * The primary server template is always written. The secondary server slot gets either the
     * backup template name and ID, or the literal false when backup is off or unset. The RADIUS
     * template is then written by the common util.
     */
    private static void dealPortalServer(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        sbEn.append(", ").append("Primary portal server=")
                .append(valueOf(portal.getMasterPortalTmplName()) + LOG_ID + valueOf(portal.getMasterPortalTmplId()))
                .append(", ").append("Secondary portal server=");
        sbCn.append(", ").append("主Portal服务器=")
                .append(valueOf(portal.getMasterPortalTmplName()) + LOG_ID + valueOf(portal.getMasterPortalTmplId()))
                .append(", ").append("备Portal服务器=");
        // A null backup flag counts as disabled, which is why the else branch prints "false".
        Boolean bakPortalEnable = Optional.ofNullable(portal.getBakPortalEnable()).orElse(false);
        if (bakPortalEnable) {
            sbEn.append(valueOf(portal.getBakPortalTmplName()) + LOG_ID + portal.getBakPortalTmplId());
            sbCn.append(valueOf(portal.getBakPortalTmplName()) + LOG_ID + portal.getBakPortalTmplId());
        } else {
            sbEn.append(bakPortalEnable);
            sbCn.append(bakPortalEnable);

        }
        ConvertToSegmentLogObjectPortalCommonUtil.dealRadiusServer(portal.getRadiusTmplName(),
                portal.getRadiusTmplId(), sbEn, sbCn);
    }

    /**
     * convert object to string, null becomes an empty string
     *
     * @param object
     *            object to convert
     * @param <E>
     *            object type
     * @return string form of the object
     */
    private static <E> String valueOf(E object) {
        // Nulls become empty text, so an unset field shows as a label with nothing after it, such
        // as ", Page push protocol=", instead of the word null.
        return object == null ? "" : String.valueOf(object);
    }
}
