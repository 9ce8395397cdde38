/*
 * Collects what TACACS authentication and authorization need about one user: identity, account
 * type, password, group and roles, the matched rules, shell template and command set, LDAP source
 * details, and the current error code. An instance starts with just a tenant, an unknown account
 * type and the success code. fillAccountInfo then copies the account fields from a
 * BigAccountEntity, and the remaining fields are set one at a time. initLogAccountInfo writes the
 * user-related fields into a TacacsLogMessage builder and skips those still null.
 */
package com.huawei.campus.tacacs.model;

import com.huawei.campus.account.service.portal.authlog.proto.TacacsLogMsg;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.tacacs.cache.entity.AuthenRuleCacheEntity;
import com.huawei.campus.tacacs.cache.entity.CmdSetCacheEntity;
import com.huawei.campus.tacacs.cache.entity.ShellTempCacheEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TACACS对应的用户的认证及授权相关信息。
 */
public class TacacsAccountInfo {

    private static final Logger log = LoggerFactory.getLogger(TacacsAccountInfo.class);

    private String id;

    private String name;

    private String tenantId;

    /**
     * Starts as ACCOUNT_TYPE_UNKNOWN (-1). The constants give 0 for local and 10 for AD/LDAP.
     * initLogAccountInfo treats any value at or below zero as local.
     */
    private int accountType;

    private String terminalIp;

    private List<String> role;

    private String userGroup;

    private String usrGrpName;

    private String authenRule;

    private String authorRule;

    private ShellTempCacheEntity shellTemp;

    private CmdSetCacheEntity cmdSet;

    private String bsid;

    /**
     * Kept as a char array so it can be overwritten. Both accessors copy it, and getPassword
     * returns an empty array rather than null.
     */
    private char[] password;

    /**
     * Starts as the success value, so a result no step has changed reads as success. The other
     * ISessionErrorInfoCode strings are error keys.
     */
    private String errorCode;

    private String dn;

    private String dateStoreId;

    private BasicParaObj ldapServerCfg;

    private String ldapMappedGrp;

    private List<String> externalGroupList;

    private AuthenRuleCacheEntity authenRuleEntity;

    private int loginType;

    /**
     * 强制PKI认证标识
     */
    private int forcePkiAuth;

    /**
     * 构造
     */
    public TacacsAccountInfo(String tenantId) {
        // Only tenantId comes in here. The other reference fields stay null until fillAccountInfo
        // or a setter runs, and loginType and forcePkiAuth start at 0.
        this.tenantId = tenantId;
        this.accountType = IDevAdmPolicyConstant.ACCOUNT_TYPE_UNKNOWN;
        this.errorCode = ISessionErrorInfoCode.TACACS_AUTHEN_SUCCESS;
    }

    /**
     * 填充用户认证相关信息
     *
     * @param accountInfo 根据用户名查确的用户聚合信息
     */
    public void fillAccountInfo(BigAccountEntity accountInfo) {
        // The argument must be non-null, and its getPassword must return a non-null array, because
        // clone is called on that result directly.
        this.id = accountInfo.getAccountId();
        this.name = accountInfo.getAccountName();
        this.dn = accountInfo.getBaseDN();
        // Only the password is cloned. The role and external-group lists are stored as returned.
        this.password = accountInfo.getPassword().clone();
        this.accountType = accountInfo.getUserType();
        this.role = accountInfo.getRoleIDList();
        this.userGroup = accountInfo.getOrgId();
        this.usrGrpName = accountInfo.getOrgName();
        this.bsid = accountInfo.getUserGroupBsid();
        this.loginType = accountInfo.getLoginType();
        this.forcePkiAuth = accountInfo.getForcePkiAuth();
        this.externalGroupList = accountInfo.getExternalGroupList();
        // The LDAP server ID goes into dateStoreId. ldapServerCfg, ldapMappedGrp, the rule fields,
        // the shell template and the command set are not filled here and need their own setters.
        this.dateStoreId = accountInfo.getLdapServerID();
    }

