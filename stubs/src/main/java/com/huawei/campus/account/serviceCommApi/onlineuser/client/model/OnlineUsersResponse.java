// Stand-in for the online-user service's client model: the online users found (errcode "0" on success).
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import java.util.List;

import lombok.Data;

@Data
public class OnlineUsersResponse {
    private String errcode;

    private List<OnlineUserEntity> onlineUserList;
}
