// Stand-in for the online-user service's client model: the session ids of one authentication mode.
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import java.util.List;

import lombok.Data;

@Data
public class OnlineUsersAuthModeSessionIdDao {
    private Integer authMode;

    private List<String> sessionIdList;
}
