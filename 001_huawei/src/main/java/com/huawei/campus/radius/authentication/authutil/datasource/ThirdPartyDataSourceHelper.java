/*
 * Authenticates an account against an HTTP identity store (type 7) or a RADIUS token store (type
 * 3), and reports false for any other type. Each path stamps the store type and id onto
 * authenRequest and calls RadiusAuthHelper.auth. On success it records the data source and source
 * id on the request and appends process step 513. It also rewrites the user type and group of the
 * account held in the device cache for the terminal MAC bound in authenticationInfo. The HTTP path
 * takes that group from the auth request, while the token path takes it from the group configured
 * on the token store.
 */
package com.huawei.campus.radius.authentication.authutil.datasource;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.server.token.RadiusTokenHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述：其他数据源的入口Helper
 *
 */
public final class ThirdPartyDataSourceHelper {
    private static final Logger log = LoggerFactory.getLogger(ThirdPartyDataSourceHelper.class);
    /**
     * User type written to the cache, the request and the account after a successful HTTP store
     * check.
     */
    private static final int HTTP_3RD = 22;
    /**
     * User type written to the cache, the request and the new account after a successful token
     * store check.
     */
    private static final int TOKEN_USER_TYPE = 12;

    private ThirdPartyDataSourceHelper() {
    }

    /**
     * 其他数据源判断
     *
     * @param identityStoreMap 其他数据源的映射表
     * @param entry 其他数据源的实体
     * @param authenRequest 帐号认证信息
     * @param authenticationInfo 本地帐号保存的信息
     * @param request 认证请求信息
     * @return 其他数据源是否认证成功
     */
    public static boolean otherDataSourceJudge(Map<String, AcmIdentityStoreEntity> identityStoreMap,
        Map.Entry<String, AcmIdentityStoreEntity> entry, AuthRequest authenRequest,
        AuthenticationInfo authenticationInfo, RadiusRequest request) {
        // 7：http数据源，3：radius token数据源
        if (entry.getValue().getIdentityStoreType() == 7) {
            log.info("http dataSource");
            // The flag is true only when the rule has more than one store: 2 stores give true, 1
            // gives false.
            authenRequest.setMultiDataSources(identityStoreMap.size() > 1);
            return httpDataSourceAuthProcess(request, entry.getValue(), authenRequest, authenticationInfo);
        } else if (entry.getValue().getIdentityStoreType() == 3) {
            log.info("radius token dataSource");
            // Here the flag is true whenever the store map is non-empty, so a single token store
            // also gives true.
            authenRequest.setMultiDataSources(!CollectionUtil.isMapEmpty(identityStoreMap));
            return tokenDataSourceAuthProcess(request, entry.getValue(), authenRequest, authenticationInfo);
        }
        // Any other store type counts as not authenticated, and the caller moves on to its next
        // store.
        return false;
    }

