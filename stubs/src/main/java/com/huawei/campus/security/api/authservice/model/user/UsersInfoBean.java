// Stand-in for the security service's user and privilege API: UsersInfoBean, with the members the licence manager calls.
package com.huawei.campus.security.api.authservice.model.user;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UsersInfoBean implements Serializable {
    private List<UserData> data;
}
