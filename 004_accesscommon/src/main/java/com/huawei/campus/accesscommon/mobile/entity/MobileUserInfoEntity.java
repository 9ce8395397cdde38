/*
 * Bundles the user name, password and APN found on an endpoint group, as produced by the service's
 * group-chain lookup and cached per starting group id.
 */
package com.huawei.campus.accesscommon.mobile.entity;

import java.io.Serializable;

public class MobileUserInfoEntity implements Serializable {
    private static final long serialVersionUID = -8825591020768183765L;

    private String userName;
    private String password;
    private String apn;

    /**
     * Values are stored as given; none is checked for null or blank.
     */
    public MobileUserInfoEntity(String userName, String password, String apn) {
        this.userName = userName;
        this.password = password;
        this.apn = apn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApn(String apn) {
        this.apn = apn;

    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getApn() {
        return apn;
    }
}
