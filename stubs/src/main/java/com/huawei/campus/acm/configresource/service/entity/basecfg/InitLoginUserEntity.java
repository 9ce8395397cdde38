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

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }

    public void setUserName(String arg0) {
        this.userName = arg0;
    }

    public void setPasswd(String arg0) {
        this.passwd = arg0;
    }

    public Short getRandom() {
        return random;
    }

    public void setRandom(Short arg0) {
        this.random = arg0;
    }
}
