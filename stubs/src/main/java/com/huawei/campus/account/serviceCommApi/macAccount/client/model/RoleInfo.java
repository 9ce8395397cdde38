// Stand-in for the account service's client model: a role of a MAC account.
package com.huawei.campus.account.serviceCommApi.macAccount.client.model;

import lombok.Data;

@Data
public class RoleInfo {
    private String id;

    private String name;
}
