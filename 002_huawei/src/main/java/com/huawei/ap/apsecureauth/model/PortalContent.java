/*
 * Converts one portal authentication setting in both directions between a generated Portal record
 * and a PortalBuilder. The constructor reads a Portal into flat fields. It picks which groups of
 * fields to copy from the Portal's auth type (portalController, portalIndirect or portalThird),
 * and it keeps the share-key text only when asked to. Setters let a caller fill or change the same
 * fields. convertToPortalBuilder then writes them back out, choosing one of three builder routines
 * from the trimmed mode and auth-type selection; all three use the same free-rule, escape-profile,
 * accounting and expiry helpers. Some values come from lookups rather than straight copies:
 * user-group names, a default user group, the free ACL name and a tenant's escape profile, so
 * conversion can throw BaseException.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.ap.apsecureauth.constants.SecureauthConstants;
import com.huawei.ap.apsecureauth.validator.PortalCommonValidator;
import com.huawei.ap.apsecureauth.validator.PortalContentValidator;
import com.huawei.ap.apssid.AclUtil;
import com.huawei.ap.apssid.constants.SsidConstants;
import com.huawei.ap.apssid.submodule.escape.ApSsidEspaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mutable and unsynchronized. One instance is filled by the constructor or setters and then read
 * by convertToPortalBuilder, which only reads these fields and assigns none of them.
 */
public class PortalContent {
    private static final Logger LOGGER=LoggerFactory.getLogger(PortalContent.class);
    private String radiusTmplName;
    private String masterPortalTmplName;
    private String bakPortalTmplName;
    private String radiusTmplId;
    /**
     * masterPortalTmplId can be assigned up to three times by the constructor: in the base step,
     * in portalAuthMode and in the third-party step. Each assignment reads the same Portal getter,
     * so the values agree. bakPortalTmplId is assigned twice, in the same way.
     */
    private String masterPortalTmplId;
    private String bakPortalTmplId;
    /**
     * Ids of server templates to delete. convertToPortalBuilder copies both onto every builder,
     * whatever the mode, even when they are null.
     */
    private String delMasterPortalTmplId;
    private String delBakPortalTmplId;
    /**
     * Operations for the primary and backup third-party server entries. Only the portalThird
     * builder path reads them, and the constructor never fills them, so they come only from the
     * setters.
     */
    private OperationBase portalServerOperation;
    private OperationBase bakPortalServerOperation;
    /**
     * Portal mode. convertToPortalBuilder trims it and compares it without case against
     * portalDisable and portalController; any other value gets only free-rule handling.
     */
    private String mode;
    /**
     * Set to haca when the Portal's auth type is portalController and the Portal carries no type;
     * other auth types leave it null. The exact value portalTpz makes the controller builder path
     * add server, share-key and user-sync fields.
     */
    private String controllerPortalType;
    /**
     * The constructor sets this only for portalController and portalIndirect, with http as the
     * default. On those builder paths an empty value falls back to https instead.
     */
    private String pushProtocol;
    private Boolean authRedirectUrlCarryEnable;
    private String serverIp;
    private String iaeId;
    private String iaeDomain;
    /**
     * Plain share-key text. The constructor keeps it only when isNeedPassword is true, and the
     * builder wraps it back into a Password when it writes it.
     */
    private String shareKey;
    private String serverUrl;
    private Boolean wechatEnable;
    private Boolean oneKeyAuthEnable;
    private Boolean wechatUrlAuthEnable;
    private Boolean anonymousEnable;
    private Boolean passCodeEnable;
    private Boolean socialMediaEnable;
    private Boolean twitterEnable;
    private Boolean sinaEnable;
    private Boolean qqEnable;
    private Boolean googleEnable;
    private Integer registerExpire;
    private Boolean registerEnable;
    private Boolean normalEnable;
    private Boolean qrCodeAuthEnable;
    private Integer userRegisterMaxAccessNumber;
    private String userGroupName;
    private String userGroupId;
    private String freeAuthMode;
    private String registerExpireUnit;
    private String authExpireUnit;
    private Integer authExpire;
    /**
     * Built by the constructor with one FreeAuthRule per Portal free rule. It stays null when
     * CollectionUtil reports the source list as empty.
     */
    private List<FreeAuthRule> freeRules;
    /**
     * Source of the domain and IP free rules that configFreeRule writes to the builder. The
     * constructor does not fill freeAclDomains or freeAclIps, so they come only from their
     * setters.
     */
    private List<AuthRuleAclDomain> freeAclDomains;
    private List<AuthRuleAclIp> freeAclIps;
    private String freeAclId;
    /**
     * deploiedFreeAclId, existFreeAclId and deletedFreeAclId reach the builder only when they are
     * non-null. A null value leaves the matching builder field unset.
     */
    private String deploiedFreeAclId;
    private String existFreeAclId;
    private String deletedFreeAclId;
    /**
     * Chooses the builder routine. convertPortalContent sets it from Portal.getPortalAuthType, and
     * the third-party step sets it again from the same getter.
     */
    private String authTypeSelection;
    private String bakServerIp;
    /**
     * A primitive int, so a missing Portal port becomes 0. The third-party builder path writes a
     * portalPort of 0 as it is, but writes a bakPortalPort of 0 as null.
     */
    private int portalPort;
    private int bakPortalPort;
    private String bakServerUrl;
    private String bakIaeId;
    private String bakShareKey;
    private Boolean radiusEnable;
    private Boolean bakPortalEnable;
    private Boolean smsAuthEnable;
    private String freeAclName;
    private String escapeStrategy;
    private String escapeProfileName;
    private String escapeProfileId;
    /**
     * Records whether the Portal held non-empty key text, whatever isNeedPassword was, so a caller
     * can tell a key exists even when its text was dropped.
     */
    private Boolean whetherPortalShareKeyConfigured;
    private Boolean whetherPortalBakShareKeyConfigured;
    /**
     * Only the value 1 lets the portalThird builder path copy shareKey or bakShareKey. The
     * constructor never sets these flags, so they stay 0 until a setter changes them.
     */
    private int thirdPartyPortalFlag;
    private int thirdPartyStandbyPortalFlag;
    /**
     * portalAuthMode sets this to 0 when accounting is off or when no expiry is given.
     */
    private int accountingExpire;
    private Boolean accountingEnable;
    private String accountingExpireUnit;
    private String userAclOperation;
    private String userAclRelOperation;
    private String portalPageId;
    private String portalPageName;
    private Boolean fastPushEnable;
    private String interconnectionMode;
    private String radiusModelId;
    private String radiusModelName;
    private String userNameKey;
    private String passwordKey;
    /**
     * Holds one of two SecureauthConstants values. Any value other than REDIRECT_URL, null
     * included, becomes REDIRECT_URL_KEY in both directions.
     */
    private Integer urlMatchMode;
    private String successUrlKey;
    private String authFailedUrlKey;
    private String logoutSuccessUrlKey;
    private String logoutFailedUrlKey;
    private Boolean smsUserRegisterEnable;
    private Integer smsUserExpire;
    private String smsUserExpireUnit;
    private Integer smsUserMaxAccessNumber;
    private Integer smsPasswordExpire;
    private String smsPasswordExpireUnit;
    private String smsUserGroupId;
    private String smsUserGroupName;
    private String logoutUrlKey;
    private Boolean userSyncEnable;
    private Integer userSyncPeriod;
    private Integer userSyncMaxTimes;
    private Boolean bakUserSyncEnable;
    private Integer bakUserSyncPeriod;
    private Integer bakUserSyncMaxTimes;
    private String protocol;
    private Boolean getMethodEnable;
    private String passwordEncrypt;
    private String bakProtocol;
    private Boolean bakGetMethodEnable;
    private String bakPasswordEncrypt;

