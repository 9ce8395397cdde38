// Stand-in for the device-admin policy service's client (answered by DevAdminPolicyServerStandIn).
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.CmdSetCfg;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.ShellTempCfg;

public interface DevAdminPolicyServer {
    AuthenRuleQryResultDto getAuthenRulesOfTenant(String tenantId) throws ServiceException;

    AuthorRuleQryResultDto getAuthorRulesOfTenant(String tenantId) throws ServiceException;

    ShellTempCfg getShellTempById(String id) throws ServiceException;

    CmdSetCfg getCmdSetById(String id) throws ServiceException;
}
