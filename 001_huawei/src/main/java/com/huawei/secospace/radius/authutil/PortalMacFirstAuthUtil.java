/*
 * Supports re-authenticating terminals from a cached MAC-first record instead of a new portal
 * login. It builds the User-Name attribute, copies a resolved account into the cache entry and the
 * online-status record, and rejects entries whose HTTP-server or social-media source is disabled
 * for the tenant. It also resolves a BigAccountEntity by the cached user type. For the
 * HTTP-server, token and social-media types, and for AD/LDAP with sync type 1, the account is
 * built from the user group configured on that source. A null result from any lookup falls back to
 * the account the cache entry builds itself.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.accesscommon.macpolicy.service.MacFreeAuthPolicyServiceImpl;
import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.compoent.aaa.min.util.UserRoleApiUtils;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.SynSettingsParaObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.HttpAuthTools;
import com.huawei.secospace.radius.server.auth.HttpServerDto;
import com.huawei.secospace.radius.server.token.RadiusTokenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalMacFirstAuthUtil
 */
public final class PortalMacFirstAuthUtil {
    private static final Logger log = LoggerFactory.getLogger(PortalMacFirstAuthUtil.class);

    /**
     * Type and vendor id set on the user-name attribute entity that AcmVendorAttrBuilder turns
     * into a RadiusAttribute.
     */
    private static final String ATTR_USER_NAME_TYPE = "STRING";

    private static final int ATTR_USER_NAME_VENDOR_ID = 9999;
    /**
     * Maps a social-media user-name prefix, including its trailing backslash, to the tenant
     * parameter key that enables that login type; a name starting with QQ and a backslash selects
     * parameter.configuration.qq. The static block fills it once and it is only read afterwards.
     */
    private static final Map<String, String> SOCIAL_MEDIA_ENABLE_MAP = new HashMap<>();

    static {
        SOCIAL_MEDIA_ENABLE_MAP.put("QQ\\",
                "parameter.configuration.qq");
        SOCIAL_MEDIA_ENABLE_MAP.put("Weibo\\",
                "parameter.configuration.sinaWeibo");
        SOCIAL_MEDIA_ENABLE_MAP.put("Facebook\\",
                "parameter.configuration.facebook");
        SOCIAL_MEDIA_ENABLE_MAP.put("Twitter\\",
                "parameter.configuration.twitter");
        SOCIAL_MEDIA_ENABLE_MAP.put("Weixin\\",
                "parameter.configuration.wechat");
    }

    private PortalMacFirstAuthUtil() {

    }

    /**
     * addUsername
     *
     * @param list     RadiusAttribute list
     * @param userName username
     */
    public static void addUsername(List<RadiusAttribute> list, String userName) {

        // Attribute number 1 is the standard RADIUS User-Name. The result is appended to the
        // caller's list, which must be non-null and modifiable.
        RadiusAttributesEntity usernameAttributeEntity = new RadiusAttributesEntity();
        usernameAttributeEntity.setAttributeNo(1);
        usernameAttributeEntity.setType(ATTR_USER_NAME_TYPE);
        usernameAttributeEntity.setVendorId(ATTR_USER_NAME_VENDOR_ID);
        usernameAttributeEntity.setValue(userName);
        RadiusAttribute userNameattr = AcmVendorAttrBuilder
                .buildSpecificalAttribute(usernameAttributeEntity);
        list.add(userNameattr);

    }

    /**
     * updateAccountToCache
     *
     * @param account         BigAccountEntity
     * @param macCacheEntity PortalMacFirstCacheEntity
     */
    public static void updateAccountToCache(BigAccountEntity account, PortalMacFirstCacheEntity macCacheEntity) {
        // A null account skips the copy, but the online-status record is still updated below.
        if (null != account) {
            macCacheEntity.setUserId(account.getAccountId());
            macCacheEntity.setUserName(account.getAccountName());
            macCacheEntity.setUserGroupId(account.getOrgId());
            macCacheEntity.setUserGroupName(account.getOrgName());
            macCacheEntity.setRoleName(account.getRoleName());
            // Role ids are joined with commas, so [r1, r2] becomes r1,r2, the form
            // getAdLdapAccountInfo splits again. A null list leaves the cached role id unchanged.
            Optional.ofNullable(account.getRoleIDList()).ifPresent(roleIdList -> macCacheEntity.setRoleId(String.join(",", roleIdList)));
        }
        // Looks up the online-status record by terminal MAC and, if one exists, stamps the cache
        // entry's source id on it.
        RadiusAuthCache onlineUserEntity = RadiusServer.getDeviceStatus(macCacheEntity.getTerminalMac());
        if (onlineUserEntity != null) {
            onlineUserEntity.setSourceId(macCacheEntity.getSourceId());
        }
    }

