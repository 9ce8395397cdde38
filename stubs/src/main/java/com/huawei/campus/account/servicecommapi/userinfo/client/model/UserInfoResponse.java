// Stand-in for the account service's client model: the answer to a user query.
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class UserInfoResponse {
    private UserBean userBean;
}
