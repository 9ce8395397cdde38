// Stand-in for the user service's lookup of the system administrator's name.
package com.huawei.campus.cbb;

public final class UserExternalProxy {
    private static final UserExternalProxy INSTANCE = new UserExternalProxy();

    public static UserExternalProxy getInstance() {
        return INSTANCE;
    }

    public String getAdminUserName() {
        return System.getProperty("admin.user.name", "admin");
    }
}
