// Stand-in for the account service's client model: a blacklist query.
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class QueryBlacklistUsersInputDto {
    private String blacklistUserId;
}
