// Stand-in for the account service's client model: the blacklist entries found.
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import java.util.List;

import lombok.Data;

@Data
public class QueryBlacklistUsersOutputDto {
    private List<BlacklistUserDto> blacklistUserDto;
}
