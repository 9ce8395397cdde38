/*
 * Converts generated SSID configuration objects (Ssid with nested Auth, Radius, Portal and
 * FreeRule data) into ApSsidDetail messages and appends one per SSID to a caller-supplied
 * ApSsidConfigInfo builder. updateSsidConfigInfo walks the list and copies each non-null value
 * through Optional, so absent source values leave the target field unset. It then hands the same
 * per-SSID builder to setServiceType and setPortal2Config, which fans out to helpers that each
 * write more fields. Call order matters: RADIUS real-time accounting is written before
 * setAccounting2Config reads the builder's accounting flag, and later portal helpers overwrite
 * values that earlier lines set.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg.ApSsidConfigInfo;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg.ApSsidDetail;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg.ApSsidFreeAuthRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static conversion methods; the only state is the two protocol constants and
 * the logger.
 */
public final class ConverToApSsidConfigInfoUtil {
    /**
     * Written as the portal protocol type when the controller portal type equals "portalTpz".
     */
    private static final int TPZ_PROTOCOL = 2;

    /**
     * Written as the portal protocol type for any other non-null controller portal type.
     */
    private static final int HACA_PROTOCOL = 1;

    private static final Logger LOGGER = LoggerFactory.getLogger(ConverToApSsidConfigInfoUtil.class);

    /**
     * Private so the class cannot be instantiated.
     */
    private ConverToApSsidConfigInfoUtil() {
    }

    /**
     * 转化SSID配置信息
     *
     * @param apSsidInfo ApSsidInfo
     * @param ssidList   SSIDList
     */
    public static void updateSsidConfigInfo(ApSsidConfigInfo.Builder apSsidInfo, List<Ssid> ssidList) {
        // ssidList itself must be non-null, since the for-each loop would throw a
        // NullPointerException on a null list.
        for (Ssid ssid : ssidList) {
            // A null entry ends the whole conversion rather than skipping that entry. For [a,
            // null, b], a is already appended, and b is never reached.
            if (ssid == null) {
                LOGGER.info("convertSsidToConfig, input is null");
                return;
            }
            // A fresh builder per SSID keeps values from one SSID from leaking into the next.
            ApSsidDetail.Builder ssidConfigInfosBuilder = ApSsidDetail.newBuilder();

            Optional.ofNullable(ssid.getId()).ifPresent(ssidConfigInfosBuilder::setId);
            Optional.ofNullable(ssid.getName()).ifPresent(ssidConfigInfosBuilder::setName);

            // When auth is null, the detail still gets appended, carrying only the id and name.
            Auth auth = ssid.getAuth();
            if (auth != null) {
                Optional.ofNullable(auth.getAuthMode()).ifPresent(ssidConfigInfosBuilder::setAuthMode);
                Optional.ofNullable(auth.getPskEncryptType()).ifPresent(ssidConfigInfosBuilder::setPskEncryptType);
                Optional.ofNullable(auth.isMacAutoBinding()).ifPresent(ssidConfigInfosBuilder::setMacAutoBinding);
                Optional.ofNullable(auth.isEnableMacAuth()).ifPresent(ssidConfigInfosBuilder::setEnableMacAuth);
                Optional.ofNullable(auth.getMacAuthMethod()).ifPresent(ssidConfigInfosBuilder::setMacAuthMethod);
                // The share key is copied only when the server type tag is explicitly true; a null
                // tag counts as false. A null security key makes the map step empty, so nothing is
                // set.
                Optional.ofNullable(auth.getRadius())
                    .filter(radis -> radis.isRadiusServerTypeTag() != null && radis.isRadiusServerTypeTag())
                    .map(Radius::getSecurityKey)
                    .ifPresent(pwd -> ssidConfigInfosBuilder.setRadiusShareKey(pwd.getValue()));
                // Both the server type tag and realtimeEnable must be true. In that case the
                // expire field takes the real-time interval and accounting is switched on. This
                // has to run before setPortal2Config, because setAccounting2Config skips portal
                // accounting once this flag is true.
                Optional.ofNullable(auth.getRadius())
                    .filter(radis -> radis.isRadiusServerTypeTag() != null && radis.isRadiusServerTypeTag())
                    .map(Radius::getRealtimeAccount)
                    .filter(account -> account.isRealtimeEnable() != null && account.isRealtimeEnable())
                    .ifPresent(pwd -> {
                        ssidConfigInfosBuilder.setAccountingExpire(pwd.getRealtimeInterval());
                        ssidConfigInfosBuilder.setAccountingEnable(true);
                    });
                // Logs whatever the builder holds at this point, which is its default values when
                // the block above set nothing.
                LOGGER.info("fast debug, account expire {}, is enable {}",
                    ssidConfigInfosBuilder.getAccountingExpire(), ssidConfigInfosBuilder.getAccountingEnable());

                // Unlike the two chains above, the HACA flag is copied whatever the server type
                // tag is.
                Optional.ofNullable(auth.getRadius()).map(Radius::isHacaEnable)
                    .ifPresent(ssidConfigInfosBuilder::setCoADMEnable);
                // The Password wrapper is unwrapped to its raw value.
                if (auth.getPskSecurityKey() != null) {
                    ssidConfigInfosBuilder.setPskSecurityKey(auth.getPskSecurityKey().getValue());
                }
                // 设置业务类型策略
                setServiceType(ssidConfigInfosBuilder, auth.getRadius());
                // 设置portal配置
                setPortal2Config(ssidConfigInfosBuilder, auth.getPortal());
            }

            apSsidInfo.addApSsidList(ssidConfigInfosBuilder.build());
        }
    }

