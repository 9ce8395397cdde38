/*
 * Converts portal settings between the device-side data model (ArPortal read in, ArPortalBuilder
 * written out) and a flat bean whose getters and setters serve the page. The package-private
 * constructor copies values from an ArPortal, fills defaults for some missing values, and resolves
 * display names: user group names through PortalCommonValidator, the escape policy name through
 * IProfileEscapeApi, and the ACL name through AclUtil on the way out. convertToArPortalBuilder
 * goes the other way and splits its work across helpers for the login methods, SMS, accounting,
 * page id and free rules. Both directions stop after portalEnable when the portal is not enabled.
 * The fields are plain mutable state with no locking.
 */
package com.huawei.ar.arsecureauth.model;

import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ap.apsecureauth.validator.PortalCommonValidator;
import com.huawei.ap.apssid.AclUtil;
import com.huawei.ar.arsecureauth.validator.ArPortalContentValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.spi.profile.escape.IProfileEscapeApi;
import com.huawei.campus.cfgservice.spi.profile.escape.model.EscapeInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 展示给页面的portal配置模型，不包含不展示的portal属性
 *
 */
public class ArPortalContent {

    /**
     * Only debug and info traces use this logger; values that reach info logs are first passed
     * through CommonEncodeForLog.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ArPortalContent.class);
    private Boolean portalEnable;
    private String serverIp;
    /**
     * The reading constructor sets this to null and never fills it from the device, so a key
     * reaches the builder only through setShareKey.
     */
    private String shareKey;
    private String serverUrl;
    private Boolean wechatEnable;
    private Boolean anonymousEnable;
    private Boolean passCodeEnable;
    private Boolean registerEnable;
    /**
     * Registration lifetime in the unit held by registerExpireUnit; calculateTotalExpire turns the
     * pair into minutes for the builder.
     */
    private Integer registerExpire;
    /**
     * Primitive int, so a missing device value is stored as 0 rather than null.
     */
    private int userRegisterMaxAccessNumber;
    private Boolean normalEnable;
    private String userGroupId;
    /**
     * Filled only by the reading constructor and never used when building. The outgoing free IP
     * rules come from freeAclIps instead.
     */
    private List<FreeAuthRule> freeRules;
    /**
     * Write-side input only: configFreeRule turns each entry into a FreeAcl, and the reading
     * constructor leaves this null.
     */
    private List<AuthRuleAclDomain> freeAclDomains;
    /**
     * Write-side input only: updateFreeRuleList turns each entry into an ip-mode FreeRule.
     */
    private List<AuthRuleAclIp> freeAclIps;
    private String freeAclId;
    private String freeAclNum;
    private String userGroupName;
    private String registerExpireUnit;
    /**
     * Free authentication type; the value "mac" is the only one that makes the builder carry the
     * portal auth expiry and its minute total.
     */
    private String freeAuthMode;
    private Integer authExpire;
    private String authExpireUnit;
    private String freeAclName;
    private String userAclOperation;
    private String userAclRelOperation;
    private String escapeStrategy;
    private Boolean smsAuthEnable;
    private String deploiedFreeAclId;
    private String existFreeAclId;
    /**
     * The reading constructor never sets this, so a delete id reaches the builder only through
     * setDeletedFreeAclId.
     */
    private String deletedFreeAclId;
    private Boolean socialMediaEnable;
    /**
     * Primitive int, so it is 0 both when accounting is off and when the device gives no expiry.
     */
    private int accountingExpire;
    private Boolean accountingEnable;
    private String accountingExpireUnit;
    /**
     * Read as TRUE when the device value is missing, and written as true when this field is null.
     */
    private Boolean inAccountingStart;
    private String escapePolicyId;
    private String escapePolicyName;
    private Boolean wechatUrlAuthEnable;
    private Boolean oneKeyAuthEnable;
    private Boolean smsUserRegisterEnable;
    private Integer smsUserExpire;
    private String smsUserExpireUnit;
    private Integer smsUserMaxAccessNumber;
    private Integer smsPasswordExpire;
    private String smsPasswordExpireUnit;
    private String smsUserGroupId;
    private String smsUserGroupName;
    private String portalPageId;
    private Boolean fastPushEnable;
    private String pushProtocol;
    private Boolean qrCodeAuthEnable;

    /**
     * Leaves every object field null and both int fields 0, so the null defaults in
     * convertToArPortalBuilder decide what gets written unless setters fill the fields first.
     */
    public ArPortalContent() {
    }

