/*
 * Turns users read from an LDAP or Active Directory server into BigAccountEntity objects for
 * RADIUS authentication, and stamps the directory type onto EAP sessions, RADIUS requests and
 * login logs. synchronizeAccountProcess first reuses an account already known for the user name,
 * tenant and server. Otherwise getAccount either builds an entity without storing it, or goes
 * through saveLdapUser, which queues a new account for storage and returns an entity carrying the
 * queued ID. createBigAccountByLdapUser fills each new entity with help from setUserType,
 * setLoginType and buildroleName4LdapUser. The radiusRecord overloads map the server type to user
 * type 10 or 13, which isAdOrLdapUser later recognizes.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.RelationObj;
import com.huawei.campus.common.util.common.UnboxUtil;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.ConnectParaEntity;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.OrgModel;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.SynSettingsParaObj;
import com.huawei.campus.ldap.entity.SyncTypeParaObj;
import com.huawei.campus.ldap.entity.UserAndUserGroupMappingParaObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.schedule.LdapAccountToDBSchedule;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.ThirdAuthInternalUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LdapRecordHelper {
    private static final Logger LOG = LoggerFactory.getLogger(LdapRecordHelper.class);

    private LdapRecordHelper() {
    }

    /**
     * check ad/ldap id
     *
     * @param accountEntity account infomation included tenant and its userGroup.
     * @param rule authentication rule
     */
    public static boolean synDataSourceSelect(AccountEntity accountEntity, AuthenticationRuleEntity rule) {
        if (rule == null || accountEntity == null) {
            return false;
        }
        // Only a BigAccountEntity carries an LDAP server ID. For any other AccountEntity the check
        // runs against a freshly constructed entity instead.
        BigAccountEntity account = new BigAccountEntity();
        if (accountEntity instanceof BigAccountEntity) {
            account = (BigAccountEntity) accountEntity;
        }

        Map<String, AcmIdentityStoreEntity> identityStoreMap = rule.getIdentityStoreMap();
        if (identityStoreMap == null || identityStoreMap.isEmpty()) {
            return false;
        }
        // The result is true when the rule's identity store map has an entry keyed by the
        // account's LDAP server ID. A missing or empty map gives false.
        String ldapServerId = account.getLdapServerID();
        return identityStoreMap.containsKey(ldapServerId);
    }

    public static void setSyncAccountAttribute(BigAccountEntity account) {
        // Looks up the stored relation record of kind "Account" for this account ID and copies its
        // base DN, LDAP server ID and both GUIDs onto the entity. When no relation exists, the
        // entity is left unchanged.
        RelationObj relationObj = ThirdAuthInternalUtil.getRelationById(account.getAccountId(), "Account");
        if (relationObj != null) {
            account.setBaseDN(relationObj.getBaseDn());
            account.setLdapServerID(relationObj.getLdapServiceId());
            account.setGuid(relationObj.getGuid());
            account.setNewGuid(relationObj.getNewGuid());
        }
    }

    public static BigAccountEntity synchronizeAccountProcess(String userName, LdapUserEntity user,
        LdapConfigLocalCacheEntity ldapServer) {
        // The tenant comes from the server configuration, so the lookup and any created account
        // are scoped to that server's tenant.
        return getAccount(ldapServer.getTenantId(), userName, user, ldapServer);
    }

    private static BigAccountEntity getAccount(String tenantId, String userName, LdapUserEntity user,
        LdapConfigLocalCacheEntity ldapServer) {
        // An account already known for this name, tenant and server ID is returned as is, without
        // copying the directory password onto it.
        BigAccountEntity account = AccountWithDNUtil.getAccount(userName, tenantId, ldapServer.getId());
        if (null != account) {
            return account;
        }
        LOG.info("sync userInfo");
        BigAccountEntity bigAccount = null;
        // A user with a parent organization is placed under it. When the server's sync type says
        // accounts are not synchronized, the entity is built without an ID and nothing is stored;
        // otherwise saveLdapUser stores or reuses an account ID.
        if (user.getParent() != null) {
            if (LdapUtil.ifNoSyncAccountType(ldapServer)) {
                bigAccount = createBigAccountByLdapUser(user, ldapServer, false, null);
            } else {
                LOG.info("need to save account here\uff0cneed to return bigaccount");
                bigAccount = saveLdapUser(user, ldapServer);
            }
            // The directory password is copied as a char array onto the returned entity; a null
            // userPw leaves the password null.
            Optional.ofNullable(bigAccount)
                .ifPresent(accountInfo -> {
                    accountInfo.setPassword(null == user.getUserPw() ? null : user.getUserPw().toCharArray());
                });
        } else {
            // Without a parent, an entity is built only when the sync type is 1, taking its org
            // from the sync settings group; any other sync type returns null. The settings chain
            // is dereferenced without checks, so it must be non-null here.
            if (ldapServer.getSyncTypeParaObj().getSynSettingsParaObj().getSynType().intValue() == 1) {
                bigAccount = createBigAccountByLdapUser(user, ldapServer, true, null);
                Optional.ofNullable(bigAccount)
                .ifPresent(accountInfo -> {
                    accountInfo.setPassword(null == user.getUserPw() ? null : user.getUserPw().toCharArray());
                });
            }
        }
        return bigAccount;
    }

    private static BigAccountEntity saveLdapUser(LdapUserEntity ldapUser, LdapConfigLocalCacheEntity ldapServer) {
        OrgModel parent = ldapUser.getParent();
        if (parent == null) {
            return null;
        }
        AccountEntity accountEntity = RadiusAccountUtil.getAccountByUserName(ldapUser.getAccountName()
                .getBytes(StandardCharsets.UTF_8), ldapServer.getTenantId());
        if (accountEntity == null) {
            // A new user gets a random UUID as account ID. The same ID goes to the storage queue
            // and to the returned entity, so the account used now matches the record written
            // later.
            String userId = UUID.randomUUID().toString();
            LdapAccountToDBSchedule.getInstance().addToLdapAccountQueue(ldapUser, ldapServer, parent, userId);
            return createBigAccountByLdapUser(ldapUser, ldapServer, false, userId);
        }
        return createBigAccountByLdapUser(ldapUser, ldapServer, false, accountEntity.getAccountId());
    }

    private static BigAccountEntity createBigAccountByLdapUser(LdapUserEntity ldapUser, LdapConfigLocalCacheEntity ldapServer, boolean isNoSync, String id) {
        BigAccountEntity account = new BigAccountEntity();
        // isNoSync selects the org source. If true, it is the group ID in the sync settings, which
        // is null when any link in that chain is missing. If false, it is the directory user's
        // parent organization.
        if (isNoSync) {
            account.setOrgId(Optional.ofNullable(ldapServer.getSyncTypeParaObj())
                .map(SyncTypeParaObj::getSynSettingsParaObj)
                .map(SynSettingsParaObj::getGroupId).orElse(null));
        } else {
            OrgModel parent = ldapUser.getParent();
            if (parent == null) {
                LOG.error("parent is null");
                // This is the only null return, which is why getAccount wraps the result in
                // Optional.
                return null;
            }
            account.setOrgId(parent.getOrgId());
        }
        // With an org ID, the user group is fetched to copy its bsid (empty string when the group
        // has none) and full name; if the group is not found, both stay unset.
        if (account.getOrgId() != null) {
            UserGroupInfo info = UserGroupApiServiceRpcUtils.getUserGroupById(account.getOrgId());
            if (info != null) {
                account.setUserGroupBsid((info.getBsid() == null ? "" : info.getBsid()));
                account.setOrgName((info.getFullName()));
            }
        }
        account.setGuid(ldapUser.getGuid());
        account.setAccountId(id);
        account.setAccountName(ldapUser.getAccountName());
        // Tenant and org ID must be set before the access number is computed, because it is
        // derived from both as read back off the entity.
        account.setTenantId(ldapServer.getTenantId());
        account.setLdapServerID(ldapServer.getId());
        account.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(account.getTenantId(), account.getOrgId()));
        account.setPosition(ldapUser.getTitle());
        account.setRemark(ldapUser.getDescription());
        account.setMobileTelephone(ldapUser.getMobile());
        account.setEmail(ldapUser.getEmail());
        account.setBaseDN(ldapUser.getFullDN());
        account.setRoleIDList(ldapUser.getRoleIDList());
        account.setOfficeTelephone(ldapUser.getPhone());
        account.setCardID("");
        account.setOfficeAddress("");
        account.setUseFlag(1);
        account.setBindIP("");
        account.setBindMac("");
        account.setRoleName(buildroleName4LdapUser(ldapUser));
        setUserType(ldapServer, account);
        account.setAccountName(ldapUser.getAccountName());
        account.setExternalGroupList(ldapUser.getExternalGroupList());
        setLoginType(ldapServer, account);
        account.setVaildPeriodLong(ldapUser.getValidPeriodLong());
        return account;
    }

    private static void setLoginType(LdapConfigLocalCacheEntity ldapServer, BigAccountEntity account) {

        // Sync type 1 takes the login type and forced PKI flag from the sync settings, unboxed by
        // UnboxUtil. Any other type takes them from the user-to-group mapping, using 0 when the
        // mapping or the value in it is null.
        if (ldapServer.getSyncTypeParaObj().getSynSettingsParaObj().getSynType().intValue() == 1) {
            SyncTypeParaObj syncTypeParaObj = ldapServer.getSyncTypeParaObj();
            account.setLoginType(UnboxUtil.unboxInteger(syncTypeParaObj.getSynSettingsParaObj().getLoginType()));
            account.setForcePkiAuth(UnboxUtil.unboxInteger(syncTypeParaObj.getSynSettingsParaObj().getForcePkiAuth()));
        } else {
            Optional<UserAndUserGroupMappingParaObj> userParaObj = Optional.ofNullable(ldapServer.getUserAndUserGroupMappingParaObj());
            account.setLoginType(userParaObj.map(UserAndUserGroupMappingParaObj::getLoginType).orElse(0));
            account.setForcePkiAuth(userParaObj.map(UserAndUserGroupMappingParaObj::getForcePkiAuth).orElse(0));
        }
    }

    private static void setUserType(LdapConfigLocalCacheEntity ldapServer, BigAccountEntity account) {
        // Any missing link from the server to its basic parameters gives type 0, which falls into
        // the LDAP branch below.
        int type = Optional.ofNullable(ldapServer).map(LdapConfigLocalCacheEntity::getConnectParaEntity)
                .map(ConnectParaEntity::getBasicParaObj).map(BasicParaObj::getType).orElse(0);

        // type 1 is Active Directory (user type 10), anything else is LDAP (user type 13)
        if (type == 1) {
            account.setUserType(10);
            account.setAccountType(10);
        } else {
            account.setUserType(13);
            account.setAccountType(13);
        }
    }

    public static void radiusRecord(AcmEapSession session, QueryAdOrLdapInputObj input) {
        // Fills the EAP session from the server's cached basic parameters: data source ID and
        // name, identity source type (4 for type 1, otherwise 1), user type, and the org ID of the
        // session account. That account must already be set.
        session.setDataSourceId(input.getLdapServiceId());
        int type = LdapUtil.getBasicParaFromCache(input).getType();
        int identitySourceType = 0;
        int userType = 0;
        if (type == 1) {
            identitySourceType = 4;
            userType = 10;
            session.setDataSource("Active Directory");
        } else {
            identitySourceType = 1;
            userType = 13;
            session.setDataSource("Lightweight Directory Access Protocol");
        }
        String orgId = session.getAccount().getOrgId();
        session.setUserType(userType);
        session.setOrgId(orgId);
        session.getFilter().setAccount(session.getAccount());
        session.setDataSourceType(identitySourceType);
        // The login log comes from the user status for this session state. If none is found, the
        // session changes above are kept and only the log update is skipped.
        RadiusUserStatus status = RadiusServer.getRadiusUserStatus(session.getState());
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status.getRadiusLog();
        if (radiusLoginOrLogoutLog == null) {
            LOG.error("failed to get radiusLoginOrLogoutLog.");
            return;
        }
        radiusLoginOrLogoutLog.setOrgId(orgId);
        radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(orgId));
        radiusLoginOrLogoutLog.setBsid(session.getAccount().getUserGroupBsid());
        radiusLoginOrLogoutLog.setUserType(String.valueOf(userType));
        radiusLoginOrLogoutLog.setAccountName(session.getAccount().getAccountName());
    }

    public static void radiusRecord(RadiusRequest request, QueryAdOrLdapInputObj input) {
        // Same type mapping as the session overload, applied to a plain RADIUS request; no
        // identity source type is set here.
        int type = LdapUtil.getBasicParaFromCache(input).getType();
        int userType = 0;
        if (type == 1) {
            userType = 10;
            request.setDataSource("Active Directory");
        } else {
            userType = 13;
            request.setDataSource("Lightweight Directory Access Protocol");
        }
        // When a station ID is present and the device status cache has an entry for it, that entry
        // also receives the user type.
        if (request.getStationId() != null) {
            RadiusAuthCache authCache = RadiusServer.getDeviceStatus(request.getStationId());
            if (null != authCache) {
                authCache.setUserType(userType);
            }
        }
        request.getFilter().setAccount(request.getAccount());
        request.setUserType(userType);
        request.setOrgId(request.getAccount().getOrgId());
    }

    public static boolean isAdOrLdapUser(int userType) {
        // 10 and 13 are the only user types this class assigns, for Active Directory and LDAP
        // users, in setUserType and both radiusRecord overloads.
        return userType == 10 || userType == 13;
    }

    private static String buildroleName4LdapUser(LdapUserEntity ldapUser){
        StringBuilder roleName = new StringBuilder();
        // Only non-empty role names are kept, each followed by a comma. For example, [admin, "",
        // ops] builds "admin,ops," and returns "admin,ops". A null or empty list gives an empty
        // string.
        if(!CollectionUtil.isCollectionEmpty(ldapUser.getRoleNameList())){
            for (String roleInfo : ldapUser.getRoleNameList()){
                if(StringUtil.isNotEmpty(roleInfo)){
                    roleName.append(roleInfo).append(',');
                }
            }
            // drop the trailing separator, if any role name was appended
            return roleName.length() == 0 ? "" : roleName.substring(0,roleName.length() - 1);
        }else{
            return roleName.toString();
        }
    }
}
