// Stand-in for the account service's password policy query: the policy put into ServiceData ("pwdpolicy#<tenant>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.servicecommapi.userinfo.client.model.GetUserPwdPolicyByTenantIdResponse;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserPwdPolicyBean;

import net.campusctl.stubs.ServiceData;

public final class ParamterConfigNorthboundUtil {
    private ParamterConfigNorthboundUtil() {
    }

    public static GetUserPwdPolicyByTenantIdResponse getUserPwdPolicyByTenantId(String tenantId) {
        UserPwdPolicyBean policy = ServiceData.answer(ServiceData.key("pwdpolicy", tenantId));
        GetUserPwdPolicyByTenantIdResponse response = new GetUserPwdPolicyByTenantIdResponse();
        response.setUserPwdPolicy(policy);
        return response;
    }
}