    /**
     * A null arPortal leaves the object in the same state as the default constructor.
     */
    ArPortalContent(ArPortal arPortal) {
        LOGGER.debug("ar portal content");
        if (null != arPortal) {
            portalEnable = arPortal.isPortalEnable();
            // A disabled or unset portal keeps only portalEnable; all other fields stay null or 0,
            // which matches what convertToArPortalBuilder writes for a disabled portal.
            if (portalEnable == null || !portalEnable) {
                return;
            }
            // Fills the login-method, SMS, escape-policy and accounting fields; it also performs
            // the user group and escape name lookups, so building from a device value can reach
            // other services.
            portalAuthMode(arPortal);
            freeAuthMode = arPortal.getFreeAuthType();
            authExpire = arPortal.getPortalAuthExpire();
            authExpireUnit = arPortal.getPortalAuthExpireUnit();
            portalPageId = arPortal.getPortalPageId();
            convertPushProtocol(arPortal);
            fastPushEnable = arPortal.isFastPushEnable();
            socialMediaEnable = arPortal.isSocialMediaEnable();
            List<FreeRule> tempFreeRules = arPortal.getFreeRule();
            // freeRules stays null, not an empty list, when the device has no free rules; callers
            // of getFreeRules must allow for null.
            if (!CollectionUtil.isCollectionEmpty(tempFreeRules)) {
                freeRules = new ArrayList<>();
                for (FreeRule freeRule : tempFreeRules) {
                    FreeAuthRule freeAuthRule = new FreeAuthRule(freeRule);
                    freeRules.add(freeAuthRule);
                }

            }
            serverIp = arPortal.getPortalServerIp();
            serverUrl = arPortal.getPortalServerUrl();
            // The share key is cleared here rather than copied from the device, so rebuilding from
            // this object omits ShareKey unless setShareKey is called first.
            shareKey = null;
            freeAclId = arPortal.getFreeAclId();
            freeAclNum = arPortal.getFreeAclNum();
            freeAclName = arPortal.getFreeAclName();
            deploiedFreeAclId = arPortal.getDeploiedFreeAclId();
            existFreeAclId = arPortal.getExistFreeAclId();
        }
    }

    /**
     * A push protocol that StringUtil reports as empty is read as "http"; any other value is
     * copied as is. The write side copies the field with no default.
     */
    private void convertPushProtocol(ArPortal arPortal) {
        if (StringUtil.isStringEmpty(arPortal.getPushProtocol())) {
            pushProtocol = "http";
        } else {
            pushProtocol = arPortal.getPushProtocol();
        }

    }

    /**
     * Copies the login-method, registration and SMS settings. The two user group names are looked
     * up only when their registration flag is TRUE, so they stay null when registration is off or
     * unset.
     */
    private void portalAuthMode(ArPortal portal) {
        LOGGER.debug("portalAuthMode");
        registerEnable = portal.isUserRegisterEnable();
        registerExpire = portal.getUserRegisterExpire();
        registerExpireUnit = portal.getUserRegisterExpireUnit();
        userGroupId = portal.getUserGroupId();
        // Unboxing a null Integer into the int field would throw, so a missing maximum is mapped
        // to 0 first.
        if (null == portal.getUserRegisterMaxAccessNumber()) {
            userRegisterMaxAccessNumber = 0;
        } else {
            userRegisterMaxAccessNumber = portal.getUserRegisterMaxAccessNumber();
        }
        if (portal.isUserRegisterEnable() != null && portal.isUserRegisterEnable()) {
            userGroupName = PortalCommonValidator.findNameByUserGroupId(portal.getUserGroupId());
        }
        normalEnable = portal.isNormalEnable();
        smsAuthEnable = portal.isSmsAuthEnable();
        anonymousEnable = portal.isAnonymousEnable();
        passCodeEnable = portal.isPassCodeEnable();
        wechatEnable = portal.isWechatEnable();
        wechatUrlAuthEnable = portal.isWechatUrlAuthEnable();
        oneKeyAuthEnable = portal.isOneKeyAuthEnable();
        qrCodeAuthEnable = portal.isQrCodeAuthEnable();
        socialMediaEnable = portal.isSocialMediaEnable();
        escapeStrategy = portal.getEscapeStrategy();
        escapePolicyId = portal.getEscapePolicyId();
        smsUserRegisterEnable = portal.isSmsUserRegisterEnable();
        smsUserExpire = portal.getSmsUserExpire();
        smsUserExpireUnit = portal.getSmsUserExpireUnit();
        smsPasswordExpire = portal.getSmsPasswordExpire();
        smsPasswordExpireUnit = portal.getSmsPasswordExpireUnit();
        smsUserGroupId = portal.getSmsUserGroupId();
        smsUserMaxAccessNumber = portal.getSmsUserMaxAccessNumber();
        // A null or false SMS registration flag skips the lookup, and smsUserGroupName stays null.
        if (portal.isSmsUserRegisterEnable() != null && portal.isSmsUserRegisterEnable()) {
            smsUserGroupName = PortalCommonValidator.findNameByUserGroupId(portal.getSmsUserGroupId());
        }
        escapePolicyName = queryEscapeName(portal.getEscapePolicyId());
        accountMode(portal);
    }

