/*
 * Holds one account's identity, binding, validity, counters and contact data as a Serializable
 * bean, marked for the local cache named by LOCAL_CACHE_NAME and annotated so Jackson omits empty
 * fields and fastjson skips the password. Almost every member is a plain getter or setter that
 * reads or writes one field. The exceptions are the four Timestamp fields and the password, which
 * are cloned both on the way in and on the way out so no caller shares the mutable object stored
 * here. cleanPassword works on that stored password array only, and every getPassword result is a
 * separate copy.
 */
package com.huawei.secospace.component.user.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

/**
 * 账号信息实体.
 * <p/>
 */
@LocalCacheEntity(localCacheName = AccountEntity.LOCAL_CACHE_NAME)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AccountEntity implements Serializable {

	/**
	 * 缓存名.
	 */
	public static final String LOCAL_CACHE_NAME = "accountEntity";

    /**
     * Java serialization matches this fixed id against stored or transmitted copies, so changing
     * it makes earlier serialized accounts unreadable.
     */
    private static final long serialVersionUID = 6806416512443386192L;

    private UUID userId; // 用户id

    private String tenantId; // 租户id

    private UUID deviceGroupId; // 站点id

    private String accountId; // 账号id

    private String accountName; // 账号

    private String accountNameWithDN; // 用户名带组织(包含域信息,较长)

    /**
     * fastjson leaves this field out when writing JSON; a char[] can also be overwritten in place,
     * which an immutable String cannot.
     */
    @JSONField(serialize = false)
    private char[] password; // 密码

    private long passwordModifyTime; // 上一次密码修改时间

    private Timestamp lastLoginDate;

    private boolean radiusAuthConfig; // 此用户是否有radius认证配置

    private String bindIP; // 绑定IP

    private String bindMac; // 绑定MAC

    private String bindDeviceInfo; // 绑定的设备信息

    private int forcePkiAuth; // 强制证书认证

    private String bindDiskSerial; // 绑定的硬盘信息

    private boolean nextUpdatePwd; // 是否下次更新密码

    private int accountType; // 账号等级

    private int loginType; // 用户登录方式

    private Timestamp validBeginPeriod; // 有效期开始时间

    private Timestamp validPeriod; // 有效期结束时间

    private Timestamp resetPeriod; // 重置有效期

    /**
     * Boxed, unlike the other flags, so it can be null and callers unboxing it through getUseReset
     * must check first.
     */
    private Integer useReset; // 是否启用重置时间

    private int userType; // 用户类别

    private String modifyDate; // 修改日期 (数据库日期)

    private long vaildPeriodLong; // 结束时间 (数据库日期)

    private long createDateLong; // 创建时间 (数据库日期)

    private long activeDateLong; // 激活时间 (数据库日期)

    private String userGroupBsid; // guid 用户的统一认证id

    /**
     * The 1 and 0 values match AccountFlag.IN_USE and UN_USE; AccountFlag also defines OVERDUE_USE
     * as 2, and no value is checked here.
     */
    private int useFlag; // 是否激活 (1 in use ； 0 un use)

    private boolean accountSyn; // 是否同步上网时间

    private int deleteResult; // 删除标识

    /**
     * Values match AccountFlag.MODIFY_ACCOUNT (1) and UNMODIFY_ACCOUNT (0).
     */
    private int modifyFlag; // is modify account

    /**
     * Starts at 1, the value of AccountFlag.IS_NOT_GUEST_ACCOUNT, so an account whose guest value
     * is never set reads as not a guest; IS_GUEST_ACCOUNT is 2.
     */
    private int guest = 1; // 访客用户

    private int failAmount; // 失败次数

    private int succAmount; // 成功次数

    private int activateMode = 1; // default: actived account

    private String failedReason; // 失败原因

    private String authorIp;

    /**
     * Typed attribute list; radiusAttributesObj below holds a separate list of unspecified element
     * type, and nothing here keeps the two in step.
     */
    private List<RadiusAttributesEntity> radiusAttributes;

    private List<?> radiusAttributesObj;

    private String authIpParam; // RADIUS自定义属性

    private String authMaskParam; // RADIUS自定义属性

    private String authIpRangeParam; // RADIUS自定义属性

    private String orgId; // 所属组织

    private String orgName; // 所属组织

    private String cardID;

    private String position;

    private String officeTelephone;

    private String mobileTelephone;

    private String officeAddress;

    private int orderId; // 排序

    private String email;

    private String remark;

    private List<String> roleIDList;

    private String roleName;

    private int accountStatus; // 终端绑定状态

    private int effectiveType; // 过期有效类型：永久、按时、按次

    private int effectiveDays; // 过期有效天数

    private String effectiveUnit; // 过期单位，带有小时、天、周、月、年信息

    private int accessNumber; // 接入次数

    private boolean devAdmin; // 是否管理员

    private List<String> externalGroupList;

    private boolean noCheck; // 是否检查账号不可用未修改状态

    private String receptionist; // 登录此账号的的userId

    /**
     * 返回有效开始时间对象，防止后续对象属性变动.
     * 
     * @return {@link Timestamp}
     */
    public Timestamp getValidBeginPeriod() {
        // Null stays null; otherwise a clone is returned, so calling setTime or setNanos on the
        // result leaves the stored value untouched.
        return validBeginPeriod == null ? null : (Timestamp) validBeginPeriod.clone();
    }

    /***
     * 设置有效开始时间，避免修改对象属性.
     * 
     * @param param 有效开始时间
     */
    public void setValidBeginPeriod(Timestamp param) {
        // Copying on the way in too means a caller that later changes its own Timestamp cannot
        // alter this entity.
        this.validBeginPeriod = param == null ? null : (Timestamp) param.clone();
    }

    /**
     * 返回有效结束时间对象，防止后续对象属性变动.
     * 
     * @return {@link Timestamp}
     */
    public Timestamp getValidPeriod() {
        // Same copy-out rule as the begin time; nothing here checks that the end time falls after
        // the begin time.
        return validPeriod == null ? null : (Timestamp) validPeriod.clone();
    }

    /**
     * 设置有效结束时间，避免修改对象属性.
     * 
     * @param param 有效结束时间
     */
    public void setValidPeriod(Timestamp param) {
        // Stored apart from vaildPeriodLong; setting one does not update the other.
        this.validPeriod = param == null ? null : (Timestamp) param.clone();
    }

    /**
     * 获取账号有效重置期.
     * 
     * @return 初始时间
     */
    public Timestamp getResetPeriod() {
        // A clone is returned here too; whether the reset time applies is held separately in
        // useReset, which this getter does not consult.
        return resetPeriod == null ? null : (Timestamp) resetPeriod.clone();
    }

    /**
     * 设置账号有效重置期.
     * 
     * @param param 初始时间
     */
    public void setResetPeriod(Timestamp param) {
        this.resetPeriod = param == null ? null : (Timestamp) param.clone();
    }

    /**
     * 获取账号上次登录时间.
     * 
     * @return 初始时间
     */
    public Timestamp getLastLoginDate() {
        // Timestamp is mutable, hence the clone on every read and write of these four dates.
        return lastLoginDate == null ? null : (Timestamp) lastLoginDate.clone();
    }

    /**
     * 设置账号上次登录时间.
     * 
     * @param param 登录时间
     */
    public void setLastLoginDate(Timestamp param) {
        this.lastLoginDate = param == null ? null : (Timestamp) param.clone();
    }

    /**
     * 获取密码(char[]类型).
     * 
     * @return 账号登录密码
     */
    public char[] getPassword() {
        // Never returns null: before any setPassword call the result is an empty array of length
        // 0; each call allocates a fresh copy, which cleanPassword does not reach.
        return null != password ? password.clone() : new char[0];
    }

    /**
     * 设置密码.
     * 
     * @param param 密码
     */
    public void setPassword(char[] param) {
        // A null argument is ignored and leaves any earlier password in place; a non-null one is
        // cloned, so the caller can wipe its own array afterwards without affecting this entity.
        if (null != param) {
            this.password = param.clone();
        }
    }

    /**
     * 清除账号登录密码.
     */
    public void cleanPassword() {
        // Operates on the stored array itself, so copies handed out earlier by getPassword keep
        // their contents.
        CipherUtil.clearArray(password);
    }

    /**
     * UUID is immutable, so returning the field directly is enough here, unlike the Timestamp
     * getters.
     */
    public UUID getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getUserType() {
        return userType;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }

    public long getPasswordModifyTime() {
        return passwordModifyTime;
    }

    public UUID getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNameWithDN() {
        return accountNameWithDN;
    }

    public String getBindIP() {
        return bindIP;
    }

    public String getBindMac() {
        return bindMac;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getUseFlag() {
        return useFlag;
    }

    public int getModifyFlag() {
        return modifyFlag;
    }

    public boolean isNextUpdatePwd() {
        return nextUpdatePwd;
    }

    /**
     * 判断账户是否同步.
     * 
     * @return True 同步<br>
     *         false 不同步
     */
    public boolean isAccountSyn() {
        return accountSyn;
    }

    public int getForcePkiAuth() {
        return forcePkiAuth;
    }

    public int getDeleteResult() {
        return deleteResult;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public int getSuccAmount() {
        return succAmount;
    }

    public int getFailAmount() {
        return failAmount;
    }

    public String getBindDeviceInfo() {
        return bindDeviceInfo;
    }

    public String getAuthorIp() {
        return authorIp;
    }

    public String getBindDiskSerial() {
        return bindDiskSerial;
    }

    public boolean isRadiusAuthConfig() {
        return radiusAuthConfig;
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

    /**
     * Returns the stored list itself, not a copy as with the Timestamps, so changes made through
     * it show in this entity.
     */
    public List<RadiusAttributesEntity> getRadiusAttributes() {
        return radiusAttributes;
    }

    public List<?> getRadiusAttributesObj() {
        return radiusAttributesObj;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCardID() {
        return cardID;
    }

    public String getPosition() {
        return position;
    }

    public String getOfficeTelephone() {
        return officeTelephone;
    }

    public String getMobileTelephone() {
        return mobileTelephone;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Also the live list; the same holds for getExternalGroupList.
     */
    public List<String> getRoleIDList() {
        return roleIDList;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getUseReset() {
        return useReset;
    }

    /**
     * Yields 1 from the field initializer until setGuest is called.
     */
    public int getGuest() {
        return guest;
    }

    /**
     * Yields 1 from the field initializer until setActivateMode is called.
     */
    public int getActivateMode() {
        return activateMode;
    }

    public String getUserGroupBsid() {
        return userGroupBsid;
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

    public int getEffectiveType() {
        return effectiveType;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public int getAccessNumber() {
        return accessNumber;
    }

    public boolean isDevAdmin() {
        return devAdmin;
    }

    public List<String> getExternalGroupList() {
        return externalGroupList;
    }

    public boolean isNoCheck() {
        return noCheck;
    }

    public String getReceptionist() {
        return receptionist;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }

    public void setPasswordModifyTime(long passwordModifyTime) {
        this.passwordModifyTime = passwordModifyTime;
    }

    public void setDeviceGroupId(UUID deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNameWithDN(String accountNameWithDN) {
        this.accountNameWithDN = accountNameWithDN;
    }

    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Any int is accepted; there is no check against the AccountFlag values.
     */
    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public void setModifyFlag(int modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public void setNextUpdatePwd(boolean nextUpdatePwd) {
        this.nextUpdatePwd = nextUpdatePwd;
    }

    public void setAccountSyn(boolean accountSyn) {
        this.accountSyn = accountSyn;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public void setDeleteResult(int deleteResult) {
        this.deleteResult = deleteResult;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setSuccAmount(int succAmount) {
        this.succAmount = succAmount;
    }

    public void setFailAmount(int failAmount) {
        this.failAmount = failAmount;
    }

    public void setBindDeviceInfo(String bindDeviceInfo) {
        this.bindDeviceInfo = bindDeviceInfo;
    }

    public void setAuthorIp(String authorIp) {
        this.authorIp = authorIp;
    }

    public void setBindDiskSerial(String bindDiskSerial) {
        this.bindDiskSerial = bindDiskSerial;
    }

    public void setRadiusAuthConfig(boolean radiusAuthConfig) {
        this.radiusAuthConfig = radiusAuthConfig;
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
     * Keeps the caller's list reference, so later changes to that list are visible here; the other
     * list setters behave the same way.
     */
    public void setRadiusAttributes(List<RadiusAttributesEntity> radiusAttributes) {
        this.radiusAttributes = radiusAttributes;
    }

    public void setRadiusAttributesObj(List<?> radiusAttributesObj) {
        this.radiusAttributesObj = radiusAttributesObj;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setOfficeTelephone(String officeTelephone) {
        this.officeTelephone = officeTelephone;
    }

    public void setMobileTelephone(String mobileTelephone) {
        this.mobileTelephone = mobileTelephone;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleIDList(List<String> roleIDList) {
        this.roleIDList = roleIDList;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUseReset(Integer useReset) {
        this.useReset = useReset;
    }

    /**
     * No range check, so values other than 1 and 2 are stored as given.
     */
    public void setGuest(int guest) {
        this.guest = guest;
    }

    public void setActivateMode(int activateMode) {
        this.activateMode = activateMode;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public void setActiveDateLong(long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public void setAccessNumber(int accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setDevAdmin(boolean devAdmin) {
        this.devAdmin = devAdmin;
    }

    public void setExternalGroupList(List<String> externalGroupList) {
        this.externalGroupList = externalGroupList;
    }

    public void setNoCheck(boolean noCheck) {
        this.noCheck = noCheck;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

	/**
	 * Tenant is a plain String with no format check, unlike the UUID-typed user and device-group
	 * ids.
	 */
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

}
