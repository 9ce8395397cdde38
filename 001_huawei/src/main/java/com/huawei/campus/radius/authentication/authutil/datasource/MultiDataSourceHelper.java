/*
 * Tries the identity stores of the matched authentication rule in map iteration order until one
 * accepts the account. It returns 0 on success, or else the RADIUS error code left on the request.
 * The rule comes from the EAP session when there is one, otherwise from the request. Local stores
 * are skipped and AD stores go through AdDataSourceHelper. Every other store type goes to
 * ThirdPartyDataSourceHelper.otherDataSourceJudge.
 */
package com.huawei.campus.radius.authentication.authutil.datasource;

import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.radius.authutil.DataSourceHelper;
import com.huawei.secospace.radius.authutil.DataSourceHelperUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;
import java.util.Map;

 /**
 * 功能描述：在认证规则配置的多个数据源中认证帐号；
 *
 */
 public final class MultiDataSourceHelper {

    private MultiDataSourceHelper() {
    }

    /**
     * 依次到认证规则中的各认证源认证帐号；
     *
     * @param request 认证请求
     * @param authenRequest 认证请求信息
     * @param localAccount 判断是否本地帐号
     * @param authenticationInfo 保存数据实体
     * @return 认证结果，0表示成功，否则为错误码
     */
    public static int checkMultiDataSource(RadiusRequest request, AuthRequest authenRequest, boolean localAccount,
        AuthenticationInfo authenticationInfo) {
        AcmEapSession session = request.getAcmEapSession();
        // The rule must not be null here, since getIdentityStoreMap is called on it directly.
        AuthenticationRuleEntity authenMatchRule = session != null ? session.getAuthenticationRule()
                : request.getAuthenRule();

        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        // This default result is what gets mapped to an error code when no store is configured or
        // none succeeds. Each AD attempt overwrites it, so after the loop it holds the last AD
        // result, not any third-party failure.
        AuthResult authResult = AuthResult.USERNAMEORPASSWORDERROR;

        if (identityStoreMap == null || identityStoreMap.isEmpty()) {
            DataSourceHelperUtil.adAndLdapAuthFailureErrorCodeProcess(request, authResult);
            return request.getRadiusAuthErrorCode();
        } else {
            for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
                // 0：本地数据源，4：AD数据源
                if (entry.getValue().getIdentityStoreType() == 0) {
                    continue;
                } else if (entry.getValue().getIdentityStoreType() == 4) {
                    List<String> scConfigList = request.getScConfigList();
                    // An AD store is tried only if the request's sc config list admits its key.
                    if (!isaBoolean(entry, scConfigList)) {
                        continue;
                    }
                    authResult = AdDataSourceHelper.doSpeedAccSyncAuth(request, authenRequest, localAccount,
                        entry.getKey());
                    // An AD attempt counts only if doSelfStudyUserTypeForAd approves the result.
                    // The winning store id is then written back onto the rule before
                    // afterAdSourceSuccess runs with authenticationInfo.
                    if (AdDataSourceHelper.doSelfStudyUserTypeForAd(request, authenRequest,
                        request.getAcmEapSession(), authResult)) {
                        authenMatchRule.setIdentityStoreId(entry.getKey());
                        DataSourceHelper.afterAdSourceSuccess(request, authenticationInfo);
                        return 0;
                    }
                } else {
                    if (ThirdPartyDataSourceHelper.otherDataSourceJudge(identityStoreMap, entry, authenRequest,
                            authenticationInfo, request)) {
                        return 0;
                    }
                }
            }
        }
        // Reached when every store was skipped or failed.
        DataSourceHelperUtil.adAndLdapAuthFailureErrorCodeProcess(request, authResult);
        return request.getRadiusAuthErrorCode();
    }

    /**
     * A null or empty list means no restriction, so every AD store passes. For example, the list
     * ["a"] lets key "a" through and skips key "b".
     */
    private static boolean isaBoolean(Map.Entry<String, AcmIdentityStoreEntity> entry, List<String> scConfigList) {
        return scConfigList == null || scConfigList.isEmpty() || scConfigList.contains(entry.getKey());
    }
}
