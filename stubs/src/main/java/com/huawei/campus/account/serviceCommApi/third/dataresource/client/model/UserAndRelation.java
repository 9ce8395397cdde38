// Stand-in for the account service's client model: a user with the directory entry it comes from.
package com.huawei.campus.account.serviceCommApi.third.dataresource.client.model;

import lombok.Data;

@Data
public class UserAndRelation {
    private String ldapServerId;

    private String baseDn;

    private String tenantId;

    private String guid;

    private boolean autoCreateRole;

    private UserInfoBean userInfo;
}
