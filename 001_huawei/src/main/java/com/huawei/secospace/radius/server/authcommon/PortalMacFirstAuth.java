/*
 * Authenticates a terminal from a stored portal MAC binding instead of a new portal login.
 * dealPortalMacFirst verifies the MAC password and loads the bound account. It then runs the
 * ordered checks in checkLegal and checkAccount and may apply a roam policy. Next it fills the
 * request with service type, roles, IP, account and multi-net data, screens blacklists and picks
 * an authorization rule. On success it writes online-user state into the device's RadiusAuthCache,
 * appends reply attributes and may restart the binding's validity window. The request and the
 * cache entity are changed in place, and four of the failure branches queue the binding's id to
 * PortalMacQueueForReDB.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.accesscommon.userrole.service.UserRoleMgrResServiceImpl;
import com.huawei.campus.account.mutinet.MultiNetLocalCacheUtil;
import com.huawei.campus.account.mutinet.MultiNetProfileCacheEntity;
import com.huawei.campus.account.serviceCommApi.roampolicy.client.model.RoamPolicyDto;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmTimeFlowHelper;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceCacheUtil;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceIdentityEntity;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForReDB;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForUpDB;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.MacAuthPwdUtil;
import com.huawei.secospace.radius.authutil.PortalMacFirstAuthUtil;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;
import com.huawei.secospace.radius.util.RoamHelperUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portal mac first authentication
 */