    /**
     * containUserNameAttr
     *
     * @param authorResult AuthorizationResultEntity
     * @return boolean
     */
    public static boolean isContainUserNameAttr(AuthorizationResultEntity authorResult) {
        // Returns true as soon as any attribute has number 1, the same number addUsername writes.
        if (CollectionUtil.isCollectionEmpty(authorResult.getRadiusAttributes())) {
            return false;
        }
        for (RadiusAttributesEntity attr : authorResult.getRadiusAttributes()) {
            if (attr.getAttributeNo() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * isMacFirst
     *
     * @param portalMacFirstCacheEntity PortalMacFirstCacheEntity
     * @param request             RadiusServer request
     * @return boolean
     */
    public static boolean isMacFirst(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request) {
        // The request check runs first and short-circuits; otherwise the cached entry decides
        // through the third-party check.
        return PortalMacFirstUtils.isPortalMacFirst(request)
                || PortalMacFirstUtils.isPortalMacFirstFor3rd(portalMacFirstCacheEntity);
    }

    /**
     * isEnableMacFirst
     *
     * @param request RadiusServer request
     * @return boolean
     */
    public static boolean isEnableMacFirst(RadiusRequest request) {
        // Unlike isMacFirst, the fallback here is the tenant-wide MAC free-auth policy rather than
        // the cache entry.
        return PortalMacFirstUtils.isPortalMacFirst(request)
                || MacFreeAuthPolicyServiceImpl.getInstance().isEnableMacFree(request.getTenantId());
    }

    /**
     * isSourceExisted
     *
     * @param portalMacFirstCacheEntity PortalMacFirstCacheEntity
     * @param request             access request role 2
     * @return boolean
     */
    public static boolean isSourceExisted(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request) {
        // User type 22 is the type getAccountInfo resolves through the tenant's HTTP server. A
        // missing server, a missing client DTO or a null enable flag all count as disabled and set
        // error code 189.
        if (String.valueOf(22).equals(portalMacFirstCacheEntity.getUserType())) {
            HttpServerDto httpServer = HttpAuthTools.getHttpServer(portalMacFirstCacheEntity.getTenantId());
            if (!Optional.ofNullable(httpServer).map(HttpServerDto::getHttpClientDto)
                    .map(HttpClientDto::getIsEnable).orElse(false)) {
                request.setRadiusAuthErrorCode(189);
                return false;
            }
        }
        if (isSocialMediaUserType(portalMacFirstCacheEntity)) {
            // The social-media type is the user name up to the first backslash, so Weibo\alice
            // gives Weibo, which is then looked up with the backslash appended.
            String socialMediaType = portalMacFirstCacheEntity.getUserName().split("\\\\")[0];
            String parameterValue = ParameterConfigApiUtil.getParameterConfigFromCache(
                    portalMacFirstCacheEntity.getTenantId(), SOCIAL_MEDIA_ENABLE_MAP.get(socialMediaType + "\\"));
            // Only an explicit false rejects the entry with error code 190; a missing or any other
            // value lets it pass.
            if (Boolean.FALSE.toString().equals(parameterValue)) {
                log.error("socialMedia is not enable, socialMedia type = {}", socialMediaType);
                request.setRadiusAuthErrorCode(190);
                return false;
            }
        }
        return true;
    }

    /**
     * Types 4 and 5 are the ones getAccountInfo resolves as social-media accounts.
     */
    private static boolean isSocialMediaUserType(PortalMacFirstCacheEntity macEntity) {
        return String.valueOf(4).equals(macEntity.getUserType())
                || String.valueOf(5).equals(macEntity.getUserType());
    }

    /**
     * getAccount
     *
     * @param macEntity PortalMacFirstCacheEntity
     * @return BigAccountEntity
     */
    public static BigAccountEntity getAccountInfo(PortalMacFirstCacheEntity macEntity) {
        // The cached user type must be numeric, otherwise parseInt throws NumberFormatException.
        int userType = Integer.parseInt(macEntity.getUserType());
        BigAccountEntity result;
        switch (userType) {
            case 4:
            case 5:
                result = getSocialMediaAccountInfo(macEntity);
                break;
            case 10:
            case 13:
                result = getAdLdapAccountInfo(macEntity);
                break;
            case 12:
                result = getRadiusTokenAccountInfo(macEntity);
                break;
            case 22:
                result = getHttpServerAccountInfo(macEntity);
                break;
            default:
                result = AccountHelper.getAccountByUserId(macEntity.getUserId());
                break;
        }
        // Whichever branch ran, a null result falls back to the account built by the cache entry.
        return result == null ? macEntity.buildBigAccount() : result;
    }

    /**
     * Resolves the directory server by tenant and source id. With sync type 1, the account is
     * built from the server's configured user group and the cached roles; otherwise a stored
     * account is looked up.
     */
    private static BigAccountEntity getAdLdapAccountInfo(PortalMacFirstCacheEntity macEntity) {
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(new QueryAdOrLdapInputObj(macEntity.getTenantId(), macEntity.getSourceId()));
        if (ldapServer == null) {
            log.error("can not get ldapEntity by sourceId {}", macEntity.getSourceId());
            return null;
        }
        SynSettingsParaObj synSettingsParaObj = ldapServer.getSyncTypeParaObj().getSynSettingsParaObj();
        if (synSettingsParaObj.getSynType() == 1) {
            UserGroupInfo groupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(synSettingsParaObj.getGroupId());
            if (groupInfo == null) {
                log.error("can not get userGroup by id {}", synSettingsParaObj.getGroupId());
                return null;
            }
            BigAccountEntity accountEntity = buildBigAccountEntity(macEntity, groupInfo);
            if (!StringUtil.isStringEmpty(macEntity.getRoleId())) {
                // Restores the comma-joined role ids written by updateAccountToCache; an empty
                // cached role id keeps the account role-less.
                accountEntity.setRoleIDList(Arrays.asList(macEntity.getRoleId().split(",")));
                accountEntity.setRoleName(macEntity.getRoleName());
            }
            accountEntity.setExternalGroupList(macEntity.getExternalGroupList());
            return accountEntity;
        } else {
            return getBigAccount4Sync(macEntity);
        }
    }

    /**
     * Looks up the account by user id, falls back to tenant plus user name for type 13, and drops
     * any account that AccessUserInfoCheckUtil reports as a different user than the cache entry,
     * returning null.
     */
    private static BigAccountEntity getBigAccount4Sync(PortalMacFirstCacheEntity macEntity) {
        BigAccountEntity account = AccountHelper.getAccountByUserId(macEntity.getUserId());
        if (account == null && "13".equals(macEntity.getUserType())) {
            account = AccountHelper.getByAccountName(macEntity.getTenantId(), macEntity.getUserName());
        }
        if (account != null && AccessUserInfoCheckUtil.isNotTheSameUser(macEntity, account)) {
            account = null;
        }
        return account;
    }

    /**
     * Uses the user group configured on the token server found by the cached source id; either
     * lookup failing yields null.
     */
    private static BigAccountEntity getRadiusTokenAccountInfo(PortalMacFirstCacheEntity macEntity) {
        RadiusTokenEntity tokenServer = RadiusTokenHelper.getRadiusTokenById(macEntity.getSourceId());
        if (tokenServer == null) {
            log.error("can not get radiusTokenServer by sourceId {}", macEntity.getSourceId());
            return null;
        }
        UserGroupInfo groupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(tokenServer.getUserGroupId());
        if (groupInfo == null) {
            log.error("can not get userGroup by id {}", tokenServer.getUserGroupId());
            return null;
        }
        return buildBigAccountEntity(macEntity, groupInfo);
    }

    /**
     * Copies tenant, name and user type from the cache entry and id, full name and bsid from the
     * group. The access number is looked up from the tenant and org ids already set, so it must
     * come after those setters.
     */
    private static BigAccountEntity buildBigAccountEntity(PortalMacFirstCacheEntity macEntity,
                                                          UserGroupInfo groupInfo) {
        BigAccountEntity accountEntity = new BigAccountEntity();
        accountEntity.setTenantId(macEntity.getTenantId());
        accountEntity.setAccountName(macEntity.getUserName());
        accountEntity.setUserType(Integer.parseInt(macEntity.getUserType()));
        accountEntity.setOrgId(groupInfo.getId());
        accountEntity.setOrgName(groupInfo.getFullName());
        accountEntity.setUserGroupBsid(groupInfo.getBsid());
        accountEntity.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(
                accountEntity.getTenantId(), accountEntity.getOrgId()));
        return accountEntity;
    }

    /**
     * Uses the org id configured on the tenant's HTTP client; a missing server, client DTO or
     * group yields null.
     */
    private static BigAccountEntity getHttpServerAccountInfo(PortalMacFirstCacheEntity macEntity) {
        HttpServerDto httpServerDto = HttpAuthTools.getHttpServer(macEntity.getTenantId());
        if (httpServerDto == null || httpServerDto.getHttpClientDto() == null) {
            log.error("httpServer is null.");
            return null;
        }
        UserGroupInfo groupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(httpServerDto.getHttpClientDto().getOrgId());
        if (groupInfo == null) {
            log.error("can not get userGroup by id {}", httpServerDto.getHttpClientDto().getOrgId());
            return null;
        }
        return buildBigAccountEntity(macEntity, groupInfo);
    }

    /**
     * Group and roles are tenant-wide social-media settings, and the role name is resolved only
     * when the role list is not empty.
     */
    private static BigAccountEntity getSocialMediaAccountInfo(PortalMacFirstCacheEntity macEntity) {
        UserGroupInfo userGroupInfo = SocialMediaHelper.getUserGroupInfo(macEntity.getTenantId());
        if (userGroupInfo == null) {
            log.error("userGroupInfo is null.");
            return null;
        }
        BigAccountEntity accountEntity = buildBigAccountEntity(macEntity, userGroupInfo);
        List<String> roleIDList = SocialMediaHelper.getRoleIDList(macEntity.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(roleIDList)) {
            accountEntity.setRoleIDList(roleIDList);
            accountEntity.setRoleName(UserRoleApiUtils.getRoleName(macEntity.getTenantId(), roleIDList));
        }
        return accountEntity;
    }
}
