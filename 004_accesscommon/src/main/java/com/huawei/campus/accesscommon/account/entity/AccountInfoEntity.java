/*
 * Holds a flat, mutable view of one user account, with getters and setters for its fields, built
 * from a cached UserCacheEntity by the static fromUserCacheEntity. That method copies scalar
 * fields one by one and delegates receptionist fields to setReceptionInfo and bind fields to
 * convertBindInfo, which rebuilds each bound device as a fresh BindDeviceEntity. Role ids and
 * custom RADIUS attributes keep the same list objects the cache entity returns, while device lists
 * are rebuilt. userGroupFullName, roleName, company, applyReason, registrationMode and lang are
 * not set by the conversion and stay at their defaults until a caller sets them.
 */
package com.huawei.campus.accesscommon.account.entity;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 用户信息类
 */
public class AccountInfoEntity {
    /**
     * 用户ID
     */
    private String id;
    /**
     * 租户ID
     */
    private String tenantId;
    /**
     * 所属用户组ID
     */
    private String userGroupId;
    /**
     * 所属bsid
     */
    private String bsid;
    /**
     * 所属用户组全称
     */
    private String userGroupFullName;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 外部用户源ID
     */
    private String sourceId;
    /**
     * 账号密码
     */
    private String password;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 修改日期
     */
    private String modifyDate;
    /**
     * 有效期
     */
    private String vaildPeriod;
    /**
     * 有效期到期时间
     */
    private long vaildPeriodLong;
    /**
     * 用户邮箱
     */
    private String email;
    /**
     * 邮箱是否已经认证
     */
    private boolean emailBindStatus;
    /**
     * 手机是否已经认证
     */
    private boolean phoneBindStatus;
    /**
     * 电话
     */
    private String telephone;
    /**
     * 下次更新密码
     */
    private boolean nextUpdateUserpass;
    /**
     * 密码修改时间
     */
    private long passwordModifyTime;
    /**
     * 行号
     */
    private int row;
    /**
     * 用户描述
     */
    private String description;
    /**
     * 生效方式
     */
    private int effectiveType;
    /**
     * 有效期天数
     */
    private int effectiveDays;
    /**
     * 有效期单位
     */
    private String effectiveUnit;
    /**
     * 账号类型，0 为用户
     */
    private int accountType;
    /**
     * 账号状态
     */
    private int accountStatus;
    /**
     * 创建时间
     */
    private long createDateLong;
    /**
     * 激活时间
     */
    private long activeDateLong;
    /**
     * 最大接入数
     */
    private int maxAccessNum;
    /**
     * 拥有的角色数据
     */
    private List<String> roleIdList;

    /**
     * 角色名字
     */
    private String roleName;
    /**
     * 名称，取自用户名
     */
    private String name;
    /**
     * 公司
     */
    private String company;
    /**
     * 申请理由
     */
    private String applyReason;
    /**
     * 接待人名字
     */
    private String receptionist;
    /**
     * 接待人id
     */
    private String receptionistId;
    /**
     * 接待人邮箱
     */
    private String receptionistEmail;
    /**
     * 注册策略id
     */
    private String registerPolicyId;
    /**
     * 创建途径
     */
    private int createdManually;
    /**
     * 注册模式
     */
    private int registrationMode;
    /**
     * 语言环境
     */
    private String lang;

    /**
     * 是否是设备管理的管理员
     */
    private boolean devAdminFlag;

    /**
     * 绑定的ip
     */
    private String bindIP;
    /**
     * 绑定的mac
     */
    private String bindMac;
    /**
     * 绑定的Imsi
     */
    private String bindImsi;
    /**
     * 绑定的Esn
     */
    private String bindEsn;
    /**
     * 用户绑定的设备的信息
     */
    private List<BindDeviceEntity> bindDeviceInfos;

    /**
     * 用户绑定的接入设备的信息
     */
    private List<BindDeviceEntity> bindAccDeviceInfos;

    /**
     * 账号禁用时间
     */
    private long disableTime;

    /**
     * 用户登录方式
     */
    private int loginType;
    // 是否强制pki认证
    private int forcePkiAuth;
    // IP地址(PKI认证参数)
    private String authIpParam;
    // 掩码(PKI认证参数)
    private String authMaskParam;
    // IP范围(PKI认证参数)
    private String authIpRangeParam;
    /**
     * RADIUS报文中自定义标签
     */
    private List<RadiusAttributeEntity> customRadiusAttributes;
    /**
     * 上次登录时间
     */
    private long lastLoginTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /**
     * fromUserCacheEntity never calls this, so an entity built there has a null full name until a
     * caller fills it in.
     */
    public void setUserGroupFullName(String userGroupFullName) {
        this.userGroupFullName = userGroupFullName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * The string period and vaildPeriodLong are separate fields copied independently from the
     * cache entity; nothing in this class keeps the two consistent.
     */
    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }

    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBindStatus(boolean emailBindStatus) {
        this.emailBindStatus = emailBindStatus;
    }