    /**
     * 设置serviceType数据，适用于portal和dot1x
     *
     * @param ssidConfigInfosBuilder ssidConfigInfosBuilder
     * @param radius                 radius
     */
    private static void setServiceType(ApSsidDetail.Builder ssidConfigInfosBuilder, Radius radius) {
        // Without RADIUS or its advance section, no service-type field is touched.
        if (radius == null || radius.getAdvance() == null) {
            return;
        }
        Advance advance = radius.getAdvance();
        Boolean enableRadiusAttrConfig = advance.isEnableRadiusAttrConfig();
        // The enable flag is copied even when it is false; the type values below are copied only
        // when it is true.
        Optional.ofNullable(enableRadiusAttrConfig).ifPresent(ssidConfigInfosBuilder::setServiceTypeEnable);

        // serviceType为TRUE执行设置具体值操作
        if (Boolean.TRUE.equals(enableRadiusAttrConfig)
            && !CollectionUtil.isCollectionEmpty(advance.getRadiusAttrConfigList())) {
            // Only the first attribute entry is read; any further entries in the list are ignored.
            RadiusAttrConfigList radiusAttrConfig = advance.getRadiusAttrConfigList().get(0);
            Optional.ofNullable(radiusAttrConfig.getMacValue()).ifPresent(ssidConfigInfosBuilder::setMacTypeValue);
            Optional.ofNullable(radiusAttrConfig.getDot1xValue()).ifPresent(ssidConfigInfosBuilder::setDot1XTypeValue);
            Optional.ofNullable(radiusAttrConfig.getPortalValue()).ifPresent(ssidConfigInfosBuilder::setPortalTypeValue);
        }
    }

