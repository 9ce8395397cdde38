// Stand-in for the account service's client model: a user.
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class UserBean {
    private String id;

    private String userName;

    private String tenantId;
}
