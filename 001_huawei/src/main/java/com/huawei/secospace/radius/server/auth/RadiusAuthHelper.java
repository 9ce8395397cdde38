/*
 * Routes an AuthRequest to the AuthService that matches its identity source type. Before the
 * factory is consulted, a null request or a blank auth source id returns FAILURE. A null service
 * from the factory also returns FAILURE; otherwise the service's own result is passed back
 * unchanged.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusAuthHelper {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusAuthHelper.class);

    private RadiusAuthHelper() {

    }

    public static AuthResult auth(AuthRequest request) {
        if (null == request) {
            LOG.error("AuthRequest is null");
            return AuthResult.FAILURE;
        }
        String identityStoreId = request.getAuthSourceId();
        if (StringUtil.isTrimStrEmpty(identityStoreId)) {
            LOG.error("identityStoreId is null");
            return AuthResult.FAILURE;
        }
        int identitySourceType = request.getIdentitySourceType();
        // For example, source type 4 maps to LDAP and type 0 falls through to LOCAL.
        AuthFactory.AuthType authType = getAuthType(identitySourceType);
        AuthService service = AuthFactory.getAuthService(authType);
        if (null == service) {
            LOG.error("authService is null");
            return AuthResult.FAILURE;
        }
        return service.auth(request);
    }

    /**
     * 此处不包括后置认证
     * 本地认证包含临时账户
     *
     * @param identitySourceType 身份源类型
     * @return 认证类型
     */
    private static AuthFactory.AuthType getAuthType(int identitySourceType) {
        // Types 1 and 4 both map to LDAP, 3 to RADIUSTOKEN and 7 to HTTP. Every other value,
        // including negative ones, takes the default LOCAL branch.
        switch (identitySourceType) {
            case 1:
            case 4:
                return AuthFactory.AuthType.LDAP;
            case 3:
                return AuthFactory.AuthType.RADIUSTOKEN;
            case 7:
                return AuthFactory.AuthType.HTTP;
            default:
                return AuthFactory.AuthType.LOCAL;
        }
    }

}
