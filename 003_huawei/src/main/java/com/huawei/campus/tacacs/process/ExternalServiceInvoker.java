/*
 * Fetches device-administration policy data from a remote policy service, either for a whole
 * tenant or by ID. Each public method builds a fresh DevAdminPolicyServer proxy through
 * InnerServiceFactory on every call and makes a single remote call. A ServiceException or
 * FrameworkException is logged and never thrown. List queries fall back to a new empty list and
 * single-object queries fall back to null, so callers must handle those fallbacks. No state is
 * kept between calls.
 */
package com.huawei.campus.tacacs.process;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.api.DevAdminPolicyServer;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.CmdSetCfg;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.ShellTempCfg;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程服务器调用代理类
 */
public final class ExternalServiceInvoker {
    private static final Logger log = LoggerFactory.getLogger(ExternalServiceInvoker.class);

    private ExternalServiceInvoker() {
    }

    /**
     * 查询认证策略信息
     * @param tenantId  租户ID
     * @return 认证策略信息
     */
    public static List<AuthenRuleDto> queryAuthenRuleInTenant(String tenantId) {

        try {
            DevAdminPolicyServer serverImpl = InnerServiceFactory.getInstance().create(DevAdminPolicyServer.class);
            AuthenRuleQryResultDto result = serverImpl.getAuthenRulesOfTenant(tenantId);
            // A null query result is treated like a failure and falls through to the empty list
            // below.
            if (null != result) {
                return result.getData();
            }

        } catch (ServiceException | FrameworkException e) {
            log.error("Failed to queryAuthenRuleInTenant.", e);
        }
        // Returned on a null result or a caught exception; it is a new mutable list, so callers
        // may add to it.
        return new ArrayList<>();
    }

    /**
     * 查询授权策略信息
     * @param tenantId 租户ID
     * @return 授权策略信息
     */
    public static List<AuthorRuleDto> queryAuthorRuleInTenant(String tenantId) {

        try {
            DevAdminPolicyServer serverImpl = InnerServiceFactory.getInstance().create(DevAdminPolicyServer.class);
            AuthorRuleQryResultDto result = serverImpl.getAuthorRulesOfTenant(tenantId);
            if (null != result) {
                return result.getData();
            }
        } catch (ServiceException | FrameworkException e) {
            log.error("Failed to queryAuthorRuleInTenant.", e);
        }
        // Same fallback as the authentication query: an empty list on a null result or a caught
        // failure.
        return new ArrayList<>();
    }

    /**
     * 根据shell模版ID查询shell模版信息
     * @param id  模版ID
     * @return  shell模版信息
     */
    public static ShellTempCfg queryShellTempById(String id) {
        try {
            DevAdminPolicyServer serverImpl = InnerServiceFactory.getInstance().create(DevAdminPolicyServer.class);
            // The service's answer is returned as is; the null below is reached only when creating
            // the proxy or making the call throws.
            return serverImpl.getShellTempById(id);
        } catch (ServiceException | FrameworkException e) {
            log.error("Failed to queryShellTempById.", e);
        }
        return null;
    }

    /**
     * 根据命令集ID查询命令集信息
     * @param id 命令集ID
     * @return 返回命令集信息
     */
    public static CmdSetCfg queryCmdSetById(String id) {
        try {
            DevAdminPolicyServer serverImpl = InnerServiceFactory.getInstance().create(DevAdminPolicyServer.class);
            return serverImpl.getCmdSetById(id);
        } catch (ServiceException | FrameworkException e) {
            log.error("Failed to queryCmdSetById.", e);
        }
        // Null signals a failed lookup, so callers must null-check before using the command set.
        return null;
    }
}
