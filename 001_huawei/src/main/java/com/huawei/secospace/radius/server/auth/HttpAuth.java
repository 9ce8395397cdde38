/*
 * Authenticates a request against the tenant's configured HTTP authentication server. It rejects
 * requests without a tenant, user name or password, and fetches the cached server config through
 * HttpAuthTools.getHttpServer. It then builds a map of user name, password, remote IP and user
 * type and passes it to HttpAuthTools.auth. Only REGEX_MATCH_SUCCESS counts as success, and then
 * the request's user group id, name and bsid are filled in.
 */
package com.huawei.secospace.radius.server.auth;

import com.google.common.base.Charsets;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http authentication
 */
public class HttpAuth implements AuthService {
    private static final Logger LOG = LoggerFactory.getLogger(HttpAuth.class);

    @Override
    public AuthResult auth(AuthRequest request) {
        if (checkPwdAndAccountNull(request.getTenantId(), request.getUserName(), request.getPassword())) {
            return AuthResult.USERNAMEORPASSWORDERROR;
        }

        HttpServerDto httpServerDto = null;
        // Comes from a cache keyed by tenant id that keeps entries for 20 seconds; null means no
        // config was found.
        httpServerDto = HttpAuthTools.getHttpServer(request.getTenantId());
        if (null == httpServerDto || httpServerDto.getHttpClientDto() == null) {
            LOG.error("HTTP config is not exist.");
            return AuthResult.SYSTEMEXCEPTION;
        }

        // toBoolean treats a null or unrecognised flag as false, so the server must be explicitly
        // enabled.
        if (!BooleanUtils.toBoolean(httpServerDto.getHttpClientDto().getIsEnable())) {
            LOG.error("httpServer is not enable.");
            return AuthResult.FAILURE;
        }
        // The flag is written onto the cached object, which other lookups of the same tenant
        // share; auth reads it to decide whether an unreachable server may still let users pass.
        httpServerDto.setMultiDataSources(request.isMultiDataSources());
        Map<String, String> param = new HashMap<>();
        param.put(HttpAuthConst.USERNAME, new String(request.getUserName(), Charsets.UTF_8));
        param.put(HttpAuthConst.PASSWORD, new String(request.getPassword(), Charsets.UTF_8));
        param.put(HttpAuthConst.REMOTE_IP, request.getRequest().getRemoteIp());
        // With no account the user type is sent as the string "-1"; SERVER_TYPE_BAM servers refuse
        // any type not in DataSourceConstant.ACCOUNT_TYPE.
        final int userType = request.getAccount() == null ? -1 : request.getAccount().getUserType();
        param.put(HttpAuthConst.USER_TYPE, String.valueOf(userType));

        int result = HttpAuthTools.auth(httpServerDto, param);

        if (HttpAuthConst.REGEX_MATCH_SUCCESS == result) {
            // Update group attribute value to request.
            BigAccountEntity bigAccount = request.getAccount();
            // Accounts of user type 36 keep their own org and bsid; all others get the group
            // configured on the HTTP server.
            if (bigAccount != null && bigAccount.getUserType() == 36) {
                request.setUserGroupId(bigAccount.getOrgId());
                request.setUserGroupFullName(bigAccount.getOrgName());
                request.setUserGroupBsid(bigAccount.getUserGroupBsid());
            } else {
                request.setUserGroupId(httpServerDto.getHttpClientDto().getOrgId());
                request.setUserGroupFullName(httpServerDto.getHttpClientDto().getOrgs());
                request.setUserGroupBsid(httpServerDto.getBsid());
            }
            return AuthResult.SUCCESS;
        }
        return AuthResult.FAILURE;
    }

    private static boolean checkPwdAndAccountNull(String tenantId, byte[] userName, byte[] pwd) {
        return StringUtil.isTrimStrEmpty(tenantId) || null == pwd || null == userName;
    }
}