    /**
     * Leaves every field at its Java default (null, or 0 for the int fields). A caller fills the
     * object through setters before converting it.
     */
    public PortalContent()
    {

    }
    /**
     * Copies a stored Portal into this object. A null portal returns at once and leaves the same
     * empty state as the no-argument constructor. isNeedPassword controls only whether the
     * share-key text is kept; the configured flags are worked out either way.
     */
    public PortalContent(Portal portal,boolean isNeedPassword)
    {
        if(null==portal){
            return ;
        }
        this.mode=portal.getPortalMode();
        this.convertToProtalType(portal);
        this.masterPortalTmplId=portal.getMasterPortalServerId();
        this.radiusTmplId=portal.getRadiusModelId();
        this.radiusEnable=portal.isRadiusEnable();
        // Registration, SMS and accounting fields are read only for portalController, or for
        // portalIndirect with radiusRelay interconnection. In every other case they stay null, and
        // accountingExpire stays 0.
        if("portalController".equalsIgnoreCase(portal.getPortalAuthType()) || ("portalIndirect".equalsIgnoreCase(portal.getPortalAuthType())
            && "radiusRelay".equalsIgnoreCase(portal.getInterconnectionMode()))){
            portalAuthMode(portal);
        }
        // Runs for every auth type. It fills the redirect keys, social and one-key login flags,
        // escape profile, free ACL id and server address.
        convertPortalContent(portal);
        List<FreeRule> tempFreeRules=portal.getFreeRule();
        // Each Portal FreeRule is wrapped in a FreeAuthRule, in list order.
        if(!CollectionUtil.isCollectionEmpty(tempFreeRules))
        {
            freeRules=new ArrayList<FreeAuthRule>();
            FreeAuthRule freeAuthRule=null;
            for (FreeRule freeRule : tempFreeRules)
            {
                freeAuthRule=new FreeAuthRule(freeRule);
                freeRules.add(freeAuthRule);
            }
        }
        // The configured flags are worked out before the key text is copied or cleared, so they
        // follow the Portal and not isNeedPassword.
        checkIfPortalShareKeyConfigure(portal);
        convertToShareKey(portal,isNeedPassword);
        // This step runs last and fills the backup server, port, protocol, GET-method,
        // password-encrypt and user-sync fields, which no earlier step reads from a Portal.
        if("portalThird".equalsIgnoreCase(portal.getPortalAuthType()))
        {
            convertThirdPortalContent(portal);
        }
    }

    /**
     * The haca default applies only when the auth type matches portalController without case;
     * every other auth type leaves controllerPortalType untouched.
     */
    private void convertToProtalType(Portal portal)
    {
        if("portalController".equalsIgnoreCase(portal.getPortalAuthType())){
            this.controllerPortalType= portal.getControllerPortalType()==null?"haca":portal.getControllerPortalType();
        }
    }
    /**
     * Null ports become 0. Later the builder writes a backup port of 0 as null but passes a
     * primary port of 0 through unchanged.
     */
    private void convertThirdPortalContent(Portal portal)
    {
        bakServerIp=portal.getBakPortalServerIp();
        portalPort=portal.getPortalServerPort()==null?0:portal.getPortalServerPort();
        bakPortalPort=portal.getBakPortalServerPort()==null?0:portal.getBakPortalServerPort();
        bakIaeId=portal.getBakPortalIaeId();
        bakServerUrl=portal.getBakPortalServerUrl();
        authTypeSelection = portal.getPortalAuthType();
        radiusEnable=portal.isRadiusEnable();
        bakPortalEnable=portal.isBakPortalEnable();
        masterPortalTmplId =portal.getMasterPortalServerId();
        bakPortalTmplId =portal.getBakPortalServerId();
        delMasterPortalTmplId=portal.getDelMasterPortalServerId();
        delBakPortalTmplId =portal.getDelBakPortalServerId();
        protocol=portal.getPortalProtocol();
        bakProtocol=portal.getBakPortalProtocol();
        getMethodEnable=portal.isPortalGetMethodEnable();
        bakGetMethodEnable=portal.isBakPortalGetMethodEnable();
        passwordEncrypt=portal.getPortalPasswordEncrypt();
        bakPasswordEncrypt=portal.getBakPortalPasswordEncrypt();
        userSyncEnable=portal.isUserSyncEnable();
        bakUserSyncEnable=portal.isBakUserSyncEnable();
        userSyncPeriod=portal.getInterval();
        bakUserSyncPeriod=portal.getBakInterval();
        userSyncMaxTimes=portal.getMaxTimes();
        bakUserSyncMaxTimes=portal.getBakMaxTimes();
    }
    /**
     * Copies the fields shared by all auth types. It also normalises the URL match mode and
     * redirect flag and takes the escape profile apart into its id and name.
     */
    private void convertPortalContent(Portal portal)
    {
        LOGGER.debug("start to convertPortalContent");
        radiusModelId=portal.getRadiusModelId();
        userNameKey=portal.getUserNameKey();
        passwordKey=portal.getPasswordKey();
        // For example, a Portal value equal to REDIRECT_URL is kept, while null or any other value
        // is stored as REDIRECT_URL_KEY.
        urlMatchMode=SecureauthConstants.REDIRECT_URL.equals(portal.getUrlMatchMode())?SecureauthConstants.REDIRECT_URL:SecureauthConstants.REDIRECT_URL_KEY;
        successUrlKey=portal.getSuccessUrlKey();
        authFailedUrlKey=portal.getAuthFailedUrlKey();
        logoutFailedUrlKey=portal.getLogoutFailedUrlKey();
        logoutSuccessUrlKey=portal.getLogoutSuccessUrlKey();
        logoutUrlKey=portal.getLogoutUrlKey();
        interconnectionMode=portal.getInterconnectionMode();
        // A null Portal value takes the default from SsidConstants, so this field is never null
        // after the constructor runs.
        authRedirectUrlCarryEnable=portal.isPortalRedirectOriginalUrl()==null?SsidConstants.REDIRECT_URL_CARRY_DEFAULT:portal.isPortalRedirectOriginalUrl();
        freeAuthMode = portal.getFreeAuthType();
        authExpire=portal.getPortalAuthExpire();
        authExpireUnit=portal.getPortalAuthExpireUnit();
        portalPageId=portal.getPortalPageId();
        fastPushEnable=portal.isFastPushEnable();
        serverIp =portal.getPortalServerIp();
        serverUrl=portal.getPortalServerUrl();
        iaeId=portal.getMasterPortalIaeId();
        iaeDomain =portal.getIaeDomain();
        wechatEnable=portal.isWechatEnable();
        anonymousEnable=portal.isAnonymousEnable();
        passCodeEnable=portal.isPassCodeEnable();
        socialMediaEnable=portal.isSocialMediaEnable();
        qqEnable=portal.isQqEnable();
        qrCodeAuthEnable=portal.isQrCodeAuthEnable();
        googleEnable=portal.isGoogleEnable();
        twitterEnable=portal.isTwitterEnable();
        sinaEnable=portal.isSinaEnable();
        oneKeyAuthEnable=portal.isOneKeyAuthEnable();
        wechatUrlAuthEnable=portal.isWechatUrlAuthEnable();
        escapeStrategy=portal.getEscapeStrategy();
        // The profile is read twice, and both id and name stay null when the Portal has no escape
        // profile.
        escapeProfileId=portal.getEscapeProfile()!=null?portal.getEscapeProfile().getId():null;
        escapeProfileName=portal.getEscapeProfile()!=null?portal.getEscapeProfile().getName():null;
        freeAclId=portal.getFreeAclId();
        freeAclName=portal.getFreeAclName();
        authTypeSelection=portal.getPortalAuthType();
        // Only controller and indirect portals get a push protocol, and a blank one becomes http.
        // Third-party portals leave it null.
        if("portalController".equalsIgnoreCase(portal.getPortalAuthType()) || "portalIndirect".equalsIgnoreCase(portal.getPortalAuthType())){
            pushProtocol=StringUtil.isStringEmpty(portal.getPushProtocol())?"http":portal.getPushProtocol();
        }
    }