    /**
     * 初始化日志相关属性
     *
     * @param logDetail LOG记录类
     */
    public void initLogAccountInfo(TacacsLogMsg.TacacsLogMessage.Builder logDetail) {
        // A name that StringUtil.isTrimStrEmpty rejects is logged as Unknown.
        logDetail.setUserName(StringUtil.isTrimStrEmpty(this.name) ? "Unknown" : this.name);
        // Any type at or below zero logs as LOCAL. So the unknown type -1 and local 0 both give
        // LOCAL, while LDAP 10 gives AD-LDAP.
        logDetail.setUserType(this.accountType <= 0 ? "LOCAL" : "AD-LDAP");
        // Optional skips null fields, so the builder setters never receive null. A skipped field
        // keeps whatever the builder already held.
        Optional.ofNullable(this.userGroup).ifPresent(logDetail::setUserGroupId);
        Optional.ofNullable(this.usrGrpName).ifPresent(logDetail::setUserGroup);
        Optional.ofNullable(this.bsid).ifPresent(logDetail::setBsId);
        Optional.ofNullable(this.authenRule).ifPresent(logDetail::setAuthenRule);
        Optional.ofNullable(this.authorRule).ifPresent(logDetail::setAuthorRule);
        Optional.ofNullable(this.terminalIp).ifPresent(logDetail::setTerminalIp);
    }

    public char[] getPassword() {
        return null != this.password ? this.password.clone() : new char[0];
    }

    public void setPassword(char[] password) {
        // A null argument is ignored, so an earlier password stays.
        if (null != password) {
            this.password = password.clone();
        }
    }

    @Override
    public String toString() {
        // Leaves out the password, group name, LDAP config, mapped group, external groups, rule
        // entity, login type and PKI flag. Only the terminal IP is masked.
        return "TacacsAccountInfo{" +
                "id='" + this.id + '\'' +
                ", name='" + this.name + '\'' +
                ", tenantId='" + this.tenantId + '\'' +
                ", accountType=" + this.accountType +
                ", terminalIp='" + CommonStrUtil.anonymousIp(this.terminalIp) + '\'' +
                ", role=" + this.role +
                ", userGroup='" + this.userGroup + '\'' +
                ", authenRule='" + this.authenRule + '\'' +
                ", authorRule='" + this.authorRule + '\'' +
                ", shellTemp=" + this.shellTemp +
                ", cmdSet=" + this.cmdSet +
                ", bsid='" + this.bsid + '\'' +
                ", errorCode='" + this.errorCode + '\'' +
                ", dn=" + this.dn +
                ", dateStoreId='" + this.dateStoreId + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public void setRole(List<String> role) {
        this.role = role;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setUsrGrpName(String usrGrpName) {
        this.usrGrpName = usrGrpName;
    }

    public void setAuthenRule(String authenRule) {
        this.authenRule = authenRule;
    }

    public void setAuthorRule(String authorRule) {
        this.authorRule = authorRule;
    }

    public void setShellTemp(ShellTempCacheEntity shellTemp) {
        this.shellTemp = shellTemp;
    }

    public void setCmdSet(CmdSetCacheEntity cmdSet) {
        this.cmdSet = cmdSet;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setDateStoreId(String dateStoreId) {
        this.dateStoreId = dateStoreId;
    }

    public void setLdapServerCfg(BasicParaObj ldapServerCfg) {
        this.ldapServerCfg = ldapServerCfg;
    }

    public void setLdapMappedGrp(String ldapMappedGrp) {
        this.ldapMappedGrp = ldapMappedGrp;
    }

    public void setExternalGroupList(List<String> externalGroupList) {
        this.externalGroupList = externalGroupList;
    }

    public void setAuthenRuleEntity(AuthenRuleCacheEntity authenRuleEntity) {
        this.authenRuleEntity = authenRuleEntity;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public String getTerminalIp() {
        return this.terminalIp;
    }

    public List<String> getRole() {
        return this.role;
    }

    public String getUserGroup() {
        return this.userGroup;
    }

    public String getUsrGrpName() {
        return this.usrGrpName;
    }

    public String getAuthenRule() {
        return this.authenRule;
    }

    public String getAuthorRule() {
        return this.authorRule;
    }

    public ShellTempCacheEntity getShellTemp() {
        return this.shellTemp;
    }

    public CmdSetCacheEntity getCmdSet() {
        return this.cmdSet;
    }

    public String getBsid() {
        return this.bsid;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getDn() {
        return this.dn;
    }

    public String getDateStoreId() {
        return this.dateStoreId;
    }

    public BasicParaObj getLdapServerCfg() {
        return this.ldapServerCfg;
    }

    public String getLdapMappedGrp() {
        return this.ldapMappedGrp;
    }

    public List<String> getExternalGroupList() {
        return this.externalGroupList;
    }

    public AuthenRuleCacheEntity getAuthenRuleEntity() {
        return this.authenRuleEntity;
    }

    /**
     * Holds the login type copied from the account. IDevAdmPolicyConstant.TACACS_LOGIN_TYPE_LIST
     * names 8 to 11 as the types TACACS supports.
     */
    public int getLoginType() {
        return this.loginType;
    }

    public int getForcePkiAuth() {
        return this.forcePkiAuth;
    }
}
