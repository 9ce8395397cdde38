// Stand-in for the online-user service's client model: an online user.
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import lombok.Data;

@Data
public class OnlineUserEntity {
    private String sessionId;

    private String tenantId;

    private String userName;

    private String mac;

    private String deviceId;
}