    /**
     * The explicit null assignments make sure no key text is kept when isNeedPassword is false,
     * even if a Password object is present.
     */
    private void convertToShareKey(Portal portal,boolean isNeedPassword){
        LOGGER.debug("start to convertToShareKey");
        if(isNeedPassword && null!=portal.getShareKey()){
            this.shareKey=portal.getShareKey().getValue();
        }else{
            this.shareKey=null;
        }
        if(isNeedPassword && null!=portal.getBakShareKey()){
            bakShareKey=portal.getBakShareKey().getValue();
        }else{
            bakShareKey=null;
        }
    }
    /**
     * Each flag is true only when the Password object exists and its value is non-empty as
     * StringUtil judges it.
     */
    private void checkIfPortalShareKeyConfigure(Portal portal){
        LOGGER.debug("start to checkIfPortalShareKeyConfigure");
        this.whetherPortalShareKeyConfigured=false;
        if(null!=portal.getShareKey()){
            if(!StringUtil.isStringEmpty(portal.getShareKey().getValue())){
                whetherPortalShareKeyConfigured=true;
            }
        }
        whetherPortalBakShareKeyConfigured=false;
        if(null!=portal.getBakShareKey()){
            if(!StringUtil.isStringEmpty(portal.getBakShareKey().getValue())){
                whetherPortalBakShareKeyConfigured=true;
            }
        }
    }
    /**
     * Reads registration, SMS, accounting and server-template fields for controller portals and
     * radiusRelay indirect portals.
     */
    private void portalAuthMode(Portal portal){
        LOGGER.debug("start to portalAuthMode");
        this.registerEnable =portal.isUserRegisterEnable();
        this.registerExpire=portal.getUserRegisterExpire();
        this.registerExpireUnit=portal.getUserRegisterExpireUnit();
        this.userGroupId=portal.getUserGroupId();
        this.userRegisterMaxAccessNumber=portal.getUserRegisterMaxAccessNumber();
        // The group name is looked up by id only when registration is explicitly true; otherwise
        // userGroupName stays null. The SMS group name below follows the same rule.
        if(null!=portal.isUserRegisterEnable() && portal.isUserRegisterEnable()==true){
            this.userGroupName= PortalCommonValidator.findNameByUserGroupId(portal.getUserGroupId());
        }
        this.normalEnable=portal.isNormalEnable();
        this.smsAuthEnable=portal.isSmsAuthEnable();
        this.smsUserRegisterEnable=portal.isSmsUserRegisterEnable();
        this.smsUserExpire=portal.getSmsUserExpire();
        this.smsUserExpireUnit=portal.getSmsUserExpireUnit();
        this.smsPasswordExpire=portal.getSmsPasswordExpire();
        this.smsPasswordExpireUnit=portal.getSmsPasswordExpireUnit();
        this.smsUserGroupId=portal.getSmsUserGroupId();
        this.smsUserMaxAccessNumber=portal.getSmsUserMaxAccessNumber();
        if(null!=portal.isSmsUserRegisterEnable() && portal.isSmsUserRegisterEnable()==true){
            this.smsUserGroupName=PortalCommonValidator.findNameByUserGroupId(portal.getSmsUserGroupId());
        }

        LOGGER.info("portalAuthMode {},{},{}",portal.isAccountingEnable(),portal.getAccountingExpire(),portal.getAccountingExpireUnit());
        // Null accounting becomes false. When it is false the expiry is forced to 0; when it is
        // true a missing expiry also becomes 0.
        this.accountingEnable=portal.isAccountingEnable()==null?false:portal.isAccountingEnable();
        if(!this.accountingEnable)
        {
            this.accountingExpire=0;
        }
        else
        {
            this.accountingExpire=portal.getAccountingExpire()==null?0:portal.getAccountingExpire();
        }
        this.accountingExpireUnit=portal.getAccountingExpireUnit();
        this.masterPortalTmplId=portal.getMasterPortalServerId();
        this.bakPortalTmplId =portal.getBakPortalServerId();
        this.bakPortalEnable=portal.isBakPortalEnable();
    }

    /**
     * Builds a new PortalBuilder from the current field values. Delete ids and controller type are
     * always set; what follows depends on the trimmed mode and auth-type selection. Lookups for
     * the default group, ACL name and escape profile happen here, and the escape lookup can throw
     * BaseException.
     */
    public PortalBuilder convertToPortalBuilder(String tenantId) throws BaseException {
        LOGGER.debug("start to convertToPortalBuilder");
        PortalBuilder portalBuilder=new PortalBuilder();
        portalBuilder.setControllerPortalType(controllerPortalType);
        String portalMode=StringUtil.trimString(mode);
        portalBuilder.setDelBakPortalServerId(delBakPortalTmplId);
        portalBuilder.setDelMasterPortalServerId(delMasterPortalTmplId);
        // With portalDisable, only the mode and the free rules are written, on top of the
        // always-set fields.
        if("portalDisable".equalsIgnoreCase(portalMode)){
            portalBuilder.setPortalMode("portalDisable");
            this.configFreeRule(portalBuilder);
        }else if("portalController".equalsIgnoreCase(portalMode)){
            // A null fastPushEnable is written as false. The page id is kept only when fast push
            // is on, and is cleared to null otherwise.
            portalBuilder.setFastPushEnable(fastPushEnable==null?false:fastPushEnable);
            if(!portalBuilder.isFastPushEnable())
            {
                portalBuilder.setPortalPageId(null);
            }
            else
            {
                portalBuilder.setPortalPageId(portalPageId);
            }
            // The selection is trimmed and compared without case. Anything other than portalThird
            // or portalIndirect, null included, goes to the controller routine.
            if("portalThird".equalsIgnoreCase(StringUtil.trimString(authTypeSelection))){
                convertToPortalBuilderByPortalThird(portalBuilder,portalMode,tenantId);
            }
            else if ("portalIndirect".equalsIgnoreCase(StringUtil.trimString(authTypeSelection)))
            {
                this.convertToPortalBuilderByPortalIndirect(portalBuilder,tenantId);
            }
            else
            {
                convertToPortalBuilderByPortalController(portalBuilder,tenantId);
            }
        }else{
            // Any mode other than the two above, null included, gives a builder with only delete
            // ids, controller type and free rules; the portal mode itself stays unset.
            this.configFreeRule(portalBuilder);
        }
        LOGGER.info("get Acl Template Config portalBuilder is  !");
        return portalBuilder;
    }

    /**
     * Writes the third-party server pair, ports, sync settings, protocols and keys, then the free
     * rules and escape profile.
     */
    private void convertToPortalBuilderByPortalThird(PortalBuilder portalBuilder,String portalMode,String tenantId) throws BaseException {
        LOGGER.debug("start to convertToPortalBuilderByPortalThird");
        // portalMode is the trimmed mode that matched portalController without case, so its
        // original letter case is kept here.
        portalBuilder.setPortalMode(portalMode);
        portalBuilder.setThirdPortalServerOperation(portalServerOperation);
        portalBuilder.setThirdBakPortalServerOperation(bakPortalServerOperation);
        portalBuilder.setMasterPortalServerId(masterPortalTmplId);
        portalBuilder.setBakPortalServerId(bakPortalTmplId);
        portalBuilder.setPortalServerIp(serverIp);
        portalBuilder.setPortalServerPort(portalPort);
        portalBuilder.setPortalServerUrl(serverUrl);
        portalBuilder.setUserSyncEnable(userSyncEnable);
        portalBuilder.setInterval(userSyncPeriod);
        portalBuilder.setMaxTimes(userSyncMaxTimes);
        portalBuilder.setBakPortalServerIp(bakServerIp);
        // A backup port of 0 means no port and is written as null. For example, a Portal with no
        // backup port gives 0 in the constructor and null here.
        portalBuilder.setBakPortalServerPort(bakPortalPort==0?null:bakPortalPort);
        portalBuilder.setBakPortalServerUrl(bakServerUrl);
        portalBuilder.setBakUserSyncEnable(bakUserSyncEnable);
        portalBuilder.setBakInterval(bakUserSyncPeriod);
        portalBuilder.setBakMaxTimes(bakUserSyncMaxTimes);
        portalBuilder.setMasterPortalIaeId(iaeId);
        portalBuilder.setIaeDomain(iaeDomain);
        portalBuilder.setBakPortalIaeId(bakIaeId);
        // The key is wrapped only when the flag is exactly 1 and the text is non-null. With the
        // default flag of 0 the builder gets no share key at all on this path.
        if (1 == thirdPartyPortalFlag) {
            portalBuilder.setShareKey(null == shareKey ? null : Password.getDefaultInstance(shareKey));
        }
        if (1 == thirdPartyStandbyPortalFlag) {
            portalBuilder.setBakShareKey(null == bakShareKey ? null : Password.getDefaultInstance(bakShareKey));
        }
        portalBuilder.setPortalProtocol(protocol);
        portalBuilder.setPortalGetMethodEnable(getMethodEnable);
        portalBuilder.setPortalPasswordEncrypt(passwordEncrypt);
        portalBuilder.setBakPortalProtocol(bakProtocol);
        portalBuilder.setBakPortalGetMethodEnable(bakGetMethodEnable);
        portalBuilder.setBakPortalPasswordEncrypt(bakPasswordEncrypt);
        portalBuilder.setPortalAuthType("portalThird");
        // convertEscape can throw BaseException. If it does, the radius, backup-enable and
        // free-auth settings below are never written.
        this.configFreeRule(portalBuilder);
        this.convertEscape(portalBuilder,tenantId);
        portalBuilder.setRadiusEnable(radiusEnable);
        portalBuilder.setBakPortalEnable(bakPortalEnable);
        portalBuilder.setFreeAuthType(freeAuthMode);
    }

