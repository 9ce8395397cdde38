/*
 * Converts YANG-generated ArSsid models into ArSsidDetail messages and appends them to a
 * caller-supplied ArSsidConfigInfo builder. updateSsidConfigInfo copies the SSID and auth fields,
 * then hands the portal block to setArPortal. setArPortal fills the same detail builder in a fixed
 * order: general portal settings, the normal-auth sub-settings (doNormalNotNull), SMS settings
 * (setArPortalSmsAuth), free rules (convertFreeRuleToConfig), and finally accounting. Nothing is
 * kept between calls; all output goes into the builders passed in.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.profile.config.model.ArSsidConfigChangeMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConverToArSsidConfigInfoUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConverToArSsidConfigInfoUtil.class);

    private ConverToArSsidConfigInfoUtil() {}

    /**
     * Appends one ArSsidDetail to arSsidInfo for each list entry, in list order; ssidList must not
     * be null, because the enhanced for loop dereferences it.
     */
    public static void updateSsidConfigInfo(ArSsidConfigChangeMsg.ArSsidConfigInfo.Builder arSsidInfo,
                                            List<ArSsid> ssidList) {
        for (ArSsid ssid : ssidList) {
            // A null entry ends the whole method rather than being skipped: details already
            // appended stay in arSsidInfo, and entries after the null are not converted.
            if (ssid == null) {
                LOGGER.info("convertSsidToConfig, input is null");
                return;
            }
            ArSsidConfigChangeMsg.ArSsidDetail.Builder ssidConfigInfosBuilder =
                ArSsidConfigChangeMsg.ArSsidDetail.newBuilder();
            // Throughout the file, Optional.ofNullable(...).ifPresent(setter) calls a setter only
            // for non-null source values, so a missing YANG leaf leaves its message field
            // untouched.
            Optional.ofNullable(ssid.getId()).ifPresent(ssidConfigInfosBuilder::setId);
            Optional.ofNullable(ssid.getName()).ifPresent(ssidConfigInfosBuilder::setName);
            ArAuth auth = ssid.getArAuth();
            // Without an ArAuth block the detail carries only id and name; no portal field is set,
            // not even the fixed portal mode.
            if (auth != null) {
                Optional.ofNullable(auth.getAuthMode()).ifPresent(ssidConfigInfosBuilder::setAuthMode);
                Optional.ofNullable(auth.getPskEncryptType()).ifPresent(ssidConfigInfosBuilder::setPskEncryptType);
                if (null != auth.getPskSecurityKey()) {
                    // The key leaf is a wrapper object, so it is null-checked and then unwrapped
                    // with getValue to the plain value the builder takes.
                    ssidConfigInfosBuilder.setPskSecurityKey(auth.getPskSecurityKey().getValue());
                }

                ArPortal portal = auth.getArPortal();
                setArPortal(ssidConfigInfosBuilder, portal);
            }
            arSsidInfo.addArSsidList(ssidConfigInfosBuilder.build());
        }
    }

    /**
     * A null portal leaves the builder unchanged; otherwise each sub-step writes to the same
     * builder in the order shown.
     */
    private static void setArPortal(ArSsidConfigChangeMsg.ArSsidDetail.Builder ssidConfigInfosBuilder,
                                    ArPortal portal) {
        if (portal != null) {
            Optional.ofNullable(portal.isAnonymousEnable()).ifPresent(ssidConfigInfosBuilder::setAnonyAuthEnable);
            Optional.ofNullable(portal.isPassCodeEnable()).ifPresent(ssidConfigInfosBuilder::setPassCodeEnable);
            Optional.ofNullable(portal.getPortalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpire);
            Optional.ofNullable(portal.getPortalAuthExpireUnit()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpireUnit);
            Optional.ofNullable(portal.getFreeAuthType()).ifPresent(ssidConfigInfosBuilder::setFreeAuthType);
            Optional.ofNullable(portal.getEscapeStrategy()).ifPresent(ssidConfigInfosBuilder::setEscapeStrategy);
            Optional.ofNullable(portal.getPortalPageId()).ifPresent(ssidConfigInfosBuilder::setPortalPageId);
            Optional.ofNullable(portal.isFastPushEnable()).ifPresent(ssidConfigInfosBuilder::setFastPushEnable);
            // Whenever a portal exists, the mode is set to the constant portalController, whatever
            // the portal's own flags say.
            ssidConfigInfosBuilder.setPortalMode("portalController");
            Optional.ofNullable(portal.isNormalEnable()).ifPresent(ssidConfigInfosBuilder::setNormalEnable);
            // doNormalNotNull unboxes isNormalEnable, so it is only called after this null check;
            // a null flag leaves every user-register field unset.
            if (portal.isNormalEnable() != null) {
                doNormalNotNull(ssidConfigInfosBuilder, portal);
            }

            Optional.ofNullable(portal.isSmsAuthEnable()).ifPresent(ssidConfigInfosBuilder::setSmsAuthEnable);
            // setArPortalSmsAuth does its own null check on the SMS flag, so it is called
            // unconditionally.
            setArPortalSmsAuth(ssidConfigInfosBuilder, portal);
            Optional.ofNullable(portal.isWechatEnable()).ifPresent(ssidConfigInfosBuilder::setWeChatAuthEnable);
            Optional.ofNullable(portal.isWechatUrlAuthEnable()).ifPresent(ssidConfigInfosBuilder::setWechatUrlAuthEnable);
            Optional.ofNullable(portal.isOneKeyAuthEnable()).ifPresent(ssidConfigInfosBuilder::setOneKeyAuthEnable);
            Optional.ofNullable(portal.getPushProtocol()).ifPresent(ssidConfigInfosBuilder::setPushProtocol);
            Optional.ofNullable(portal.isQrCodeAuthEnable()).ifPresent(ssidConfigInfosBuilder::setQrCodeAuthEnable);
            Optional.ofNullable(portal.isSocialMediaEnable()).ifPresent(ssidConfigInfosBuilder::setSocialMediaEnable);

            // MAC-based free authentication also carries the expiry settings
            if (portal.getFreeAuthType() != null && portal.getFreeAuthType().equals("mac")) {
                Optional.ofNullable(portal.getPortalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpire);
                Optional.ofNullable(portal.getPortalAuthExpireUnit()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpireUnit);
                Optional.ofNullable(portal.getTotalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setTotalAuthExpireUnit);
            }

            // Each free rule becomes one ArSsidFreeAuthRule appended to this detail.
            convertFreeRuleToConfig(portal.getFreeRule(),ssidConfigInfosBuilder);
            // Accounting fields are copied only when the flag is present. When it is null, the
            // detail is explicitly set to disabled with an expiry of 0, and the unit is still
            // copied if given.
            if (null !=portal.isAccountingEnable()) {
                Optional.ofNullable(portal.isAccountingEnable()).ifPresent(ssidConfigInfosBuilder::setAccountingEnable);
                Optional.ofNullable(portal.getAccountingExpire()).ifPresent(ssidConfigInfosBuilder::setAccountingExpire);
                Optional.ofNullable(portal.getAccountingExpireUnit()).ifPresent(ssidConfigInfosBuilder::setAccountingExpireUnit);
            } else {
                ssidConfigInfosBuilder.setAccountingEnable(false);
                ssidConfigInfosBuilder.setAccountingExpire(0);
                Optional.ofNullable(portal.getAccountingExpireUnit()).ifPresent(ssidConfigInfosBuilder::setAccountingExpireUnit);
            }
        }
    }

    /**
     * If the SMS flag is true, SMS user registration is turned on and the SMS expiry, unit, group
     * and access limit are copied. If it is false, only registration is set off. If it is null,
     * nothing is set.
     */
    private static void setArPortalSmsAuth(ArSsidConfigChangeMsg.ArSsidDetail.Builder ssidConfigInfosBuilder,
                                           ArPortal portal) {
        if (portal.isSmsAuthEnable() != null) {
            if (portal.isSmsAuthEnable()) {
                ssidConfigInfosBuilder.setSmsUserRegisterEnable(true);
                Optional.ofNullable(portal.getSmsUserExpire()).ifPresent(ssidConfigInfosBuilder::setSmsUserExpire);
                Optional.ofNullable(portal.getSmsUserExpireUnit()).ifPresent(ssidConfigInfosBuilder::setSmsUserExpireUnit);
                Optional.ofNullable(portal.getSmsPasswordExpire()).ifPresent(ssidConfigInfosBuilder::setSmsPasswordExpire);
                Optional.ofNullable(portal.getSmsPasswordExpireUnit()).ifPresent(ssidConfigInfosBuilder::setSmsPasswordExpireUnit);
                Optional.ofNullable(portal.getSmsUserGroupId()).ifPresent(ssidConfigInfosBuilder::setSmsUserGroupId);
                // A missing max-access number is sent as -1 rather than left unset: null becomes
                // -1, while 5 passes through as 5.
                if (portal.getSmsUserMaxAccessNumber() == null) {
                    ssidConfigInfosBuilder.setSmsUserMaxAccessNumber(-1);
                } else {
                    ssidConfigInfosBuilder.setSmsUserMaxAccessNumber(portal.getSmsUserMaxAccessNumber());
                }
            } else {
                ssidConfigInfosBuilder.setSmsUserRegisterEnable(false);
            }
        }
    }

    /**
     * Precondition: portal.isNormalEnable() is non-null, since the if unboxes it. When normal auth
     * is enabled, the user-register flag is copied, and its expiry, group and limit are copied
     * only when that flag is TRUE. When normal auth is disabled, user registration is forced off.
     */
    private static void doNormalNotNull(ArSsidConfigChangeMsg.ArSsidDetail.Builder ssidConfigInfosBuilder,
                                        ArPortal portal) {
        if (portal.isNormalEnable()) {
            Optional.ofNullable(portal.isUserRegisterEnable()).ifPresent(ssidConfigInfosBuilder::setUserRegisterEnable);
            // Boolean.TRUE.equals treats a null register flag as false, so no expiry or limit
            // fields are copied in that case.
            if (Boolean.TRUE.equals(portal.isUserRegisterEnable())) {
                Optional.ofNullable(portal.getUserRegisterExpire()).ifPresent(ssidConfigInfosBuilder::setUserRegisterExpire);
                Optional.ofNullable(portal.getUserRegisterExpireUnit()).ifPresent(ssidConfigInfosBuilder::setUserRegisterExpireUnit);
                Optional.ofNullable(portal.getUserGroupId()).ifPresent(ssidConfigInfosBuilder::setUserGroupId);

                // This follows the same rule as for SMS users: a null limit is written as -1.
                if (portal.getUserRegisterMaxAccessNumber() == null) {
                    ssidConfigInfosBuilder.setUserRegisterMaxAccessNumber(-1);
                } else {
                    ssidConfigInfosBuilder.setUserRegisterMaxAccessNumber(portal.getUserRegisterMaxAccessNumber());
                }
            }
        } else {
            ssidConfigInfosBuilder.setUserRegisterEnable(false);
        }
    }

    /**
     * Turns each FreeRule into a rule message that carries whichever of mode, ip and port are
     * non-null, and appends them in list order.
     */
    private static void convertFreeRuleToConfig(List<FreeRule> freeRules, ArSsidConfigChangeMsg.ArSsidDetail.Builder builder) {
        // An empty rule list, as judged by CollectionUtil, or a null builder makes this a no-op.
        if (CollectionUtil.isCollectionEmpty(freeRules) || builder == null) {
            return;
        }
        for (FreeRule rule : freeRules) {
            ArSsidConfigChangeMsg.ArSsidFreeAuthRule.Builder ruleBuilder = ArSsidConfigChangeMsg.ArSsidFreeAuthRule.newBuilder();
            Optional.ofNullable(rule.getMode()).ifPresent(ruleBuilder::setMode);
            Optional.ofNullable(rule.getIp()).ifPresent(ruleBuilder::setIp);
            Optional.ofNullable(rule.getPort()).ifPresent(ruleBuilder::setPort);
            builder.addSsidFreeAuthRule(ruleBuilder.build());
        }
    }
}
