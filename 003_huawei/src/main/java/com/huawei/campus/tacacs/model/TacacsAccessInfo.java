/*
 * Holds the credentials and context of one TACACS access request: name, password, second-factor
 * key, tenant, terminal and device addresses, device and group IDs, site, and a password-change
 * flag. The password is kept as a char array that is copied on set and on get, so
 * clearSensitiveInfo can wipe it in place. getPlainPwd turns it into a String through CipherUtil.
 * toString leaves out the password and the key, and masks the terminal IP through
 * CommonStrUtil.anonymousIp.
 */
package com.huawei.campus.tacacs.model;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.tacacs.utils.CipherUtil;

import java.util.Arrays;

/**
 * UAC上送终端信息
 */
public class TacacsAccessInfo {
    private String name;

    private char[] password;

    private String bifactorKey;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 用户IP
     */
    private String terminalIp;

    /**
     * 设备ID
     */
    private String clientId;

    /**
     * 设备IP
     */
    private String clientIp;

    /**
     * 设备组ID
     */
    private String devGroupId;

    /**
     * 设备组业务ID
     */
    private String devGrpBsId;

    /**
     * 站点ID
     */
    private String siteId;

    /**
     * 用户类型认证中的密码修改
     */
    private boolean modPwd;

    /**
     * 获取明文密码
     *
     * @return 明文密码
     */
    public String getPlainPwd() {
        return CipherUtil.getPlainTxt(password);
    }

    public char[] getPassword() {
        // Returns a copy, or an empty array when no password was ever set. A caller may wipe the
        // copy without touching the stored array.
        return null != this.password ? this.password.clone() : new char[0];
    }

    public void setPassword(char[] password) {
        // A null argument is ignored, so any earlier password stays in place instead of being
        // cleared.
        if (null != password) {
            this.password = password.clone();
        }
    }

    /**
     * 清除敏感信息
     */
    public void clearSensitiveInfo() {
        if (null != this.password) {
            // Zero-filling overwrites only the stored array. Copies already handed out by
            // getPassword, and any String built by getPlainPwd, keep their contents.
            Arrays.fill(this.password, '\0');
        }
        // The key becomes an empty string rather than null, so getBifactorKey after clearing still
        // returns a non-null value.
        this.bifactorKey = "";
    }

    @Override
    public String toString() {
        return "TacacsAccessInfo{" +
                "name='" + this.name + '\'' +
                ", tenantId='" + this.tenantId + '\'' +
                ", terminalIp='" + CommonStrUtil.anonymousIp(this.terminalIp) + '\'' +
                ", clientId='" + this.clientId + '\'' +
                ", clientIp='" + this.clientIp + '\'' +
                ", devGroupId='" + this.devGroupId + '\'' +
                ", devGrpBsId='" + this.devGrpBsId + '\'' +
                ", siteId='" + this.siteId + '\'' +
                ", modPwd=" + this.modPwd +
                '}';
    }

    public String getName() {
        return this.name;
    }

    public String getBifactorKey() {
        return this.bifactorKey;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getTerminalIp() {
        return this.terminalIp;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public String getDevGroupId() {
        return this.devGroupId;
    }

    public String getDevGrpBsId() {
        return this.devGrpBsId;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public boolean isModPwd() {
        return this.modPwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBifactorKey(String bifactorKey) {
        this.bifactorKey = bifactorKey;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDevGroupId(String devGroupId) {
        this.devGroupId = devGroupId;
    }

    public void setDevGrpBsId(String devGrpBsId) {
        this.devGrpBsId = devGrpBsId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setModPwd(boolean modPwd) {
        this.modPwd = modPwd;
    }
}