    /**
     * Returning on a null portal lets every helper called below assume a non-null portal. Helpers
     * run after the direct copies, so they can overwrite them. For example, setUserRegister can
     * turn off the userRegisterEnable value that was copied a few lines earlier.
     */
    private static void setPortal2Config(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        if (portal == null) {
            return;
        }

        Optional.ofNullable(portal.isWechatEnable()).ifPresent(ssidConfigInfosBuilder::setWeChatAuthEnable);

        Optional.ofNullable(portal.isSocialMediaEnable()).ifPresent(ssidConfigInfosBuilder::setSocialMediaEnable);
        Optional.ofNullable(portal.isQqEnable()).ifPresent(ssidConfigInfosBuilder::setQqEnable);
        Optional.ofNullable(portal.isTwitterEnable()).ifPresent(ssidConfigInfosBuilder::setTwitterEnable);
        Optional.ofNullable(portal.isGoogleEnable()).ifPresent(ssidConfigInfosBuilder::setGoogleEnable);
        Optional.ofNullable(portal.isSinaEnable()).ifPresent(ssidConfigInfosBuilder::setSinaEnable);

        Optional.ofNullable(portal.isAnonymousEnable()).ifPresent(ssidConfigInfosBuilder::setAnonyAuthEnable);
        Optional.ofNullable(portal.isPassCodeEnable()).ifPresent(ssidConfigInfosBuilder::setPassCodeEnable);
        Optional.ofNullable(portal.isUserRegisterEnable()).ifPresent(ssidConfigInfosBuilder::setUserRegisterEnable);
        // setPortalAuth writes these same two fields again when the free-auth type is "mac".
        Optional.ofNullable(portal.getPortalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpire);
        Optional.ofNullable(portal.getPortalAuthExpireUnit())
            .ifPresent(ssidConfigInfosBuilder::setPortalAuthExpireUnit);

        Optional.ofNullable(portal.getPortalMode()).ifPresent(ssidConfigInfosBuilder::setPortalMode);
        Optional.ofNullable(portal.getFreeAuthType()).ifPresent(ssidConfigInfosBuilder::setFreeAuthType);
        Optional.ofNullable(portal.getEscapeStrategy()).ifPresent(ssidConfigInfosBuilder::setEscapeStrategy);
        Optional.ofNullable(portal.getPortalPageId()).ifPresent(ssidConfigInfosBuilder::setPortalPageId);
        Optional.ofNullable(portal.isFastPushEnable()).ifPresent(ssidConfigInfosBuilder::setFastPushEnable);
        Optional.ofNullable(portal.isQrCodeAuthEnable()).ifPresent(ssidConfigInfosBuilder::setQrCodeAuthEnable);
        Optional.ofNullable(portal.isNormalEnable()).ifPresent(ssidConfigInfosBuilder::setNormalEnable);
        // Runs after userRegisterEnable was copied, so a false normalEnable forces it back to
        // false. For example, normal false with register true ends as false.
        setUserRegister(ssidConfigInfosBuilder, portal);
        Optional.ofNullable(portal.isSmsAuthEnable()).ifPresent(ssidConfigInfosBuilder::setSmsAuthEnable);
        Optional.ofNullable(portal.isOneKeyAuthEnable()).ifPresent(ssidConfigInfosBuilder::setOneKeyAuthEnable);
        Optional.ofNullable(portal.isWechatUrlAuthEnable())
            .ifPresent(ssidConfigInfosBuilder::setWechatUrlAuthEnable);
        // Sets the portal share key, which the last lines of this method set again from the same
        // getter.
        setPortalIae2Config(ssidConfigInfosBuilder, portal);
        setSmsUserRegister(ssidConfigInfosBuilder, portal);
        setPortalAuth(ssidConfigInfosBuilder, portal);
        // Free rules are appended to any rules the builder already holds.
        convertFreeRuleToConfig(portal.getFreeRule(), ssidConfigInfosBuilder);
        // Must run after the RADIUS accounting chain in updateSsidConfigInfo, since it reads the
        // accounting flag set there.
        setAccounting2Config(ssidConfigInfosBuilder, portal);
        Optional.ofNullable(portal.isUserSyncEnable()).ifPresent(ssidConfigInfosBuilder::setUserSyncEnable);
        set3rdPartyRadius2Config(ssidConfigInfosBuilder, portal);
        Optional.ofNullable(portal.getShareKey()).map(Password::getValue)
            .ifPresent(ssidConfigInfosBuilder::setPortalShareKey);
        transPortalProtocolType(ssidConfigInfosBuilder,portal);
    }

    private static void transPortalProtocolType(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // A null controller portal type leaves the protocol type unset. "portalTpz" gives 2, and
        // any other value gives 1.
        if(portal.getControllerPortalType() != null && "portalTpz".equals(portal.getControllerPortalType())){
            ssidConfigInfosBuilder.setPortalProtocolType(TPZ_PROTOCOL);
        }else if(portal.getControllerPortalType() != null){
            ssidConfigInfosBuilder.setPortalProtocolType(HACA_PROTOCOL);
        }
    }