    /**
     * The indirect portal is written under mode portalController with auth type portalIndirect,
     * and most string fields are trimmed before they are set.
     */
    private void convertToPortalBuilderByPortalIndirect(PortalBuilder portalBuilder,String tenantId) throws BaseException {
        portalBuilder.setPortalMode("portalController");
        portalBuilder.setPortalAuthType("portalIndirect");
        LOGGER.info("authTypeSelection :{}",authTypeSelection);
        portalBuilder.setFreeAuthType(freeAuthMode);
        this.configFreeRule(portalBuilder);
        // Accounting is written from fields, with null accountingEnable becoming false and 0.
        this.buildAccountExpire(portalBuilder);
        portalBuilder.setAccountingExpireUnit(accountingExpireUnit);
        // The per-user auth expiry is written only for mac free-auth, and then only when
        // interconnection is not radiusRelay. For example, 2 hour gives a total of 120.
        if(StringUtil.equal("mac",freeAuthMode) && !"radiusRelay".equalsIgnoreCase(interconnectionMode))
        {
            portalBuilder.setPortalAuthExpire(authExpire);
            portalBuilder.setPortalAuthExpireUnit(authExpireUnit);
            portalBuilder.setTotalAuthExpire(calculateTotalExpire(authExpire,authExpireUnit));
        }
        this.convertEscape(portalBuilder, tenantId);
        portalBuilder.setInterconnectionMode(StringUtil.trimString(interconnectionMode));
        portalBuilder.setPortalServerIp(StringUtil.trimString(serverIp));
        portalBuilder.setRadiusModelId(StringUtil.trimString(radiusModelId));
        portalBuilder.setUserNameKey(StringUtil.trimString(userNameKey));
        portalBuilder.setPasswordKey(StringUtil.trimString(passwordKey));
        // Normalises again, so a value set through the setter that is not REDIRECT_URL is still
        // written as REDIRECT_URL_KEY.
        if(SecureauthConstants.REDIRECT_URL.equals(urlMatchMode)){
            portalBuilder.setUrlMatchMode(SecureauthConstants.REDIRECT_URL);
        }else{
            portalBuilder.setUrlMatchMode(SecureauthConstants.REDIRECT_URL_KEY);
        }
        portalBuilder.setSuccessUrlKey(StringUtil.trimString(successUrlKey));
        portalBuilder.setAuthFailedUrlKey(StringUtil.trimString(authFailedUrlKey));
        portalBuilder.setLogoutFailedUrlKey(StringUtil.trimString(logoutFailedUrlKey));
        portalBuilder.setLogoutSuccessUrlKey(StringUtil.trimString(logoutSuccessUrlKey));
        portalBuilder.setLogoutUrlKey(StringUtil.trimString(logoutUrlKey));
        // An empty or null push protocol falls back to https. A value from the constructor is
        // already http or set, so this applies only to setter-cleared values.
        portalBuilder.setPushProtocol(StringUtil.isStringEmpty(pushProtocol)? "https":StringUtil.trimString(pushProtocol));
    }

    /**
     * Writes the base controller flags, normal and registration auth, SMS auth, accounting, mac
     * expiry, free rules and escape profile, then the portalTpz extras and the push protocol, in
     * that order.
     */
    private void convertToPortalBuilderByPortalController(PortalBuilder portalBuilder,String tenantId) throws BaseException {
        LOGGER.debug("start to convertToPortalBuilderByPortalController");
        baseSetPortalBuilder(portalBuilder);
        // A null normalEnable is treated as normal authentication being on. Registration then
        // follows registerEnable alone, and a null registerEnable counts as off.
        if(null!=normalEnable){
            doNormalEnableNotNull(portalBuilder);
        }else{
            portalBuilder.setNormalEnable(true);
            portalBuilder.setUserRegisterEnable(registerEnable);
            doSetByRegisterEnableTrue(portalBuilder);
        }
        //sms
        if(null!=smsAuthEnable){
            doSmsAuthEnableNotNull(portalBuilder);
        }else{
            portalBuilder.setSmsAuthEnable(false);
            portalBuilder.setSmsUserRegisterEnable(false);
        }
        this.buildAccountExpire(portalBuilder);
        portalBuilder.setAccountingExpireUnit(accountingExpireUnit);
        portalBuilder.setFreeAuthType(freeAuthMode);
        // For mac free-auth the expiry and its total in minutes are written, with no
        // interconnection check on this path.
        if(StringUtil.equal("mac",freeAuthMode)){
            portalBuilder.setPortalAuthExpire(authExpire);
            portalBuilder.setPortalAuthExpireUnit(authExpireUnit);
            portalBuilder.setTotalAuthExpire(calculateTotalExpire(authExpire,authExpireUnit));
        }
        this.configFreeRule(portalBuilder);
        this.convertEscape(portalBuilder,tenantId);
        // Has an effect only when controllerPortalType is exactly portalTpz.
        portalTpzBuild(portalBuilder);
        // When trimming gives null, https is written; otherwise the trimmed value is used.
        portalBuilder.setPushProtocol(StringUtil.trimString(pushProtocol)==null? "https":StringUtil.trimString(pushProtocol));

    }

    /**
     * Adds server, redirect, share-key and sync fields for the portalTpz controller type. The
     * comparison is case-sensitive, so other spellings add nothing.
     */
    private void portalTpzBuild(PortalBuilder portalBuilder){
        if("portalTpz".equals(controllerPortalType)){
            portalBuilder.setMasterPortalServerId(masterPortalTmplId);
            portalBuilder.setPortalRedirectOriginalUrl(authRedirectUrlCarryEnable);
            // The key text is wrapped into a Password only when present. A null key, for example
            // after construction with isNeedPassword false, is written as null.
            if(null==shareKey){
                portalBuilder.setShareKey(null);
            }else{
                portalBuilder.setShareKey(Password.getDefaultInstance(shareKey));
            }
            portalBuilder.setPortalServerIp(serverIp);
            portalBuilder.setPortalServerUrl(serverUrl);
            portalBuilder.setBakPortalServerId(bakPortalTmplId);
            portalBuilder.setBakPortalEnable(bakPortalEnable);
            portalBuilder.setMasterPortalIaeId(iaeId);
            portalBuilder.setIaeDomain(iaeDomain);
            if(null==bakShareKey){
                portalBuilder.setBakShareKey(null);
            }else{
                portalBuilder.setBakShareKey(Password.getDefaultInstance(bakShareKey));
            }
            portalBuilder.setBakPortalIaeId(bakIaeId);
            portalBuilder.setBakPortalServerIp(bakServerIp);
            portalBuilder.setBakPortalServerUrl(bakServerUrl);
            portalBuilder.setUserSyncEnable(userSyncEnable);
            // The sync interval and max times are written only when sync is explicitly true, so a
            // null or false flag leaves them unset.
            if(Boolean.TRUE.equals(userSyncEnable))
            {
                portalBuilder.setInterval(userSyncPeriod);
                portalBuilder.setMaxTimes(userSyncMaxTimes);
            }
        }
    }

    /**
     * Shared by the indirect and controller paths. A null flag writes accounting off with expiry
     * 0; otherwise both fields are copied as they are.
     */
    private void buildAccountExpire(PortalBuilder portalBuilder)
    {
        if(null==this.accountingEnable)
        {
            portalBuilder.setAccountingEnable(false);
            portalBuilder.setAccountingExpire(0);
        }
        else
        {
            portalBuilder.setAccountingEnable(this.accountingEnable);
            portalBuilder.setAccountingExpire(this.accountingExpire);
        }
    }
    /**
     * Sets the fixed controller mode and auth type and copies the login-method flags unchanged,
     * nulls included.
     */
    private void baseSetPortalBuilder(PortalBuilder portalBuilder){
        portalBuilder.setPortalMode("portalController");
        portalBuilder.setPortalAuthType("portalController");
        portalBuilder.setControllerPortalType(this.controllerPortalType);
        portalBuilder.setWechatEnable(wechatEnable);
        portalBuilder.setAnonymousEnable(anonymousEnable);
        portalBuilder.setPassCodeEnable(passCodeEnable);
        portalBuilder.setRadiusEnable(radiusEnable);
        portalBuilder.setUserSyncEnable(userSyncEnable);
        portalBuilder.setSocialMediaEnable(socialMediaEnable);
        portalBuilder.setQqEnable(qqEnable);
        portalBuilder.setQrCodeAuthEnable(qrCodeAuthEnable);
        portalBuilder.setGoogleEnable(googleEnable);
        portalBuilder.setSinaEnable(sinaEnable);
        portalBuilder.setTwitterEnable(twitterEnable);
        portalBuilder.setOneKeyAuthEnable(oneKeyAuthEnable);
        portalBuilder.setWechatUrlAuthEnable(wechatUrlAuthEnable);
    }