    /**
     * http数据源认证信息提取
     *
     * @param request 认证请求信息
     * @param store 数据源实体
     * @param authenRequest 用户认证的所有参数
     * @param authenticationInfo 认证时保存的数据实体
     * @return 认证结果
     */
    public static boolean httpDataSourceAuthProcess(RadiusRequest request, AcmIdentityStoreEntity store,
        AuthRequest authenRequest, AuthenticationInfo authenticationInfo) {
        // http数据源类型标记
        authenRequest.setIdentitySourceType(store.getIdentityStoreType());
        authenRequest.setAuthSourceId(store.getIdentityStoreId());
        authenRequest.setTenantId(request.getTenantId());
        // The store type, store id and tenant set just above are what this call receives.
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            request.setIdentityStoreId(store.getIdentityStoreId());
            request.setDataSource("HTTP");
            request.setSourceId(store.getIdentityStoreId());
            request.appendAuthProcessStep(513);
            AcmEapSession session = request.getAcmEapSession();
            if (session != null) {
                // The session's user type comes from its account, or is 0 when the session has no
                // account.
                int userType = session.getAccount() == null ? 0 : session.getAccount().getUserType();
                session.setUserType(userType);
            }
            // 用认证请求中的分组信息更新缓存中的帐号
            if (null != authenticationInfo) {
                // The cache is touched only when authenticationInfo is present, and the code
                // requires a cache entry for its bound terminal MAC to exist.
                RadiusAuthCache authCache = RadiusServer.getDeviceStatus(authenticationInfo.getBindTerminalMac());
                authCache.setUserType(HTTP_3RD);
                // 添加用户类型
                request.setUserType(HTTP_3RD);
                // 从缓存中获取帐号
                AccountEntity account = authCache.getAccount();
                // The group id, full name and bsid from the auth request replace those of the
                // cached account, and a BigAccountEntity built from it becomes the request's
                // account. With no cached account, only the user type and source id change.
                if (account != null) {
                    account.setOrgId(authenRequest.getUserGroupId());
                    account.setOrgName(authenRequest.getUserGroupFullName());
                    account.setUserGroupBsid(authenRequest.getUserGroupBsid());
                    account.setUserType(HTTP_3RD);
                    request.setOrgId(authenRequest.getUserGroupId());
                    request.setAccount(BigAccountEntity.transform(account));
                }
                authCache.setSourceId(store.getIdentityStoreId());
            }
            return true;
        }
        return false;
    }

    /**
     * token数据源认证信息提取
     *
     * @param request 认证请求信息
     * @param store 数据源实体
     * @param authenRequest 帐号认证参数类
     * @param authenticationInfo 认证时保存的数据实体
     * @return 认证结果
     */
    public static boolean tokenDataSourceAuthProcess(RadiusRequest request, AcmIdentityStoreEntity store,
         AuthRequest authenRequest, AuthenticationInfo authenticationInfo) {
        // Step 599 is appended before the attempt, so it is recorded whether or not the token
        // check succeeds.
        request.appendAuthProcessStep(599);
        authenRequest.setIdentitySourceType(store.getIdentityStoreType());
        authenRequest.setAuthSourceId(store.getIdentityStoreId());
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        // The store id is set on the request even when the check fails, whereas the HTTP path sets
        // it only on success.
        request.setIdentityStoreId(store.getIdentityStoreId());
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            request.setDataSource(store.getIdentityStoreName());
            request.setSourceId(store.getIdentityStoreId());
            request.appendAuthProcessStep(513);
            // authenticationInfo must be non-null here, since setTokenUserTypeAndOrgId reads its
            // bound MAC directly.
            setTokenUserTypeAndOrgId(authenticationInfo, request, store);
            return true;
        }
        return false;
    }

    /**
     * 设置token用户类型和组织ID
     *
     * @param authenticationInfo 认证时保存的数据实体
     * @param request 认证请求信息
     * @param store 数据源实体
     */
    public static void setTokenUserTypeAndOrgId(AuthenticationInfo authenticationInfo, RadiusRequest request,
         AcmIdentityStoreEntity store) {
        // Replaces the cached account with a new AccountEntity of user type 12 whose group is the
        // one configured on the token store. The group id comes from the token entity, the full
        // name and bsid from the user group lookup, and the access number from the tenant and that
        // group.
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(authenticationInfo.getBindTerminalMac());
        authCache.setUserType(TOKEN_USER_TYPE);
        // 添加用户类型
        request.setUserType(TOKEN_USER_TYPE);
        RadiusTokenEntity radiusTokenEntity = RadiusTokenHelper.getRadiusTokenById(store.getIdentityStoreId());

        request.setOrgId(radiusTokenEntity.getUserGroupId());
        AccountEntity account = new AccountEntity();
        account.setOrgId(radiusTokenEntity.getUserGroupId());
        account.setUserType(TOKEN_USER_TYPE);
        UserGroupInfo org = UserGroupApiServiceRpcUtils.getUserGroupById(radiusTokenEntity.getUserGroupId());
        // An empty group full name is stored as null.
        account.setOrgName(StringUtil.isNotEmpty(org.getFullName()) ? org.getFullName() : null);
        account.setUserGroupBsid(org.getBsid());

        // 设置认证源id
        authCache.setSourceId(store.getIdentityStoreId());
        // 设置接入编号
        account.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(request.getTenantId(),
                radiusTokenEntity.getUserGroupId()));
        // The account is placed in the cache last, so the cache receives it only after all of its
        // fields have been filled.
        authCache.setAccount(account);
    }
}
