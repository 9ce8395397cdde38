// Stand-in for the account service's model: the answer to a password policy query (errcode "0" on success).
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class GetUserPwdPolicyByTenantIdResponse {
    private String errcode = "0";

    private UserPwdPolicyBean userPwdPolicy;
}