public final class PortalMacFirstAuth {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacFirstAuth.class);

    /**
     * Only static methods; the class is not instantiated.
     */
    private PortalMacFirstAuth() {
    }

    /**
     * Check the mac cache and authenticate
     *
     * @param portalMacFirstCacheEntity cache
     * @param request      request message
     * @param macString    mac string
     * @return auth result
     */
    public static boolean dealPortalMacFirst(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request,
                                             String macString) {
        // Adds a step marker with the current time to the request's auth process trace.
        request.appendAuthProcessStep("650&" + System.currentTimeMillis());
        // A password mismatch returns before any service flag is set or any cache is touched.
        if (!MacAuthPwdUtil.verifyMacPassword(request, macString)) {
            return false;
        }
        // Sets the side-MAC and portal-MAC service flags before the checks run, so a request
        // rejected further down still carries them.
        request.setSidemacService(false);
        request.setPortalMacService(true);
        // The account is resolved from the binding and handed to updateAccountToCache before
        // validation, so that update happens even when checkLegal then rejects the request.
        BigAccountEntity account = PortalMacFirstAuthUtil.getAccountInfo(portalMacFirstCacheEntity);
        PortalMacFirstAuthUtil.updateAccountToCache(account, portalMacFirstCacheEntity);
        if (!checkLegal(portalMacFirstCacheEntity, request, account)) {
            return false;
        }
        // Roam matching runs only when the binding recorded a territory. It can move the user
        // group on both the cache entity and the account before the request is built.
        if (StringUtil.isNotEmpty(portalMacFirstCacheEntity.getTerritoryId())) {
            matchRoamPolicy(portalMacFirstCacheEntity, request, account);
        }
        // The filter rule is fetched before buildRequest fills the request. Both are then used by
        // the blacklist checks and by rule matching.
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);
        buildRequest(request, portalMacFirstCacheEntity, account);
        // An endpoint blacklist hit or an account blacklist hit rejects the request.
        if (AcmMacByPassVerifyUtil.judgeEndPointBlackList(request, filter)
                || AcmMacByPassVerifyUtil.judgeAccountBlacklist(macString, account.getAccountId(), request)) {
            return false;
        }
        // A null rule, or the default-reject result, fails inside authorizationAccess, which also
        // sets the error code.
        AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        if (!authorizationAccess(authorizationMatchRule, request)) {
            return false;
        }
        // Order matters here. buildOnlineUser uses the matched rule name, and macBypassSuccess
        // resets the error code to 0 and adds reply attributes. extendValidPeriod runs last, so
        // the login time is refreshed only after a full success.
        buildOnlineUser(portalMacFirstCacheEntity, request, authorizationMatchRule.getName());
        String accountName = buildAccountName(portalMacFirstCacheEntity, request);
        macBypassSuccess(request, authorizationMatchRule, accountName);
        extendValidPeriod(portalMacFirstCacheEntity, request);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("portal2.0 mac auth success, terminalMac is: {}",
                    CommonStrUtil.anonymousStr(request.getStationId()));
        }
        return true;
    }

    /**
     * If period extension is configured, the authentication time is updated
     *
     * @param portalMacFirstCacheEntity cache
     * @param request      request message
     */
    private static void extendValidPeriod(PortalMacFirstCacheEntity portalMacFirstCacheEntity,
                                          RadiusRequest request) {
        // Runs only when the tenant's parameter enables period extension. The login time becomes
        // now, the in-memory binding is replaced and a DB update is queued. Because checkLegal
        // passes loginTime to isExpired, the expiry window restarts from this authentication.
        if (ParameterConfigApiUtil.portalMacPeriodExtend(request.getTenantId())) {
            LOGGER.warn("portal2.0 mac auth is periodExtend");
            portalMacFirstCacheEntity.setLoginTime(System.currentTimeMillis());
            PortalMacFirstCacheDaoImpl portalMacBindCacheDao =
                    BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class);
            portalMacBindCacheDao.replacePortalMacCache(portalMacFirstCacheEntity);
            PortalMacQueueForUpDB.getInstance().enQueue(PortalMacFirstUtils.convertCacheToDB(
                    portalMacFirstCacheEntity));
        }
    }

    /**
     * use account name of the request account, if null or blank, use the user name in cache
     *
     * @return account name
     */
    private static String buildAccountName(PortalMacFirstCacheEntity portalMacFirstCacheEntity,
                                           RadiusRequest request) {
        String accountName;
        // Prefers the name of the account that buildRequest set on the request. A null account or
        // a blank name falls back to the cached user name. For example, a name of "  " counts as
        // blank, so the cache's user name is used.
        if (request.getAccount() != null && !StringUtils.isBlank(request.getAccount().getAccountName())) {
            accountName = request.getAccount().getAccountName();
        } else {
            accountName = portalMacFirstCacheEntity.getUserName();
        }
        return accountName;
    }

    /**
     * Compares the binding's recorded territory with the first territory that matches the current
     * device identity. The user group can change only when the territories differ, a roam policy
     * exists between them and that policy's portal MAC flag is true.
     */
    private static void matchRoamPolicy(PortalMacFirstCacheEntity portalMacFirstCacheEntity,
                                        RadiusRequest request, BigAccountEntity account) {
        String oldTerritoryId = portalMacFirstCacheEntity.getTerritoryId();
        TerritoryDeviceIdentityEntity identity = new TerritoryDeviceIdentityEntity(request);
        String newTerritoryId = TerritoryDeviceCacheUtil.getFirstMatchTerritory(identity);
        // Same territory means no roaming, so the binding stays as it is.
        if (newTerritoryId.equals(oldTerritoryId)) {
            LOGGER.debug("The territory id is the same {}", oldTerritoryId);
            return;
        }
        RoamPolicyDto roamPolicyDto = RoamHelperUtil.getFirstRoamPolicy(request.getTenantId(),
                oldTerritoryId, newTerritoryId);
        // Without a policy for the old and new territory pair, the binding keeps its group and
        // authentication continues.
        if (roamPolicyDto == null) {
            LOGGER.error("roamPolicyDto is null");
            return;
        }
        // BooleanUtils.toBoolean treats null as false, so a policy with no portal MAC flag also
        // leaves the group unchanged.
        if (!BooleanUtils.toBoolean(roamPolicyDto.getPortalMacFlag())) {
            return;
        }
        // Both the policy's update-user-group flag and RoamHelperUtil.isUpdateOrgFlag must hold.
        // Only then is the org entity updated and the new group copied into the cache and the
        // account.
        if (BooleanUtils.toBoolean(roamPolicyDto.getUpdateUserGroupFlag())
                && RoamHelperUtil.isUpdateOrgFlag(request.getTenantId(),
                portalMacFirstCacheEntity.getUserGroupId(), roamPolicyDto)) {
            LOGGER.debug("The old user group id is {},and new user group id is {}",
                    portalMacFirstCacheEntity.getUserGroupId(), roamPolicyDto.getUserGroupID());
            RoamHelperUtil.updateOrgEntity(portalMacFirstCacheEntity, roamPolicyDto.getUserGroupID());
            updateUserGroupInfo(portalMacFirstCacheEntity, account, roamPolicyDto.getUserGroupID());
        }
    }

    /**
     * Copies the group's id and full name into both the cache entity and the account, and its bsid
     * into the account. If no group is found for the id, both stay unchanged.
     */
    private static void updateUserGroupInfo(PortalMacFirstCacheEntity portalMacFirstCacheEntity,
                                            BigAccountEntity account, String userGroupID) {
        UserGroupInfo userGroupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(userGroupID);
        if (userGroupInfo != null) {
            portalMacFirstCacheEntity.setUserGroupId(userGroupInfo.getId());
            portalMacFirstCacheEntity.setUserGroupName(userGroupInfo.getFullName());
            account.setOrgId(userGroupInfo.getId());
            account.setOrgName(userGroupInfo.getFullName());
            account.setUserGroupBsid(userGroupInfo.getBsid());
        }
    }

    private static void buildRequest(RadiusRequest request, PortalMacFirstCacheEntity portalMacFirstCacheEntity,
                                     BigAccountEntity account) {
        // Service type 13 on the request and 1 on its filter. buildOnlineUser later uses the same
        // 13 for the device cache.
        request.setServiceType(13);
        request.getFilter().setServiceType(1);
        // The comma-separated roleId is split into a list, so "r1,r2" becomes [r1, r2]. A null
        // roleId gives a null list.
        request.getFilter().setRoleIDList(portalMacFirstCacheEntity.getRoleId() == null ? null
                : Arrays.asList(portalMacFirstCacheEntity.getRoleId().split(",")));
        // The cached terminal IP is used only when the request has no framed IP or an illegal one.
        // A valid framed IP from the device is kept.
        if (StringUtil.isStringEmpty(request.getFramedIPAddress())
                || !IpUtil.isLegalIp(request.getFramedIPAddress())) {
            request.setFramedIPAddress(portalMacFirstCacheEntity.getTerminalIp());
        }
        // The bound account is set on both the request and its filter, so later rule matching sees
        // the same account.
        request.setAccount(account);
        request.setUserType(Integer.parseInt(portalMacFirstCacheEntity.getUserType()));
        request.getFilter().setAccount(account);
        buildMultiNetInfo(request, portalMacFirstCacheEntity);
    }

    /**
     * Returns without change when the binding has no multi-net id, or when the tenant's local
     * cache has no profile for that id. Otherwise it copies the profile's id, name and role, plus
     * that role's name, onto the request.
     */
    private static void buildMultiNetInfo(RadiusRequest request, PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        String multiNetId = portalMacFirstCacheEntity.getMultiNetId();
        if (StringUtil.isStringEmpty(multiNetId)) {
            return;
        }
        MultiNetProfileCacheEntity cacheEntity = MultiNetLocalCacheUtil.get(request.getTenantId(), multiNetId);
        if (cacheEntity == null) {
            LOGGER.error("cacheEntity is null, multiNetId {}", multiNetId);
            return;
        }
        request.setMultiNetId(cacheEntity.getId());
        request.setMultiNetName(cacheEntity.getNetName());
        request.setMultiNetRole(cacheEntity.getNetRole());
        request.setMultiNetRoleName(UserRoleMgrResServiceImpl.getInstance().getRoleNameById(cacheEntity.getNetRole()));
    }

    /**
     * Check whether the cached portal mac entry may be used for authentication
     *
     * @param portalMacFirstCacheEntity cache
     * @param request      request
     * @param account      account
     * @return whether the entry is legal
     */
    public static boolean checkLegal(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request,
                                     BigAccountEntity account) {
        // Checks run in order and stop at the first failure: expiry, mac-first still applying,
        // source still existing, the time and flow quota, then the account checks. Expiry and a
        // missing source also queue the binding id for PortalMacQueueForReDB. The mac-first
        // failure sets no error code.
        if (PortalMacFirstUtils.isExpired(portalMacFirstCacheEntity.getAuthExpireUnit(),
                portalMacFirstCacheEntity.getAuthExpire(), portalMacFirstCacheEntity.getLoginTime())) {
            // The binding id is queued to PortalMacQueueForReDB before the request is rejected
            // with error code 191.
            PortalMacQueueForReDB.getInstance().enQueue(PortalMacFirstUtils.buildIdEntity(portalMacFirstCacheEntity));
            LOGGER.error("portal mac auth is expired , terminal mac is {} ",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            request.setRadiusAuthErrorCode(191);
            return false;
        }
        if (!PortalMacFirstAuthUtil.isMacFirst(portalMacFirstCacheEntity, request)) {
            LOGGER.error("portal mac auth is not mac first now , terminal mac is {} ",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            return false;
        }
        if (!PortalMacFirstAuthUtil.isSourceExisted(portalMacFirstCacheEntity, request)) {
            PortalMacQueueForReDB.getInstance().enQueue(PortalMacFirstUtils.buildIdEntity(portalMacFirstCacheEntity));
            LOGGER.error("portal mac auth source is not exist, terminal mac is {} ",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            return false;
        }
        // The time and flow quota is checked only when the request's checkTimeFlow flag is set.
        // Exceeding it sets 1060 but does not queue the binding.
        if (request.isCheckTimeFlow() && !AcmTimeFlowHelper.checkTimeFlow(request,
                account)) {
            LOGGER.error("portal mac auth exceed timeFlow.");
            request.setRadiusAuthErrorCode(1060);
            return false;
        }
        return checkAccount(portalMacFirstCacheEntity, request, account);
    }

    private static boolean checkAccount(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request,
                                        BigAccountEntity account) {
        // An expired account and an account with non-zero status both set 157 and queue the
        // binding. An access-limit result of 2 sets 108 and does not queue it.
        if (AccountHelper.checkAccountExpired(account)) {
            PortalMacQueueForReDB.getInstance().enQueue(PortalMacFirstUtils.buildIdEntity(portalMacFirstCacheEntity));
            LOGGER.error("portal mac auth account is not exist , terminal mac is {} ",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            request.setRadiusAuthErrorCode(157);
            return false;
        }
        // A null account skips the status check and goes on to the access-limit check.
        if (account != null && account.getAccountStatus() != 0) {
            PortalMacQueueForReDB.getInstance().enQueue(PortalMacFirstUtils.buildIdEntity(portalMacFirstCacheEntity));
            LOGGER.error("portal mac auth account is failure , terminal mac is {} ",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            request.setRadiusAuthErrorCode(157);
            return false;
        }
        AccessLimitProcessor limitProcessor = new AccessLimitProcessor(account,
                portalMacFirstCacheEntity.getTerminalMac());
        // Only the value 2 rejects; any other return value passes.
        if (limitProcessor.checkAccessLimit() == 2) {
            LOGGER.error("portal mac auth exceed accessLimit, , terminal mac is {}",
                    CommonStrUtil.anonymousStr(portalMacFirstCacheEntity.getTerminalMac()));
            request.setRadiusAuthErrorCode(108);
            return false;
        }
        return true;
    }

    private static void buildOnlineUser(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest request,
                                        String name) {
        // Sets the user type and rule name on the request, then updates the auth cache found by
        // the terminal MAC.
        int userType = Integer.parseInt(portalMacFirstCacheEntity.getUserType());
        request.setUserType(userType);
        request.setAuthorizationRuleName(name);
        // The device cache receives service type 13, user type, source, open id and role name. Its
        // account receives the org id, an org name looked up from that id, and the role name.
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(portalMacFirstCacheEntity.getTerminalMac());
        authCache.setServiceType(13);
        authCache.setUserType(userType);
        authCache.setSourceId(portalMacFirstCacheEntity.getSourceId());
        authCache.setOpenId(portalMacFirstCacheEntity.getOpenId());
        authCache.setRoleName(portalMacFirstCacheEntity.getRoleName());
        AccountEntity account = authCache.getAccount();
        // The org id comes from the cache entity, so a group changed by matchRoamPolicy shows up
        // here.
        account.setOrgId(portalMacFirstCacheEntity.getUserGroupId());
        account.setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
        account.setRoleName(portalMacFirstCacheEntity.getRoleName());
    }

    private static boolean authorizationAccess(AuthorizationRuleEntity authorizationMatchRule,
                                               RadiusRequest request) {
        // No matching rule sets error 153.
        if (null == authorizationMatchRule) {
            LOGGER.error("authorizationMatchRule is null");
            request.setRadiusAuthErrorCode(153);
            return false;
        }
        // The rule and its name are stored before the default-reject test, so a rejected request
        // still carries the rule that rejected it.
        request.setAuthorizationRuleName(authorizationMatchRule.getName());
        request.setAuthorRule(authorizationMatchRule);

        // this result id stands for the default reject result
        if ("111111".equals(authorizationMatchRule.getAuthResultId())) {
            LOGGER.info("default authro is reject");
            request.setRadiusAuthErrorCode(117);
            return false;
        }
        return true;
    }

    public static void macBypassSuccess(RadiusRequest request, AuthorizationRuleEntity rule, String userName) {
        // The error code is set to success before the null-rule check, so a null rule still leaves
        // code 0, just with no attributes added.
        request.setRadiusAuthErrorCode(0);
        if (rule == null) {
            LOGGER.error("portal mac auth rule is null");
            return;
        }
        List<RadiusAttribute> list = new ArrayList<>();

        // the default accept result carries no authorization attributes
        if (!"000000".equals(rule.getAuthResultId())) {
            // Builds attributes from the rule, the request's RADIUS client and the account,
            // passing an empty map.
            list = RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(rule, request.getAcmRadiusClient(),
                new HashMap<>(), request.getAccount());
        }
        addUsernameAttrForMacBypassSuccess(list, rule, userName);
        // Appending keeps any send attributes that earlier steps placed on the request. When none
        // exist, this list becomes the request's list.
        if (request.getSendAttributeList() == null) {
            request.setSendAttributeList(list);
        } else {
            request.getSendAttributeList().addAll(list);
        }
    }

    /**
     * Adds the user name attribute when the rule has no result, the result has no RADIUS
     * attributes, or those attributes hold no user name. A result that already carries a user name
     * is left as it is.
     */
    private static void addUsernameAttrForMacBypassSuccess(List<RadiusAttribute> list, AuthorizationRuleEntity rule,
                                                           String userName) {
        AuthorizationResultEntity authorResult = rule.getAuthorizationResultEntity();
        if (null == authorResult || null == authorResult.getRadiusAttributes()) {
            LOGGER.debug("authorResult is null or authorResult.getRadiusAttributes is null");
            PortalMacFirstAuthUtil.addUsername(list, userName);
            return;
        }
        if (!PortalMacFirstAuthUtil.isContainUserNameAttr(authorResult)) {
            LOGGER.info("AuthorizationResultEntity don't have username");
            PortalMacFirstAuthUtil.addUsername(list, userName);
        }
    }
}