    /**
     * Portal accounting applies only when RADIUS real-time accounting has not already been enabled
     * on this builder. hasAccountingEnable separates an explicit false from the unset default.
     */
    private static void setAccounting2Config(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // 防止portal配置的计时功能覆盖掉realAccount的计时功能配置
        if (ssidConfigInfosBuilder.hasAccountingEnable() && ssidConfigInfosBuilder.getAccountingEnable()) {
            // 当realaccount的计时功能已经开启，portal的计时功能不再设置
            return;
        }

        // isAccountingEnable为true时，业务用户在portal认证时会下发计费数据包
        if (null != portal.isAccountingEnable()) {
            // With the flag present, it is copied even when false. Expire and unit are copied only
            // when each is non-null, so a missing expire keeps any value set earlier.
            Optional.ofNullable(portal.isAccountingEnable()).ifPresent(ssidConfigInfosBuilder::setAccountingEnable);
            Optional.ofNullable(portal.getAccountingExpire()).ifPresent(ssidConfigInfosBuilder::setAccountingExpire);
            Optional.ofNullable(portal.getAccountingExpireUnit())
                .ifPresent(ssidConfigInfosBuilder::setAccountingExpireUnit);
        } else {
            // acm不下发时按默认false处理，老化时间置0
            ssidConfigInfosBuilder.setAccountingEnable(false);
            // With no flag, accounting is forced off and expire reset to 0. This overwrites a
            // RADIUS interval that was set without enabling accounting. The unit is still copied
            // if present.
            ssidConfigInfosBuilder.setAccountingExpire(0);
            Optional.ofNullable(portal.getAccountingExpireUnit())
                .ifPresent(ssidConfigInfosBuilder::setAccountingExpireUnit);
        }
    }

    /**
     * Copies the primary and backup IAE ids and share keys; each key is unwrapped from Password
     * only when non-null.
     */
    private static void setPortalIae2Config(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        Optional.ofNullable(portal.getMasterPortalIaeId()).ifPresent(ssidConfigInfosBuilder::setPortalIaeId);
        Optional.ofNullable(portal.getBakPortalIaeId()).ifPresent(ssidConfigInfosBuilder::setBackPortalIaeId);
        Optional.ofNullable(portal.getShareKey()).ifPresent(pwd -> ssidConfigInfosBuilder.setPortalShareKey(pwd.getValue()));
        Optional.ofNullable(portal.getBakShareKey()).ifPresent(pwd -> ssidConfigInfosBuilder.setBackPortalShareKey(pwd.getValue()));
    }

    private static void set3rdPartyRadius2Config(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // Calling equalsIgnoreCase on the literal makes a null interconnection mode compare false
        // instead of throwing. Only relay mode copies the key and URL fields below.
        if ("radiusRelay".equalsIgnoreCase(portal.getInterconnectionMode())) {
            Optional.ofNullable(portal.getUserNameKey()).ifPresent(ssidConfigInfosBuilder::setUserNameKey);
            Optional.ofNullable(portal.getPasswordKey()).ifPresent(ssidConfigInfosBuilder::setPasswordKey);
            Optional.ofNullable(portal.getUrlMatchMode()).ifPresent(ssidConfigInfosBuilder::setUrlMatchMode);
            Optional.ofNullable(portal.getSuccessUrlKey()).ifPresent(ssidConfigInfosBuilder::setSuccessUrlKey);
            Optional.ofNullable(portal.getAuthFailedUrlKey()).ifPresent(ssidConfigInfosBuilder::setAuthFailedUrlKey);
            Optional.ofNullable(portal.getLogoutSuccessUrlKey()).ifPresent(ssidConfigInfosBuilder::setLogoutSuccessUrlKey);
            Optional.ofNullable(portal.getLogoutFailedUrlKey()).ifPresent(ssidConfigInfosBuilder::setLogoutFailedUrlKey);
            Optional.ofNullable(portal.getRadiusModelId()).ifPresent(ssidConfigInfosBuilder::setRadiusModelId);
            Optional.ofNullable(portal.getLogoutUrlKey()).ifPresent(ssidConfigInfosBuilder::setLogoutUrlKey);
        }
    }

    private static void setPortalAuth(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // Only the "mac" free-auth type (exact case) copies the expire values and the total auth
        // expire.
        if (portal.getFreeAuthType() != null && portal.getFreeAuthType().equals("mac")) {
            Optional.ofNullable(portal.getPortalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpire);
            Optional.ofNullable(portal.getPortalAuthExpireUnit()).ifPresent(ssidConfigInfosBuilder::setPortalAuthExpireUnit);
            Optional.ofNullable(portal.getTotalAuthExpire()).ifPresent(ssidConfigInfosBuilder::setTotalAuthExpireUnit);
        }
    }