    /**
     * Resolves the escape profile from escapeProfileId within the given tenant, and any
     * BaseException from the lookup propagates to convertToPortalBuilder's caller.
     */
    private void convertEscape(PortalBuilder portalBuilder,String tenantId) throws BaseException {
        LOGGER.debug("start to convertEscape");
        portalBuilder.setEscapeStrategy(escapeStrategy);
        portalBuilder.setEscapeProfile(ApSsidEspaceUtil.getEscapeProfileById(escapeProfileId,tenantId));
    }
    /**
     * Called only when smsAuthEnable is non-null, so the unboxing below does not throw.
     */
    private void doSmsAuthEnableNotNull(PortalBuilder portalBuilder){
        LOGGER.debug("start to doSmsAuthEnableNotNull");
        portalBuilder.setSmsAuthEnable(smsAuthEnable);
        if(smsAuthEnable){
            // When SMS auth is on, SMS registration is written as true whatever
            // smsUserRegisterEnable holds.
            portalBuilder.setSmsUserRegisterEnable(true);
            portalBuilder.setSmsUserExpire(smsUserExpire);
            portalBuilder.setSmsUserExpireUnit(smsUserExpireUnit);
            portalBuilder.setSmsPasswordExpire(smsPasswordExpire);
            portalBuilder.setSmsPasswordExpireUnit(smsPasswordExpireUnit);
            portalBuilder.setSmsUserMaxAccessNumber(smsUserMaxAccessNumber);
            // An empty SMS group id is replaced by the default user group that
            // PortalContentValidator finds.
            if(StringUtil.isNotEmpty(smsUserGroupId)){
                portalBuilder.setSmsUserGroupId(smsUserGroupId);
            }else{
                portalBuilder.setSmsUserGroupId(PortalContentValidator.getInstance().fingDefaultUserGroup());
            }
        }else{
            portalBuilder.setSmsUserRegisterEnable(false);
        }
    }
    /**
     * Called only from the branch where normalEnable is null.
     */
    private void doSetByRegisterEnableTrue(PortalBuilder portalBuilder){
        LOGGER.debug("start to doSetByRegisterEnableTrue");
        // A null registerEnable is treated as off. Registration
        // here always takes the default user group; userGroupId is not consulted on this path.
        if(Boolean.TRUE.equals(registerEnable)){
            portalBuilder.setUserRegisterExpire(registerExpire);
            portalBuilder.setUserRegisterExpireUnit(registerExpireUnit);
            // The total is in minutes. For example, 2 with unit day gives 2880, and a missing unit
            // gives null.
            portalBuilder.setTotalRegisterExpire(calculateTotalExpire(registerExpire,registerExpireUnit));
            portalBuilder.setUserGroupId(PortalContentValidator.getInstance().fingDefaultUserGroup());
            portalBuilder.setUserRegisterMaxAccessNumber(userRegisterMaxAccessNumber);
        }
    }
    /**
     * Called only when normalEnable is non-null. Registration settings are written only when
     * normal auth is on.
     */
    private void doNormalEnableNotNull(PortalBuilder portalBuilder){
        LOGGER.debug("start to doNormalEnableNotNull");
        portalBuilder.setNormalEnable(normalEnable);
        if(normalEnable){
            // registerEnable is passed through even when null, but its details are written only
            // when it is explicitly true.
            portalBuilder.setUserRegisterEnable(registerEnable);
            if(Boolean.TRUE.equals(registerEnable)){
                portalBuilder.setUserRegisterExpire(registerExpire);
                portalBuilder.setUserRegisterExpireUnit(registerExpireUnit);
                portalBuilder.setTotalRegisterExpire(calculateTotalExpire(registerExpire,registerExpireUnit));
                portalBuilder.setUserRegisterMaxAccessNumber(userRegisterMaxAccessNumber);
                // An explicit group id wins; an empty one falls back to the default group from
                // PortalContentValidator.
                if(StringUtil.isNotEmpty(userGroupId)){
                    portalBuilder.setUserGroupId(userGroupId);
                }else{
                    portalBuilder.setUserGroupId(PortalContentValidator.getInstance().fingDefaultUserGroup());
                }
            }
        }else{
            portalBuilder.setUserRegisterEnable(false);
        }
    }
    /**
     * Writes the free ACL id and name, domain rules, IP rules and the three tracking ids. Each
     * part is written only when its source is present, so an empty object adds nothing.
     */
    private void configFreeRule(PortalBuilder portalBuilder){
        LOGGER.debug("start to configFreeRule");
        List<FreeRule> ips= new ArrayList<>();
        List<FreeAcl> domains= new ArrayList<>();
        // A blank id skips both id and name. The name comes from an AclUtil lookup by id, not from
        // freeAclName, which only appears in the log line below.
        if(!StringUtil.isTrimStrEmpty(freeAclId)){
            portalBuilder.setFreeAclId(freeAclId);
            portalBuilder.setFreeAclName(AclUtil.findAclName(freeAclId));
        }
        LOGGER.info("freeAclId is {} ! freeAclName is {}",freeAclId,freeAclName);
        // Domain rules are converted only when the list is non-empty, and the list is built fresh
        // on each call.
        if(!CollectionUtil.isCollectionEmpty(freeAclDomains)){
            updateDomainList(domains);
            portalBuilder.setFreeAcl(domains);
        }
        if(deploiedFreeAclId!=null){
            portalBuilder.setDeploiedFreeAclId(deploiedFreeAclId);
        }
        if(existFreeAclId!=null){
            portalBuilder.setExistFreeAclId(existFreeAclId);
        }
        if(deletedFreeAclId!=null){
            portalBuilder.setDeleteFreeAclId(deletedFreeAclId);
        }
        if(!CollectionUtil.isCollectionEmpty(freeAclIps)){
            updateFreeIpList(ips);
            portalBuilder.setFreeRule(ips);
        }
        // Both lists are logged even when they were never filled, in which case they print as
        // empty.
        LOGGER.info("[configFreeRule]domains is {} ! ips is {} deploiedFreeAclId is {}",domains,ips,deploiedFreeAclId);
    }
    /**
     * Appends one FreeRule per entry of freeAclIps to the given list, in order, each marked with
     * mode ip.
     */
    private void updateFreeIpList(List<FreeRule> ips){
        LOGGER.debug("start to updateFreeIpList");
        for(AuthRuleAclIp ruleIp:freeAclIps){
            FreeRuleBuilder ip= new FreeRuleBuilder();
            ip.setIp(ruleIp.getIp());
            // An empty port leaves the destination port unset rather than writing an empty string.
            if(!StringUtil.isStringEmpty(ruleIp.getPort())){
                ip.setDestinationPort(ruleIp.getPort());
            }
            if(ruleIp.getProtocolType()!=null)
            {
                // The protocol is stored as the key of the protocol type; a null type leaves the
                // protocol unset.
                ip.setProtocol(ruleIp.getProtocolType().getKey());
            }
            ip.setMode("ip");
            ips.add(ip.build());
        }
    }
    /**
     * Converts an expiry and unit into minutes. It returns null when either input is missing or
     * the unit is not minute, hour or day, and matches units as StringUtil.equal does.
     */
    private Integer calculateTotalExpire(Integer expire,String unit){
        LOGGER.debug("start to calculateTotalExpire");
        if(null==expire||StringUtil.isStringEmpty(unit)){
            return null;
        }
        Integer outNum=null;
        if(StringUtil.equal("minute",unit)){
            outNum=expire;
        }else if(StringUtil.equal("hour",unit)){
            outNum=expire*60;
        }else if(StringUtil.equal("day",unit)){
            // Uses int arithmetic, so a day count above 1491308 overflows and wraps. For example,
            // 3 days gives 3 × 60 × 24 = 4320.
            outNum=expire*60*24;
        }
        return outNum;
    }
    /**
     * Appends one FreeAcl per entry of freeAclDomains, in order, copying domain, operation and ACL
     * id, plus protocol and port when present.
     */
    private void updateDomainList(List<FreeAcl> domains){
        LOGGER.debug("start to updateDomainList");
        for(AuthRuleAclDomain ruleDomain:freeAclDomains){
            FreeAclBuilder domain = new FreeAclBuilder();
            domain.setDomain(ruleDomain.getDomain());
            domain.setOperation(ruleDomain.getOperation());
            domain.setAclId(ruleDomain.getAclId());
            if(ruleDomain.getProtocolType()!=null)
            {
                domain.setProtocol(ruleDomain.getProtocolType().getKey());
            }
            // As with IP rules, an empty port is left unset.
            if(!StringUtil.isStringEmpty(ruleDomain.getPort())){
                domain.setDestinationPort(ruleDomain.getPort());
            }

            domains.add(domain.build());
        }
    }
    /**
     * None of the setters and getters below validates or copies its argument; the conversion
     * methods read the fields exactly as left here.
     */
    public void setRadiusTmplName(String radiusTmplName){
        this.radiusTmplName=radiusTmplName;
    }
    public void setMasterPortalTmplName(String masterPortalTmplName){
        this.masterPortalTmplName=masterPortalTmplName;
    }
    public void setBakPortalTmplName(String bakPortalTmplName){
        this.bakPortalTmplName=bakPortalTmplName;
    }
    public void setRadiusTmplId(String radiusTmplId){
        this.radiusTmplId=radiusTmplId;
    }
    public void setMasterPortalTmplId(String masterPortalTmplId){
        this.masterPortalTmplId =masterPortalTmplId;
    }
    public void setBakPortalTmplId(String bakPortalTmplId) {
        this.bakPortalTmplId = bakPortalTmplId;
    }
    public void setDelMasterPortalTmplId(String delMasterPortalTmplId) {
        this.delMasterPortalTmplId = delMasterPortalTmplId;
    }
    public void setDelBakPortalTmplId(String delBakPortalTmplId) {
        this.delBakPortalTmplId = delBakPortalTmplId;
    }
    public void setPortalServerOperation(OperationBase portalServerOperation) {
        this.portalServerOperation = portalServerOperation;
    }
    public void setBakPortalServerOperation(OperationBase bakPortalServerOperation) {
        this.bakPortalServerOperation = bakPortalServerOperation;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setControllerPortalType(String controllerPortalType) {
        this.controllerPortalType = controllerPortalType;
    }
    public void setPushProtocol(String pushProtocol) {
        this.pushProtocol = pushProtocol;
    }
    public void setAuthRedirectUrlCarryEnable(Boolean authRedirectUrlCarryEnable) {
        this.authRedirectUrlCarryEnable = authRedirectUrlCarryEnable;
    }
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
    public void setIaeId(String iaeId) {
        this.iaeId = iaeId;
    }
    public void setIaeDomain(String iaeDomain) {
        this.iaeDomain = iaeDomain;
    }
    /**
     * Stored as given. The builder paths wrap it into a Password only when it is non-null, and on
     * the third-party path only when the flag is 1.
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
    public void setOneKeyAuthEnable(Boolean oneKeyAuthEnable) {
        this.oneKeyAuthEnable = oneKeyAuthEnable;
    }
    public void setWechatUrlAuthEnable(Boolean wechatUrlAuthEnable) {
        this.wechatUrlAuthEnable = wechatUrlAuthEnable;
    }
    public void setAnonymousEnable(Boolean anonymousEnable) {
        this.anonymousEnable = anonymousEnable;
    }
    public void setPassCodeEnable(Boolean passCodeEnable) {
        this.passCodeEnable = passCodeEnable;
    }
    public void setSocialMediaEnable(Boolean socialMediaEnable) {
        this.socialMediaEnable = socialMediaEnable;
    }
    public void setTwitterEnable(Boolean twitterEnable) {
        this.twitterEnable = twitterEnable;
    }
    public void setSinaEnable(Boolean sinaEnable) {
        this.sinaEnable = sinaEnable;
    }
    public void setQqEnable(Boolean qqEnable) {
        this.qqEnable = qqEnable;
    }
    public void setGoogleEnable(Boolean googleEnable) {
        this.googleEnable = googleEnable;
    }
    public void setRegisterExpire(Integer registerExpire) {
        this.registerExpire = registerExpire;
    }
    public void setRegisterEnable(Boolean registerEnable) {
        this.registerEnable = registerEnable;
    }
    public void setNormalEnable(Boolean normalEnable) {
        this.normalEnable = normalEnable;
    }
    public void setQrCodeAuthEnable(Boolean qrCodeAuthEnable) {
        this.qrCodeAuthEnable = qrCodeAuthEnable;
    }
    public void setUserRegisterMaxAccessNumber(Integer userRegisterMaxAccessNumber) {
        this.userRegisterMaxAccessNumber = userRegisterMaxAccessNumber;
    }
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }
    public void setFreeAuthMode(String freeAuthMode) {
        this.freeAuthMode = freeAuthMode;
    }
    public void setRegisterExpireUnit(String registerExpireUnit) {
        this.registerExpireUnit = registerExpireUnit;
    }
    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }
    public void setAuthExpire(Integer authExpire) {
        this.authExpire = authExpire;
    }
    /**
     * Only the constructor and getFreeRules use this list; the builder's free rules come from
     * freeAclIps and freeAclDomains.
     */
    public void setFreeRules(List<FreeAuthRule> freeRules) {
        this.freeRules = freeRules;
    }
    /**
     * Stored by reference, so changes the caller makes to the list before conversion show up in
     * configFreeRule.
     */
    public void setFreeAclDomains(List<AuthRuleAclDomain> freeAclDomains) {
        this.freeAclDomains = freeAclDomains;
    }
    /**
     * Stored by reference; each entry becomes one IP free rule at conversion.
     */
    public void setFreeAclIps(List<AuthRuleAclIp> freeAclIps) {
        this.freeAclIps = freeAclIps;
    }
    public void setFreeAclId(String freeAclId) {
        this.freeAclId = freeAclId;
    }
    public void setDeploiedFreeAclId(String deploiedFreeAclId) {
        this.deploiedFreeAclId = deploiedFreeAclId;
    }
    public void setExistFreeAclId(String existFreeAclId) {
        this.existFreeAclId = existFreeAclId;
    }
    public void setDeletedFreeAclId(String deletedFreeAclId) {
        this.deletedFreeAclId = deletedFreeAclId;
    }
    public void setAuthTypeSelection(String authTypeSelection) {
        this.authTypeSelection = authTypeSelection;
    }
    public void setBakServerIp(String bakServerIp) {
        this.bakServerIp = bakServerIp;
    }
    /**
     * The third-party path writes this value unchanged, including 0.
     */
    public void setPortalPort(int portalPort) {
        this.portalPort = portalPort;
    }
    /**
     * A value of 0 is written to the builder as null on the third-party path.
     */
    public void setBakPortalPort(int bakPortalPort) {
        this.bakPortalPort = bakPortalPort;
    }
    public void setBakServerUrl(String bakServerUrl) {
        this.bakServerUrl = bakServerUrl;
    }
    public void setBakIaeId(String bakIaeId) {
        this.bakIaeId = bakIaeId;
    }
    public void setBakShareKey(String bakShareKey) {
        this.bakShareKey = bakShareKey;
    }
    public void setRadiusEnable(Boolean radiusEnable) {
        this.radiusEnable = radiusEnable;
    }
    public void setBakPortalEnable(Boolean bakPortalEnable) {
        this.bakPortalEnable = bakPortalEnable;
    }
    public void setSmsAuthEnable(Boolean smsAuthEnable) {
        this.smsAuthEnable = smsAuthEnable;
    }
    public void setFreeAclName(String freeAclName) {
        this.freeAclName = freeAclName;
    }
    public void setEscapeStrategy(String escapeStrategy) {
        this.escapeStrategy = escapeStrategy;
    }
    public void setEscapeProfileName(String escapeProfileName) {
        this.escapeProfileName = escapeProfileName;
    }
    public void setEscapeProfileId(String escapeProfileId) {
        this.escapeProfileId = escapeProfileId;
    }
    public void setWhetherPortalShareKeyConfigured(Boolean whetherPortalShareKeyConfigured) {
        this.whetherPortalShareKeyConfigured = whetherPortalShareKeyConfigured;
    }
    public void setWhetherPortalBakShareKeyConfigured(Boolean whetherPortalBakShareKeyConfigured) {
        this.whetherPortalBakShareKeyConfigured = whetherPortalBakShareKeyConfigured;
    }
    /**
     * Only 1 makes the third-party builder copy the primary share key.
     */
    public void setThirdPartyPortalFlag(int thirdPartyPortalFlag) {
        this.thirdPartyPortalFlag = thirdPartyPortalFlag;
    }
    /**
     * Only 1 makes the third-party builder copy the backup share key.
     */
    public void setThirdPartyStandbyPortalFlag(int thirdPartyStandbyPortalFlag) {
        this.thirdPartyStandbyPortalFlag = thirdPartyStandbyPortalFlag;
    }
    /**
     * Reaches the builder only when accountingEnable is non-null; a null flag writes 0 instead.
     */
    public void setAccountingExpire(int accountingExpire) {
        this.accountingExpire = accountingExpire;
    }
    /**
     * A null value makes the builder write accounting off with expiry 0.
     */
    public void setAccountingEnable(Boolean accountingEnable) { this.accountingEnable = accountingEnable; }
    public void setAccountingExpireUnit(String accountingExpireUnit) {
        this.accountingExpireUnit = accountingExpireUnit;
    }
    public void setUserAclOperation(String userAclOperation) {
        this.userAclOperation = userAclOperation;
    }
    public void setUserAclRelOperation(String userAclRelOperation) {
        this.userAclRelOperation = userAclRelOperation;
    }
    public void setPortalPageId(String portalPageId) {
        this.portalPageId = portalPageId;
    }
    public void setPortalPageName(String portalPageName) {
        this.portalPageName = portalPageName;
    }
    /**
     * A null value is written as false, and then the portal page id is cleared.
     */
    public void setFastPushEnable(Boolean fastPushEnable) {
        this.fastPushEnable = fastPushEnable;
    }
    public void setInterconnectionMode(String interconnectionMode) {
        this.interconnectionMode = interconnectionMode;
    }
    public void setRadiusModelId(String radiusModelId) {
        this.radiusModelId = radiusModelId;
    }
    public void setRadiusModelName(String radiusModelName) {
        this.radiusModelName = radiusModelName;
    }
    public void setUserNameKey(String userNameKey) {
        this.userNameKey = userNameKey;
    }
    public void setPasswordKey(String passwordKey) {
        this.passwordKey = passwordKey;
    }
    /**
     * Any value other than REDIRECT_URL is written to the builder as REDIRECT_URL_KEY.
     */
    public void setUrlMatchMode(Integer urlMatchMode) {
        this.urlMatchMode = urlMatchMode;
    }
    public void setSuccessUrlKey(String successUrlKey) {
        this.successUrlKey = successUrlKey;
    }
    public void setAuthFailedUrlKey(String authFailedUrlKey) {
        this.authFailedUrlKey = authFailedUrlKey;
    }
    public void setLogoutSuccessUrlKey(String logoutSuccessUrlKey) {
        this.logoutSuccessUrlKey = logoutSuccessUrlKey;
    }
    public void setLogoutFailedUrlKey(String logoutFailedUrlKey) {
        this.logoutFailedUrlKey = logoutFailedUrlKey;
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
    public void setLogoutUrlKey(String logoutUrlKey) {
        this.logoutUrlKey = logoutUrlKey;
    }
    public void setUserSyncEnable(Boolean userSyncEnable) {
        this.userSyncEnable = userSyncEnable;
    }
    public void setUserSyncPeriod(Integer userSyncPeriod) {
        this.userSyncPeriod = userSyncPeriod;
    }
    public void setUserSyncMaxTimes(Integer userSyncMaxTimes) {
        this.userSyncMaxTimes = userSyncMaxTimes;
    }
    public void setBakUserSyncEnable(Boolean bakUserSyncEnable) {
        this.bakUserSyncEnable = bakUserSyncEnable;
    }
    public void setBakUserSyncPeriod(Integer bakUserSyncPeriod) {
        this.bakUserSyncPeriod = bakUserSyncPeriod;
    }
    public void setBakUserSyncMaxTimes(Integer bakUserSyncMaxTimes) {
        this.bakUserSyncMaxTimes = bakUserSyncMaxTimes;
    }
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    public void setGetMethodEnable(Boolean getMethodEnable) {
        this.getMethodEnable = getMethodEnable;
    }
    public void setPasswordEncrypt(String passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
    }
    public void setBakProtocol(String bakProtocol) {
        this.bakProtocol = bakProtocol;
    }
    public void setBakGetMethodEnable(Boolean bakGetMethodEnable) {
        this.bakGetMethodEnable = bakGetMethodEnable;
    }
    public void setBakPasswordEncrypt(String bakPasswordEncrypt) {
        this.bakPasswordEncrypt = bakPasswordEncrypt;
    }
    public String getRadiusTmplName() {
        return radiusTmplName;
    }
    public String getMasterPortalTmplName() {
        return masterPortalTmplName;
    }
    public String getBakPortalTmplName() {
        return bakPortalTmplName;
    }
    public String getRadiusTmplId() {
        return radiusTmplId;
    }
    public String getMasterPortalTmplId() {
        return masterPortalTmplId;
    }
    public String getBakPortalTmplId() {
        return bakPortalTmplId;
    }
    public String getDelMasterPortalTmplId() {
        return delMasterPortalTmplId;
    }
    public String getDelBakPortalTmplId() {
        return delBakPortalTmplId;
    }
    public OperationBase getPortalServerOperation() {
        return portalServerOperation;
    }
    public OperationBase getBakPortalServerOperation() {
        return bakPortalServerOperation;
    }
    public String getMode() {
        return mode;
    }
    public String getControllerPortalType() {
        return controllerPortalType;
    }
    public String getPushProtocol() {
        return pushProtocol;
    }
    public Boolean getAuthRedirectUrlCarryEnable() {
        return authRedirectUrlCarryEnable;
    }
    public String getServerIp() {
        return serverIp;
    }
    public String getIaeId() {
        return iaeId;
    }
    public String getIaeDomain() {
        return iaeDomain;
    }
    /**
     * Returns the plain key text, or null when the constructor ran with isNeedPassword false.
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
    public Boolean getOneKeyAuthEnable() {
        return oneKeyAuthEnable;
    }
    public Boolean getWechatUrlAuthEnable() {
        return wechatUrlAuthEnable;
    }
    public Boolean getAnonymousEnable() {
        return anonymousEnable;
    }
    public Boolean getPassCodeEnable() {
        return passCodeEnable;
    }
    public Boolean getSocialMediaEnable() {
        return socialMediaEnable;
    }
    public Boolean getTwitterEnable() {
        return twitterEnable;
    }
    public Boolean getSinaEnable() {
        return sinaEnable;
    }
    public Boolean getQqEnable() {
        return qqEnable;
    }
    public Boolean getGoogleEnable() {
        return googleEnable;
    }
    public Integer getRegisterExpire() {
        return registerExpire;
    }
    public Boolean getRegisterEnable() {
        return registerEnable;
    }
    public Boolean getNormalEnable() {
        return normalEnable;
    }
    public Boolean getQrCodeAuthEnable() {
        return qrCodeAuthEnable;
    }
    public Integer getUserRegisterMaxAccessNumber() {
        return userRegisterMaxAccessNumber;
    }
    public String getUserGroupName() {
        return userGroupName;
    }
    public String getUserGroupId() {
        return userGroupId;
    }
    public String getFreeAuthMode() {
        return freeAuthMode;
    }
    public String getRegisterExpireUnit() {
        return registerExpireUnit;
    }
    public String getAuthExpireUnit() {
        return authExpireUnit;
    }
    public Integer getAuthExpire() {
        return authExpire;
    }
    /**
     * Null when the source Portal had no free rules or when the object was never built from a
     * Portal.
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
    public String getDeploiedFreeAclId() {
        return deploiedFreeAclId;
    }
    public String getExistFreeAclId() {
        return existFreeAclId;
    }
    public String getDeletedFreeAclId() {
        return deletedFreeAclId;
    }
    public String getAuthTypeSelection() {
        return authTypeSelection;
    }
    public String getBakServerIp() {
        return bakServerIp;
    }
    public int getPortalPort() {
        return portalPort;
    }
    public int getBakPortalPort() {
        return bakPortalPort;
    }
    public String getBakServerUrl() {
        return bakServerUrl;
    }
    public String getBakIaeId() {
        return bakIaeId;
    }
    public String getBakShareKey() {
        return bakShareKey;
    }
    public Boolean getRadiusEnable() {
        return radiusEnable;
    }
    public Boolean getBakPortalEnable() {
        return bakPortalEnable;
    }
    public Boolean getSmsAuthEnable() {
        return smsAuthEnable;
    }
    public String getFreeAclName() {
        return freeAclName;
    }
    public String getEscapeStrategy() {
        return escapeStrategy;
    }
    public String getEscapeProfileName() {
        return escapeProfileName;
    }
    public String getEscapeProfileId() {
        return escapeProfileId;
    }
    public Boolean getWhetherPortalShareKeyConfigured() {
        return whetherPortalShareKeyConfigured;
    }
    public Boolean getWhetherPortalBakShareKeyConfigured() {
        return whetherPortalBakShareKeyConfigured;
    }
    public int getThirdPartyPortalFlag() {
        return thirdPartyPortalFlag;
    }
    public int getThirdPartyStandbyPortalFlag() {
        return thirdPartyStandbyPortalFlag;
    }
    public int getAccountingExpire() {
        return accountingExpire;
    }
    public Boolean getAccountingEnable() {
        return accountingEnable;
    }

    public String getAccountingExpireUnit() {
        return accountingExpireUnit;
    }
    public String getUserAclOperation() {
        return userAclOperation;
    }
    public String getUserAclRelOperation() {
        return userAclRelOperation;
    }
    public String getPortalPageId() {
        return portalPageId;
    }
    public String getPortalPageName() {
        return portalPageName;
    }
    public Boolean getFastPushEnable() {
        return fastPushEnable;
    }
    public String getInterconnectionMode() {
        return interconnectionMode;
    }
    public String getRadiusModelId() {
        return radiusModelId;
    }
    public String getRadiusModelName() {
        return radiusModelName;
    }
    public String getUserNameKey() {
        return userNameKey;
    }
    public String getPasswordKey() {
        return passwordKey;
    }
    public Integer getUrlMatchMode() {
        return urlMatchMode;
    }
    public String getSuccessUrlKey() {
        return successUrlKey;
    }
    public String getAuthFailedUrlKey() {
        return authFailedUrlKey;
    }
    public String getLogoutSuccessUrlKey() {
        return logoutSuccessUrlKey;
    }
    public String getLogoutFailedUrlKey() {
        return logoutFailedUrlKey;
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
    public String getLogoutUrlKey() {
        return logoutUrlKey;
    }
    public Boolean getUserSyncEnable() {
        return userSyncEnable;
    }
    public Integer getUserSyncPeriod() {
        return userSyncPeriod;
    }
    public Integer getUserSyncMaxTimes() {
        return userSyncMaxTimes;
    }
    public Boolean getBakUserSyncEnable() {
        return bakUserSyncEnable;
    }
    public Integer getBakUserSyncPeriod() {
        return bakUserSyncPeriod;
    }
    public Integer getBakUserSyncMaxTimes() {
        return bakUserSyncMaxTimes;
    }
    public String getProtocol() {
        return protocol;
    }
    public Boolean getGetMethodEnable() {
        return getMethodEnable;
    }
    public String getPasswordEncrypt() {
        return passwordEncrypt;
    }
    public String getBakProtocol() {
        return bakProtocol;
    }
    public Boolean getBakGetMethodEnable() {
        return bakGetMethodEnable;
    }
    public String getBakPasswordEncrypt() {
        return bakPasswordEncrypt;
    }
    /**
     * Prints every instance field through its getter except shareKey and bakShareKey, so the key
     * text never appears in this string. Lists and operations print with their own toString.
     */
    @Override
    public String toString()
    {
        return "PortalContent(radiusTmplName=" + this.getRadiusTmplName()
            + ", masterPortalTmplName=" + this.getMasterPortalTmplName() + ", bakPortalTmplName="
            + this.getBakPortalTmplName() + ", radiusTmplId=" + this.getRadiusTmplId() + ", masterPortalTmplId="
            + this.getMasterPortalTmplId() + ", bakPortalTmplId=" + this.getBakPortalTmplId()
            + ", delMasterPortalTmplId=" + this.getDelMasterPortalTmplId() + ", delBakPortalTmplId="
            + this.getDelBakPortalTmplId() + ", portalServerOperation=" + this.getPortalServerOperation()
            + ", bakPortalServerOperation=" + this.getBakPortalServerOperation() + ", mode=" + this.getMode()
            + ", controllerPortalType=" + this.getControllerPortalType() + ", pushProtocol=" + this.getPushProtocol()
            + ", authRedirectUrlCarryEnable=" + this.getAuthRedirectUrlCarryEnable() + ", serverIp="
            + this.getServerIp() + ", iaeId=" + this.getIaeId() + ", iaeDomain=" + this.getIaeDomain()
            + ", serverUrl=" + this.getServerUrl() + ", wechatEnable=" + this.getWechatEnable() + ", oneKeyAuthEnable="
            + this.getOneKeyAuthEnable() + ", wechatUrlAuthEnable=" + this.getWechatUrlAuthEnable()
            + ", anonymousEnable=" + this.getAnonymousEnable() + ", passCodeEnable=" + this.getPassCodeEnable()
            + ", socialMediaEnable=" + this.getSocialMediaEnable() + ", twitterEnable=" + this.getTwitterEnable()
            + ", sinaEnable=" + this.getSinaEnable() + ", qqEnable=" + this.getQqEnable() + ", googleEnable="
            + this.getGoogleEnable() + ", registerExpire=" + this.getRegisterExpire() + ", registerEnable="
            + this.getRegisterEnable() + ", normalEnable=" + this.getNormalEnable() + ", qrCodeAuthEnable="
            + this.getQrCodeAuthEnable() + ", userRegisterMaxAccessNumber=" + this.getUserRegisterMaxAccessNumber()
            + ", userGroupName=" + this.getUserGroupName() + ", userGroupId=" + this.getUserGroupId()
            + ", freeAuthMode=" + this.getFreeAuthMode() + ", registerExpireUnit=" + this.getRegisterExpireUnit()
            + ", authExpireUnit=" + this.getAuthExpireUnit() + ", authExpire=" + this.getAuthExpire() + ", freeRules="
            + this.getFreeRules() + ", freeAclDomains=" + this.getFreeAclDomains() + ", freeAclIps="
            + this.getFreeAclIps() + ", freeAclId=" + this.getFreeAclId() + ", deploiedFreeAclId="
            + this.getDeploiedFreeAclId() + ", existFreeAclId=" + this.getExistFreeAclId() + ", deletedFreeAclId="
            + this.getDeletedFreeAclId() + ", authTypeSelection=" + this.getAuthTypeSelection() + ", bakServerIp="
            + this.getBakServerIp() + ", portalPort=" + this.getPortalPort() + ", bakPortalPort="
            + this.getBakPortalPort() + ", bakServerUrl=" + this.getBakServerUrl() + ", bakIaeId=" + this.getBakIaeId()
            + ", radiusEnable=" + this.getRadiusEnable() + ", bakPortalEnable=" + this.getBakPortalEnable()
            + ", smsAuthEnable=" + this.getSmsAuthEnable() + ", freeAclName=" + this.getFreeAclName()
            + ", escapeStrategy=" + this.getEscapeStrategy() + ", escapeProfileName=" + this.getEscapeProfileName()
            + ", escapeProfileId=" + this.getEscapeProfileId() + ", whetherPortalShareKeyConfigured="
            + this.getWhetherPortalShareKeyConfigured() + ", whetherPortalBakShareKeyConfigured="
            + this.getWhetherPortalBakShareKeyConfigured() + ", thirdPartyPortalFlag=" + this.getThirdPartyPortalFlag()
            + ", thirdPartyStandbyPortalFlag=" + this.getThirdPartyStandbyPortalFlag() + ", accountingExpire="
            + this.getAccountingExpire() + ", accountingEnable=" + this.getAccountingEnable()
            + ", accountingExpireUnit=" + this.getAccountingExpireUnit() + ", userAclOperation="
            + this.getUserAclOperation() + ", userAclRelOperation=" + this.getUserAclRelOperation()
            + ", portalPageId=" + this.getPortalPageId() + ", portalPageName=" + this.getPortalPageName()
            + ", fastPushEnable=" + this.getFastPushEnable() + ", interconnectionMode=" + this.getInterconnectionMode()
            + ", radiusModelId=" + this.getRadiusModelId() + ", radiusModelName=" + this.getRadiusModelName()
            + ", userNameKey=" + this.getUserNameKey() + ", passwordKey=" + this.getPasswordKey() + ", urlMatchMode="
            + this.getUrlMatchMode() + ", successUrlKey=" + this.getSuccessUrlKey() + ", authFailedUrlKey="
            + this.getAuthFailedUrlKey() + ", logoutSuccessUrlKey=" + this.getLogoutSuccessUrlKey()
            + ", logoutFailedUrlKey=" + this.getLogoutFailedUrlKey() + ", smsUserRegisterEnable="
            + this.getSmsUserRegisterEnable() + ", smsUserExpire=" + this.getSmsUserExpire() + ", smsUserExpireUnit="
            + this.getSmsUserExpireUnit() + ", smsUserMaxAccessNumber=" + this.getSmsUserMaxAccessNumber()
            + ", smsPasswordExpire=" + this.getSmsPasswordExpire() + ", smsPasswordExpireUnit="
            + this.getSmsPasswordExpireUnit() + ", smsUserGroupId=" + this.getSmsUserGroupId() + ", smsUserGroupName="
            + this.getSmsUserGroupName() + ", logoutUrlKey=" + this.getLogoutUrlKey() + ", userSyncEnable="
            + this.getUserSyncEnable() + ", userSyncPeriod=" + this.getUserSyncPeriod() + ", userSyncMaxTimes="
            + this.getUserSyncMaxTimes() + ", bakUserSyncEnable=" + this.getBakUserSyncEnable() + ", bakUserSyncPeriod="
            + this.getBakUserSyncPeriod() + ", bakUserSyncMaxTimes=" + this.getBakUserSyncMaxTimes() + ", protocol="
            + this.getProtocol() + ", getMethodEnable=" + this.getGetMethodEnable() + ", passwordEncrypt="
            + this.getPasswordEncrypt() + ", bakProtocol=" + this.getBakProtocol() + ", bakGetMethodEnable="
            + this.getBakGetMethodEnable() + ", bakPasswordEncrypt=" + this.getBakPasswordEncrypt() + ")";
    }
}
