// Stand-in for the security service's user and privilege API: UserData, with the members the licence manager calls.
package com.huawei.campus.security.api.authservice.model.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserData implements Serializable {
    private String email;
    private String userName;
}