    private static void setSmsUserRegister(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // A null SMS flag leaves every SMS registration field unset. The plain smsAuthEnable field
        // was already copied by the caller.
        if (portal.isSmsAuthEnable() == null) {
            return;
        }
        if (portal.isSmsAuthEnable()) {
            ssidConfigInfosBuilder.setSmsUserRegisterEnable(true);
            Optional.ofNullable(portal.getSmsUserExpire()).ifPresent(ssidConfigInfosBuilder::setSmsUserExpire);
            Optional.ofNullable(portal.getSmsUserExpireUnit()).ifPresent(ssidConfigInfosBuilder::setSmsUserExpireUnit);
            Optional.ofNullable(portal.getSmsPasswordExpire()).ifPresent(ssidConfigInfosBuilder::setSmsPasswordExpire);
            Optional.ofNullable(portal.getSmsPasswordExpireUnit())
                .ifPresent(ssidConfigInfosBuilder::setSmsPasswordExpireUnit);
            Optional.ofNullable(portal.getSmsUserGroupId()).ifPresent(ssidConfigInfosBuilder::setSmsUserGroupId);
            // A missing maximum access number is written as -1 instead of being left unset.
            if (portal.getSmsUserMaxAccessNumber() == null) {
                ssidConfigInfosBuilder.setSmsUserMaxAccessNumber(-1);
            } else {
                ssidConfigInfosBuilder.setSmsUserMaxAccessNumber(portal.getSmsUserMaxAccessNumber());
            }
        } else {
            ssidConfigInfosBuilder.setSmsUserRegisterEnable(false);
        }
    }

    private static void setUserRegister(ApSsidDetail.Builder ssidConfigInfosBuilder, Portal portal) {
        // A null normalEnable changes nothing, so userRegisterEnable keeps the value copied by
        // setPortal2Config.
        if (portal.isNormalEnable() == null) {
            return;
        }

        if (portal.isNormalEnable()) {
            Optional.ofNullable(portal.isUserRegisterEnable()).ifPresent(ssidConfigInfosBuilder::setUserRegisterEnable);
            // Expiry, group and access limit are copied only when user registration is explicitly
            // true. A missing limit becomes -1, as in the SMS branch.
            if (Boolean.TRUE.equals(portal.isUserRegisterEnable())) {
                Optional.ofNullable(portal.getUserRegisterExpire())
                    .ifPresent(ssidConfigInfosBuilder::setUserRegisterExpire);
                Optional.ofNullable(portal.getUserRegisterExpireUnit())
                    .ifPresent(ssidConfigInfosBuilder::setUserRegisterExpireUnit);
                Optional.ofNullable(portal.getUserGroupId()).ifPresent(ssidConfigInfosBuilder::setUserGroupId);
                if (portal.getUserRegisterMaxAccessNumber() == null) {
                    ssidConfigInfosBuilder.setUserRegisterMaxAccessNumber(-1);
                } else {
                    ssidConfigInfosBuilder.setUserRegisterMaxAccessNumber(portal.getUserRegisterMaxAccessNumber());
                }
            }

        } else {
            // Disabling normal portal auth always disables user registration, whatever the
            // portal's own flag says.
            ssidConfigInfosBuilder.setUserRegisterEnable(false);
        }
    }

    private static void convertFreeRuleToConfig(List<FreeRule> freeRules, ApSsidDetail.Builder builder) {
        // A null or empty rule list, or a null builder, adds nothing; any rules already on the
        // builder stay.
        if (CollectionUtil.isCollectionEmpty(freeRules) || builder == null) {
            return;
        }
        ApSsidFreeAuthRule.Builder ruleBuilder = null;
        // Each FreeRule becomes its own ApSsidFreeAuthRule, built from a new builder so mode, ip
        // and port never carry over between rules.
        for (FreeRule rule : freeRules) {
            ruleBuilder = ApSsidFreeAuthRule.newBuilder();
            Optional.ofNullable(rule.getMode()).ifPresent(ruleBuilder::setMode);
            Optional.ofNullable(rule.getIp()).ifPresent(ruleBuilder::setIp);
            Optional.ofNullable(rule.getPort()).ifPresent(ruleBuilder::setPort);

            builder.addSsidFreeAuthRule(ruleBuilder.build());
        }
    }
}
