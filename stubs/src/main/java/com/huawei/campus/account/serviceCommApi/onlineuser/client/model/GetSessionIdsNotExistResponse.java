// Stand-in for the online-user service's client model: session ids by authentication mode (errcode "0" on success).
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetSessionIdsNotExistResponse {
    private String errcode;

    private List<OnlineUsersAuthModeSessionIdDao> onlineUsersAuthModeSessionIdDao;
}