    /**
     * Returns null in three cases: the id is null, the escape service singleton is unavailable, or
     * getDetailById throws BaseException. The exception is logged, not passed on.
     */
    private String queryEscapeName(String escapeId) {
        LOGGER.debug("queryEscapeName");
        if (escapeId != null) {
            try {
                IProfileEscapeApi service = IProfileEscapeApi.getInstance();
                if (service == null) {
                    LOGGER.error("IProfileEscapeApi is null.");
                    return null;
                }
                EscapeInfo result = service.getDetailById(escapeId);
                return result.getName();
            } catch (BaseException e) {
                LOGGER.error("queryEscapeName has Exception.", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Normalises the accounting settings: a missing enable flag becomes FALSE, and a disabled
     * accounting keeps expiry 0 and leaves the unit null. With accounting on, a missing expiry
     * also becomes 0. For example, enabled with a 30 expiry and unit "minute" stores 30 and
     * "minute".
     */
    private void accountMode(ArPortal portal) {
        LOGGER.debug("accountMode");
        accountingEnable = portal.isAccountingEnable() == null ? Boolean.FALSE : portal.isAccountingEnable();
        if (!accountingEnable) {
            accountingExpire = 0;
        } else {
            accountingExpire = portal.getAccountingExpire() == null ? 0 : portal.getAccountingExpire();
            accountingExpireUnit = portal.getAccountingExpireUnit();
        }
        inAccountingStart = portal.isInAccountingStart() == null ? Boolean.TRUE : portal.isInAccountingStart();
    }

    /**
     * Builds the device-side portal from the current fields. When portalEnable is null or false
     * the builder carries only that flag. Otherwise, each login method and the SMS, accounting and
     * free-rule sections are written, with null flags mapped to defaults in the helpers.
     */
    ArPortalBuilder convertToArPortalBuilder() {
        LOGGER.debug("convertToArPortalBuilder");
        ArPortalBuilder arPortalBuilder = new ArPortalBuilder();
        arPortalBuilder.setPortalEnable(portalEnable);
        if (portalEnable != null && portalEnable) {
            arPortalBuilder.setPortalServerIp(serverIp);
            // The Password wrapper is created only for a key given through setShareKey; otherwise
            // ShareKey stays unset on the builder.
            if (null != shareKey) {
                arPortalBuilder.setShareKey(Password.getDefaultInstance(shareKey));
            }
            arPortalBuilder.setPortalServerUrl(serverUrl);
            arPortalBuilder.setFreeAuthType(freeAuthMode);
            arPortalBuilder.setPushProtocol(pushProtocol);
            // This must come before buildPortalPageId, which reads isFastPushEnable back from the
            // builder and unboxes it. Mapping null to FALSE here keeps that read from failing and
            // makes a missing flag drop the page id.
            arPortalBuilder.setFastPushEnable(fastPushEnable == null ? Boolean.FALSE : fastPushEnable);
            buildPortalPageId(arPortalBuilder);
            // Only "mac" mode carries the auth expiry. For example, authExpire 2 with unit "hour"
            // writes TotalAuthExpire 120; in other modes none of the three values are set.
            if (StringUtil.equal("mac", freeAuthMode)) {
                arPortalBuilder.setPortalAuthExpire(authExpire);
                arPortalBuilder.setPortalAuthExpireUnit(authExpireUnit);
                arPortalBuilder.setTotalAuthExpire(calculateTotalExpire(authExpire, authExpireUnit));
            }
            // The portal auth type is fixed to "portalController" whenever the portal is enabled,
            // and no field of this class can change it.
            arPortalBuilder.setPortalAuthType("portalController");
            arPortalBuilder.setWechatEnable(wechatEnable);
            arPortalBuilder.setWechatUrlAuthEnable(wechatUrlAuthEnable);
            arPortalBuilder.setOneKeyAuthEnable(oneKeyAuthEnable);
            arPortalBuilder.setQrCodeAuthEnable(qrCodeAuthEnable);
            arPortalBuilder.setSocialMediaEnable(socialMediaEnable);
            anonymousAuth(arPortalBuilder);
            smsAuth(arPortalBuilder);
            // accountingEnable is null only when the object was filled through setters without it.
            // accountMode never leaves it null, so this branch writes accounting off with expiry
            // 0.
            if (null == accountingEnable) {
                arPortalBuilder.setAccountingEnable(false);
                arPortalBuilder.setAccountingExpire(0);
            } else {
                arPortalBuilder.setAccountingEnable(accountingEnable);
                arPortalBuilder.setAccountingExpire(accountingExpire);
            }
            // The unit is written even when accounting is off, where accountMode leaves it null.
            arPortalBuilder.setAccountingExpireUnit(accountingExpireUnit);
            buildInAccountingStart(arPortalBuilder);
            arPortalBuilder.setFreeAuthType(freeAuthMode);
            if (StringUtil.equal("mac", freeAuthMode)) {
                arPortalBuilder.setPortalAuthExpire(authExpire);
                arPortalBuilder.setPortalAuthExpireUnit(authExpireUnit);
                arPortalBuilder.setTotalAuthExpire(calculateTotalExpire(authExpire, authExpireUnit));
            }
            // Writes the free ACL id, name, domain ACLs and IP rules from the write-side fields;
            // see configFreeRule for which values can be absent.
            configFreeRule(arPortalBuilder);
            arPortalBuilder.setEscapeStrategy(escapeStrategy);
            arPortalBuilder.setEscapePolicyId(escapePolicyId);
        }
        return arPortalBuilder;
    }

    /**
     * Both SMS flags start false so a null smsAuthEnable still writes explicit values. When SMS
     * auth is on, SMS user registration is forced to true no matter what smsUserRegisterEnable
     * holds, and the expiry, limit and group settings follow.
     */
    private void smsAuth(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("smsAuth");
        arPortalBuilder.setSmsAuthEnable(false);
        arPortalBuilder.setSmsUserRegisterEnable(false);
        if (smsAuthEnable != null) {
            arPortalBuilder.setSmsAuthEnable(smsAuthEnable);
            if (smsAuthEnable) {
                arPortalBuilder.setSmsUserRegisterEnable(true);
                arPortalBuilder.setSmsUserExpire(smsUserExpire);
                arPortalBuilder.setSmsUserExpireUnit(smsUserExpireUnit);
                arPortalBuilder.setSmsPasswordExpire(smsPasswordExpire);
                arPortalBuilder.setSmsPasswordExpireUnit(smsPasswordExpireUnit);
                arPortalBuilder.setSmsUserMaxAccessNumber(smsUserMaxAccessNumber);
                doSetSmsUserGroupId(arPortalBuilder);
            }
        }
    }

    /**
     * Anonymous and pass-code flags are copied as is, including null. A null normalEnable is
     * treated as normal login enabled; in that branch the user group is the validator's default
     * group and the userGroupId field is not used.
     */
    private void anonymousAuth(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("anonymousAuth");
        arPortalBuilder.setAnonymousEnable(anonymousEnable);
        arPortalBuilder.setPassCodeEnable(passCodeEnable);
        if (normalEnable != null) {
            doNormalEnableNotNull(arPortalBuilder);
        } else {
            arPortalBuilder.setNormalEnable(true);
            arPortalBuilder.setUserRegisterEnable(registerEnable);
            // A null registerEnable counts as off.
            if (Boolean.TRUE.equals(registerEnable)) {
                arPortalBuilder.setUserRegisterExpire(registerExpire);
                arPortalBuilder.setUserRegisterExpireUnit(registerExpireUnit);
                // The total is in minutes. For example, registerExpire 3 with unit "day" gives 3 *
                // 24 * 60 = 4320, and an unknown unit gives null.
                arPortalBuilder.setTotalRegisterExpire(calculateTotalExpire(registerExpire, registerExpireUnit));
                arPortalBuilder.setUserGroupId(ArPortalContentValidator.getInstance().fingDefaultUserGroup());
                arPortalBuilder.setUserRegisterMaxAccessNumber(userRegisterMaxAccessNumber);
            }
        }

    }

    /**
     * Null is written as true, the same default accountMode applies when reading a missing value.
     */
    private void buildInAccountingStart(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("buildInAccountingStart");
        if (null == inAccountingStart) {
            arPortalBuilder.setInAccountingStart(true);
        } else {
            arPortalBuilder.setInAccountingStart(inAccountingStart);
        }
    }

    /**
     * The page id is written only when fast push is on; otherwise it is set to null on the
     * builder. This relies on setFastPushEnable having run first with a non-null value.
     */
    private void buildPortalPageId(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("buildPortalPageId");
        if (!arPortalBuilder.isFastPushEnable()) {
            arPortalBuilder.setPortalPageId(null);
        } else {
            arPortalBuilder.setPortalPageId(portalPageId);
        }
    }

    /**
     * The free ACL id, number and name are set only for a non-empty freeAclId, and the name comes
     * from AclUtil.findAclName rather than the freeAclName field. The domain and IP lists are set
     * on the builder only when their source lists are non-empty. The deployed, existing and
     * deleted ACL ids are each set only when non-null.
     */
    private void configFreeRule(ArPortalBuilder portalBuilder) {
        LOGGER.debug("configFreeRule");
        List<FreeRule> ips = new ArrayList<>();
        List<FreeAcl> domains = new ArrayList<>();
        if (null != freeAclId && !freeAclId.isEmpty()) {
            portalBuilder.setFreeAclId(freeAclId);
            portalBuilder.setFreeAclNum(freeAclNum);
            portalBuilder.setFreeAclName(AclUtil.findAclName(freeAclId));
        }
        // Logs the freeAclName field, which may differ from the name just resolved through
        // AclUtil.
        LOGGER.info("freeAclId is {} ! freeAclName is {}", CommonEncodeForLog.commonEncodeForLog(freeAclId),
                CommonEncodeForLog.commonEncodeForLog(freeAclName));
        // With no domains the FreeAcl list is left unset on the builder rather than set to an
        // empty list.
        if (!CollectionUtil.isCollectionEmpty(freeAclDomains)) {
            updateDomainList(domains);
            portalBuilder.setFreeAcl(domains);
        }
        if (deploiedFreeAclId != null) {
            portalBuilder.setDeploiedFreeAclId(deploiedFreeAclId);
        }
        if (existFreeAclId != null) {
            portalBuilder.setExistFreeAclId(existFreeAclId);
        }

        if (deletedFreeAclId != null) {
            portalBuilder.setDeleteFreeAclId(deletedFreeAclId);
        }
        // With no IP entries FreeRule is left unset; the freeRules list read from the device is
        // not a fallback.
        if (!CollectionUtil.isCollectionEmpty(freeAclIps)) {
            updateFreeRuleList(ips);
            portalBuilder.setFreeRule(ips);
        }
        // The two locals are logged even when they were not attached, in which case they log as
        // empty.
        LOGGER.info("[configFreeRule]domains is {} ! ips is {} deploiedFreeAclId is {}",
                CommonEncodeForLog.commonEncodeForLog(domains), CommonEncodeForLog.commonEncodeForLog(ips),
                CommonEncodeForLog.commonEncodeForLog(deploiedFreeAclId));
    }

    /**
     * Appends to the caller's list, one FreeRule per entry in freeAclIps in the same order. Each
     * rule gets mode "ip", a destination port only when the port string is non-empty, and a
     * protocol key only when a protocol type is present.
     */
    private void updateFreeRuleList(List<FreeRule> ips) {
        LOGGER.debug("updateFreeRuleList");
        for (AuthRuleAclIp ruleIp : freeAclIps) {
            FreeRuleBuilder ip = new FreeRuleBuilder();
            ip.setIp(ruleIp.getIp());
            ip.setMode("ip");
            if (!StringUtil.isStringEmpty(ruleIp.getPort())) {
                ip.setDestinationPort(ruleIp.getPort());
            }
            if (ruleIp.getProtocolType() != null) {
                ip.setProtocol(ruleIp.getProtocolType().getKey());
            }
            ips.add(ip.build());
        }
    }

    /**
     * Converts an expiry to minutes. It returns null when expire is null, the unit is empty, or
     * the unit is not "minute", "hour" or "day". For example, 5 "minute" gives 5, 2 "hour" gives
     * 120 and 1 "day" gives 1440.
     */
    private Integer calculateTotalExpire(Integer expire, String unit) {
        LOGGER.debug("calculateTotalExpire");
        if (null != expire && !StringUtil.isStringEmpty(unit)) {
            Integer outNum = null;
            if (StringUtil.equal("minute", unit)) {
                outNum = expire;
            } else if (StringUtil.equal("hour", unit)) {
                outNum = expire * 60;
            } else if (StringUtil.equal("day", unit)) {
                outNum = expire * 24 * 60;
            }
            return outNum;
        } else {
            return null;
        }
    }

    /**
     * Appends one FreeAcl per entry in freeAclDomains in order, copying the domain, ACL id and
     * operation. The protocol key and destination port are added only when present, and unlike the
     * IP rules no mode is set.
     */
    private void updateDomainList(List<FreeAcl> domains) {
        LOGGER.debug("updateDomainList");
        for (AuthRuleAclDomain ruleDomain : freeAclDomains) {
            FreeAclBuilder domain = new FreeAclBuilder();
            domain.setDomain(ruleDomain.getDomain());
            domain.setAclId(ruleDomain.getAclId());
            if (ruleDomain.getProtocolType() != null) {
                domain.setProtocol(ruleDomain.getProtocolType().getKey());
            }
            domain.setOperation(ruleDomain.getOperation());
            if (!StringUtil.isStringEmpty(ruleDomain.getPort())) {
                domain.setDestinationPort(ruleDomain.getPort());
            }
            domains.add(domain.build());
        }
    }

    /**
     * An empty SMS user group id falls back to the validator's default user group, so enabled SMS
     * auth always sends a group id to the builder.
     */
    private void doSetSmsUserGroupId(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("doSetSmsUserGroupId");
        if (StringUtil.isNotEmpty(smsUserGroupId)) {
            arPortalBuilder.setSmsUserGroupId(smsUserGroupId);
        } else {
            arPortalBuilder.setSmsUserGroupId(ArPortalContentValidator.getInstance().fingDefaultUserGroup());
        }
    }

    /**
     * With normalEnable false, user registration is written as false and the registration fields
     * are skipped. With it true, registration settings follow registerEnable, and an empty
     * userGroupId falls back to the default user group.
     */
    private void doNormalEnableNotNull(ArPortalBuilder arPortalBuilder) {
        LOGGER.debug("doNormalEnableNotNull");
        arPortalBuilder.setNormalEnable(normalEnable);
        if (normalEnable) {
            arPortalBuilder.setUserRegisterEnable(registerEnable);
            // A null registerEnable counts as off.
            if (Boolean.TRUE.equals(registerEnable)) {
                arPortalBuilder.setUserRegisterExpire(registerExpire);
                arPortalBuilder.setUserRegisterExpireUnit(registerExpireUnit);
                arPortalBuilder.setTotalRegisterExpire(calculateTotalExpire(registerExpire, registerExpireUnit));
                arPortalBuilder.setUserRegisterMaxAccessNumber(userRegisterMaxAccessNumber);
                // Unlike the null-normalEnable branch in anonymousAuth, a configured userGroupId
                // is kept here and the default group is only a fallback.
                if (StringUtil.isNotEmpty(userGroupId)) {
                    arPortalBuilder.setUserGroupId(userGroupId);
                } else {
                    arPortalBuilder.setUserGroupId(ArPortalContentValidator.getInstance().fingDefaultUserGroup());
                }
            }
        } else {
            arPortalBuilder.setUserRegisterEnable(false);
        }
    }

    public Boolean getPortalEnable() {
        return portalEnable;
    }

    public String getServerIp() {
        return serverIp;
    }

    /**
     * Returns null for any object built by the reading constructor; only setShareKey gives it a
     * value.
     */
    public String getShareKey() {
        return shareKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Boolean getWechatEnable() {
        return wechatEnable;
    }

    public Boolean getAnonymousEnable() {
        return anonymousEnable;
    }

    public Boolean getPassCodeEnable() {
        return passCodeEnable;
    }

    public Boolean getRegisterEnable() {
        return registerEnable;
    }

    public Integer getRegisterExpire() {
        return registerExpire;
    }

    /**
     * Returns 0 when the device gave no maximum, because the field is a primitive int.
     */
    public int getUserRegisterMaxAccessNumber() {
        return userRegisterMaxAccessNumber;
    }

    public Boolean getNormalEnable() {
        return normalEnable;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    /**
     * May return null when the device had no free rules, since the constructor creates the list
     * only for a non-empty source.
     */
    public List<FreeAuthRule> getFreeRules() {
        return freeRules;
    }

    public List<AuthRuleAclDomain> getFreeAclDomains() {
        return freeAclDomains;
    }

    public List<AuthRuleAclIp> getFreeAclIps() {
        return freeAclIps;
    }

    public String getFreeAclId() {
        return freeAclId;
    }

    public String getFreeAclNum() {
        return freeAclNum;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getRegisterExpireUnit() {
        return registerExpireUnit;
    }

    public String getFreeAuthMode() {
        return freeAuthMode;
    }

    public Integer getAuthExpire() {
        return authExpire;
    }

    public String getAuthExpireUnit() {
        return authExpireUnit;
    }

    public String getFreeAclName() {
        return freeAclName;
    }

    public String getUserAclOperation() {
        return userAclOperation;
    }

    public String getUserAclRelOperation() {
        return userAclRelOperation;
    }

    public String getEscapeStrategy() {
        return escapeStrategy;
    }

    public Boolean getSmsAuthEnable() {
        return smsAuthEnable;
    }

    public String getDeploiedFreeAclId() {
        return deploiedFreeAclId;
    }

    public String getExistFreeAclId() {
        return existFreeAclId;
    }

    /**
     * Non-null only after setDeletedFreeAclId; the reading constructor never fills it.
     */
    public String getDeletedFreeAclId() {
        return deletedFreeAclId;
    }

    public Boolean getSocialMediaEnable() {
        return socialMediaEnable;
    }

    /**
     * 0 whenever accounting is disabled, because accountMode does not copy the device expiry in
     * that case.
     */
    public int getAccountingExpire() {
        return accountingExpire;
    }

    public Boolean getAccountingEnable() {
        return accountingEnable;
    }

    public String getAccountingExpireUnit() {
        return accountingExpireUnit;
    }

    public Boolean getInAccountingStart() {
        return inAccountingStart;
    }

    public String getEscapePolicyId() {
        return escapePolicyId;
    }

    /**
     * Null when no policy id was set, the escape service was missing, or the lookup threw
     * BaseException.
     */
    public String getEscapePolicyName() {
        return escapePolicyName;
    }

    public Boolean getWechatUrlAuthEnable() {
        return wechatUrlAuthEnable;
    }

    public Boolean getOneKeyAuthEnable() {
        return oneKeyAuthEnable;
    }

    public Boolean getSmsUserRegisterEnable() {
        return smsUserRegisterEnable;
    }

    public Integer getSmsUserExpire() {
        return smsUserExpire;
    }

    public String getSmsUserExpireUnit() {
        return smsUserExpireUnit;
    }

    public Integer getSmsUserMaxAccessNumber() {
        return smsUserMaxAccessNumber;
    }

    public Integer getSmsPasswordExpire() {
        return smsPasswordExpire;
    }

    public String getSmsPasswordExpireUnit() {
        return smsPasswordExpireUnit;
    }

    public String getSmsUserGroupId() {
        return smsUserGroupId;
    }

    public String getSmsUserGroupName() {
        return smsUserGroupName;
    }

    public String getPortalPageId() {
        return portalPageId;
    }

    public Boolean getFastPushEnable() {
        return fastPushEnable;
    }

    /**
     * After reading, this holds "http" in place of an empty device value.
     */
    public String getPushProtocol() {
        return pushProtocol;
    }

    public Boolean getQrCodeAuthEnable() {
        return qrCodeAuthEnable;
    }

    public void setPortalEnable(Boolean portalEnable) {
        this.portalEnable = portalEnable;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * This is the only way a share key enters the object; on write it is wrapped with
     * Password.getDefaultInstance.
     */
    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWechatEnable(Boolean wechatEnable) {
        this.wechatEnable = wechatEnable;
    }

    public void setAnonymousEnable(Boolean anonymousEnable) {
        this.anonymousEnable = anonymousEnable;
    }

    public void setPassCodeEnable(Boolean passCodeEnable) {
        this.passCodeEnable = passCodeEnable;
    }

    public void setRegisterEnable(Boolean registerEnable) {
        this.registerEnable = registerEnable;
    }

    public void setRegisterExpire(Integer registerExpire) {
        this.registerExpire = registerExpire;
    }

    /**
     * Written to the builder only when normal login and user registration are both on.
     */
    public void setUserRegisterMaxAccessNumber(int userRegisterMaxAccessNumber) {
        this.userRegisterMaxAccessNumber = userRegisterMaxAccessNumber;
    }

    public void setNormalEnable(Boolean normalEnable) {
        this.normalEnable = normalEnable;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setFreeRules(List<FreeAuthRule> freeRules) {
        this.freeRules = freeRules;
    }

    public void setFreeAclDomains(List<AuthRuleAclDomain> freeAclDomains) {
        this.freeAclDomains = freeAclDomains;
    }

    /**
     * These entries become the outgoing free IP rules; an empty or null list leaves FreeRule unset
     * on the builder.
     */
    public void setFreeAclIps(List<AuthRuleAclIp> freeAclIps) {
        this.freeAclIps = freeAclIps;
    }

    public void setFreeAclId(String freeAclId) {
        this.freeAclId = freeAclId;
    }

    public void setFreeAclNum(String freeAclNum) {
        this.freeAclNum = freeAclNum;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setRegisterExpireUnit(String registerExpireUnit) {
        this.registerExpireUnit = registerExpireUnit;
    }

    public void setFreeAuthMode(String freeAuthMode) {
        this.freeAuthMode = freeAuthMode;
    }

    public void setAuthExpire(Integer authExpire) {
        this.authExpire = authExpire;
    }

    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }

    public void setFreeAclName(String freeAclName) {
        this.freeAclName = freeAclName;
    }

    public void setUserAclOperation(String userAclOperation) {
        this.userAclOperation = userAclOperation;
    }

    public void setUserAclRelOperation(String userAclRelOperation) {
        this.userAclRelOperation = userAclRelOperation;
    }

    public void setEscapeStrategy(String escapeStrategy) {
        this.escapeStrategy = escapeStrategy;
    }

    public void setSmsAuthEnable(Boolean smsAuthEnable) {
        this.smsAuthEnable = smsAuthEnable;
    }

    public void setDeploiedFreeAclId(String deploiedFreeAclId) {
        this.deploiedFreeAclId = deploiedFreeAclId;
    }

    public void setExistFreeAclId(String existFreeAclId) {
        this.existFreeAclId = existFreeAclId;
    }

    /**
     * Passed to the builder's setDeleteFreeAclId only when non-null.
     */
    public void setDeletedFreeAclId(String deletedFreeAclId) {
        this.deletedFreeAclId = deletedFreeAclId;
    }

    public void setSocialMediaEnable(Boolean socialMediaEnable) {
        this.socialMediaEnable = socialMediaEnable;
    }

    /**
     * Written to the builder whenever accountingEnable is non-null, including when it is false.
     */
    public void setAccountingExpire(int accountingExpire) {
        this.accountingExpire = accountingExpire;
    }

    public void setAccountingEnable(Boolean accountingEnable) {
        this.accountingEnable = accountingEnable;
    }

    public void setAccountingExpireUnit(String accountingExpireUnit) {
        this.accountingExpireUnit = accountingExpireUnit;
    }

    public void setInAccountingStart(Boolean inAccountingStart) {
        this.inAccountingStart = inAccountingStart;
    }

    public void setEscapePolicyId(String escapePolicyId) {
        this.escapePolicyId = escapePolicyId;
    }

    public void setEscapePolicyName(String escapePolicyName) {
        this.escapePolicyName = escapePolicyName;
    }

    public void setWechatUrlAuthEnable(Boolean wechatUrlAuthEnable) {
        this.wechatUrlAuthEnable = wechatUrlAuthEnable;
    }

    public void setOneKeyAuthEnable(Boolean oneKeyAuthEnable) {
        this.oneKeyAuthEnable = oneKeyAuthEnable;
    }

    public void setSmsUserRegisterEnable(Boolean smsUserRegisterEnable) {
        this.smsUserRegisterEnable = smsUserRegisterEnable;
    }

    public void setSmsUserExpire(Integer smsUserExpire) {
        this.smsUserExpire = smsUserExpire;
    }

    public void setSmsUserExpireUnit(String smsUserExpireUnit) {
        this.smsUserExpireUnit = smsUserExpireUnit;
    }

    /**
     * Written only when smsAuthEnable is TRUE; the SMS settings are ignored otherwise.
     */
    public void setSmsUserMaxAccessNumber(Integer smsUserMaxAccessNumber) {
        this.smsUserMaxAccessNumber = smsUserMaxAccessNumber;
    }

    public void setSmsPasswordExpire(Integer smsPasswordExpire) {
        this.smsPasswordExpire = smsPasswordExpire;
    }

    public void setSmsPasswordExpireUnit(String smsPasswordExpireUnit) {
        this.smsPasswordExpireUnit = smsPasswordExpireUnit;
    }

    public void setSmsUserGroupId(String smsUserGroupId) {
        this.smsUserGroupId = smsUserGroupId;
    }

    public void setSmsUserGroupName(String smsUserGroupName) {
        this.smsUserGroupName = smsUserGroupName;
    }

    public void setPortalPageId(String portalPageId) {
        this.portalPageId = portalPageId;
    }

    /**
     * A null value is written as FALSE, and any value other than TRUE causes the page id to be
     * written as null.
     */
    public void setFastPushEnable(Boolean fastPushEnable) {
        this.fastPushEnable = fastPushEnable;
    }

    /**
     * Copied to the builder unchanged; the "http" default applies only when reading from the
     * device.
     */
    public void setPushProtocol(String pushProtocol) {
        this.pushProtocol = pushProtocol;
    }

    public void setQrCodeAuthEnable(Boolean qrCodeAuthEnable) {
        this.qrCodeAuthEnable = qrCodeAuthEnable;
    }

    @Override
    public String toString() {
        // Lists every field through its getter except shareKey, which is left out of the text.
        return "ArPortalContent("
                + "portalEnable=" + getPortalEnable()
                + ", serverIp=" + getServerIp()
                + ", serverUrl=" + getServerUrl()
                + ", wechatEnable=" + getWechatEnable()
                + ", anonymousEnable=" + getAnonymousEnable()
                + ", passCodeEnable=" + getPassCodeEnable()
                + ", registerEnable=" + getRegisterEnable()
                + ", registerExpire=" + getRegisterExpire()
                + ", userRegisterMaxAccessNumber=" + getUserRegisterMaxAccessNumber()
                + ", normalEnable=" + getNormalEnable()
                + ", userGroupId=" + getUserGroupId()
                + ", freeRules=" + getFreeRules()
                + ", freeAclDomains=" + getFreeAclDomains()
                + ", freeAclIps=" + getFreeAclIps()
                + ", freeAclId=" + getFreeAclId()
                + ", freeAclNum=" + getFreeAclNum()
                + ", userGroupName=" + getUserGroupName()
                + ", registerExpireUnit=" + getRegisterExpireUnit()
                + ", freeAuthMode=" + getFreeAuthMode()
                + ", authExpire=" + getAuthExpire()
                + ", authExpireUnit=" + getAuthExpireUnit()
                + ", freeAclName=" + getFreeAclName()
                + ", userAclOperation=" + getUserAclOperation()
                + ", userAclRelOperation=" + getUserAclRelOperation()
                + ", escapeStrategy=" + getEscapeStrategy()
                + ", smsAuthEnable=" + getSmsAuthEnable()
                + ", deploiedFreeAclId=" + getDeploiedFreeAclId()
                + ", existFreeAclId=" + getExistFreeAclId()
                + ", deletedFreeAclId=" + getDeletedFreeAclId()
                + ", socialMediaEnable=" + getSocialMediaEnable()
                + ", accountingExpire=" + getAccountingExpire()
                + ", accountingEnable=" + getAccountingEnable()
                + ", accountingExpireUnit=" + getAccountingExpireUnit()
                + ", inAccountingStart=" + getInAccountingStart()
                + ", escapePolicyId=" + getEscapePolicyId()
                + ", escapePolicyName=" + getEscapePolicyName()
                + ", wechatUrlAuthEnable=" + getWechatUrlAuthEnable()
                + ", oneKeyAuthEnable=" + getOneKeyAuthEnable()
                + ", smsUserRegisterEnable=" + getSmsUserRegisterEnable()
                + ", smsUserExpire=" + getSmsUserExpire()
                + ", smsUserExpireUnit=" + getSmsUserExpireUnit()
                + ", smsUserMaxAccessNumber=" + getSmsUserMaxAccessNumber()
                + ", smsPasswordExpire=" + getSmsPasswordExpire()
                + ", smsPasswordExpireUnit=" + getSmsPasswordExpireUnit()
                + ", smsUserGroupId=" + getSmsUserGroupId()
                + ", smsUserGroupName=" + getSmsUserGroupName()
                + ", portalPageId=" + getPortalPageId()
                + ", fastPushEnable=" + getFastPushEnable()
                + ", pushProtocol=" + getPushProtocol()
                + ", qrCodeAuthEnable=" + getQrCodeAuthEnable()
                + ")";
    }
}
