// Stand-in for the device-admin (TACACS+) policy service: a tenant's authentication and authorization rules, and
// shell templates and command sets by id, as put into ServiceData ("devadmin.authenrule#<tenantId>" and
// "devadmin.authorrule#<tenantId>", lists; "devadmin.shelltemp#<id>", "devadmin.cmdset#<id>"); none when not put in.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.api;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleQryResultDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.CmdSetCfg;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.ShellTempCfg;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DevAdminPolicyServerStandIn implements DevAdminPolicyServer {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DevAdminPolicyServer.class.getName()), this);
    }

    @Override
    public AuthenRuleQryResultDto getAuthenRulesOfTenant(String tenantId) {
        List<AuthenRuleDto> rules = ServiceData.answer(ServiceData.key("devadmin.authenrule", tenantId));
        AuthenRuleQryResultDto result = new AuthenRuleQryResultDto();
        result.setData(rules == null ? new ArrayList<>() : rules);
        return result;
    }

    @Override
    public AuthorRuleQryResultDto getAuthorRulesOfTenant(String tenantId) {
        List<AuthorRuleDto> rules = ServiceData.answer(ServiceData.key("devadmin.authorrule", tenantId));
        AuthorRuleQryResultDto result = new AuthorRuleQryResultDto();
        result.setData(rules == null ? new ArrayList<>() : rules);
        return result;
    }

    @Override
    public ShellTempCfg getShellTempById(String id) {
        return ServiceData.answer(ServiceData.key("devadmin.shelltemp", id));
    }

    @Override
    public CmdSetCfg getCmdSetById(String id) {
        return ServiceData.answer(ServiceData.key("devadmin.cmdset", id));
    }
}
