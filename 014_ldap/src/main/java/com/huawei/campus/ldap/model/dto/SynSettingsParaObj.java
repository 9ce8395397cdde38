/*
 * Mutable bean of sync settings. It holds integer flags for the sync type, account sync, quick
 * sync, login type, forced PKI auth and a TACACS login flag. It also holds string settings for an
 * org id, a user group path, and two attribute/formula pairs for parent and member organizations.
 * Each accessor reads or writes one field directly, with no checks or defaults. The integer flags
 * are boxed, so an unset flag reads as null rather than 0, and unboxing it throws
 * NullPointerException.
 */
package com.huawei.campus.ldap.model.dto;

/**
 *  LDAP配置 同步管理 同步方式外层视图
 *
 *
 */
public class SynSettingsParaObj {
    /**
     * No set of allowed codes is enforced here; any Integer, including null, is stored.
     */
    private Integer synType;

    /**
     * synchronize user account
     */
    private Integer syncAccount;

    /**
     * quick sync enable
     */
    private Integer quickSynEnable;

    /**
     * Plain string with no format check, null until set.
     */
    private String orgId;

    private String userGroupPath;

    /**
     * login type
     */
    private Integer loginType;

    /**
     * force pki auth
     */
    private Integer forcePkiAuth;

    /**
     * Boxed like the other flags, so it is null until set.
     */
    private Integer tacacsLoginFlag;

    /**
     * Paired with parentOrgFormula; the two are stored as independent strings, and nothing checks
     * that they agree or are non-empty.
     */
    private String parentOrgAttr;

    private String parentOrgFormula;

    /**
     * Paired with userOrgFormula and stored the same way as the parent pair above, with no link
     * enforced between them.
     */
    private String belongOrgAttr;

    private String userOrgFormula;

    public Integer getSynType() {
        return synType;
    }

    public Integer getSyncAccount() {
        return syncAccount;
    }

    public Integer getQuickSynEnable() {
        return quickSynEnable;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserGroupPath() {
        return userGroupPath;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public Integer getForcePkiAuth() {
        return forcePkiAuth;
    }

    public Integer getTacacsLoginFlag() {
        return tacacsLoginFlag;
    }

    public String getParentOrgAttr() {
        return parentOrgAttr;
    }

    public String getParentOrgFormula() {
        return parentOrgFormula;
    }

    public String getBelongOrgAttr() {
        return belongOrgAttr;
    }

    public String getUserOrgFormula() {
        return userOrgFormula;
    }

    public void setSynType(Integer synType) {
        this.synType = synType;
    }

    public void setSyncAccount(Integer syncAccount) {
        this.syncAccount = syncAccount;
    }

    public void setQuickSynEnable(Integer quickSynEnable) {
        this.quickSynEnable = quickSynEnable;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserGroupPath(String userGroupPath) {
        this.userGroupPath = userGroupPath;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(Integer forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public void setTacacsLoginFlag(Integer tacacsLoginFlag) {
        this.tacacsLoginFlag = tacacsLoginFlag;
    }

    public void setParentOrgAttr(String parentOrgAttr) {
        this.parentOrgAttr = parentOrgAttr;
    }

    public void setParentOrgFormula(String parentOrgFormula) {
        this.parentOrgFormula = parentOrgFormula;
    }

    public void setBelongOrgAttr(String belongOrgAttr) {
        this.belongOrgAttr = belongOrgAttr;
    }

    public void setUserOrgFormula(String userOrgFormula) {
        this.userOrgFormula = userOrgFormula;
    }
}
