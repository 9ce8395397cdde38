// Stand-in for the online-user service's client model: a tenant's online user count.
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import lombok.Data;

@Data
public class OnlineUserResourceInfo {
    private String tenantId;

    private int onlineUserNum;
}
