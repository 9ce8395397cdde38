// Stand-in for the online-user service's client model: a query by device ids.
package com.huawei.campus.account.serviceCommApi.onlineuser.client.model;

import java.util.List;

import lombok.Data;

@Data
public class OnlineUserDeviceIdsDto {
    private List<String> deviceIds;
}
