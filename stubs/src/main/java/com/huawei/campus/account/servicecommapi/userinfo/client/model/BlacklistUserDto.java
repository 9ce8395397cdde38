// Stand-in for the account service's client model: a blacklisted user or terminal (lockType -1 when not locked).
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class BlacklistUserDto {
    private String userId;

    private Integer lockType;
}
