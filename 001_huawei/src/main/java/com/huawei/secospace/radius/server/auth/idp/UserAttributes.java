/*
 * Holds a login name and a list of role strings. setSpRoleList stores the list reference it is
 * given, so later changes made through that list show up through getSpRoleList.
 */
package com.huawei.secospace.radius.server.auth.idp;

import java.util.List;

public class UserAttributes {
    private List<String> spRoleList;
    private String loginName;

    public void setSpRoleList(List<String> spRoleList) {
        this.spRoleList = spRoleList;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public List<String> getSpRoleList() {
        return spRoleList;
    }

    public String getLoginName() {
        return loginName;
    }
}
