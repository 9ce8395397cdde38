// Stand-in for the online-user service's client model: an online user count (errcode "0" on success).
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import lombok.Data;

@Data
public class OnlineUserCountResponse {
    private String errcode;

    private int count;
}
