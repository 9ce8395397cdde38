/*
 * Mutable holder for two password strings and a numeric status, with a copy constructor and plain
 * accessors.
 */
package com.huawei.common.bootrom.model;

public class BootRomConfig {
    private String passwd;
    private String confirmPasswd;
    private int status;

    /**
     * Copies all three fields from obj; a null obj leaves both strings null and status at 0, the
     * same as the no-argument constructor.
     */
    public BootRomConfig(BootRomConfig obj) {
        if (null != obj) {
            this.passwd = obj.passwd;
            this.confirmPasswd = obj.confirmPasswd;
            this.status = obj.status;
        }
    }

    public BootRomConfig() {}

    public BootRomConfig(String passwd, String confirmPasswd, int status) {
        this.passwd = passwd;
        this.confirmPasswd = confirmPasswd;
        this.status = status;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getConfirmPasswd() {
        return confirmPasswd;
    }

    public int getStatus() {
        return status;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setConfirmPasswd(String confirmPasswd) {
        this.confirmPasswd = confirmPasswd;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
