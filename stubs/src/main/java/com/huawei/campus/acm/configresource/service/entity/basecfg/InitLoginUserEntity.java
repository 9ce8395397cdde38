// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.entity.basecfg;

public class InitLoginUserEntity {
    private String passwd;
    private Short random;
    private String tenantId;
    private String userName;


    public String getPasswd() {
        return passwd;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserName() {
        return userName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public Short getRandom() {
        return random;
    }

    public void setRandom(Short random) {
        this.random = random;
    }
}