    /**
     * fromUserCacheEntity fills this from the cache entity's isTelephoneBindStatus, so the
     * property has a different name on each type.
     */
    public void setPhoneBindStatus(boolean phoneBindStatus) {
        this.phoneBindStatus = phoneBindStatus;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setNextUpdateUserpass(boolean nextUpdateUserpass) {
        this.nextUpdateUserpass = nextUpdateUserpass;
    }

    public void setPasswordModifyTime(long passwordModifyTime) {
        this.passwordModifyTime = passwordModifyTime;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    /**
     * effectiveType, effectiveDays and effectiveUnit are kept as raw values; this class computes
     * no expiry from them.
     */
    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    /**
     * Set as the last step of fromUserCacheEntity; like the other long fields, it stays 0 when
     * never set.
     */
    public void setActiveDateLong(long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    public void setMaxAccessNum(int maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getRoleIdList.
     */
    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    /**
     * Not set by fromUserCacheEntity; an entity built there has a null role name until a caller
     * sets it.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * fromUserCacheEntity sets this from the user name, so name and userName start out equal but
     * can later be changed independently.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * company, applyReason, registrationMode and lang are not copied by fromUserCacheEntity and
     * keep their defaults (null or 0) after the conversion.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setReceptionistEmail(String receptionistEmail) {
        this.receptionistEmail = receptionistEmail;
    }

    public void setRegisterPolicyId(String registerPolicyId) {
        this.registerPolicyId = registerPolicyId;
    }

    public void setCreatedManually(int createdManually) {
        this.createdManually = createdManually;
    }

    public void setRegistrationMode(int registrationMode) {
        this.registrationMode = registrationMode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Filled from the cache entity's isDeviceManagerFlag during conversion, so the flag has a
     * different name on each type.
     */
    public void setDevAdminFlag(boolean devAdminFlag) {
        this.devAdminFlag = devAdminFlag;
    }

    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    public void setBindEsn(String bindEsn) {
        this.bindEsn = bindEsn;
    }

    /**
     * fromUserCacheEntity always passes either a list of fresh copies or an empty list here, never
     * null; a direct caller can still store null.
     */
    public void setBindDeviceInfos(List<BindDeviceEntity> bindDeviceInfos) {
        this.bindDeviceInfos = bindDeviceInfos;
    }

    public void setBindAccDeviceInfos(List<BindDeviceEntity> bindAccDeviceInfos) {
        this.bindAccDeviceInfos = bindAccDeviceInfos;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public void setAuthIpParam(String authIpParam) {
        this.authIpParam = authIpParam;
    }

    public void setAuthMaskParam(String authMaskParam) {
        this.authMaskParam = authMaskParam;
    }

    public void setAuthIpRangeParam(String authIpRangeParam) {
        this.authIpRangeParam = authIpRangeParam;
    }

    /**
     * Stores the list reference as given; fromUserCacheEntity passes the cache entity's own list
     * without copying it.
     */
    public void setCustomRadiusAttributes(List<RadiusAttributeEntity> customRadiusAttributes) {
        this.customRadiusAttributes = customRadiusAttributes;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getBsid() {
        return bsid;
    }

    public String getUserGroupFullName() {
        return userGroupFullName;
    }

    public String getUserName() {
        return userName;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Returns the value copied unchanged from the cache entity; no transformation of it happens in
     * this class.
     */
    public String getPassword() {
        return password;
    }

    public int getUserType() {
        return userType;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getVaildPeriod() {
        return vaildPeriod;
    }

    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailBindStatus() {
        return emailBindStatus;
    }

    public boolean isPhoneBindStatus() {
        return phoneBindStatus;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isNextUpdateUserpass() {
        return nextUpdateUserpass;
    }

    public long getPasswordModifyTime() {
        return passwordModifyTime;
    }

    public int getRow() {
        return row;
    }

    public String getDescription() {
        return description;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public long getCreateDateLong() {
        return createDateLong;
    }

    public long getActiveDateLong() {
        return activeDateLong;
    }

    public int getMaxAccessNum() {
        return maxAccessNum;
    }

    /**
     * Returns the stored reference, so after fromUserCacheEntity this is the same list object that
     * the cache entity's getRoleIds returned.
     */
    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getReceptionist() {
        return receptionist;
    }

    public String getReceptionistId() {
        return receptionistId;
    }

    public String getReceptionistEmail() {
        return receptionistEmail;
    }

    public String getRegisterPolicyId() {
        return registerPolicyId;
    }

    public int getCreatedManually() {
        return createdManually;
    }

    public int getRegistrationMode() {
        return registrationMode;
    }

    public String getLang() {
        return lang;
    }

    public boolean isDevAdminFlag() {
        return devAdminFlag;
    }

    public String getBindIP() {
        return bindIP;
    }

    public String getBindMac() {
        return bindMac;
    }

    public String getBindImsi() {
        return bindImsi;
    }

    public String getBindEsn() {
        return bindEsn;
    }

    /**
     * For an entity built by fromUserCacheEntity with no bound devices, this is
     * Collections.emptyList(), which throws UnsupportedOperationException on add or remove.
     */
    public List<BindDeviceEntity> getBindDeviceInfos() {
        return bindDeviceInfos;
    }

    /**
     * Follows the same rule as getBindDeviceInfos: never null after conversion, but possibly the
     * unmodifiable empty list.
     */
    public List<BindDeviceEntity> getBindAccDeviceInfos() {
        return bindAccDeviceInfos;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Kept as an int rather than a boolean and copied as is from the cache entity, so any value
     * range is decided outside this class.
     */
    public int getForcePkiAuth() {
        return forcePkiAuth;
    }

    public String getAuthIpParam() {
        return authIpParam;
    }

    public String getAuthMaskParam() {
        return authMaskParam;
    }

    public String getAuthIpRangeParam() {
        return authIpRangeParam;
    }

    public List<RadiusAttributeEntity> getCustomRadiusAttributes() {
        return customRadiusAttributes;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * 封装成通用的，用户认证参数
     *
     * @param cacheEntity 多级缓存数据
     * @return 用户认证参数定义
     */
    public static AccountInfoEntity fromUserCacheEntity(UserCacheEntity cacheEntity) {
        // A null cache entity gives null rather than an empty entity, so callers must check the
        // result before use.
        if (null == cacheEntity) {
            return null;
        }

        AccountInfoEntity accountInfoEntity = new AccountInfoEntity();

        // Copying is explicit, field by field, because several names differ between the two types,
        // such as telephoneBindStatus to phoneBindStatus, roleIds to roleIdList and
        // deviceManagerFlag to devAdminFlag; a name-matching property copy would miss these.
        accountInfoEntity.setId(cacheEntity.getId());
        accountInfoEntity.setTenantId(cacheEntity.getTenantId());
        accountInfoEntity.setUserGroupId(cacheEntity.getUserGroupId());
        accountInfoEntity.setBsid(cacheEntity.getBsid());
        accountInfoEntity.setUserName(cacheEntity.getUserName());
        accountInfoEntity.setSourceId(cacheEntity.getSourceId());
        accountInfoEntity.setPassword(cacheEntity.getPassword());
        accountInfoEntity.setUserType(cacheEntity.getUserType());
        accountInfoEntity.setModifyDate(cacheEntity.getModifyDate());
        accountInfoEntity.setVaildPeriod(cacheEntity.getVaildPeriod());
        accountInfoEntity.setVaildPeriodLong(cacheEntity.getVaildPeriodLong());
        accountInfoEntity.setEmail(cacheEntity.getEmail());
        accountInfoEntity.setEmailBindStatus(cacheEntity.isEmailBindStatus());
        accountInfoEntity.setTelephone(cacheEntity.getTelephone());
        accountInfoEntity.setPhoneBindStatus(cacheEntity.isTelephoneBindStatus());
        accountInfoEntity.setNextUpdateUserpass(cacheEntity.isNextUpdateUserpass());
        accountInfoEntity.setPasswordModifyTime(cacheEntity.getPasswordModifyTime());
        accountInfoEntity.setRow(cacheEntity.getRow());
        accountInfoEntity.setDescription(cacheEntity.getDescription());
        accountInfoEntity.setEffectiveType(cacheEntity.getEffectiveType());
        accountInfoEntity.setEffectiveDays(cacheEntity.getEffectiveDays());
        accountInfoEntity.setEffectiveUnit(cacheEntity.getEffectiveUnit());
        accountInfoEntity.setAccountType(cacheEntity.getAccountType());
        accountInfoEntity.setAccountStatus(cacheEntity.getAccountStatus());
        accountInfoEntity.setCreateDateLong(cacheEntity.getCreateDateLong());
        accountInfoEntity.setMaxAccessNum(cacheEntity.getMaxAccessNum());
        // The role id list is shared with the cache entity, not copied, so changing one list
        // changes the other.
        accountInfoEntity.setRoleIdList(cacheEntity.getRoleIds());
        // name gets the user name here rather than any separate value.
        accountInfoEntity.setName(cacheEntity.getUserName());
        // setReceptionInfo copies receptionist, receptionistId and receptionistEmail. Its place in
        // the sequence does not matter, because each setter writes its own field.
        setReceptionInfo(cacheEntity, accountInfoEntity);
        accountInfoEntity.setRegisterPolicyId(cacheEntity.getRegisterPolicyId());
        accountInfoEntity.setCreatedManually(cacheEntity.getCreatedManually());
        accountInfoEntity.setDevAdminFlag(cacheEntity.isDeviceManagerFlag());
        // convertBindInfo copies the four bind strings and rebuilds both device lists, so neither
        // list is null afterwards.
        convertBindInfo(accountInfoEntity, cacheEntity);

        accountInfoEntity.setDisableTime(cacheEntity.getDisableTime());
        accountInfoEntity.setLoginType(cacheEntity.getLoginType());
        accountInfoEntity.setForcePkiAuth(cacheEntity.getForcePkiAuth());
        accountInfoEntity.setAuthIpParam(cacheEntity.getAuthIpParam());
        accountInfoEntity.setAuthMaskParam(cacheEntity.getAuthMaskParam());
        accountInfoEntity.setAuthIpRangeParam(cacheEntity.getAuthIpRangeParam());
        accountInfoEntity.setCustomRadiusAttributes(cacheEntity.getCustomRadiusAttributes());
        accountInfoEntity.setLastLoginTime(cacheEntity.getLastLoginTime());
        accountInfoEntity.setActiveDateLong(cacheEntity.getActiveDateLong());
        return accountInfoEntity;
    }

    private static void convertBindInfo(AccountInfoEntity accountInfoEntity, UserCacheEntity cacheEntity) {
        accountInfoEntity.setBindIP(cacheEntity.getBindIP());
        accountInfoEntity.setBindMac(cacheEntity.getBindMac());
        accountInfoEntity.setBindImsi(cacheEntity.getBindImsi());
        accountInfoEntity.setBindEsn(cacheEntity.getBindEsn());
        accountInfoEntity.setBindDeviceInfos(convertBindDeviceEntityList(cacheEntity.getBindDeviceInfo()));
        accountInfoEntity.setBindAccDeviceInfos(convertBindDeviceEntityList(cacheEntity.getBindAccDeviceInfo()));
    }

    private static List<BindDeviceEntity> convertBindDeviceEntityList(
        List<BindDeviceEntity> bindDeviceInfos) {
        // Null and empty inputs both become Collections.emptyList(), so the result is never null.
        // For example, null gives an empty list, while two devices give a new list of two copies
        // in the same order.
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfos)) {
            return Collections.emptyList();
        }
        // Every element must be non-null, because convertBindDeviceEntity calls its getters
        // directly.
        return bindDeviceInfos.stream()
            .map(AccountInfoEntity::convertBindDeviceEntity)
            .collect(Collectors.toList());
    }

    private static BindDeviceEntity convertBindDeviceEntity(BindDeviceEntity bindDeviceInfo) {
        // Builds a new object holding deviceIp, port and vlan, which are all three instance fields
        // BindDeviceEntity declares, so edits to the copy never reach the cached device object.
        BindDeviceEntity bindDeviceEntity = new BindDeviceEntity();
        bindDeviceEntity.setDeviceIp(bindDeviceInfo.getDeviceIp());
        bindDeviceEntity.setPort(bindDeviceInfo.getPort());
        bindDeviceEntity.setVlan(bindDeviceInfo.getVlan());
        return bindDeviceEntity;
    }

    private static void setReceptionInfo(UserCacheEntity cacheEntity,
        AccountInfoEntity accountInfoEntity) {
        accountInfoEntity.setReceptionist(cacheEntity.getReceptionist());
        accountInfoEntity.setReceptionistId(cacheEntity.getReceptionistId());
        accountInfoEntity.setReceptionistEmail(cacheEntity.getReceptionistEmail());
    }
}
